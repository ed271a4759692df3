/*
 * Downloads an update package from the URL in the start intent to a fixed file on external
 * storage, inside a foreground service. It broadcasts progress locally and, on success, opens the
 * system installer for that file. onStart checks the URL, shows the foreground notification and
 * starts a worker thread running UrlDownloader. That downloader posts progress and then one
 * complete or failure message to mHandler. The handler broadcasts each event and stops the service
 * on either final message. The read loop stops only at end of stream or on an error.
 */
package com.ixtetor.jnwtv.version;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixtetor.R;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    private static final String TAG = UpdateService.class.getSimpleName();

    public static final String ACTION_UPDATE_VERSION = "com.ixtetor.update_version"; // 更新最新版本
    public static final String ACTION_UPDATE_PROGRESS = "com.ixtetor.update_progress";//更新进度
    public static final String ACTION_UPDATE_COMPLETE = "com.ixtetor.update_complete";//更新完毕
    public static final String ACTION_UPDATE_EXCEPTION = "com.ixtetor.update_exception";//更新异常

    /**
     * install opens this same name in the same jnw/download directory that the downloader writes
     * to.
     */
    public static final String DEFAULT_FILENAME = "junengwan.apk";

    private LocalBroadcastManager mLocalBroadcastManager;

    private String mFileUrl;
    private int last = 0;
    private boolean isFirst = true;
    /**
     * Bound to the looper of the thread that constructs the service, so the worker's messages, the
     * toast and the install start are handled on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UrlDownloader.MESSAGE_UPDATE_PROGRESS:
                    // arg1 is the total size and arg2 the bytes so far; 300000 of 1200000 gives
                    // 25.
                    int progress = (int) ((float) msg.arg2 / (float) msg.arg1 * 100);
                    // Broadcasts only when the whole percentage changes; isFirst makes sure the
                    // first value, often 0, still goes out.
                    if(isFirst || progress != last) {
                        isFirst = false;
                        last = progress;
                        Log.d(TAG, "progress=" + progress);
                        Intent progressIntent = new Intent(ACTION_UPDATE_PROGRESS);
                        progressIntent.putExtra("progress", progress);
                        mLocalBroadcastManager.sendBroadcast(progressIntent);
                    }
                    break;
                case UrlDownloader.MESSAGE_NOTIFY_COMPLETE:
                    // The installer is started before the broadcast and stopSelf, while the
                    // service still exists.
                    install(DEFAULT_FILENAME);
                    Intent completeIntent = new Intent(ACTION_UPDATE_COMPLETE);
                    mLocalBroadcastManager.sendBroadcast(completeIntent);
                    stopSelf();
                    break;
                case UrlDownloader.MESSAGE_NOTIFY_EXCEPTION:
                    // Also reached for an empty URL or a failed directory setup, not only for
                    // network errors.
                    ToastUtil.show("下载失败，请检查您的网络链接");
                    Intent exceptionIntent = new Intent(ACTION_UPDATE_EXCEPTION);
                    mLocalBroadcastManager.sendBroadcast(exceptionIntent);
                    stopSelf();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Overrides the older onStart, which the default onStartCommand calls on each start request.
     * Intents with other actions are ignored.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.d(TAG,"");
        try {
            // A null intent throws here; the catch prints it and stops the service.
            Log.d(TAG, "action=" + intent.getAction());
            if(ACTION_UPDATE_VERSION.equals(intent.getAction())) {
                mFileUrl = intent.getStringExtra("fileUrl");
                // 获取本地广播管理器
                mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                // A missing URL skips the notification and thread and goes straight to the failure
                // path.
                if(TextUtils.isEmpty(mFileUrl)) {
                    mHandler.sendMessage(mHandler.obtainMessage(UrlDownloader.MESSAGE_NOTIFY_EXCEPTION));
                } else {
                    // 以下设置前台service notification
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setSmallIcon(R.drawable.ic_launcher);
                    builder.setContentTitle("Update Service");
                    builder.setContentText("update service is running！");
                    Intent i = new Intent(this, MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    // Notification id 2 differs from the 1 used by DownloadZyService.
                    startForeground(2, builder.build());

                    // 创建线程 下载apk文件
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UrlDownloader urlDownloader = new UrlDownloader(mHandler);
                            // If the download directory cannot be prepared, failure is reported
                            // without opening a connection.
                            if (!FileUtils.installDir("jnw/download")) {
                                mHandler.sendMessage(mHandler.obtainMessage(UrlDownloader.MESSAGE_NOTIFY_EXCEPTION));
                            } else {
                                urlDownloader.downLoad(mFileUrl, Environment.getExternalStorageDirectory() + "/jnw/download/" + DEFAULT_FILENAME);
                            }
                        }
                    }).start();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Opens the installer by viewing the downloaded file with the APK MIME type.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context.
     */
    private void install(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String type;

        // From Android 7.0 a file Uri may not be handed to another app, so FileProvider builds a
        // content Uri. Its authority, package name plus .provider, must match a provider declared
        // by the app, and read permission is granted to the receiving activity.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
            //7.0之上需要使用fileProvider，所以先家限定条件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(Environment.getExternalStorageDirectory() + "/jnw/download/" + fileName);
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+ ".provider", file);
            type = "application/vnd.android.package-archive";
            intent.setDataAndType(uri, type);
        } else {
            type = "application/vnd.android.package-archive";
            // Before Android 7.0 the installer accepts a plain file Uri to the same path.
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/jnw/download/" + fileName)), type);
        }

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification when the service stops after a final message or a
        // start failure.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Has no cancel check and no canceled message; it reports only progress, completion or an
     * exception.
     */
    public class UrlDownloader {
        private final static int BUFFER_SIZE = 1024 * 8;

        public final static int MESSAGE_UPDATE_PROGRESS = 1;
        public final static int MESSAGE_NOTIFY_COMPLETE = 2;
        public final static int MESSAGE_NOTIFY_EXCEPTION = 3;

        private Handler mHandler;

        private int sum = 0;
        private int totalSize = 0;

        public UrlDownloader(Handler handler) {
            mHandler = handler;
        }

        public void downLoad(String destUrl, String fileName) {
            HttpURLConnection connection = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            try {
                byte[] buf = new byte[BUFFER_SIZE];

                URL url = new URL(destUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // -1 when the server sends no length, which the check after the loop treats as
                // unknown.
                totalSize = connection.getContentLength();

                bis = new BufferedInputStream(connection.getInputStream());
                File file = new File(fileName);
                if(file.exists()) {
                    file.delete();
                }

                Log.d(TAG, "fileName=" + fileName);
                file.createNewFile();
                fos = new FileOutputStream(file);

                int numRead;
                while((numRead = bis.read(buf)) != -1) {
                    sum += numRead;
                    // Posted before the chunk is written, carrying the total as arg1 and the
                    // running sum as arg2.
                    mHandler.obtainMessage(MESSAGE_UPDATE_PROGRESS, totalSize, sum).sendToTarget();
                    fos.write(buf, 0, numRead);
                }

                // An unknown or zero length counts as complete once the stream ends; otherwise the
                // count must match, e.g. 80000 of 100000 reports an exception.
                if (totalSize <= 0 || totalSize == sum) {
                    mHandler.obtainMessage(MESSAGE_NOTIFY_COMPLETE).sendToTarget();
                } else {
                    mHandler.obtainMessage(MESSAGE_NOTIFY_EXCEPTION).sendToTarget();
                }

                // Closes the resources on the success path; the finally block closes them again on
                // every path and ignores any errors there.
                fos.close();
                bis.close();
                connection.disconnect();

            } catch(Exception ex) {
                ex.printStackTrace();
                // Any failure while connecting, creating the file or copying ends in the exception
                // message, which shows the network toast.
                mHandler.obtainMessage(MESSAGE_NOTIFY_EXCEPTION).sendToTarget();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (Exception ignored) {
                }
                try {
                    if (bis != null) bis.close();
                } catch (Exception ignored) {
                }
                if (connection != null) connection.disconnect();
            }
        }
    }

}
