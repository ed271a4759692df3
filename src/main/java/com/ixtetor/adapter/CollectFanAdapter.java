/*
 * Feeds one collection section's grid with fan-work cells from a list of DoujinPage items. A cell
 * shows a cover image when one is set, or a text description in its place otherwise, along with
 * the work's name and an update badge.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtetor.R;
import com.ixtetor.bean.Response.DoujinPage;
import com.ixtetor.view.RoundCornerImageView;

import java.util.List;

public class CollectFanAdapter extends BaseAdapter {
    private List<DoujinPage> list;
    /**
     * Used both for inflating cells and as the Glide request context.
     */
    private Context contenxt;


    public CollectFanAdapter(Context context, List<DoujinPage> collectionFans) {
        contenxt = context;
        list = collectionFans;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new cell and ignores the passed view, so hidden or empty states
        // must be set explicitly in each branch.
        View inflate = LayoutInflater.from(contenxt).inflate(R.layout.item_collect_fan_item, null);
        RoundCornerImageView cover = (RoundCornerImageView) inflate.findViewById(R.id.iv_cover);
        ImageView update = (ImageView) inflate.findViewById(R.id.iv_update);
        TextView title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView desc = (TextView) inflate.findViewById(R.id.fan_desc);

        DoujinPage doujinPage = list.get(i);

        // A cover URL wins: the description is hidden and the image loads, with failedtoload shown
        // if the request fails.
        if (!TextUtils.isEmpty(doujinPage.getCoverUrl())){
            desc.setVisibility(View.GONE);
            Glide.with(contenxt).load(doujinPage.getCoverUrl())
                    .error(R.drawable.failedtoload)
                    .into(cover);
        }else if (!TextUtils.isEmpty(doujinPage.getFanDesc())){
            desc.setVisibility(View.VISIBLE);
            desc.setText(doujinPage.getFanDesc());
        }else {
            // Neither cover nor description: the description view stays visible but is left blank.
            desc.setVisibility(View.VISIBLE);
            desc.setText("");
        }
        if (!TextUtils.isEmpty(doujinPage.getFanName())){
            title.setText(doujinPage.getFanName());
        }else {
            title.setText("");
        }
        // Visible only for the exact flag "Y"; CollectAdapter sets the flag to "N" on tap, which
        // hides the badge on the next refresh.
        if (!TextUtils.isEmpty(doujinPage.getHaveUpdate()) && "Y".equals(doujinPage.getHaveUpdate())){
            update.setVisibility(View.VISIBLE);
        }else {
            update.setVisibility(View.GONE);
        }

        return inflate;
    }
}
