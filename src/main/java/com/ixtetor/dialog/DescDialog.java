/*
 * Shows a text-input dialog whose title is the name passed to showDescDialog, with input capped at
 * 30 characters. onCreate sizes the window to the screen width. initView then looks up the views,
 * and initData fills in the title and wires the buttons. Confirm checks only that the input is not
 * blank and shows a toast when it is. Cancel clears the text and closes the dialog. The title is
 * set both before and after show, so it is right on the first showing and on later ones.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.util.Util;

public class DescDialog extends Dialog {

	private Activity activity;

	private EditText mEditText;
	private Button   cancel;
	private Button   confirm;


    private String title;
    private TextView name;



	/**
	 * Holds the activity for screen metrics and toasts. The dialog is cancelable, so the back key
	 * closes it.
	 */
	public DescDialog(Activity activity) {
		super(activity, R.style.InputDialogStyle);
		this.activity = activity;
		setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jj_dailog_layout);
        getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

		initView();
		initData();
	}

	/**
	 * Stores the activity and title before calling show, so the first onCreate already sees them
	 * through initData.
	 */
	public void showDescDialog(Activity activity, String name){
		this.activity = activity;
		this.title = name;
		show();
		// onCreate runs only on the first show, so this direct setText refreshes the title on
		// later calls. The view is non-null here because show has already created it.
		this.name.setText(title);
		// At most one VdsAgent notification fires: once a branch matches, i is 1 and blocks the
		// later checks.
		int i = 0;
		if (VdsAgent.isRightClass("com/ixtetor/dialog/DescDialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog((Dialog) this);
			i = 1;
		}
		if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DescDialog", "show", "()V", "android/widget/Toast")) {
			VdsAgent.showToast((Toast) (Object) this);
			i = 1;
		}
		if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DescDialog", "show", "()V", "android/app/TimePickerDialog")) {
			VdsAgent.showDialog((TimePickerDialog) (Object) this);
			i = 1;
		}
		if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DescDialog", "show", "()V", "android/widget/PopupMenu")) {
			VdsAgent.showPopupMenu((PopupMenu) (Object) this);
		}
	}

	private void initView() {
		name        = (TextView) findViewById(R.id.jj_title_name);
		mEditText    = (EditText) findViewById(R.id.jj_name_dailog_edit);
		cancel       = (Button) findViewById(R.id.jj_dialog_cancel);
		confirm      = (Button) findViewById(R.id.jj_dialog_ok);
	}

	private void initData() {
		name.setText(title);
		// LengthFilter(30) caps the field at 30 characters, and longer pasted text is cut off.
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Concatenating with an empty string turns the Editable into a String for the
				// blank check.
				String content = mEditText.getText() + "";
				// Blank input shows a short toast and keeps the dialog open.
				if (Util.isBlank(content)) {
                    Toast toast = Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) toast);
                    }
				}
			}
		});


		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				DescDialog.this.cancel();
				// The field is cleared because the same instance, with its EditText, can be shown
				// again through showDescDialog.
				mEditText.setText("");
				dismiss();
			}
		});
	}

}
