package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.log.XLog;

import org.json.JSONObject;

/**
 * 上传日志文件。
 *
 */
public class FunUploadLog extends BSMJSPlugin {

    public FunUploadLog() {
        super(MethodsInner.FUN_UPLOAD_LOG, R.string.fun_upload_log);
    }

    @Override
    protected void execute(Context context, JSONObject json) {
        // Upload is attempted only when XLog allows log upload, else the call fails. The callback's
        // flag picks the success or the failure message.
        if (XLog.enableUploadLog()) {
            AppstoreRequest.uploadLog(AppstoreRequest.UPLOAD_TYPE_MANUAL, 0, success -> {
                if (success) {
                    loadSuccess(R.string.upload_success);
                } else {
                    loadFail(R.string.upload_failed);
                }
            });
        } else {
            loadFail(R.string.upload_failed);
        }
    }
}
