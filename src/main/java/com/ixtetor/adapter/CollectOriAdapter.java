/*
 * Feeds one collection section's grid with original-novel cells, reusing the cartoon cell layout.
 * Each cell shows a novel's cover, name and update badge from one MyBookCase entry.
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
import com.ixtetor.bean.Response.MyBookResponse;
import com.ixtetor.view.RoundCornerImageView;

import java.util.List;

public class CollectOriAdapter extends BaseAdapter{
    public CollectOriAdapter(Context context, List<MyBookResponse.MyBookCase> collectionNovels) {
        contenxt = context;
        list = collectionNovels;
    }

    /**
     * Held by reference and read directly by getCount and getView, so it must not be null.
     */
    private List<MyBookResponse.MyBookCase> list;
    private Context  contenxt;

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
        // Positions double as item ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The cartoon cell layout is reused, so the same view ids apply; a new cell is inflated on
        // each call.
        View inflate = LayoutInflater.from(contenxt).inflate(R.layout.item_collect_cartoon_item, null);
        RoundCornerImageView cover = (RoundCornerImageView) inflate.findViewById(R.id.iv_cover);
        ImageView update = (ImageView) inflate.findViewById(R.id.iv_update);
        TextView title = (TextView) inflate.findViewById(R.id.tv_title);
        MyBookResponse.MyBookCase myBookCase = list.get(i);
        // An empty cover address skips Glide and shows the default drawable at once; the same
        // drawable is also shown if loading fails.
        if (!TextUtils.isEmpty(myBookCase.getNovelCoverImg())){
            Glide.with(contenxt).load(myBookCase.getNovelCoverImg())
                    .error(R.drawable.jnw_default_cover_home_crowfunding)
                    .into(cover);
        }else {
            cover.setImageResource(R.drawable.jnw_default_cover_home_crowfunding);
        }
        // An empty name clears the title, so the cell never shows leftover text.
        if (!TextUtils.isEmpty(myBookCase.getNovelName())){
            title.setText(myBookCase.getNovelName());
        }else {
            title.setText("");
        }
        // The badge appears only for the exact value "Y", the value CollectAdapter sets to "N"
        // when the novel is tapped.
        if (!TextUtils.isEmpty(myBookCase.getHaveUpdate()) && "Y".equals(myBookCase.getHaveUpdate())){
            update.setVisibility(View.VISIBLE);
        }else {
            update.setVisibility(View.GONE);
        }
        return inflate;
    }
}
