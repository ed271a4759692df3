/*
 * Shows a download page for one project package, checks the package size from its link, and on a
 * button tap starts DownloadZyService to fetch the APK and reports the tap to the server. The
 * service reports back through local broadcasts, and the receiver turns them into button text, an
 * install prompt or a reset of the button. currentState is shared by the receiver, the button
 * handler, the back handler and the size handler, and it decides whether back leaves the page or
 * asks to stop a running download. The receiver is registered in onCreate and unregistered in
 * onDestroy, so broadcasts only reach a live page.
 */
package com.ixtetor.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.ActivityDownloadZyBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.DoubleBtnDialog;
import com.ixtetor.jnwtv.version.DownloadZyService;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class DownloadZyActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener{

    /**
     * Download states kept in currentState; only STATE_ING changes how back and the size label
     * behave.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_ING = 2;
    private static final int STATE_ERROR = 3;
    private static final String TAG = DownloadZyActivity.class.getSimpleName();
    /**
     * Kept so the dialog click handler can dismiss it; it is only set when back is pressed while a
     * download is running.
     */
    DoubleBtnDialog dialog;
    private ActivityDownloadZyBinding mBinding;
    private String projectName, downloadLinkAndroid, projectDesc, projectAuthor, projectDescOriginal,projectOriginalUrl,pild;
    private LocalBroadcastManager mLocalBroadcastManager;
    private int currentState = STATE_IDLE;
    /**
     * Maps the service broadcasts onto the button. Progress updates the label. Completion resets
     * the state and opens the installer. Cancellation restores the sized download button and
     * leaves the page. Any other registered action, which here is only the exception action,
     * restores the button and shows an error toast.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "action=" + intent.getAction());
            if ("com.ixtetor.update_progress".equals(intent.getAction())) {
                // A missing extra shows 0; a progress of 42 gives a label reading downloading 42%.
                int progress = intent.getIntExtra("progress", 0);
                mBinding.setBtn(String.format("下载中   %d%%", progress));

            } else if ("com.ixtetor.update_complete".equals(intent.getAction())) {
                // The state goes back to idle before the installer opens, so pressing back on
                // returning leaves the page instead of asking to stop.
                currentState = STATE_IDLE;
                mBinding.setBtn("下载完成");
                // The installer looks for this fixed file name in the jnw/download folder of
                // external storage.
                install("zhangyue.apk");
            }else if ("com.ixtetor.download_canceled".equals(intent.getAction())){
                // Idle is set first so the onBackPressed call below finishes the page instead of
                // showing the stop dialog again.
                currentState = STATE_IDLE;
                ToastUtil.show("已取消");
                // The label uses the last known size, for example 1572864 bytes shows as 1.5MB,
                // and the pink background and enabled state undo what the button handler set.
                mBinding.setBtn(String.format("下载(%sMB)", format(packgeSize)));
                mBinding.btn.setBackgroundResource(R.drawable.bg_btn_pink_dark);
                mBinding.btn.setEnabled(true);
                onBackPressed();
            } else {
                currentState = STATE_IDLE;
                ToastUtil.show("下载出错，请重新下载");
                mBinding.setBtn(String.format("下载(%sMB)", format(packgeSize)));
                mBinding.btn.setBackgroundResource(R.drawable.bg_btn_pink_dark);
                mBinding.btn.setEnabled(true);
            }
        }

    };

    /**
     * Package size in bytes. The size-check thread writes it, and the handler and receiver read it
     * on the main thread. It stays 0 until that check succeeds.
     */
    private int packgeSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_download_zy);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All project details come from the starting intent; any missing extra is null.
        Intent intent = getIntent();
        projectName = intent.getStringExtra("projectName");
        downloadLinkAndroid = intent.getStringExtra("downloadLinkAndroid");
        projectDesc = intent.getStringExtra("projectDesc");
        projectAuthor = intent.getStringExtra("projectAuthor");
        projectDescOriginal = intent.getStringExtra("projectDescOriginal");
        projectOriginalUrl=intent.getStringExtra("projectOriginalUrl");
        pild=intent.getStringExtra("pild");
        // The receiver is registered before any download can start, so no progress or completion
        // broadcast is missed.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(DownloadZyActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtetor.update_progress");
        filter.addAction("com.ixtetor.update_complete");
        filter.addAction("com.ixtetor.download_exception");
        filter.addAction("com.ixtetor.download_canceled");
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

        // The size check runs in the background. The plain label set next is replaced by the sized
        // label when the handler runs, unless a download has already started.
        getPackageSize(downloadLinkAndroid);
        mBinding.setBtn("下载");
        mBinding.btn.setOnClickListener(this);
        mBinding.setIntroduce(projectDesc);
        GlideUtil.setImage(this,projectOriginalUrl,mBinding.thumb,R.drawable.jnw_default_cover_home_crowfunding);
        // A second load of the same image feeds a blurred copy into the preview; only bitmap
        // drawables are blurred, so other drawable types leave the preview unchanged.
        if (!TextUtils.isEmpty(projectOriginalUrl)) {
            Glide.with(this).load(projectOriginalUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    Log.d(TAG, "resource=" + resource);
                    if (resource instanceof GlideBitmapDrawable) {
                        mBinding.preview.setImageBitmap(ImageUtil.doBlur(((GlideBitmapDrawable) resource).getBitmap(), 30, false));
                    }
                }
            });
        }
        Log.d(TAG, "projectDescOriginal=" + projectDescOriginal);
        Log.d(TAG, "projectAuthor=" + projectAuthor);
        mBinding.setAuthor(String.format("原著： %s     作者： %s", projectDescOriginal, projectAuthor));
        mBinding.setIntroduce(projectDesc);
    }



    @Override
    protected void onDestroy() {
        // Unregistering here ties the receiver to the page lifetime, so the service cannot update
        // a destroyed binding.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
        super.onDestroy();

    }

    /**
     * Hands the URL to the download service under the download action. The service does the
     * transfer and reports through the broadcasts this page listens for.
     */
    private void download(String url) {
        Intent intent = new Intent(DownloadZyActivity.this, DownloadZyService.class);
        intent.putExtra("fileUrl", url);
        intent.setAction("com.ixtetor.download_apk");
        ComponentName name = startService(intent);
        Log.d(TAG, "name=" + name);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because the installer is started from a broadcast callback as
     * well as a normal activity flow.
     */
    private void install(String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/jnw/download/" + filename)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The button is disabled at once so a second tap cannot start another download;
                // only the receiver enables it again.
                currentState = STATE_ING;
                mBinding.btn.setEnabled(false);
                mBinding.btn.setBackgroundResource(R.drawable.bg_btn_invalid);
                download(downloadLinkAndroid);
                downloadstatistics();
                break;
        }
    }

    /**
     * 下载引导页统计
     *
     */
    private void downloadstatistics() {
        // No listener is attached, so the result of this statistics request is ignored.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/downloadstatistics")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("clientType","A")
                .addParam("piId",pild)
                .build()
                .execute();
    }


    @Override
    public void onBackPressed() {
        // Only a running download blocks leaving; the dialog's buttons then decide whether the
        // service is told to stop.
        if (currentState != STATE_ING) {
            super.onBackPressed();
        } else {
            dialog = confirm(
                    "提示",
                    "返回将终止当前下载，确定返回吗？",
                    "确定", "取消", this, true);



        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the label while downloading, so a late size result does not overwrite the
            // progress text.
            if (currentState != STATE_ING) {
                mBinding.setBtn(String.format("下载(%sMB)", format(packgeSize)));
            }
        }
    };

    /**
     * 检测源文件大小
     */
    private void getPackageSize(final String destUrl) {

        // Network access runs off the main thread; the result only returns through the handler
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpUrl;
                try {
                    URL url = new URL(destUrl);
                    httpUrl = (HttpURLConnection) url.openConnection();
                    httpUrl.connect();
                    // getContentLength returns -1 when the server sends no length, and that value
                    // is then shown as the size.
                    packgeSize = httpUrl.getContentLength();

                    // Posts to the main-thread handler, which is the only place this thread's
                    // result reaches the UI.
                    handler.sendEmptyMessage(1);
                    httpUrl.disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }



    /**
     * Converts bytes to megabytes with at most two decimals: 5242880 / 1024 / 1024 = 5 gives 5,
     * and 1572864 gives 1.5.
     */
    private String format(int size) {
        DecimalFormat df = new DecimalFormat("#.##");
        float mb = (size * 1.0f) / 1024 / 1024;
        return df.format(mb);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The negative button sends the stop action to the service, and its cancel broadcast then
        // resets the page and leaves it. The positive button only closes the dialog, and the
        // download continues.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                Intent intent = new Intent(DownloadZyActivity.this, DownloadZyService.class);
                intent.setAction("action_stop");
                startService(intent);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);


    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
