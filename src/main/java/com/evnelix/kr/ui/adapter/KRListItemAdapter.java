/*
 * Fills each list row with an icon and a label chosen by the integer code at that position.
 * getView builds a row layout by resource name only when no recycled view is given. It keeps the
 * row's two child views in a ViewHolder stored as the view's tag. It then maps the row's code to
 * drawable and string resources that ResourceUtils looks up by name.
 */
package com.evnelix.kr.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelix.kr.ui.model.KRListItemBean;
import com.evnelix.kr.utils.ResourceUtils;

import java.util.List;

public class KRListItemAdapter extends BaseAdapter{

	private Context mCtx;
	private List<Integer> paylist;
	private ResourceUtils mResUtils = null;

	public KRListItemAdapter(Context context,List<Integer> list) {
		paylist = list;
		mCtx = context;
		mResUtils = new ResourceUtils(mCtx);
	}

	@Override
	public int getCount() {
		return paylist.size();
	}

	@Override
	public Object getItem(int position) {
		return paylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		// With no recycled row, the layout is built and its views looked up once, then the holder
		// is attached as a tag so later reuse of this view skips the lookup.
		if (convertView == null) {

			convertView = mResUtils.getContentView("landalia_krpay_listitem");
			KRListItemBean mItemBean = new KRListItemBean();
			mResUtils.initViews(convertView, mItemBean);

			mHolder = new ViewHolder();
			mHolder.item_img = mItemBean.getKr_list_icon();
			mHolder.item_txt = mItemBean.getKr_list_txt();

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		int ptype = paylist.get(position);
		
		// Exact codes are tested before the ranges. For example, 750 takes the 700–799 branch and
		// gets the same icon and text as 950, while 900 and 1000 match no branch.
		if (ptype == 801 ) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_alipay"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_alipay"));
		} else if (ptype == 802) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_wechat"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_wechat"));
		} else if (ptype == 803) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_unionpay"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_unionpay"));
		}  else if (ptype == 805) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_wechat"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_bramelio"));
		}  else if (ptype == 806) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_alipay"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_bramelio"));
		}else if (ptype >900 && ptype <1000) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_sms"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_smsmdo"));
		}else if (ptype >=700 && ptype <800) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_sms"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_smsmdo"));
		}else if (ptype >=600 && ptype <700) {
			mHolder.item_img.setBackgroundDrawable(mResUtils.getDrawable("landalia_kr_pay_wechat"));
			mHolder.item_txt.setText(mResUtils.getString("landalia_kr_wechat"));
		} else {
			mHolder.item_img.setBackgroundDrawable(null);
			mHolder.item_txt.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		ImageView item_img;
		TextView item_txt;
	}

}
