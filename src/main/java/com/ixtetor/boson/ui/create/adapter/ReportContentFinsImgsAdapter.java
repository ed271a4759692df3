package com.ixtetor.boson.ui.create.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.model.FansInformImgs;
import com.ixtetor.util.GlideUtil;

public class ReportContentFinsImgsAdapter extends MyBaseQuickAdapter<FansInformImgs> {

    public ReportContentFinsImgsAdapter() {
        super(R.layout.report_content_fins_imgs_adapter_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInformImgs item) {
        final ImageView aImageView = helper.getView(R.id.image_view);
        // Null items or blank URLs skip loading and clear the image, so a recycled view does not
        // show the previous image.
        if(item != null && !TextUtils.isEmpty(item.getImgUrl())){
            GlideUtil.setImage(helper.itemView.getContext(), item.getImgUrl(), aImageView);
        } else {
            aImageView.setImageDrawable(null);
        }
    }
}
