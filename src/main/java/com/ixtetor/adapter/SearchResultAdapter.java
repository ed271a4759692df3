/*
 * Lists search results by merging cartoon and movie lists into one list in the constructor, with
 * cartoons first and movies after. getItemViewType picks a view type from the class of each item,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder dispatches to that
 * holder's bind, which reads the item at the same position from the merged list. Because addAll
 * copies the elements into the adapter's own list, later changes to the passed lists are not
 * reflected here.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.SearchMovie;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.PreviewImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter{
    /**
     * TYPE_EMPTY is used for any item that is neither a LiveCartoon nor a SearchMovie. Such a row
     * gets a plain holder with the empty layout and is never bound.
     */
    private final int TYPE_CARTOON = 1;
    private final int TYPE_MOVIE = 2;
    private final int TYPE_EMPTY = 3;
    private LayoutInflater mInflater;
    private List<LiveCartoon> cartoon;
    private List<SearchMovie> movie;
    private Context context;
    /**
     * Positions follow the merge order. For example, 2 cartoons and 3 movies put cartoons at
     * positions 0–1 and movies at 2–4. A null list is skipped rather than added.
     */
    private List<Object> datas = new ArrayList<>();
    public SearchResultAdapter(Context context, List<LiveCartoon> cartoon, List<SearchMovie> movie) {
        this.context = context;
        this.cartoon = cartoon;
        this.movie = movie;
        mInflater = LayoutInflater.from(context);
        if (cartoon != null) {
            datas.addAll(cartoon);
        }
        if (movie != null) {
            datas.addAll(movie);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for a type other than the three that getItemViewType can return.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CARTOON:
                View cartoon = mInflater.inflate(R.layout.item_cartoon_project, parent, false);
                holder = new CartoonItemViewHolder(cartoon);
                break;
            case TYPE_MOVIE:
                View movie = mInflater.inflate(R.layout.item_search_movie, parent, false);
                holder = new MovieItemViewHolder(movie);
                break;
            case TYPE_EMPTY:
                View empty = mInflater.inflate(R.layout.layout_empty_view, parent, false);
                holder = new ViewHolder(empty);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder for the empty layout matches neither branch, so nothing is bound to it.
        if (holder instanceof CartoonItemViewHolder) {
            CartoonItemViewHolder cartoon = (CartoonItemViewHolder) holder;
            cartoon.bind(position);
        } else if (holder instanceof MovieItemViewHolder) {
            MovieItemViewHolder movie = (MovieItemViewHolder) holder;
            movie.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is zero when both lists are null or empty; no placeholder row is added in that
        // case.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_EMPTY;
        // each row is shown by the kind of item at its position
        Object item = datas.get(position);
        if (item instanceof LiveCartoon) {
            type = TYPE_CARTOON;
        } else if (item instanceof SearchMovie) {
            type = TYPE_MOVIE;
        }
        return type;
    }


    /**
     * Binds one LiveCartoon row: its cover image and its title, owner, editor and episode texts.
     */
    private class CartoonItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView title;
        private TextView author;
        private TextView editor;
        private TextView latest;

        public CartoonItemViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            author = (TextView) itemView.findViewById(R.id.author);
            editor = (TextView) itemView.findViewById(R.id.editor);
            latest = (TextView) itemView.findViewById(R.id.latest);
        }

        private void bind(int position) {
            if (datas.size() != 0) {
                // The cast holds because this holder type is created only for rows whose item is a
                // LiveCartoon.
                LiveCartoon data = (LiveCartoon) datas.get(position);
                // The same default cover drawable is passed in both of GlideUtil's drawable slots.
                GlideUtil.setImage(context, data.getCartoonCoverUrl(), cover, R.drawable.jnw_default_cover_home_dynamic, R.drawable.jnw_default_cover_home_dynamic);
                title.setText(data.getCartoonTitle());
                author.setText(data.getProjectOwnerNick());
                editor.setText(data.getEditorNick());
                latest.setText(data.getCurrentEpisode());
            }
        }
    }

    private class MovieItemViewHolder extends RecyclerView.ViewHolder {
        private PreviewImageView previewImageView;
        private TextView title;
        private TextView name;
        private TextView amount;

        public MovieItemViewHolder(View v) {
            super(v);
            previewImageView = (PreviewImageView) v.findViewById(R.id.preview);
            title = (TextView) v.findViewById(R.id.tv_title);
            name = (TextView) v.findViewById(R.id.tv_content);
            amount = (TextView) v.findViewById(R.id.tv_play_amount);
        }

        private void bind(int position) {
            if (datas.size() != 0) {
                // The cast holds because the movie type is used only for rows whose item is a
                // movie.
                SearchMovie data = (SearchMovie) datas.get(position);
                GlideUtil.setImage(context, data.projectCoverUrl, previewImageView, R.drawable.jnw_default_cover_home_dynamic, R.drawable.jnw_default_cover_home_dynamic);
                title.setText(data.projectName);
                name.setText(data.projectOwnerNick);
                // Only the exact string "Y" counts as finished. Null or any other value shows the
                // episode text, so projectUpdateEpisode 12 gives "更新至12集".
                if ("Y".equals(data.haveFinished)) {
                    amount.setText("已完结");
                } else {
                    amount.setText("更新至" + data.projectUpdateEpisode + "集");
                }
            }
        }
    }

    /**
     * A bare holder for the empty layout, which has no fields to fill.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
