/*
 * Hosts a web app inside an AgentWeb-managed WebView. It reads an AccessApp from the intent,
 * gathers JS plugins into a bridge manager, loads the app's http URL, and then shows either a
 * loading animation or the page straight away. The first finished page cancels the slow-network
 * prompt and fades the animation into the web view. A page can change the header through a plugin
 * that calls setHeader. HtmlBoxViewModel's LiveData flags drive the visibility of the header, the
 * loading views and the web view, and the lifecycle overrides forward to AgentWeb and clear
 * cookies on destroy.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.databinding.ActivityHtmlBoxBinding;
import com.renrirex.feature.appstore.utils.dialog.HtmlFeatureDialog;
import com.renrirex.feature.appstore.utils.html.AppstorePluginUtils;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.feature.sandbox.HtmlWebChromeClient;
import com.renrirex.feature.sandbox.HtmlWebViewClient;
import com.renrirex.feature.sandbox.SandboxConstants;
import com.renrirex.feature.sandbox.SandboxPluginUtils;
import com.renrirex.feature.sandbox.WebViewUtils;
import com.renrirex.feature.sandbox.common.FunSetHeader;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.provider.PluginProvider;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.config.R;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.therouter.TheRouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class HtmlBoxActivity extends CommonBindingActivity<ActivityHtmlBoxBinding> {
    /**
     * Delay before the keep-waiting prompt appears, passed to runOnUiThreadDelayed; it is read
     * once, when the class loads.
     */
    private static final int MAX_LOAD_TIME = ResUtils.getInteger(R.integer.html_max_load_time); //加载动画最大等待时长
    /**
     * Shared by the fade-out, the delay before swapping views and the page's fade-in, so the three
     * stay in step.
     */
    private static final int ANIM_DURATION = 200;
    /**
     * Status strings passed to saveHtmlLoadLog and written at the start of each debug log line.
     */
    public static final String LOAD_STATUS_FINISH = "FINISH";
    public static final String LOAD_STATUS_FAILED = "FAILED";
    private HtmlBoxViewModel mState;
    private AccessApp mData;
    /**
     * Counts onPageFinished calls; only the first one finishes loading, so redirects or later
     * in-page navigations do not replay the animation, the log or the prompt removal.
     */
    private final AtomicInteger animCount = new AtomicInteger(0);
    private AgentWeb mAgentWeb;
    private List<BSMJSPlugin> pluginList;
    private OrientationEventListener mOrientationListener = null;   // 传感器方向监听
    private WebView mWebView;

    @Override
    protected void initViewModel() {
        mState = getActivityScopeViewModel(HtmlBoxViewModel.class);
        // A missing extra is replaced by an empty AccessApp so later getters do not hit null; the
        // method still goes on to register plugins and set the orientation after onBackPressed.
        mData = (AccessApp) getIntent().getSerializableExtra("ACCESS_APP");
        if (mData == null) {
            mData = new AccessApp();
            ToastUtils.showShort(SandboxConstants.INNER_ERROR);
            onBackPressed();
        }
        // Plugins are collected in this order and handed to the JS bridge manager in initWebView;
        // FunSetHeader routes page calls to setHeader.
        pluginList = new ArrayList<>();
        pluginList.addAll(AppstorePluginUtils.registerUserPlugin());
        pluginList.addAll(SandboxPluginUtils.registerSandboxPlugin(this));
        pluginList.addAll(SandboxPluginUtils.registerPrefixPlugin(mData.getAppCode()));
        pluginList.addAll(AppstorePluginUtils.registerOuterPlugin());
        pluginList.add(new FunSetHeader(this::setHeader));
        // The router provider is optional; when none is registered, only the built-in plugins are
        // used.
        PluginProvider provider = TheRouter.get(PluginProvider.class);
        if (provider != null) {
            pluginList.addAll(provider.getJSPlugins(this));
        }
        initScreenOption();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds mState as the layout's vm and a Listener for its buttons; mState must already be
        // set by initViewModel.
        return new DataBindingConfig(com.renrirex.feature.appstore.R.layout.activity_html_box, BR.vm, mState)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    protected void initStatusBar() {
        BarUtils.setStatusBarLightMode(this, isLightMode());
    }

    @Override
    public void doBusiness() {
        // 空处理容错
        if (TextUtils.isEmpty(mData.getAppUrl())) {
            ToastUtils.showShort(com.renrirex.feature.appstore.R.string.app_address_is_empty);
            onBackPressed();
            return;
        }
        // 非网页容错
        if (!mData.getAppUrl().startsWith("http")) {
            ToastUtils.showShort(com.renrirex.feature.appstore.R.string.app_address_is_invalid);
            onBackPressed();
            return;
        }
        //初始化网络视图
        initWebView();
        mAgentWeb.getUrlLoader().loadUrl(mData.getAppUrl());

        // The timer starts after the load request, so logged load times run from here to
        // onPageFinished.
        startTime = new Date().getTime();
        mState.setTitle(mData.getAppName());
        //处理加载动画
        if (mData.getLoadAnimType() == AccessApp.LOAD_ANIM_TYPE_ANIM) {
            mState.animVis.setValue(View.VISIBLE);
        } else {
            initActionBar();
            showWebView(100);
        }
        // 最大等待时间
        ThreadUtils.runOnUiThreadDelayed(quitRunnable, MAX_LOAD_TIME);
    }

    private void initWebView() {
        // Configured before it is handed to AgentWeb below; the JS manager is attached only after
        // the WebView exists.
        webViewClient.setEnableLocalCache(mData.isEnableLocalCache(), mData.getAppCode());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AbsAgentWebSettings mAgentWebSettings = AgentWebSettingsImpl.getInstance();

        // Attaches the WebView into acHtmlBoxFlWv so that it fills the container, with a progress
        // indicator in the primary colour and AgentWeb's error layout for main-frame failures.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.acHtmlBoxFlWv, -1, layoutParams)
                .useDefaultIndicator(ResUtils.getColor(R.color.colorPrimary))
                .setAgentWebWebSettings(mAgentWebSettings)
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1)
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .get();
        mWebView = mAgentWeb.getWebCreator().getWebView();

        // The bridge manager needs the created WebView, and the client keeps a reference to it.
        BSMJSPluginManager jsPluginManager = new BSMJSPluginManager(this, mWebView);
        jsPluginManager.addPlugins(pluginList);
        webViewClient.setJsManager(jsPluginManager);

        WebSettings webSettings = mWebView.getSettings();
        WebViewUtils.setWebView(webSettings);
    }

    private void initActionBar() {
        // Only turns the bar on; a hidden type leaves barVis at its current value, which starts as
        // GONE.
        if (mData.getActionBarType() == AccessApp.ACTION_BAR_SHOW) {
            mState.barVis.setValue(View.VISIBLE);
        }
    }

    /**
     * Button handlers bound into the layout: back walks the page history first through
     * onBackPressed, while quit finishes the activity at once.
     */
    public class Listener {
        public BindingAction backAction = new BindingAction(() -> {
            XLog.i(TAG, "click back");
            onBackPressed();
        });
        public BindingAction quitAction = new BindingAction(() -> {
            XLog.i(TAG, "click finish");
            finish();
        });
        public BindingAction moreAction = new BindingAction(() -> {
            HtmlFeatureDialog actionDialog = new HtmlFeatureDialog();
            actionDialog.show(getSupportFragmentManager(), "HtmlFeatureDialog");
        });
    }

    /**
     * Non-cancellable prompt: keep waiting just dismisses it, while cancel goes through
     * onBackPressed, which may step back in page history instead of leaving.
     */
    private Runnable quitRunnable = () ->
            new MaterialAlertDialogBuilder(getActivity(), com.renrirex.xm.base.R.style.bw_dialog)
                    .setMessage("当前网络状况不佳,是否继续等待?")
                    .setPositiveButton(com.renrirex.feature.appstore.R.string.btn_keep_waiting, null)
                    .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel,
                            (dialog, which) -> onBackPressed())
                    .setCancelable(false)
                    .create()
                    .show();

    private void finishLoad() {
        // Only the animation path needs work here; the non-animated path already showed the web
        // view in doBusiness.
        if (mData.getLoadAnimType() == AccessApp.LOAD_ANIM_TYPE_ANIM) {
            finishLoadAnim();
            // Waits ANIM_DURATION so the fade-out ends before the loading views are hidden and the
            // page fades in; the isFinishing check skips this if the user left in the meantime.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                if (isFinishing()) return;
                mState.animVis.setValue(View.GONE);
                initActionBar();
                showWebView(ANIM_DURATION);
            }, ANIM_DURATION);
        }
    }

    private void finishLoadAnim() {
        // The logo scales for 400 ms while fading out over 200 ms; the other loading views share a
        // single alpha animation.
        Animation mScaleAnim = AnimationUtils.loadAnimation(this, com.renrirex.feature.appstore.R.anim.scale_zoom_out);
        mScaleAnim.setDuration(400);
        AlphaAnimation mAlphaAnim = new AlphaAnimation(1, 0);
        mAlphaAnim.setDuration(ANIM_DURATION);
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(mScaleAnim);
        mAnimationSet.addAnimation(mAlphaAnim);
        binding.acHtmlBoxIvLoadingLogo.startAnimation(mAnimationSet);
        binding.acHtmlBoxPbLoading.startAnimation(mAlphaAnim);
        binding.acHtmlBoxTvLoading.startAnimation(mAlphaAnim);
        binding.acHtmlBoxTvLoadCancel.startAnimation(mAlphaAnim);
    }

    private void showWebView(long duration) {
        // Visibility is set together with the fade, so the page goes from transparent to opaque
        // over the given duration.
        AlphaAnimation showAnim = new AlphaAnimation(0, 1);
        showAnim.setDuration(duration);
        binding.acHtmlBoxFlWv.startAnimation(showAnim);
        mState.webVis.setValue(View.VISIBLE);
    }

    /**
     * Nulling the runnable turns later calls into no-ops, so onPageFinished and onPause can both
     * call this.
     */
    private void removeQuit() {
        if (quitRunnable != null) {
            ThreadUtils.removeOnUiThread(quitRunnable);
            quitRunnable = null;
        }
    }

    /**
     * 加载监控
     */
    HtmlWebViewClient webViewClient = new HtmlWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            long loadTime = new Date().getTime() - startTime;
            XLog.i(TAG, "loadTime:" + loadTime);
            // For example, a page that redirects once fires onPageFinished twice; the count
            // reaches 2 on the second call, so only the first logs FINISH and starts finishLoad.
            if (animCount.incrementAndGet() == 1) {
                saveHtmlLoadLog(LOAD_STATUS_FINISH);
                removeQuit();
                finishLoad();
            }
        }

        @Override
        protected void showMainError(WebView view, int errorCode, String description, String errorUrl) {
            // A main-frame error only logs FAILED in debug builds; the prompt and the animation
            // are not changed here.
            saveHtmlLoadLog(LOAD_STATUS_FAILED);
        }
    };

    /**
     * 接收页面元素输入
     */
    private final HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient(this) {
        // 支持表单上传
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            XLog.i(TAG, "onShowFileChooser");
            // Returning true tells the WebView this code handles the chooser; the dialog passes
            // its result to filePathCallback, which must receive a value before another chooser
            // can open.
            new SelectImageDialog(fileChooserParams, filePathCallback::onReceiveValue)
                    .show(getSupportFragmentManager(), "SelectImageDialog");
            return true;
        }
    };

    @Override
    public void onBackPressed() {
        // AgentWeb's back handler consumes the press when it handles it, such as going back in the
        // page's history, so the activity closes only when it does not.
        if (mAgentWeb != null && mAgentWeb.getIEventHandler().back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
            // resumeTimers restores JavaScript timers, which apply to all WebViews in the process.
            mAgentWeb.getWebCreator().getWebView().resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        // The pending prompt and the orientation listener are released only when leaving for good,
        // so a brief pause keeps the prompt timer running.
        if (isFinishing()) {
            removeQuit();
            if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // CookieManager is process-wide, so this clears cookies for every WebView, not just this
        // page; flush writes the cleared state to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        super.onDestroy();
    }

    /**
     * 屏幕转向的选项
     */
    private void initScreenOption() {
        // Orientation code 2 locks landscape and lets the listener switch between the two
        // landscape sides; 3 lets the sensor choose freely; any other value keeps the default.
        if ("2".equals(mData.getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startListener();
        } else if ("3".equals(mData.getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void startListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                int degree = 0;
                // Only readings within 10 degrees of 90 or 270 change the orientation: 95 gives
                // reverse landscape, 265 gives landscape, 175 only sets the degree, and values
                // such as 200 return early. Readings below 10 or above 350 fall through with
                // degree 0.
                if ((rotation <= 350) && (rotation >= 10)) {
                    if ((rotation > 80) && (rotation < 100)) {
                        //反方向横屏
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                        degree = 90;
                    } else if ((rotation > 170) && (rotation < 190)) {
                        // 检测到设备旋转 180 度 - PORTRAIT
                        degree = 180;
                    } else {
                        if ((rotation <= 260) || (rotation >= 280)) {
                            return;
                        }
                        // 检测到设备旋转 270 度 - LANDSCAPE
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        degree = 270;
                    }
                }
                setRotation(degree);
            }

            // Only logs the chosen degree; it rotates nothing.
            private void setRotation(int rotation) {
                Log.i("MyOrientationDetector ", "onOrientationChanged:" + rotation);
            }
        };
        mOrientationListener.enable();
    }

    /**
     * Called by the page through FunSetHeader. ShowHeader equal to false, in any case, stores the
     * hide type in mData; any other value, including a missing key, stores the show type for later
     * initActionBar calls.
     */
    public void setHeader(JSONObject jsonData) {
        //控制标题栏隐藏或者显示
        int type = "false".equalsIgnoreCase(jsonData.optString("ShowHeader")) ? AccessApp.ACTION_BAR_HIDE : AccessApp.ACTION_BAR_SHOW;
        mData.setActionBarType(type);
        // Each flag changes its LiveData only for true or false, so a payload with ShowHeaderBack
        // set to false hides the back button and leaves the bar and the close button as they were.
        setHeaderConfig(mState.barVis, jsonData.optString("ShowHeader"));
        setHeaderConfig(mState.backVis, jsonData.optString("ShowHeaderBack"));
        setHeaderConfig(mState.quitVis, jsonData.optString("ShowHeaderCloseBtn"));
        // A Title is applied only when the key exists, so a missing key keeps the app name set in
        // doBusiness.
        if (jsonData.has("Title")) {
            String title = jsonData.optString("Title");
            mState.setTitle(title);
        }
    }

    private void setHeaderConfig(MutableLiveData<Integer> liveData, String status) {
        if (status.equalsIgnoreCase("true")) {
            liveData.setValue(View.VISIBLE);
        } else if (status.equalsIgnoreCase("false")) {
            liveData.setValue(View.GONE);
        }
    }

    /**
     * Set in doBusiness after loadUrl and read by onPageFinished and saveHtmlLoadLog.
     */
    private long startTime = 0L;

    /**
     * 保存日志
     *
     * @param status 打开状态
     */
    private void saveHtmlLoadLog(String status) {
        // Logs nothing outside debug builds; for example, a debug build finishing after 1200 ms
        // logs FINISH:1200 under the html tag.
        if (!DebugUtils.isDebug()) return;
        long loadTime = new Date().getTime() - startTime;
        XLog.i("html", status + ":"+loadTime);
    }

}
