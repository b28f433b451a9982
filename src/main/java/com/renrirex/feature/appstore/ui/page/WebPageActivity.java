/*
 * Shows a web page in an AgentWeb view placed inside the layout_web container. doBusiness reads a
 * WebPage from the "WEB_PAGE" intent extra, and a missing extra or empty address shows an error
 * toast and goes back. Otherwise it sets the title and builds AgentWeb with strict security
 * checking, asks before opening other apps, and intercepts unknown URLs. It then applies
 * WebViewUtils settings and loads the address. The resume, pause and destroy overrides forward to
 * AgentWeb only once it has been created.
 */
package com.renrirex.feature.appstore.ui.page;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.xm.base.core.common.CommonActivity;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;

/**
 * 功能页面：Web页面
 */
public class WebPageActivity extends CommonActivity {
    private static final String TAG = "WebActivity";
    private FrameLayout flWeb;
    private AgentWeb mAgentWeb;

    @Override
    public int bindLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(View rootView) {
        flWeb = findViewById(R.id.layout_web);
    }

    @Override
    public void doBusiness() {
        WebPage webPage = (WebPage) getIntent().getSerializableExtra("WEB_PAGE");
        // The early return leaves mAgentWeb null, which the lifecycle overrides below check for.
        if (webPage == null || TextUtils.isEmpty(webPage.getAddress())) {
            ToastUtils.showShort(com.renrirex.feature.common.R.string.inner_error);
            onBackPressed();
            return;
        }

        setTitleTxt(webPage.getTitle());

        XLog.i(TAG, "web url" + webPage.getAddress());
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(flWeb, new LinearLayout.LayoutParams(-1, -1))//parent 传入的viewgroup 就是agentweb 的父容器
                .useDefaultIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Shared settings are applied after AgentWeb is built and before the first load, so they
        // affect the first page.
        WebViewUtils.setWebView(webSettings);

        //加载网页
        mAgentWeb.getUrlLoader().loadUrl(webPage.getAddress());
    }

    @Override
    protected void onResume() {
        // Null if doBusiness has not yet run or exited early because of a bad extra.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
            // WebView timers are process-wide, so resuming them here also restarts timers for
            // other WebViews.
            mAgentWeb.getWebCreator().getWebView().resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
