/*
 * Dialog-styled screen that shows a title and a block of text with submit and cancel buttons, and
 * reports the choice through the Messenger from the launching intent. onCreate inflates
 * landalia_show_toast, binds its views into a ToastBean by reflection, and fills them from the
 * "title" and "content" extras. Submit sends what 1001 (MSG_VIEW_BACK + 1) with arg2 200 and an
 * empty data Bundle. Cancel sends what 1000 with arg2 401. The back key and touches outside are
 * swallowed, so the user must press a button.
 */
package com.evnelix.sms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.landalia.statisticmob.StatMob;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.proxy.utils.MSLog;

public class MSSmsToastActivity extends Activity{
	/**
	 * Log lines from this screen appear under the MSSmsPayActivity tag.
	 */
	private static final String Tag = "MSSmsPayActivity";
	View contentView;
	Messenger messenger;
	Handler mhandler;

	TextView text;
	TextView texttitle;
	Button buttonCancel, buttonSubmit;
	private String content;

	ToastBean bean;

	private static final int MSG_VIEW_BACK = 1000;

	private ResourceUtils mResUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MSLog.d(Tag, "onCreate:");
		mResUtils = new ResourceUtils(this);
		// A result of 0 (unknown name) or -1 (exception) from getStyle selects the platform dialog
		// theme.
		int themeID = mResUtils.getStyle("Landalia_Dialog");
		if (themeID <= 0)
			themeID = android.R.style.Theme_Dialog;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(themeID);
		contentView = mResUtils.getContentView(ResourceNames.landalia_show_toast);

		bean = new ToastBean();
		mResUtils.initViews(contentView, bean);
		setContentView(contentView);

		// Throws if the intent has no extras; a missing title or content is null, which setText
		// shows as empty.
		messenger = (Messenger) getIntent().getExtras().getParcelable("handler");
		String title = getIntent().getExtras().getString("title");
		content = getIntent().getExtras().getString("content");

		text = bean.getLandalia_userinput();
		texttitle = bean.getLandalia_userinput_top_title();

		MSLog.d(Tag, "onCreate: title:" + title + "\nurl:" + content);
		// A missing view leaves its bean field null; the exception is logged, and any listener not
		// yet set stays unset.
		try {
			MSLog.d(Tag, "" + texttitle);
			texttitle.setText(title);
			text.setText(content);
			buttonCancel = bean.getLandalia_txt_cancel();
			buttonSubmit = bean.getLandalia_submit();
			MSLog.d(Tag, "" + buttonSubmit);
			bean.getLandalia_txt_cancel().setOnClickListener(buttonListener);
			bean.getLandalia_submit().setOnClickListener(buttonListener);
			
		} catch (Exception e) {
			MSLog.e(Tag, StatMob.getTrace(e));
		}
	}

	private OnClickListener buttonListener = new OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			onViewClick(v);
		}
	};
	
	private void onViewClick(View v){
		MSLog.d(Tag, "onViewClick");
		if(v == bean.getLandalia_submit()){
				Message msg = new Message();
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				// Here what is 1001, while cancel and both buttons of MSSmsPayActivity use 1000,
				// so a receiver can tell a confirmed toast apart by what alone.
				msg.what = MSG_VIEW_BACK + 1;
				msg.arg1 = 2;
				msg.arg2 = 200;
				try {
					messenger.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				finish();
		}else if(v == bean.getLandalia_txt_cancel()){
			Message msg = new Message();
			msg.what = MSG_VIEW_BACK;
			msg.arg1 = 2;
			msg.arg2 = 401;
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	/**
	 * Empty so the back key cannot dismiss the dialog without a reply.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Swallowing an outside ACTION_DOWN keeps Activity.onTouchEvent from closing the dialog on
		// a touch outside.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isOutOfBounds(this, event))
				return true;
		}
		return super.onTouchEvent(event);
	}

	private boolean isOutOfBounds(Activity context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = context.getWindow().getDecorView();
		
		// The same slop test as MSSmsPayActivity: with slop 16, y = -10 counts as inside and y =
		// -20 as outside.
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
	}
}
