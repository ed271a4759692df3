/*
 * Dialog-styled screen that shows a title and an editable text field, then reports the user's
 * choice through the Messenger passed in the launching intent. onCreate inflates
 * landalia_show_text, binds its views into a UserInputBean by reflection, and reads "handler",
 * "title" and "url" from the extras. Submit sends what 1000, arg1 2, arg2 200 with the typed input
 * and the url. Cancel sends arg2 401 with no data. Both then finish. The back key and touches
 * outside the window are ignored, so one of the two buttons must be used.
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
import android.widget.EditText;
import android.widget.TextView;

import com.landalia.statisticmob.StatMob;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.proxy.utils.MSLog;

public class MSSmsPayActivity extends Activity {

	private static final String Tag = "MSSmsPayActivity";
	View contentView;
	Messenger messenger;
	Handler mhandler;

	EditText text;
	TextView texttitle;
	Button buttonCancel, buttonSubmit;

	UserInputBean bean;

	private static final int MSG_VIEW_BACK = 1000;

	private ResourceUtils mResUtils;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MSLog.d(Tag, "onCreate:");
		mResUtils = new ResourceUtils(this);
		// getStyle gives 0 when the style name is unknown and -1 on an exception, and both fall
		// back to the platform dialog theme.
		int themeID = mResUtils.getStyle("Landalia_Dialog");
		if (themeID <= 0)
			themeID = android.R.style.Theme_Dialog;

		// Must run before setContentView, which is why it comes ahead of the view setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(themeID);
		contentView = mResUtils.getContentView(ResourceNames.landalia_show_text);

		bean = new UserInputBean();
		mResUtils.initViews(contentView, bean);
		setContentView(contentView);

		// getExtras() must be non-null; an intent started without extras throws here.
		messenger = (Messenger) getIntent().getExtras().getParcelable("handler");
		String title = getIntent().getExtras().getString("title");
		url = getIntent().getExtras().getString("url");

		text = bean.getLandalia_userinput();
		texttitle = bean.getLandalia_userinput_top_title();

		MSLog.d(Tag, "onCreate: title:" + title + "\nurl:" + url);
		// If a view id is missing, its bean field stays null, and the NullPointerException is
		// logged here, leaving any button not yet reached without a listener.
		try {
			MSLog.d(Tag, "" + texttitle);
			texttitle.setText(title);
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
			// An empty field still passes this check and sends an empty string as "input".
			if(text.getText() != null){
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("input", text.getText().toString());
				bundle.putString("url", url);
				msg.setData(bundle);
				msg.what = MSG_VIEW_BACK;
				msg.arg1 = 2;
				msg.arg2 = 200;
				try {
					messenger.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// finish runs whether or not send succeeded.
				finish();
			}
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
	 * Left empty so the back key cannot close the dialog without a reply.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming an outside ACTION_DOWN before super stops Activity.onTouchEvent from closing
		// the dialog on a touch outside.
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
		
		// A point is outside only when it lies more than the scaled slop beyond an edge of the
		// decor view; with slop 16 and width 600, x = 620 is outside and x = 610 is not.
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
	}
}
