/*
 * Sends a transaction-status query to the configured server and turns the reply into one shared
 * TaskMessage. query() posts the first message through fetchResponse(), retries after a short
 * delay on timeout, and reports a timeout once the limit is reached. Otherwise it unpacks the
 * reply and either records an A002 error or re-queries while transStatus is A003 or A004. Timeouts
 * and pending states draw on the same retryCount, which is never reset, so one instance retries at
 * most twice in total.
 */
package com.bramelio.plugin.core.task.query;

import com.bramelio.plugin.conf.AppConfig;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.TaskCallback;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.query.base.TaskQueryable;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.HttpClient;

import java.util.HashMap;

/**
 * 查询cp侧交易状态
 *
 */
public final class TransQueryTask implements TaskQueryable {
    private TaskCallback listener = null;
    /**
     * A single result object is reused: every recursive retry writes into it, so the outermost
     * call returns whatever the deepest call set.
     */
    private TaskMessage result = null;
    private IPPackDataManager packManager = null;
    /**
     * 重发次数
     */
    private int retryCount;

    public TransQueryTask(TaskCallback listener) {
        this.listener = listener;
        result = new TaskMessage();
        packManager = IPPackDataManager.getInstance();
    }

    @Override
    public final TaskMessage query(String... messages) {
        listener.onProgressMessage("查询交易结果...");
        /**
         * 发送交易查询请求
         */
        String message = messages[0];
        // fetchResponse yields null both on a failed post and on the service's failure text.
        String responseDatagram = fetchResponse(AppConfig.getServerUrl(), message);
        if (responseDatagram == null) {
            /**
             * 网络请求超时，如果重试次限制未达，则重试
             */
            if (retryCount < 2) {
                /**
                 * 一次交易，多次重发
                 */
                retryCount++;
                // The wait grows with each retry: 100 ms before the first, 200 ms before the
                // second, on top of the 1 s pause inside fetchResponse.
                int delaytime = retryCount * 100;
                delay(delaytime);
                // The recursive call's return value is dropped; it fills the same result object
                // that is returned below.
                query(new String[]{message});
            } else {
                // Reached on the third consecutive failure, once retryCount is 2.
                result.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
                result.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.getCode();
                result.errorCode = "PE002";
                result.respMsg = "网络通讯超时";
            }
        } else {
            /**
             * 解析交易查询应答报文
             */
            HashMap resultMap = packManager.unpackBramelioResp(responseDatagram);
            /**
             * A002错误，直接返回
             */
            if (((String) resultMap.get("responseCode")).equals("A002")) {
                String[] errorInfo;
                String responseCode = (String) resultMap.get("responseCode");
                if (responseCode.equals("A002") && resultMap.containsKey("responseMsg")) {
                    // An A002 responseMsg carries "code#text"; for example "X1#fail" gives
                    // errorCode "X1" and respMsg "fail".
                    errorInfo = ((String) resultMap.get("responseMsg")).split("#");
                } else {
                    errorInfo = new String[]{"A002", "未知错误"};
                }
                result.status = BASIC_STATUS_CODE.HANDLE_ERROR;
                result.respCode = responseCode;
                result.errorCode = errorInfo[0];
                // If there is no '#', the whole message serves as both code and text.
                result.respMsg = errorInfo.length > 1 ? errorInfo[1] : errorInfo[0];
                result.mask = resultMap;
            } else {
                // The mask gets a copy, so later changes to it do not reach the unpacked map.
                HashMap successMap = new HashMap();
                successMap.putAll(resultMap);
                String transStatus = (String) resultMap.get("transStatus");
                // A003 and A004 are treated as still pending and are queried again after 200 ms,
                // while retries remain.
                if (transStatus.equals("A003") || transStatus.equals("A004")) {
                    if (retryCount < 2) {
                        retryCount++;
                        delay(200);
                        return query(new String[]{message});
                    } else {
                        // Once retries run out, a pending reply is still marked HANDLE_SUCCESS,
                        // and transStatus stays in the mask for the caller to check.
                        return buildResult(successMap);
                    }
                }
                // The returned object is result itself, so ignoring it loses nothing.
                buildResult(successMap);
            }
        }
        return result;
    }

    private static void delay(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            LogUtils.w("延迟时间方法异常");
        }
    }

    private static String fetchResponse(String url, String message) {
        String ret = null;
        int maxTryTimes = 0;
        // maxTryTimes is 0, so the loop makes exactly one attempt.
        for (int times = 0; times <= maxTryTimes; times++) {
            ret = HttpClient.httpsPost(url, message);
            if (ret == null || ret.equals("中小开发者HTTPS服务通讯失败")) {
                LogUtils.i("重发消息次数:1");
                ret = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            } else {
                LogUtils.i("接收到原报文: " + ret);
                break;
            }
        }
        return ret;
    }

    private TaskMessage buildResult(HashMap masks) {
        // The non-A002 path relies on responseCode and transStatus both being present as strings,
        // or the casts and equals calls above fail.
        String responseCode = (String) masks.get("responseCode");
        result.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
        result.respCode = responseCode;
        result.mask = masks;
        return result;
    }
}
