/*
 * Lists report reasons and shows the check icon only on the row whose layout position equals the
 * stored selection.
 */
package com.ixtetor.boson.ui.create.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.model.ReportCreate;

/**
 *  战迷举报类型
 */
public class ReportCreateAdapter extends MyBaseQuickAdapter<ReportCreate> {
    /**
     * -1 matches no position, so no row is checked at first; setSelection only stores the index,
     * and rows change when they are next bound.
     */
    private int selection = -1;
    public ReportCreateAdapter() {
        super(R.layout.item_report_create);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportCreate item) {
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_text, StringUtils.getInstance().setText(item.getInformContent()));
        helper.setVisible(R.id.iv_report_select,(position == selection));
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
