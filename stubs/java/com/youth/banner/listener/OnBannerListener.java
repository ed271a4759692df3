// Stand-in for youth banner 1.4 (com.youth.banner): told which image (from 0) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
