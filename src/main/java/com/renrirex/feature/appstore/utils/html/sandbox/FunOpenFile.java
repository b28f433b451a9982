/*
 * Opens a file preview for the page. It posts the request object to the FILE_PREVIEW service. When
 * the reply carries the success code, it opens the returned url in a WebPage titled after the file
 * name. Success or error reaches the page only from the asynchronous callback, after the request
 * finishes.
 */
package com.renrirex.feature.appstore.utils.html.sandbox;

import android.content.Context;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.ui.page.WebPage;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.user.http.MJsonRequest;

import org.json.JSONObject;

public class FunOpenFile extends BSMJSPlugin {

    private static final String PARAM_FILE_URL = "fileUrl";
    private static final String PARAM_FILE_NAME = "fileName";
    private static final String PARAM_FILE_SIZE = "fileSize";
    private static final String PARAM_APP_CODE = "appCode";

    /**
     * All four keys are declared required, and the whole request object, including fileUrl,
     * fileSize and appCode, is sent as the POST body.
     */
    private static final String[] OPEN_FILE_KEYS = {PARAM_FILE_URL, PARAM_FILE_NAME, PARAM_FILE_SIZE, PARAM_APP_CODE};

    private static final String SERVER_ERROR = "预览服务异常，请联系客服";

    @Override
    protected String[] requiredKey() {
        return OPEN_FILE_KEYS;
    }

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        String fileName = jsonObject.optString(PARAM_FILE_NAME);
        MJsonRequest request = new MJsonRequest(AppstoreService.FILE_PREVIEW).enableLog();
        request.post(jsonObject).call(new HttpCallback.JSONCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                int code = object.optInt("code");
                if (AppstoreRequest.SUCCESS == code) {
                    String url = object.optString("url");
                    // The title is the file name up to its first dot, so "report.v2.pdf" becomes
                    // "report"; a name with no dot is used whole.
                    InnerHelper.openWebPage(new WebPage(fileName.split("\\.")[0], url));
                    loadSuccess(object);
                } else {
                    // The server's own message is shown when present, otherwise the
                    // preview-service error text.
                    String message = object.optString("message", SERVER_ERROR);
                    loadError(message);
                }
            }

            @Override
            public void onFailure(RealResponse realResponse) {
                loadError("服务异常，请联系客服");
            }
        });
    }

    @Override
    public String methodName() {
        return MethodsSandbox.FUN_OPEN_FILE;
    }
}
