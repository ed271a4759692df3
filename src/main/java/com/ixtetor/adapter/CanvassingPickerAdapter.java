/*
 * Supplies the pages of a vote picker, one page per VoteInfo, each showing the vote's image and
 * name and either its point price or how many the user already holds.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.VoteInfo;
import com.ixtetor.view.adapter.RecyclingPagerAdapter;

import java.util.List;

public class CanvassingPickerAdapter extends RecyclingPagerAdapter {
    private static final String TAG = CanvassingPickerAdapter.class.getSimpleName();
    private List<VoteInfo> voteInfos;
    private LayoutInflater inflater;

    public CanvassingPickerAdapter(List<VoteInfo> data, Context context) {
        this.voteInfos = data;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View view, ViewGroup container) {
        // A new view is inflated on every call and the passed-in view is not reused; the new view
        // is added to the container here before it is returned.
        view = inflater.inflate(R.layout.item_canvassing, container, false);
        VoteInfo voteInfo = voteInfos.get(position);
        ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
        TextView textview = (TextView) view.findViewById(R.id.content);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        // Without a URL the image view keeps whatever the layout gives it.
        if (voteInfo.voteImgUrl != null) {
            Glide.with(App.getContext())
                    .load(voteInfo.voteImgUrl)
                    .placeholder(R.drawable.jnw_ic_default_gift)
                    .into(imageview);
        }

        textview.setText(voteInfo.voteName);
            // A count of zero shows the price in points; any other count shows how many of this
            // item are in the backpack.
            if (voteInfo.voteNum == 0) {
                tv_price.setText(voteInfo.voteJpoint + "剧点");
            } else {
                tv_price.setText("你的背包里面有"+ voteInfo.voteNum +"张" + voteInfo.voteName);
            }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return voteInfos.size();
    }

}
