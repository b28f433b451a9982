/*
 * Downloads a file from a URL given by the page through a download dialog, and saves it under the
 * given name in the app's download directory. The target path is checked before the dialog opens.
 * The result is sent later from the dialog's callback, after the downloaded file is copied to the
 * target.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;

import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public class FunDownloadFile extends BSMJSPlugin {

    static final String PARAM_NAME = "fileName";
    static final String PARAM_URL = "fileUrl";

    public FunDownloadFile() {
        super("downloadFile", R.string.fun_download_file);
    }

    @Override
    protected String[] requiredKey() {
        return new String[]{
                PARAM_NAME,
                PARAM_URL
        };
    }

    @Override
    protected void execute(Context context, JSONObject param) throws PluginActivityException {
        String fileName = param.optString(PARAM_NAME);
        String fileUrl = param.optString(PARAM_URL);
        File downloadDir = FileUtils.getDownloadDir();
        File target = new File(downloadDir, fileName);
        // If FileUtils.isInsideDir does not place the target inside the download directory, the
        // call fails with PARAM_ERROR before anything is fetched.
        if (!FileUtils.isInsideDir(downloadDir, target)) {
            loadFail(SandboxConstants.PARAM_ERROR);
            return;
        }
        Callback1<File> callback = file -> {
            // A null file from the dialog yields download_failed. Otherwise the file is copied to
            // the chosen name and the user sees a long toast before the success result.
            if (file != null) {
                FileUtils.copy(file, target);
                ToastUtils.showLong(fileName + ResUtils.getString(R.string.download_successful_save_download));
                loadSuccess(R.string.download_successful_save_download);
            } else {
                loadFail(com.renrirex.feature.common.R.string.download_failed);
            }
        };
        new DownloadDialog(fileName, fileUrl, callback).show(
                getActivity().getSupportFragmentManager(), "DownloadDialog");
    }
}
