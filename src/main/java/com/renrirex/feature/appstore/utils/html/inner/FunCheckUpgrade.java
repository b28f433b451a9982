/*
 * Starts an upgrade check and replies success at once. The server result is handled in the request
 * callback: returned data starts the upgrade flow, no data shows an "already latest version"
 * toast, and a failed response shows a service-error toast.
 */
package com.renrirex.feature.appstore.utils.html.inner;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.AppstoreRequest;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.UpgradeHelper;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.PluginActivityException;
import com.renrirex.xm.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 检测应用是否需要更新。
 *
 */
public class FunCheckUpgrade extends BSMJSPlugin {

    public FunCheckUpgrade() {
        super(MethodsInner.FUN_CHECK_UPGRADE, R.string.fun_check_upgrade);
    }

    @Override
    public void execute(Context context, JSONObject json) throws PluginActivityException {
        // The activity is fetched before the async request so that the callback uses this
        // reference.
        FragmentActivity activity = getActivity();
        AppstoreRequest.upgradeCheck(response -> {
            if(response.isSuccess()){
                if(response.getData() != null){
                    UpgradeHelper.upgradeApp(activity, response.getData());
                }else{
                    ToastUtils.showShort(R.string.the_latest_version);
                }
            }else{
                ToastUtils.showShort(R.string.upgrade_service_error);
            }
        });

        // This runs right after the request is started, so the page's reply never reflects the
        // check result.
        loadSuccess();
    }
}
