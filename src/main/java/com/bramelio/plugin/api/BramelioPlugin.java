package com.bramelio.plugin.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.conf.AppConfig;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.TaskCallback;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.query.TransQueryTask;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.view.progress.ProgressHud;

/**
 * The plug-in's entry: pay(order) shows the progress HUD, asks the query server (meta-data
 * bramelio_server_url, read in init) for the order's state with TransQueryTask, and hands the
 * outcome to the receiver on the main thread. Only transStatus A001 counts as paid.
 */
public final class BramelioPlugin {
    public static final String META_SERVER_URL = "bramelio_server_url";
    private static final String PAID = "A001";
    private static final BramelioPlugin INSTANCE = new BramelioPlugin();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private ReceivePayResult receiver;

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                AppConfig.setServerUrl(info.metaData.getString(META_SERVER_URL));
            }
        } catch (Exception e) {
            LogUtils.w("init: " + e);
        }
    }

    public void setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
    }

    public void pay(final String message) {
        final ProgressHud hud = ProgressHud.create(context).setCancellable(false).show();
        final TaskCallback progress = new TaskCallback() {
            @Override
            public void onProgressMessage(final String text) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hud.setLabel(text);
                    }
                });
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaskMessage result;
                try {
                    result = new TransQueryTask(progress).query(message);
                } catch (RuntimeException e) {
                    // an answer without responseCode or transStatus
                    result = new TaskMessage();
                    result.status = BASIC_STATUS_CODE.HANDLE_ERROR;
                    result.respMsg = String.valueOf(e);
                }
                final ResponseParams response = toResponse(result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hud.dismiss();
                        if (receiver != null) {
                            receiver.onBramelioTransResult(response);
                        }
                    }
                });
            }
        }).start();
    }

    private static ResponseParams toResponse(TaskMessage result) {
        ResponseParams response = new ResponseParams();
        response.respMsg = result.respMsg;
        if (result.status == BASIC_STATUS_CODE.HANDLE_SUCCESS) {
            boolean paid = PAID.equals(result.mask.get("transStatus"));
            response.respCode = paid ? BASIC_STATUS_CODE.HANDLE_SUCCESS.getCode() : "02";
            response.respMsg = (String) result.mask.get("responseMsg");
        } else {
            response.respCode = result.status.getCode();
        }
        return response;
    }
}
