/*
 * Supplies the app's implementations of the router provider interfaces as small lambdas and
 * anonymous classes. After login or token refresh the VPN session is renewed. Uni mini programs
 * receive the user's token, id and name as launch data. Launches of apps that need credit are
 * gated on a server trust check and a certification dialog. Other providers wire face
 * authentication, a browser page, voiceprint checks, debug features, push setup after privacy
 * consent, and native plugin lists for the sandbox and the home page.
 */
package com.renrirex.qdgandroid;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.renrirex.feature.appstore.ui.debug.DebugFeatureProvider;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.html.HomePluginProvider;
import com.renrirex.feature.appstore.utils.provider.AppCustomProvider;
import com.renrirex.feature.appstore.utils.provider.HomeCustomProvider;
import com.renrirex.feature.appstore.utils.provider.VoiceprintProvider;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.feature.sandbox.provider.PluginProvider;
import com.renrirex.qdgandroid.custom.CustomRequest;
import com.renrirex.qdgandroid.custom.DebugTest;
import com.renrirex.qdgandroid.custom.DeviceTrustDialog;
import com.renrirex.qdgandroid.custom.FunGetBluetoothDevices;
import com.renrirex.qdgandroid.custom.FunGetVoiceGatherResults;
import com.renrirex.qdgandroid.custom.FunReadNFC;
import com.renrirex.qdgandroid.custom.HomeCustomBusiness;
import com.renrirex.qdgandroid.custom.VPNBusiness;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.provider.appstore.ConfigNegativeProvider;
import com.renrirex.xm.router.provider.appstore.FaceProvider;
import com.renrirex.xm.router.provider.appstore.PrivacyPolicyProvider;
import com.renrirex.xm.router.provider.uni.UniProvider;
import com.renrirex.xm.router.provider.user.UserProvider;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserData;
import com.example.feature.face.bd.FaceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义服务
 */
public class AppProviderRegister {
    private static final String TAG = "CustomServiceProvider";
    public static UserProvider getUserProvider() {
        return new UserProvider() {
            @Override
            public void loginSuccess(JSONObject data) {
                // Both login and refresh read the user id and token from AccountManager, so the
                // VPN gets the latest token; the data argument is unused.
                VPNBusiness.loginVPN(AccountManager.getUserId(), AccountManager.getAccessToken());
            }

            @Override
            public void refreshSuccess(JSONObject data) {
                VPNBusiness.loginVPN(AccountManager.getUserId(), AccountManager.getAccessToken());
            }
        };
    }

    public static UniProvider getUniProvider() {
        return () -> {
            // On a JSON error the partly filled object is replaced with an empty one, so mini
            // programs receive either all three fields or none.
            JSONObject object = new JSONObject();
            try{
                UserData data = AccountManager.getUserData();
                object.put("token",data.getAccessToken());
                object.put("userId",data.getUserId());
                object.put("userName",data.getUserName());
            }catch (JSONException e){
                object = new JSONObject();
                XLog.e(TAG,"UniProvider:getExtra",e);
            }
            return object;
        };
    }

    public static FaceProvider getFaceProvider(){
        return FaceHelper::getFaceAuthIntent;
    }

    public static ConfigNegativeProvider getConfigNegativeProvider(){
        // Opens a fixed external page in the system browser with the given context.
        return context -> SystemHelper.openBrowser(context,"https://ip.cn");
    }

    public static HomeCustomProvider getHomeCustomProvider(){
        return HomeCustomBusiness::enableFaceLogin;
    }

    public static VoiceprintProvider getVoiceprintProvider(){
        // The caller receives the result first. Only when no voiceprint data exists is a separate
        // app then opened by its package name.
        return (context, callback) -> CustomRequest.hasVoiceprintData(b -> {
            callback.invoke(b);
            if(!b){
                AccessAppHelper.openApp(context,"com.qdg.vpr");
            }
        });
    }

    public static DebugFeatureProvider getDebugFeatureProvider(){
        return DebugTest::getFeatureList;
    }

    public static PrivacyPolicyProvider getPrivacyPolicyProvider(){
        return context -> {
            // Grants push data-collection consent before init, then clears the badge count. QDGApp
            // runs the same steps at startup for users who already agreed.
            JCollectionAuth.setAuth(context, true);
            JPushInterface.init(context);
            JPushInterface.setBadgeNumber(context, 0);
        };
    }

    public static PluginProvider getPluginProvider(){
        return activity -> {
            // A new list with new plugin instances is built on each call. Sandbox pages get the
            // voice, NFC and Bluetooth plugins.
            List plugins = new ArrayList<>();
            plugins.add(new FunGetVoiceGatherResults());
            plugins.add(new FunReadNFC());
            plugins.add(new FunGetBluetoothDevices());
            return plugins;
        };
    }

    public static HomePluginProvider getHomePluginProvider(){
        return ()->{
            // The home page list is the sandbox list without the voice plugin.
            List plugins = new ArrayList<>();
            plugins.add(new FunReadNFC());
            plugins.add(new FunGetBluetoothDevices());
            return plugins;
        };
    }

    public static AppCustomProvider getAppCustomProvider(){
        return  (activity, app, callback) -> {
            // Apps for which isNeedCredit is false are declined with false, and the callback is
            // left untouched. For other apps, true is returned at once while the trust check
            // continues asynchronously and ends in openAppNow or callback.invoke.
            if(!app.isNeedCredit()){
                return false;
            }
            CustomRequest.isTrustedDevice((isTrusted,mobile) -> {
                if(isTrusted){
                    // A trusted device opens the app straight away. Otherwise the mobile number
                    // from the check decides whether certification can be offered.
                    AccessAppHelper.openAppNow(activity,app,callback);
                }else {
                    // Without a bound mobile no SMS code can be sent, so the app is not opened; the caller is told.
                    if (TextUtils.isEmpty(mobile)) {
                        callback.invoke();
                        return;
                    }
                    // The app opens only if the user completes device certification in the dialog; cancelling tells the caller.
                    showTrustDialog(activity, mobile, isCertify -> {
                        if (isCertify) {
                            AccessAppHelper.openAppNow(activity, app, callback);
                        } else {
                            callback.invoke();
                        }
                    });
                }
            });
            return true;
        };
    }

    private static void showTrustDialog(FragmentActivity activity, String mobile, Callback1<Boolean> callback){
        // The dialog is shown on the activity's own fragment manager under the tag
        // "DeviceTrustDialog".
        new DeviceTrustDialog(mobile,callback).show(activity.getSupportFragmentManager(),"DeviceTrustDialog");

    }
}
