/*
 * Feeds one collection section's grid with cartoon cells: each cell shows a rounded cover loaded
 * by Glide, a title and an update badge built from one LiveCartoon in the list.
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
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.view.RoundCornerImageView;

import java.util.List;

public class CollectCartoonAdapter extends BaseAdapter{

    private Context  contenxt;
    /**
     * Held by reference; getCount calls size on it directly, so it must not be null.
     */
    private List<LiveCartoon> list;

    public CollectCartoonAdapter(Context context, List<LiveCartoon> collectionCartoons) {
        contenxt = context;
        list = collectionCartoons;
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
        // Ids are plain positions, so they change when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call and the passed view is not reused, so every field
        // below is set on each call.
        View inflate = LayoutInflater.from(contenxt).inflate(R.layout.item_collect_cartoon_item, null);
        RoundCornerImageView cover = (RoundCornerImageView) inflate.findViewById(R.id.iv_cover);
        ImageView update = (ImageView) inflate.findViewById(R.id.iv_update);
        TextView title = (TextView) inflate.findViewById(R.id.tv_title);
        LiveCartoon liveCartoon = list.get(i);
        // An empty URL skips the image request and shows the default cover at once; a failed load
        // shows the same drawable.
        if (!TextUtils.isEmpty(liveCartoon.getCartoonCoverUrl())){
            Glide.with(contenxt).load(liveCartoon.getCartoonCoverUrl())
                    .error(R.drawable.jnw_default_cover_home_crowfunding)
                    .into(cover);
        }else {
            cover.setImageResource(R.drawable.jnw_default_cover_home_crowfunding);
        }
        if (!TextUtils.isEmpty(liveCartoon.getCartoonTitle())){
            title.setText(liveCartoon.getCartoonTitle());
        }else {
            title.setText("");
        }
        // The badge shows only when the flag is exactly "Y"; null, empty or any other value hides
        // it, so clearing the flag to "N" hides it on the next redraw.
        if (!TextUtils.isEmpty(liveCartoon.getHaveUpdate()) && "Y".equals(liveCartoon.getHaveUpdate())){
            update.setVisibility(View.VISIBLE);
        }else {
            update.setVisibility(View.GONE);
        }
        return inflate;
    }
}
