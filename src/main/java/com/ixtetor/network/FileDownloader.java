/*
 * Fetches a URL's bytes off the main thread and keeps them in ACache so later runs get a local
 * File. launch records the URL on the DownloadRecorder and starts the task on an executor from
 * CartoonDetailActivity; doInBackground checks the cache, downloads on a miss and stores the
 * bytes; onPostExecute puts the resulting File, or null, on the recorder and tells the listener.
 */
package com.ixtetor.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtetor.bean.DownloadRecorder;
import com.ixtetor.cache.ACache;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件缓存的功能，封装起来方便外部调用
 */
public class FileDownloader extends AsyncTask<String, Integer, File> {
    private final static int BUFFER_SIZE = 8192;
    private static final String TAG = FileDownloader.class.getSimpleName();
    private int MAX_RETRY_TIMES = 3;
    private DownloadRecorder mDownloadRecorder;
    private DownloadListener mDownloadListener;
    private Context context;

    private String url;

    public FileDownloader(Context context, DownloadRecorder downloadRecorder, DownloadListener listener) {
        this.context = context;
        this.mDownloadRecorder = downloadRecorder;
        this.mDownloadListener = listener;
    }

    @Override
    protected File doInBackground(String... params) {
        url = params[0];
        File file = ACache.get(context).file(url);
        // A cached entry that exists but cannot be read is dropped so the download below can
        // replace it.
        if (file != null && file.canRead()) return file;
        else if (file != null)
            ACache.get(context).remove(url);
        byte[] resource = null;
        for (int i = 0; i < MAX_RETRY_TIMES; i++) {
            try {
                Log.d(TAG, String.format("retry times %d", i));
                // Only a thrown exception leads to another attempt; a null result from a length
                // mismatch ends the loop and the task returns null.
                resource = download(url);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resource == null) return null;
        ACache.get(context).put(url, resource);
        file = ACache.get(context).file(url);
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs on the main thread; the recorder gets the File even when it is null, so listeners
        // must check it.
        mDownloadRecorder.setFile(file);
        if (mDownloadListener != null) {
            mDownloadListener.onDownloadFinish(mDownloadRecorder);
        }
    }

    /**
     * 根据传递过来的url来下载；读取长度与Content-Length不一致时返回null
     */
    public byte[] download(String destUrl) throws Exception {
        byte[] result = null;
        URL url = new URL(destUrl);
        HttpURLConnection httpUrl = (HttpURLConnection) url.openConnection();
        BufferedInputStream bis = null;
        try {
            httpUrl.connect();

            // getContentLength gives -1 when the header is absent, which can never equal the byte
            // count, so such responses come back null.
            int totalSize = httpUrl.getContentLength();
            bis = new BufferedInputStream(httpUrl.getInputStream());
            byte[] buf = new byte[BUFFER_SIZE];
            int sum = 0;

            while (true) {
                int size = bis.read(buf);
                if (size == -1) {
                    break;
                }
                if (result == null) {
                    result = new byte[size];
                    System.arraycopy(buf, 0, result, 0, size);
                } else {
                    // Each read allocates a new array of sum + size and copies all bytes so far,
                    // for example two full reads give arrays of 8192 and then 16384 bytes.
                    byte[] byteArrayTem = new byte[sum + size];
                    System.arraycopy(result, 0, byteArrayTem, 0, result.length);
                    System.arraycopy(buf, 0, byteArrayTem, result.length, size);
                    result = byteArrayTem;
                }
                sum += size;
            }
            // An empty body also returns null even when Content-Length is 0, because result is
            // only created on the first read.
            if (totalSize != sum)
                result = null;
        } finally {
            if (bis != null) bis.close();
            httpUrl.disconnect();
        }
        return result;
    }

    public void launch(String url) {
        mDownloadRecorder.url = url;
        executeOnExecutor(CartoonDetailActivity.FULL_TASK_SERVICE, url);
    }

    public interface DownloadListener {
        void onDownloadFinish(DownloadRecorder downloadRecorder);
    }
}
