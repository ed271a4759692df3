/*
 * Shows a full-width, non-cancelable dialog with a title and a reward line whose currency sign and
 * amount are enlarged and coloured. The title, award and click listener are read only when the
 * view is created, so setTitle, setAward and setOnClickListener must be called before the fragment
 * is shown. Without a custom listener the button just dismisses the dialog.
 */
package com.ixtetor.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.StringUtils;

public class AwardDialogFragment extends DialogFragment {
	
	private String title = "感谢投票";
	private String award;

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(getLayoutId(), container, false);
		Dialog dialog = getDialog();
		// Together with setCancelable(false), neither an outside touch nor the back key closes the
		// dialog, so the button is the only way out.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		handleWindow(window);
		this.setCancelable(false);
		handleView(view);
		return view;
	}
	
	/**
	 * A transparent window background lets the layout's own background show; the window takes full
	 * width, wraps its content's height and is centred horizontally.
	 */
	private void handleWindow(Window window) {
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		window.setAttributes(params);
	}

	private int getLayoutId() {
		return R.layout.award_dialog;
	}
	
	private void handleView(View view) {
		TextView title = (TextView) view.findViewById(R.id.award_text);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(StringUtils.getInstance().setText(this.title));
		// If conversion fails the amount is null and the text reads "获得￥null现金奖励".
		String awardStr = switchAward(getAward());
		SpannableString sStr = new SpannableString("获得￥"+awardStr +"现金奖励");
		// Index 2 to length-4 spans the ￥ sign and amount, skipping the two-character prefix and
		// four-character suffix: an amount of "12.50" gives a 12-character string whose span runs
		// from 2 to 8, drawn at 78 px.
		sStr.setSpan(new AbsoluteSizeSpan(78, false), 2, sStr.length()-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe200")), 2, sStr.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setText(sStr);
		Button button = (Button) view.findViewById(R.id.button);
		// A custom listener replaces the dismissing default, so it must close the dialog itself.
		if (onClickListener!=null){
			button.setOnClickListener(onClickListener);
		}else {
			button.setOnClickListener(mOnClickListener);
		}

	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private View.OnClickListener onClickListener;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			// Reports the click to the analytics agent before dismissing.
			VdsAgent.onClick(this, v);
			if (getDialog() != null) {
				getDialog().dismiss();
			}
		}
	};
	/**
	 * Converts the award with AmountUtils.changeF2Y; any exception is printed and null returned.
	 */
	private String switchAward(String award) {
		String awardStr = null;
		try {
			awardStr = AmountUtils.changeF2Y(award);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return awardStr;
	}
}
