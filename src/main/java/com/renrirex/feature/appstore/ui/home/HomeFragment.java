/*
 * Shows one home tab as a web page inside AgentWeb, with a set of JS plugins and an optional Java
 * object exposed to the page. getInstance stores the tab's title, address and nav-bar flag as a
 * serialized HomePage argument, and doBusiness reads that back, builds the web view and loads the
 * address. initViewModel must run before doBusiness, because doBusiness hands pluginList to the
 * plugin manager. The badge plugin passes counts from the page to the single listener set by
 * addHomeEventListener. Remote key presses and refresh requests from the host activity go to
 * AgentWeb.
 */
package com.renrirex.feature.appstore.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentHomeBinding;
import com.renrirex.feature.appstore.entity.bean.HomePage;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.appstore.utils.html.AppstorePluginUtils;
import com.renrirex.feature.appstore.utils.html.HomePluginProvider;
import com.renrirex.feature.appstore.utils.html.inner.FunTabBadgeSet;
import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.feature.sandbox.HtmlWebChromeClient;
import com.renrirex.feature.sandbox.HtmlWebViewClient;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.HomeTab;
import com.renrirex.xm.router.home.HomeEventListener;
import com.renrirex.xm.router.home.HomeListener;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.router.provider.appstore.JsInterfaceProvider;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.URLUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.therouter.TheRouter;

import java.util.List;
import java.util.Locale;

public class HomeFragment extends CommonBindingFragment<FragmentHomeBinding> implements FragmentKeyDown, HomeListener {
    private static final String KEY_HOME_PAGE = "home_page";
    private final StartActivityLauncher scanLauncher = new StartActivityLauncher(this);
    private final HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient(this);
    private final HtmlWebViewClient webViewClient = new HtmlWebViewClient() {
        @Override
        protected void showMainError(WebView webView, int errorCode, String description, String failingUrl) {
            // Only a main-frame failure of this tab's own address is logged; failures for other
            // URLs are ignored here.
            if (failingUrl.equals(homePage.getAddress())) {
                String msg = String.format(Locale.CHINA, "code: %d, msg: %s", errorCode, description);
                XLog.e(homePage.getAddress(), msg);
            }
        }
    };
    private List<BSMJSPlugin> pluginList;
    private HomeEventListener homeEventListener;
    private AgentWeb mAgentWeb;
    private HomePage homePage;


    public static HomeFragment getInstance(HomeTab tab) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        HomePage page = new HomePage();
        page.setTitle(tab.getTitle());
        page.setAddress(tab.getConfigUrl());
        page.setShowNavBar(tab.isShowNavBar());
        bundle.putSerializable(KEY_HOME_PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel() {
        // Uses the list returned by registerInnerBoxPlugin and appends to it, so that list must be
        // mutable.
        pluginList = AppstorePluginUtils.registerInnerBoxPlugin(this);
        //add innerPlugin
        FunTabBadgeSet funTabBadgeSet = new FunTabBadgeSet(number -> {
            // The listener may not be set yet when the page reports a count; such counts are
            // dropped.
            if (homeEventListener != null) {
                homeEventListener.changeTabBadge(number);
            }
        });
        pluginList.add(funTabBadgeSet);
        HomePluginProvider provider = TheRouter.get(HomePluginProvider.class);
        if (provider != null) {
            pluginList.addAll(provider.getJSPlugins());
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_home)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        Bundle arguments = getArguments();
        // Without arguments the fragment stays blank and mAgentWeb stays null, which the null
        // checks in the lifecycle and key methods account for.
        if (arguments == null) return;
        homePage = (HomePage) arguments.getSerializable(KEY_HOME_PAGE);
        if (homePage == null) {
            ToastUtils.showShort(SandboxConstants.INNER_ERROR);
            return;
        }
        if (homePage.isShowNavBar()) {
            binding.fmHomeTitle.setVisibility(View.VISIBLE);
            binding.fmHomeTitleText.setText(homePage.getTitle());
        }
        // -1 is used both as the child index and as MATCH_PARENT for width and height, so the web
        // view fills the container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.fmHomeFlWv, -1, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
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
        Log.i(TAG, "doBusiness: " + homePage.getAddress());
        final WebView webView = mAgentWeb.getWebCreator().getWebView();
        BSMJSPluginManager manager = new BSMJSPluginManager(this, webView);
        // The manager is given to the web view client before the first load, so the plugins are
        // available to the first page.
        manager.addPlugins(pluginList);
        //set inner jsPlugin
        webViewClient.setJsManager(manager);
        //set jsInterface java
        JsInterfaceProvider provider = TheRouter.get(JsInterfaceProvider.class);
        if (provider != null) {
            Object jsInterface = provider.getJavaObject(requireActivity());
            // Exposes the provider's object to page script under the name "android".
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", jsInterface);
        }
        WebSettings webSetting = mAgentWeb.getAgentWebSettings().getWebSettings();
        WebViewUtils.setWebView(webSetting);
        // Appends a token to the existing user agent rather than replacing it.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " BaowuPad");//设置UA，UA中添加 BaowuPad
        //load url
        mAgentWeb.getUrlLoader().loadUrl(homePage.getAddress());
    }

    @Override
    public void onResume() {
        // Called before super and, unlike onPause, without a null check; it relies on doBusiness
        // having created mAgentWeb.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // Destroys the web view along with the fragment's view; later calls still see the
            // non-null mAgentWeb field.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        //遥控器back键的键值为4
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    public class Listener {
        public BindingAction scanQR = new BindingAction(() -> {
            ScanQRProvider provider = TheRouter.get(ScanQRProvider.class);
            if (provider != null) {
                // Only a successful result whose "scan_result" extra is a valid URL gets opened;
                // cancellations and invalid text are silently ignored.
                scanLauncher.launch(provider.getScanQRIntent(requireContext()), (result, data) -> {
                    if (result == Activity.RESULT_OK && data != null) {
                        String url = data.getStringExtra("scan_result");
                        if (URLUtils.isURLValid(url)) {
                            InnerHelper.openUrl("", url);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void refresh() {
        //刷新web
        if (mAgentWeb != null) {
            // Reloads whatever page is current, which may no longer be the tab's start address.
            mAgentWeb.getUrlLoader().reload();
        }
    }

    @Override
    public void addHomeEventListener(HomeEventListener listener) {
        // Keeps just one listener, so a second call replaces the first.
        this.homeEventListener = listener;
    }
}
