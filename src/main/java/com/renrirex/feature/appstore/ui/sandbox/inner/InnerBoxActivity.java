/*
 * Hosts a web page described by an InnerApp passed in the launching intent, inside an AgentWeb
 * view with JavaScript plugins attached. initViewModel reads the InnerApp and collects plugins
 * from AppstorePluginUtils plus any routed PluginProvider. doBusiness then sets title, back-button
 * and animation visibility in the view model, builds the AgentWeb, attaches a BSMJSPluginManager
 * holding those plugins to the web view client, and loads the app URL. Back presses go to the web
 * history first, lifecycle callbacks are forwarded to AgentWeb, and a page finishing at full
 * progress fades out the loading animation.
 */
package com.renrirex.feature.appstore.ui.sandbox.inner;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.databinding.ActivityInnerBoxBinding;
import com.renrirex.feature.appstore.utils.html.AppstorePluginUtils;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.feature.sandbox.HtmlWebChromeClient;
import com.renrirex.feature.sandbox.HtmlWebViewClient;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.provider.PluginProvider;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.router.entity.InnerApp;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.therouter.TheRouter;

import java.util.List;

public class InnerBoxActivity extends CommonBindingActivity<ActivityInnerBoxBinding> {

    private InnerBoxViewModel mState;

    /**
     * Replaced by an empty InnerApp when the extra is missing, so later reads such as
     * isForbidKeyDownBack in onBackPressed still have an object to call.
     */
    private InnerApp app;

    private AgentWeb mAgentWeb;

    /**
     * Filled in initViewModel and handed to the BSMJSPluginManager in doBusiness; provider plugins
     * are appended after the appstore's own ones.
     */
    private List<BSMJSPlugin> pluginList;

    @Override
    protected void initViewModel() {
        mState = getActivityScopeViewModel(InnerBoxViewModel.class);
        app = (InnerApp) getIntent().getSerializableExtra("inner_app_key");
        // A missing extra shows an error toast and leaves the page; onBackPressed runs while
        // mAgentWeb is still null, so only the forbid-back flag can keep the activity open.
        if (app == null) {
            app = new InnerApp();
            ToastUtils.showShort(R.string.inner_error);
            onBackPressed();
            return;
        }
        pluginList = AppstorePluginUtils.registerInnerBoxPlugin(this);
        // The provider is optional: with none routed, only the plugins registered by
        // AppstorePluginUtils are used.
        PluginProvider provider = TheRouter.get(PluginProvider.class);
        if(provider != null) {
            pluginList.addAll(provider.getJSPlugins(this));
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(com.renrirex.feature.appstore.R.layout.activity_inner_box, BR.vm, mState);
    }

    @Override
    protected boolean needCheck() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        BarUtils.setStatusBarLightMode(this, isLightMode());
    }

    @Override
    public void doBusiness() {
        // 标题
        if (app.isShowTitle()) {
            // All visibilities start GONE in the view model, so only enabled options are switched
            // on, and the back button can appear only when the title bar does.
            mState.titleVis.setValue(View.VISIBLE);
            mState.setTitle(app.getTitle());
            // 返回按钮
            if (app.isShowBack()) {
                mState.backVis.setValue(View.VISIBLE);
            }
        }
        // 开启动画
        if (app.isShowAnim()) {
            mState.animVis.setValue(View.VISIBLE);
        }

        // -1 is MATCH_PARENT, so the web view fills its parent in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.acInnerBoxWebParent, -1, layoutParams)
                .useDefaultIndicator(ResUtils.getColor(com.renrirex.xm.base.R.color.colorPrimary))
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();
        // The plugin manager needs the WebView that createAgentWeb builds, so it is set on
        // webViewClient afterwards; this works because that same client instance was given to the
        // builder.
        BSMJSPluginManager jsManager = new BSMJSPluginManager(this, mAgentWeb.getWebCreator().getWebView());
        jsManager.addPlugins(pluginList);
        webViewClient.setJsManager(jsManager);
        // Settings are applied before loadUrl so the first page already loads with them.
        WebViewUtils.setWebView(mAgentWeb.getAgentWebSettings().getWebSettings());

        mAgentWeb.getUrlLoader().loadUrl(app.getUrl());
    }

    @Override
    public void onBackPressed() {
        // back() returns true when AgentWeb handled the event, such as by going back in web
        // history; the activity closes only when the web view could not go back and the InnerApp
        // does not forbid the back key.
        if((mAgentWeb == null || !mAgentWeb.getIEventHandler().back()) && !app.isForbidKeyDownBack()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onResume();
            // resumeTimers resumes JavaScript timers for all WebViews in the process.
            mAgentWeb.getWebCreator().getWebView().resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy.
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    private final HtmlWebViewClient webViewClient = new HtmlWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can fire before loading is complete, so the spinner is hidden only
            // when progress has reached 100.
            if (view.getProgress() == 100) {
                hideLoading();
            }
        }

        @Override
        protected void showMainError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };

    // 网页选择文件时弹出图片选择框
    private final HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient(this) {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the page's file request is handled here; the dialog
            // later passes the chosen URIs to filePathCallback.
            new SelectImageDialog(fileChooserParams, uris -> filePathCallback.onReceiveValue(uris))
                    .show(getSupportFragmentManager(), "SelectImageDialog");
            return true;
        }
    };

    private void hideLoading() {
        // Hides the animation area, fades the spin-kit view from opaque to transparent over 1000
        // ms, and makes the web area visible.
        mState.animVis.setValue(View.GONE);
        AlphaAnimation mHideAnimation = new AlphaAnimation(1f, 0f);
        mHideAnimation.setDuration(1000);
        binding.acInnerBoxSpinKit.startAnimation(mHideAnimation);
        mState.webVis.setValue(View.VISIBLE);
    }
}
