/*
 * Debug screen that lists developer actions as FeatureInfo rows in a data-bound list.
 * initViewModel creates the adapter, getDataBindingConfig binds it to the layout, and doBusiness
 * builds the rows. Each row pairs a label with a method reference that runs when the row is
 * tapped. Optional rows come from the language setting and from a DebugFeatureProvider found
 * through TheRouter. The two input dialogs keep the last accepted URL and app code in fields, so
 * the next dialog opens prefilled.
 */
package com.renrirex.feature.appstore.ui.debug;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.ActivityDebugBinding;
import com.renrirex.feature.appstore.entity.adapter.FeatureAdapter;
import com.renrirex.feature.appstore.entity.bean.FeatureInfo;
import com.renrirex.feature.appstore.utils.dialog.InputDialog;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.launcher.Callback2;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.URLUtils;
import com.therouter.TheRouter;

import java.util.ArrayList;
import java.util.List;

public class DebugFeatureActivity extends CommonBindingActivity<ActivityDebugBinding> {

    private FeatureAdapter featureAdapter;
    /**
     * The last URL accepted by the web debug dialog, prefilled into it next time; it starts at a
     * preset page.
     */
    private String debugUrl = "https://mobiletest.appstore.example/mobile/appstore/appInfo/com.example.preview/2.3.7/index.html#/example/component-example/FieldExample";//输入url地址
    /**
     * The last app code accepted by the app debug dialog; it stays empty until one is entered.
     */
    private String debugAppCode = "";
    /**
     * Launches the scanner in scanQRCode and hands the result code and data to a Callback2.
     */
    private final StartActivityLauncher launcher = new StartActivityLauncher(this);

    @Override
    protected void initViewModel() {
        // getDataBindingConfig passes this field to the layout, so it has to be set before that
        // call.
        featureAdapter = new FeatureAdapter(this);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_debug)
                .addBindingParam(BR.adapter, featureAdapter);
    }

    @Override
    public void doBusiness() {
        setTitle(R.string.title_debug_feature);
        List<FeatureInfo> fList = new ArrayList<>();
        fList.add(new FeatureInfo(getString(R.string.btn_web_debug), this::showDebugDialog));
        fList.add(new FeatureInfo(getString(R.string.btn_app_debug), this::showAppTest));
        fList.add(new FeatureInfo(getString(R.string.btn_debug_info), this::openDebugInfo));
        fList.add(new FeatureInfo(getString(R.string.btn_enable_web_debug), this::openWebViewDebug));
        fList.add(new FeatureInfo(getString(R.string.btn_scan_qr), this::scanQRCode));
        fList.add(new FeatureInfo(getString(R.string.btn_export_log), this::exportLog));
        // The language switch row appears only when AppstoreAPI allows it.
        if (AppstoreAPI.enableLanguageChange()) {
            fList.add(new FeatureInfo(getString(R.string.title_language), InnerHelper::toLanguageSwitch));
        }
        // Other modules can add rows by registering a DebugFeatureProvider; when none is
        // registered, the list keeps only the built-in rows.
        DebugFeatureProvider provider = TheRouter.get(DebugFeatureProvider.class);
        if (provider != null) {
            fList.addAll(provider.injectFeature(this));
        }
        featureAdapter.submitList(fList);
    }

    private void exportLog() {
        // The success toast is shown whenever decodeLog returns without throwing.
        XLog.decodeLog();
        ToastUtils.showShort(R.string.export_successful);
    }

    private void openDebugInfo() {
        FeatureHelper.openCommonFragment(new CommonPage(DebugInfoFragment.class, R.string.title_debug_info));
    }

    private void openWebViewDebug() {
        // 开启WEB debug, 页面有效期是app存活时，杀死app即关闭
        WebView.setWebContentsDebuggingEnabled(true);
        ToastUtils.showShort("WebView开启调试，杀死应用后即会关闭");
    }

    private void showAppTest() {
        // A blank code is rejected with a toast and false. An accepted code is kept for the next
        // prefill, opened through AccessAppHelper, and answered with true.
        InputDialog.InputCallback callback = code -> {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(R.string.invalid_app_code);
                return false;
            }
            debugAppCode = code;
            AccessAppHelper.openApp(getActivity(), code);
            return true;
        };
        new InputDialog(R.string.btn_app_debug, debugAppCode, callback)
                .show(getSupportFragmentManager(), "InputDialog");
    }

    private void showDebugDialog() {
        InputDialog.InputCallback callback = url -> {
            // Only non-empty text that starts with "http" is accepted, which admits both http and
            // https; text without a scheme is rejected.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                ToastUtils.showShort(R.string.invalid_url);
                return false;
            }
            debugUrl = url;
            InnerHelper.openUrl(getString(R.string.title_debug_feature),url);
            return true;
        };
        new InputDialog(R.string.btn_web_debug, debugUrl, callback)
                .show(getSupportFragmentManager(), "InputDialog");
    }

    private void scanQRCode() {
        // With no scanner provider registered, this action does nothing.
        ScanQRProvider provider = TheRouter.get(ScanQRProvider.class);
        if (provider == null) {
            return;
        }
        Callback2<Integer, Intent> callback = (result, data) -> {
            // On RESULT_OK the text under "scan_result" is shown as a toast. If that text is a
            // valid URL, a confirmation dialog asks before opening it. Null data on success ends
            // the callback silently, and any other result code shows the cancel message.
            if (result == RESULT_OK) {
                if (data == null) {
                    return;
                }
                String resultInfo = data.getStringExtra("scan_result");
                ToastUtils.showShort(resultInfo);
                if (URLUtils.isURLValid(resultInfo)) {
                    showDialog(resultInfo, "是否打开链接？", (value)-> {
                        if (value) {
                            InnerHelper.openUrl("",resultInfo);
                        }
                    });
                }
            } else {
                ToastUtils.showShort(com.renrirex.feature.sandbox.R.string.user_cancel);
            }
        };
        launcher.launch(provider.getScanQRIntent(this), callback);
    }
}
