package com.bramelio.plugin.core.task.dto;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;

import java.util.HashMap;

/**
 * What a task found: its status, the server's codes and message, and the unpacked answer (mask).
 */
public class TaskMessage {
    public BASIC_STATUS_CODE status;
    public String respCode;
    public String errorCode;
    public String respMsg;
    public HashMap mask;
}
