/*
 * Lists a cast in a RecyclerView, one row per Querycast, each showing an avatar, name, role,
 * follow icon, photo count and up to five still photos. NormalViewHolder.bind resets every part of
 * a recycled row before filling it from the entry. Taps on the row and on the follow icon both go
 * to one onItemClicklitener, set through setOnItemClickLitener, which receives the entry and its
 * position. The adapter also implements View.OnClickListener, but its onClick only passes the view
 * to the GrowingIO agent.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.Querycast;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;

public class PerformerAdapter extends RecyclerView.Adapter<PerformerAdapter.NormalViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The caller's list is kept as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<Querycast> data;
    private LayoutInflater inflater;

    public PerformerAdapter(Context context, ArrayList<Querycast> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fragment_performer, parent, false);
        NormalViewHolder viewHolder = new NormalViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoOne;
        public ImageView photoTwo;
        public ImageView photoThree;
        public ImageView photoFour;
        public ImageView photoFive;
        public Button num;//图片数量
        public CircleImageView icon;
        public TextView name;
        public TextView adorn;

        public ImageView attention;//关注

        public LinearLayout noPhoto;//当没有剧照的时候显示的

        public RelativeLayout itemPerformer;

        /**
         * The entry last bound to this holder; the click handlers use the captured bind parameter
         * instead of this field.
         */
        public Querycast datas;

        public NormalViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            adorn = (TextView) itemView.findViewById(R.id.adorn);
            attention = (ImageView) itemView.findViewById(R.id.attention);
            photoOne = (ImageView) itemView.findViewById(R.id.photo);
            photoTwo = (ImageView) itemView.findViewById(R.id.photo1);
            photoThree = (ImageView) itemView.findViewById(R.id.photo2);
            photoFour = (ImageView) itemView.findViewById(R.id.photo3);
            photoFive = (ImageView) itemView.findViewById(R.id.photo4);
            num = (Button) itemView.findViewById(R.id.bt_num);
            itemPerformer = (RelativeLayout) itemView.findViewById(R.id.item_performer);
            noPhoto = (LinearLayout) itemView.findViewById(R.id.no_Photo);
        }

        public void bind(final Querycast data, final int position) {
            datas = data;
            // All five slots start invisible rather than gone, so they keep their space in the
            // layout, and the photo loop shows again only the slots it fills.
            photoOne.setVisibility(View.INVISIBLE);
            photoTwo.setVisibility(View.INVISIBLE);
            photoThree.setVisibility(View.INVISIBLE);
            photoFour.setVisibility(View.INVISIBLE);
            photoFive.setVisibility(View.INVISIBLE);
            num.setVisibility(View.GONE);
            GlideUtil.setAvatar(data.getActorHeadImgUrl(), icon);
            // A nickname that Util.isBlank treats as blank is replaced by the nameless string
            // resource.
            name.setText(Util.isBlank(data.getActorNick()) ? context.getResources().getString(R.string.nameless) : data.getActorNick());
            adorn.setText(data.getActorRachelRole());
            // The count button shows only for a non-blank value other than "0", and it shows
            // getPhotoNo as text, not the size of the photo list.
            if (!Util.isBlank(data.getPhotoNo()) && !"0".equals(data.getPhotoNo())) {
                num.setVisibility(View.VISIBLE);
                num.setText(data.getPhotoNo());
            } else {
                num.setVisibility(View.GONE);
            }
            // "Y" in any letter case means followed; every other value, null included, shows the
            // normal icon.
            if ("Y".equalsIgnoreCase(data.getIsAttention())) {
                attention.setImageResource(R.drawable.ic_attention_pressed);
            } else {
                attention.setImageResource(R.drawable.ic_attention_normal);
            }

            noPhoto.setVisibility(View.GONE);//默认设置为不显示
            ArrayList<String> imagInfo = data.getPhotoList();
            // getPhotoList must not return null, since size() is called on it directly.
            if (imagInfo.size() == 0) {
                //如果为0显示
                noPhoto.setVisibility(View.VISIBLE);
            } else {
                noPhoto.setVisibility(View.GONE);
            }
            //最多显示5张
            if (imagInfo.size() != 0) {
                // Only indexes 0 to 4 map to slots, later URLs are skipped, and a null URL leaves
                // its slot invisible; for example, [a, null, c] shows the first and third slots,
                // and seven URLs fill all five slots and skip the last two.
                for (int i = 0; i < imagInfo.size(); i++) {
                    String url = imagInfo.get(i);
                    if (i == 0 && url != null) {
                        photoOne.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(url, photoOne, R.drawable.failedtoload, R.drawable.failedtoload);
                    } else if (i == 1 && url != null) {
                        photoTwo.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(url, photoTwo, R.drawable.failedtoload, R.drawable.failedtoload);
                    } else if (i == 2 && url != null) {
                        photoThree.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(url, photoThree, R.drawable.failedtoload, R.drawable.failedtoload);
                    } else if (i == 3 && url != null) {
                        photoFour.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(url, photoFour, R.drawable.failedtoload, R.drawable.failedtoload);
                    } else if (i == 4 && url != null) {
                        photoFive.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(url, photoFive, R.drawable.failedtoload, R.drawable.failedtoload);
                    }
                }
            }

            itemPerformer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // clicklitener is read without a null check, so setOnItemClickLitener must be
                    // called before any row is tapped.
                    clicklitener.onItemClick(data, position);
                }
            });
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // This handler does not change the icon itself; bind sets it from
                    // getIsAttention the next time the row is bound.
                    clicklitener.onItemImageClick(data, position);
                }
            });
        }
    }

    /**
     * 设置Item点击监听
     *
     * @param clicklitener
     */
    public void setOnItemClickLitener(onItemClicklitener clicklitener) {
        // Replaces any earlier listener, since both click handlers read the field when tapped.
        this.clicklitener = clicklitener;
    }

    // 自定义的Item点击监听
    public interface onItemClicklitener {
        /**
         * Called for taps on the row layout, itemPerformer.
         */
        void onItemClick(Querycast data, int position);

        /**
         * Called for taps on the follow icon.
         */
        void onItemImageClick(Querycast data, int position);

    }

    /**
     * Null until setOnItemClickLitener is called; both click handlers in NormalViewHolder read it.
     */
    private onItemClicklitener clicklitener;
}
