/*
 * Binds selectable charge point options into a list, showing each amount and a background and
 * check mark that reflect its state. Each row is disabled, selectable or the single selected row,
 * which is tracked by the select field. The original text colours are cached on the view so that
 * recycled rows can drop the grey colour again.
 */
package com.ixtetor.boson.ui.my.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.ui.my.model.ChargePoint;

public class ChargePointAdapter extends MyBaseQuickAdapter<ChargePoint.Data> {


    /**
     * Layout position of the selected row; -1 matches no row. setSelect only stores the index, so
     * rows redraw when they are next bound.
     */
    private int select = -1;

    public ChargePointAdapter() {
        super(R.layout.item_charge_point);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChargePoint.Data item) {
        final int position = helper.getLayoutPosition();
        // Integer division truncates the amount, so a value of 1999 shows as 19.
        long coinAmt = item.getCoinAmt() / 100;
        helper.setText(R.id.tv_point, coinAmt + "元");
        TextView tvPoint = helper.getView(R.id.tv_point);
        // Recycled views may have been greyed out by a disabled item, so the first colours seen
        // are kept under this tag and restored below.
        if (tvPoint.getTag(R.id.tv_point) == null) {
            tvPoint.setTag(R.id.tv_point, tvPoint.getTextColors());
        }

        if (item.isCanSelect()) {
            tvPoint.setTextColor((ColorStateList) tvPoint.getTag(R.id.tv_point));
            if (select == position) {
                helper.itemView.setBackgroundResource(R.drawable.normal_charge_point_stroke_12_round_select_bg);
                helper.setGone(R.id.iv_select, true);
            } else {
                helper.itemView.setBackgroundResource(R.drawable.normal_charge_point_stroke_12_round_normal_bg);
                helper.setGone(R.id.iv_select, false);
            }
        } else {
            helper.itemView.setBackgroundResource(R.drawable.normal_charge_point_stroke_12_round_unselect_bg);
            // The disabled grey is set here, and the selectable branch restores the colours cached
            // on the view.
            helper.setTextColor(R.id.tv_point,Color.parseColor("#999999"));
            helper.setGone(R.id.iv_select, false);
        }


    }


    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
