/*
 * Records one download's url, tag, file and outcome.
 */
package com.ixtetor.bean;

import java.io.File;

public class DownloadRecorder {

    public String url;
    public boolean isSuccess;
    public boolean isFinish;

    public Object tag;

    private File file;

    public File file() {
        return file;
    }

    /**
     * Always marks the download finished; setFile(null) records a failure and any non-null file a
     * success.
     */
    public void setFile(File file) {
        isFinish = true;
        isSuccess = file != null;
        this.file = file;
    }
}
