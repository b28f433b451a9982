/*
 * Starts the host app's upgrade check from a page call by handing the current FragmentActivity to
 * UpgradeHelper.checkUpgrade.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.utils.helper.UpgradeHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;

import org.json.JSONObject;

/**
 * checkAppVersion
 * 检查应用版本更新
 */
public class FunCheckAppVersion extends BSMJSPlugin {

    @Override
    public void execute(Context context, JSONObject jsonObject) {
        FragmentActivity activity = getActivity();
        // Without an activity the call returns with neither loadSuccess nor loadError, so the page
        // gets no answer.
        if (activity == null) {
            return;
        }
        UpgradeHelper.checkUpgrade(activity,true);
        loadSuccess();
    }

    @Override
    public String methodName() {
        return "checkAppVersion";
    }
}
