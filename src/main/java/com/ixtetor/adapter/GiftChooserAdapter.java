/*
 * Pages either gifts or vote options in a ViewPager, six to a page. The constructor used decides
 * the mode: datas stays null in vote mode, and every method checks datas == null to choose between
 * voteInfos and datas. Each page inflates item_log_gift, wraps its six slots in ViewHolders and
 * fills the slots that have an item. Every filled slot stores its holder as the view tag and
 * shares one click listener. The listener can read that tag to learn which gift or vote was
 * tapped.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.bean.VoteInfo;
import com.ixtetor.databinding.ItemLogGiftBinding;
import com.ixtetor.util.GlideUtil;

import java.util.List;

public class GiftChooserAdapter extends PagerAdapter {

    private List<GiftInfo> datas;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    private Context context;
    private List<VoteInfo> voteInfos;

    /**
     * Gift mode, in which voteInfos stays null. A null datas here would switch every method to
     * vote mode with no vote list, and the first call would throw.
     */
    public GiftChooserAdapter(Context context, List<GiftInfo> datas, View.OnClickListener onClickListener){
        this.context = context;
        this.datas = datas;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Vote mode leaves datas null, so voteInfos must be non-null or getCount throws.
     */
    public GiftChooserAdapter(Context context, View.OnClickListener onClickListener, List<VoteInfo> voteInfos){
        this.context = context;
        this.voteInfos = voteInfos;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (datas == null) {
            // Rounds up to whole pages: 13 items give 13 / 6 = 2 plus 1 = 3 pages, 12 give 2
            // pages, and 0 give 0 pages.
            return voteInfos.size() % 6 == 0 ? voteInfos.size() / 6 : (voteInfos.size() / 6) + 1;
        }else {
            return datas.size() % 6 == 0 ? datas.size() / 6 : (datas.size() / 6) + 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the root view that instantiateItem returns, so only that view matches.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemLogGiftBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_log_gift, container, false);
        // The six slots map to indexes 0 to 5, which the loops below reach as i - position * 6.
        ViewHolder[] holders = new ViewHolder[]{
                new ViewHolder(binding.gift1),
                new ViewHolder(binding.gift2),
                new ViewHolder(binding.gift3),
                new ViewHolder(binding.gift4),
                new ViewHolder(binding.gift5),
                new ViewHolder(binding.gift6)
        };
        if (datas == null) {
            // Page 2 covers items 12 to 17. With 14 votes only slots 0 and 1 are filled and shown,
            // and the other slots keep whatever state the layout gives them.
            for (int i = position * 6; i < position * 6 + 6; i++) {
                if (i < voteInfos.size()) {
                    VoteInfo data = voteInfos.get(i);
                    int index = i - position * 6;
                    holders[index].assemble(null,data);
                    holders[index].itemView.setVisibility(View.VISIBLE);
                } else {
                    continue;
                }
            }
            // The root is added to the container before it is returned, and destroyItem later
            // removes this same view.
            container.addView(binding.getRoot());
        } else {
            for (int i = position * 6; i < position * 6 + 6; i++) {
                if (i < datas.size()) {
                    GiftInfo data = datas.get(i);
                    int index = i - position * 6;
                    holders[index].assemble(data,null);
                    holders[index].itemView.setVisibility(View.VISIBLE);
                } else {
                    continue;
                }
            }
            container.addView(binding.getRoot());
        }
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public class ViewHolder {
        public GiftInfo data;
        public VoteInfo voteInfo;
        public RelativeLayout itemView;
        public ImageView iv;
        public ImageView selected;
        public TextView name;
        public TextView num;

        /**
         * Child views are taken by index (image, selected mark, name, count), so the slot layout
         * must keep that child order or these casts fail.
         */
        public ViewHolder(RelativeLayout itemView) {
            this.itemView = itemView;
            this.iv = (ImageView) itemView.getChildAt(0);
            this.selected = (ImageView) itemView.getChildAt(1);
            this.name = (TextView) itemView.getChildAt(2);
            this.num = (TextView) itemView.getChildAt(3);
        }

        public void assemble(GiftInfo data, VoteInfo voteInfo) {

            // The mode follows the adapter's datas field, not which argument is null, so vote mode
            // always reads voteInfo.
            if (datas ==null) {
                this.voteInfo = voteInfo;
                GlideUtil.setImage(voteInfo.voteImgUrl, iv, R.drawable.jnw_default_cover_home_crowfunding, R.drawable.jnw_default_cover_home_crowfunding);
                name.setText(voteInfo.voteName);
                // A vote with no count shows its 剧点 price. A count of 3 shows 已有3张 in colored HTML
                // and switches the name to the title colour.
                if (voteInfo.voteNum==0) {
                    num.setText(voteInfo.voteJpoint+"剧点");
                }else {
                    num.setText(Html.fromHtml(String.format("<font color=\"#FF859D\">已有%d张</font>",voteInfo.voteNum)));
                    name.setTextColor(context.getResources().getColor(R.color.title));
                }
                // Tagging the view with this holder lets the shared listener call getTag() and
                // reach data or voteInfo.
                itemView.setTag(this);
                itemView.setOnClickListener(onClickListener);
            }else {
                this.data = data;
                GlideUtil.setImage(data.getGiftImg(), iv, R.drawable.jnw_default_cover_home_crowfunding, R.drawable.jnw_default_cover_home_crowfunding);
                name.setText(data.getGiftName());
                num.setText(data.getGiftJpoint() + "剧点");
                itemView.setTag(this);
                itemView.setOnClickListener(onClickListener);
            }
        }
    }
}
