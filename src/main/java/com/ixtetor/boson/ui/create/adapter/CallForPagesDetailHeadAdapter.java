/*
 * Fills a detail-header row by setting its title and intro text views from a
 * CallForPagesDetailHead item.
 */
package com.ixtetor.boson.ui.create.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.model.CallForPagesDetailHead;

public class CallForPagesDetailHeadAdapter extends MyBaseQuickAdapter<CallForPagesDetailHead> {

    public CallForPagesDetailHeadAdapter() {
        super(R.layout.item_call_for_pages_deatil_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallForPagesDetailHead item) {
        // Both values go through StringUtils.setText before being shown.
        helper.setText(R.id.tv_list_title, StringUtils.getInstance().setText(item.getTitle()))
                .setText(R.id.tv_list_intro, StringUtils.getInstance().setText(item.getIntro()));
    }
}
