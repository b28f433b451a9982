/*
 * Handles the openFile call by passing the whole parameter object to AppstoreRequest.filePreview.
 * When the preview succeeds, it opens the returned data in a WebPage titled from the file name.
 * All four keys are declared required, though only fileName is read here; the rest travel inside
 * param to the request.
 */
package com.renrirex.feature.appstore.utils.html.outer;

import android.content.Context;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.page.WebPage;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * Open file plugin
 */
public class FunOpenFile extends BSMJSPlugin {

    private static final String PARAM_FILE_URL = "fileUrl";

    private static final String PARAM_FILE_NAME = "fileName";

    private static final String PARAM_FILE_SIZE = "fileSize";

    private static final String PARAM_APP_CODE = "appCode";

    private static final String[] OPEN_FILE_KEYS = new String[]
            {PARAM_FILE_URL,
                    PARAM_FILE_NAME,
                    PARAM_FILE_SIZE
                    , PARAM_APP_CODE
            };

    public FunOpenFile() {
        super(MethodsOuter.FUN_OPEN_FILE, R.string.fun_open_file);
    }

    @Override
    protected String[] requiredKey() {
        return OPEN_FILE_KEYS;
    }

    @Override
    public void execute(Context context, JSONObject param) {
        String fileName = param.optString(PARAM_FILE_NAME);
        AppstoreRequest.filePreview(param, response -> {
            if (response.isSuccess()) {
                // The title is the text before the first dot: report.final.pdf gives report, a
                // name with no dot is kept whole, and .env gives an empty title.
                InnerHelper.openWebPage(new WebPage(fileName.split("\\.")[0], response.getData()));
                loadSuccess(R.string.preview_success);
            } else {
                loadFail(response.getMessage());
            }
        });
    }
}
