/*
 * Runs a foreground service that downloads a file from the URL in the start intent to a fixed path
 * on external storage. It reports progress, completion, failure or cancellation as local
 * broadcasts. onStartCommand checks the URL, posts the foreground notification and starts a worker
 * thread. The inner UrlDownloader streams the response to disk on that thread and posts messages
 * to mHandler, which turns them into broadcasts and stops the service on any final message. A
 * later start with ACTON_STOP sets the shared canceled flag, which the read loop checks before
 * each chunk.
 */
package com.ixtetor.jnwtv.version;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixtetor.R;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadZyService extends Service {
    private static final String TAG = DownloadZyService.class.getSimpleName();

    /**
     * Start action that only sets canceled; the worker thread then notices it and reports the
     * outcome.
     */
    public static final String ACTON_STOP = "action_stop";

    public static final String ACTION_DOWNLOAD_APK = "com.ixtetor.download_apk"; // 下载apk
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.ixtetor.update_progress";//更新进度
    public static final String ACTION_DOWNLOAD_COMPLETE = "com.ixtetor.update_complete";//更新完毕
    public static final String ACTION_DOWNLOAD_EXCEPTION = "com.ixtetor.download_exception";//下载异常
    public static final String ACTION_DOWNLOAD_CANCELED = "com.ixtetor.download_canceled";//取消下载

    /**
     * Saved inside jnw/download on external storage, so each download replaces the previous file
     * of this name.
     */
    public static final String DEFAULT_FILENAME = "zhangyue.apk";

    /**
     * Assigned in onStartCommand before any message can be sent, because every handler case
     * broadcasts through it.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    private String mFileUrl;
    /**
     * last holds the percentage last broadcast; isFirst lets the first progress message through
     * even when it is 0 and equals the initial last.
     */
    private int last = 0;
    private boolean isFirst = true;
    /**
     * Bound to the looper of the thread that constructs the service, so messages posted from the
     * download thread are handled back on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UrlDownloader.MESSAGE_DOWNLOAD_PROGRESS:
                    // arg1 carries the total size and arg2 the bytes read so far; 500000 of
                    // 2000000 gives 25, and the int cast truncates 25.9 to 25.
                    int progress = (int) ((float) msg.arg2 / (float) msg.arg1 * 100);
                    // Many chunks map to the same whole percentage, so only a change is broadcast;
                    // a 2000000-byte file needs at least 245 reads of 8 KB but yields at most 101
                    // broadcasts.
                    if (isFirst || progress != last) {
                        isFirst = false;
                        last = progress;
                        Log.d(TAG, "progress=" + progress);
                        Intent progressIntent = new Intent(ACTION_DOWNLOAD_PROGRESS);
                        progressIntent.putExtra("progress", progress);
                        mLocalBroadcastManager.sendBroadcast(progressIntent);
                    }
                    break;
                case UrlDownloader.MESSAGE_NOTIFY_COMPLETE:
                    Intent completeIntent = new Intent(ACTION_DOWNLOAD_COMPLETE);
                    mLocalBroadcastManager.sendBroadcast(completeIntent);
                    // Each final case broadcasts first and then stops the service, whose onDestroy
                    // removes the foreground notification.
                    stopSelf();
                    break;
                case UrlDownloader.MESSAGE_NOTIFY_EXCEPTION:
                    Intent exceptionIntent = new Intent(ACTION_DOWNLOAD_EXCEPTION);
                    mLocalBroadcastManager.sendBroadcast(exceptionIntent);
                    stopSelf();
                    break;
                case UrlDownloader.MESSAGE_NOTIFY_CANCELED:
                    Intent canceledIntent = new Intent(ACTION_DOWNLOAD_CANCELED);
                    mLocalBroadcastManager.sendBroadcast(canceledIntent);
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * Written in onStartCommand and read by the worker's loop; reset to false on each new download
     * request so an earlier stop does not end the next download.
     */
    private boolean canceled = false;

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
     * A null intent makes getAction throw; like any exception here, it is caught and printed, and
     * the service stops itself.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (ACTION_DOWNLOAD_APK.equals(intent.getAction())) {
                canceled = false;
                mFileUrl = intent.getStringExtra("fileUrl");
                // 获取本地广播管理器
                mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                // An empty or missing URL skips the notification and the thread and reports
                // failure through the handler, which broadcasts and stops the service.
                if (TextUtils.isEmpty(mFileUrl)) {
                    mHandler.sendMessage(mHandler.obtainMessage(UrlDownloader.MESSAGE_NOTIFY_EXCEPTION));
                } else {
                    // 以下设置前台service notification
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setSmallIcon(R.drawable.ic_launcher);
                    builder.setContentTitle("download Service");
                    builder.setContentText("download service is running！");
                    Intent i = new Intent(this, MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    // Notification id 1 differs from the 2 used by UpdateService.
                    startForeground(1, builder.build());

                    // 创建线程 下载apk文件
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UrlDownloader urlDownloader = new UrlDownloader(mHandler);
                            // The target directory must exist before the file is created; if
                            // installDir returns false, the worker reports failure instead of
                            // downloading.
                            if (!FileUtils.installDir("jnw/download")) {
                                mHandler.sendMessage(mHandler.obtainMessage(UrlDownloader.MESSAGE_NOTIFY_EXCEPTION));
                            } else {
                                urlDownloader.downLoad(mFileUrl, Environment.getExternalStorageDirectory() + "/jnw/download/" + DEFAULT_FILENAME);
                            }
                        }
                    }).start();
                }

            } else if (ACTON_STOP.equals(intent.getAction())) {
                canceled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }


    /**
     * Inner, non-static class so its loop can read the service's canceled flag; sum and totalSize
     * belong to one instance, and each download thread makes a fresh one.
     */
    public class UrlDownloader {
        private final static int BUFFER_SIZE = 1024 * 8;

        /**
         * These codes are the cases switched on in mHandler, so the two must stay in step.
         */
        public final static int MESSAGE_DOWNLOAD_PROGRESS = 1;
        public final static int MESSAGE_NOTIFY_COMPLETE = 2;
        public final static int MESSAGE_NOTIFY_EXCEPTION = 3;
        public final static int MESSAGE_NOTIFY_CANCELED = 4;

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

                // -1 when the server sends no length; the checks after the loop treat a negative
                // total as unknown.
                totalSize = connection.getContentLength();

                bis = new BufferedInputStream(connection.getInputStream());
                File file = new File(fileName);
                // Removes a file left by an earlier download so the new bytes start from an empty
                // file.
                if (file.exists()) {
                    file.delete();
                }

                Log.d(TAG, "fileName=" + fileName);
                file.createNewFile();
                fos = new FileOutputStream(file);

                int numRead;
                // canceled is checked before each read, so a stop takes effect once the current
                // chunk is done.
                while (!canceled && (numRead = bis.read(buf)) != -1) {
                    sum += numRead;
                    // Progress is posted before the chunk is written, with the total as arg1 and
                    // the running sum as arg2.
                    mHandler.obtainMessage(MESSAGE_DOWNLOAD_PROGRESS, totalSize, sum).sendToTarget();
                    fos.write(buf, 0, numRead);
                }

                // With a known length, fewer bytes than announced counts as canceled, e.g. stopped
                // at 40000 of 100000; with an unknown length only the flag decides. This check and
                // the next cannot both hold, so at most one of them sends a message.
                if (sum < totalSize || (totalSize < 0 && canceled)) { // 下载未完成
                    mHandler.sendEmptyMessage(MESSAGE_NOTIFY_CANCELED);
                }

                // Complete when the count matches, e.g. 100000 of 100000, or when the length is
                // unknown and the loop ended at end of stream.
                if (totalSize == sum || (totalSize < 0 && !canceled)) { // 下载完成
                    mHandler.obtainMessage(MESSAGE_NOTIFY_COMPLETE).sendToTarget();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while connecting, creating the file, reading or writing is reported
                // as an exception message instead.
                mHandler.obtainMessage(MESSAGE_NOTIFY_EXCEPTION).sendToTarget();
            } finally {
                // Each resource is closed in its own try, so a failure closing one still lets the
                // others close; close errors are only printed.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

}
