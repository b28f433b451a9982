/*
 * Application subclass that registers router tables before the base class starts. It then sets
 * app-store login options, registers the uni-app XmModule and event callback, and sets up the VPN
 * SDK and push. registerRouter runs before super.onCreate, so interceptors and routes are in place
 * during the base class's startup. Push collection is enabled only when the stored agreement state
 * allows it; otherwise consent is explicitly withheld.
 */
package com.renrirex.qdgandroid;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.AppstoreApp;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.uni.module.XmModule;
import com.renrirex.qdgandroid.custom.UniEventReceive;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.therouter.TheRouter;

import a.RouterMap__TheRouter__375284674;
import a.RouterMap__TheRouter__978961395;
import a.ServiceProvider__TheRouter__1156005172;
import a.ServiceProvider__TheRouter__1211881838;
import a.ServiceProvider__TheRouter__1360332672;
import a.ServiceProvider__TheRouter__375284674;
import a.ServiceProvider__TheRouter__978961395;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.common.UniException;

import java.util.HashMap;

/**
 * 自定义启动器
 */
public class QDGApp extends AppstoreApp {
    @Override
    public void onCreate() {
        registerRouter();
        super.onCreate();

        AppstoreAPI.enableLoginToast(false);
        QuickAuthHelper.supportQuickLogin(true);
        QuickAuthHelper.supportVoiceprintLogin(true);

        PermissionUtils.setShowPermissionDesc(true);

        // 注册 Uni 扩展模块
        try {
            // "XmModule" is the name uni-app JavaScript uses to load the module. A registration
            // failure is only logged, and startup continues.
            UniSDKEngine.registerModule("XmModule", XmModule.class);
        } catch (UniException e) {
            XLog.printStackTrace(e);
        }
        UniEventReceive.setEventCallback();

        // 初始化VPN相关
        initVPNSDK();

        // This flag is set to true just before the check below, so only whetherAgree decides
        // whether push starts.
        ConfigHelper.setHavePrivacyAgreement(true);


        // Push debug logging follows the app's debug build state.
        JPushInterface.setDebugMode(AppUtils.isAppDebug());
        // 判断用户是否同意过隐私协议
        if (ConfigHelper.havePrivacyAgreement() && ConfigHelper.whetherAgree()) {
            JCollectionAuth.setAuth(this, true);
            JPushInterface.init(this);
            JPushInterface.setBadgeNumber(this, 0);
        } else {
            JCollectionAuth.setAuth(this, false);
        }
    }

    /**
     * 注册各模块的路由表和服务（没有 TheRouter 的 Gradle 插件时由此处注册）
     */
    private static void registerRouter() {
        // Service provider tables are added as interceptors and route maps through addRoute. A
        // module's generated class left out here is not registered by this method.
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__1156005172());
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__1211881838());
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__1360332672());
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__375284674());
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__978961395());
        RouterMap__TheRouter__375284674.addRoute();
        RouterMap__TheRouter__978961395.addRoute();
    }

    /**
     * 初始化vpn相关
     */
    private void initVPNSDK() {
        HashMap<SFSDKExtras, String> extras = new HashMap<>();
        // The SDK is started with the application context and mutable-support mode, and an empty
        // extras map.
        SFUemSDK.getInstance().initSDK(getApplicationContext(), SFSDKMode.MODE_SUPPORT_MUTABLE, 10, extras);
        // On logout the VPN session is ended as well; the listener is registered under the key
        // "app".
        AppLifecycle.addLogoutListener("app", () -> {
            XLog.i(TAG,"logout");
            SFUemSDK.getInstance().logout();
        });
    }
}
