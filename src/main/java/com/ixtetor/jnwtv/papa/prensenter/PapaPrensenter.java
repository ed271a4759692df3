/*
 * Presenter contract for the papa list: checks for network and arguments, loads pages by piId, mId
 * and page number, and cancels.
 */
package com.ixtetor.jnwtv.papa.prensenter;

import android.content.Context;

public interface PapaPrensenter {
    boolean isNetworkAvailable(Context context);

    boolean checkArguements(String account, String token, String piId, String mId, String pageNow);

    void loadPapa(String piId, String mId, String pageNow);

    void cancel();
}
