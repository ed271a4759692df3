package com.bramelio.plugin.core.task;

public interface TaskCallback {
    void onProgressMessage(String message);
}
