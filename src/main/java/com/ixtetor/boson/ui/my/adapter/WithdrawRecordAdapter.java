/*
 * Binds one withdrawal record per row. The row shows the creation date cut to month and day, the
 * changed amount converted by AmountUtils, the trade description and a label for the trade state
 * code. If the amount cannot be parsed, it shows as an empty string and does not break the bind.
 */
package com.ixtetor.boson.ui.my.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.DateUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.my.model.WithdrawRecord;

public class WithdrawRecordAdapter extends MyBaseQuickAdapter<WithdrawRecord.Record> {


    public WithdrawRecordAdapter() {
        super(R.layout.item_withdraw_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord.Record item) {


        // Stays empty if getChgAmt is null or not a whole number, because Long.valueOf then throws
        // and the catch only logs the error.
        String chaAmt = "";
        try {
            chaAmt = AmountUtils.changeF2Y(Long.valueOf(item.getChgAmt()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is read as epoch milliseconds by Long.valueOf below; null skips the
        // formatting and leaves stringDate null.
        String tempDate = DateUtil.getTimestamp(item.getCreateDt(), "yyyy-MM-dd");
        String stringDate = null;
        if (tempDate != null) {
            stringDate = DateUtil.format(Long.valueOf(tempDate), "MM-dd");
        }

        // Each text passes through StringUtils.setText, and the null date and the empty amount
        // reach it unchanged.
        helper.setText(R.id.tv_text1, StringUtils.getInstance().setText(stringDate))
                .setText(R.id.tv_text2, StringUtils.getInstance().setText(chaAmt))
                .setText(R.id.tv_text3, StringUtils.getInstance().setText(item.getTradeDesc()));
        // When the state is null tv_text4 gets the same text as an unknown state code.
        if (item.getTradeState() != null) {
            String stateText = null;
            // Codes 6 to 10 all map to the same label, and so do 11 and 12; any other code leaves
            // stateText null.
            switch ((item.getTradeState())) {
                case
                        "1":
                    stateText = "待提现";
                    break;
                case "2":
                    stateText = "提现中";
                    break;
                case "3":
                    stateText = "提现成功";
                    break;
                case "4":
                    stateText = "提现失败";
                    break;
                case "5":
                    stateText = "取消申请";
                    break;
                case "6":
                    stateText = "已到账";
                    break;
                case "7":
                    stateText = "已到账";
                    break;
                case "8":
                    stateText = "已到账";
                    break;
                case "9":
                    stateText = "已到账";
                    break;
                case "10":
                    stateText = "已到账";
                    break;
                case "11":
                    stateText = "已支付";
                    break;
                case "12":
                    stateText = "已支付";
                    break;
            }
            helper.setText(R.id.tv_text4, StringUtils.getInstance().setText(stateText));
        } else {
            // Casting null to String makes the call pick the String overload of setText.
            helper.setText(R.id.tv_text4, StringUtils.getInstance().setText((String) null));
        }
    }
}
