/*
 * Test screen that opens, queries, downloads and releases uni mini-programs through the DCUniMPSDK
 * singleton, driven by nine button actions on the inner Listener. getDataBindingConfig stores the
 * activity as mContext and hands a Listener to the binding under BR.listener. doBusiness then
 * registers the SDK's close-button and menu callbacks and checks the storage permission. Opened
 * mini-programs are kept in mUniMPCaches by app id; the open actions fill that map, the close and
 * menu callbacks read it, and onDestroy clears it. The wgt flow chains download, then release,
 * then open, and each step continues only from the previous step's callback.
 */
package com.renrirex.feature.uni.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrirex.feature.uni.BR;
import com.renrirex.feature.uni.R;
import com.renrirex.feature.uni.databinding.ActivityUniTestBinding;
import com.renrirex.feature.uni.widget.MySplashView;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.base.http.download.DownloadManager;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.base.utils.launcher.Callback1;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class UniTestActivity extends CommonBindingActivity<ActivityUniTestBinding> {

    /**
     * Set in the same call that creates the Listener, so every action of that Listener sees it
     * assigned.
     */
    Context mContext;
    /**
     * Keyed by the id returned from IUniMP.getAppid(); opening the same app again replaces the
     * earlier entry.
     */
    HashMap<String, IUniMP> mUniMPCaches = new HashMap<>();

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        mContext = this;
        return new DataBindingConfig(R.layout.activity_uni_test)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        setTitle("UniTest");
        // Closes and removes the cached mini-program only while it is still running; a stopped
        // instance stays in the map.
        DCUniMPSDK.getInstance().setCapsuleCloseButtonClickCallBack((appid) -> {
            Toast.makeText(mContext, "点击×号了", Toast.LENGTH_SHORT).show();
            if (mUniMPCaches.containsKey(appid)) {
                IUniMP mp = mUniMPCaches.get(appid);
                if (mp != null && mp.isRuning()) {
                    mp.closeUniMP();
                    mUniMPCaches.remove(appid);
                }
            }
        });
        // Menu items are matched by string key: "about" sends a "gy" event with one field to the
        // cached mini-program if there is one, "refresh" calls recovery, and any other key is
        // ignored.
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack((appid, index) -> {
            switch (index) {
                case "about":
                    JSONObject data = new JSONObject();
                    try {
                        IUniMP mp = mUniMPCaches.get(appid);
                        if (mp != null) {
                            data.put("sj", "点击了关于");
                            mp.sendUniMPEvent("gy", data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "refresh":
                    DCUniMPSDK.getInstance().recovery();
                    break;
            }
        });

        checkPermission();
    }

    public void checkPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int target = 0;
        try {
            // If the package lookup fails, target stays 0 and the check below never requests
            // anything.
            target = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Permissions are requested at runtime only when both the device and the app's target SDK
        // are at API level M or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && target >= Build.VERSION_CODES.M) {
            if (checkPermissionAllGranted(permissions)) {
                Log.e("err", "所有权限已经授权！");
                return;
            }
            // Asks for the permissions with request code 1.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUniMPCaches.clear();
    }

    /**
     * Asks the SDK to release the wgt for appid to its run path, then reports status 1 as true and
     * any other status as false, so callers only branch on a Boolean.
     */
    protected void release(String appid, UniMPReleaseConfiguration configuration, Callback1<Boolean> callback) {
        DCUniMPSDK.getInstance().releaseWgtToRunPath(appid, configuration,
                (status, data) -> {
                    if (status == 1) {
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                });
    }

    /**
     * Downloads url under fileName and, on completion, resolves fileName again through FileUtils.
     * The callback receives the File only when it exists; otherwise a short toast is shown and the
     * callback is never called.
     */
    protected void download(String fileName, String url, Callback1<File> callback) {
        DownloadManager.getInstance().download(fileName, url, new DownLoadObserver() {
            @Override
            protected void onProgress(int percent) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                File file = FileUtils.getFileByPath(fileName);

                if (!file.exists()) {
                    ToastUtils.showShort("下载失败");
                    return;
                }
                callback.invoke(file);
            }
        });
    }

    /**
     * Inner class, so each action can reach the activity's mContext, cache and helpers. Each field
     * is one BindingAction, and the binding attaches field testN to button N.
     */
    public class Listener {
        //自定义open基座
        public BindingAction test1 = new BindingAction(() -> {
            try {
                UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                // Passes a custom splash view class to the SDK for this open.
                uniMPOpenConfiguration.splashClass = MySplashView.class;
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__APPID01", uniMPOpenConfiguration);
                // Caches the instance under the id it reports, which is the id the close and menu
                // callbacks look up.
                mUniMPCaches.put(mp.getAppid(), mp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        public BindingAction test2 = new BindingAction(() -> {
            try {
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__APPID01");
                mUniMPCaches.put(mp.getAppid(), mp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //添加open参数
        public BindingAction test3 = new BindingAction(() -> {
            try {
                UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                // The path carries query parameters along with the page to open.
                uniMPOpenConfiguration.path = "pages/tabBar/extUI/extUI?aaa=123&bbb=456";
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__APPID02", uniMPOpenConfiguration);
                mUniMPCaches.put(mp.getAppid(), mp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 设置openUniMP配置参数
        public BindingAction test4 = new BindingAction(() -> {
            try {
                UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                uniMPOpenConfiguration.path = "pages/component/view/view";
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__APPID02", uniMPOpenConfiguration);
                mUniMPCaches.put(mp.getAppid(), mp);

                // After 5 * 1000 = 5000 ms, on the UI thread, the same instance captured here is
                // closed.
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    ToastUtils.showShort("延迟5秒结束 开始关闭当前小程序");
                    mp.closeUniMP();
                }, 5 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        public BindingAction test5 = new BindingAction(() -> {
            JSONObject jsonObject = DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__APPID02");
            // When getAppVersionInfo returns null, nothing is shown.
            if (jsonObject != null) {
                ToastUtils.showShort(jsonObject.toString());
            }
        });

        public BindingAction test6 = new BindingAction(() -> {
            try {
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__APPID03");
                mUniMPCaches.put(mp.getAppid(), mp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        public BindingAction test7 = new BindingAction(() -> {
            try {
                UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                uniMPOpenConfiguration.path = "pages/sample/send-event";
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__APPID03", uniMPOpenConfiguration);
                mUniMPCaches.put(mp.getAppid(), mp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        public BindingAction test8 = new BindingAction(() -> {
            try {
                UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                uniMPOpenConfiguration.path = "pages/sample/ext-module";
                IUniMP mp = DCUniMPSDK.getInstance().openUniMP(mContext, "__UNI__APPID03", uniMPOpenConfiguration);
                mUniMPCaches.put(mp.getAppid(), mp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //释放wgt并运行小程序
        public BindingAction test9 = new BindingAction(() -> {
            String wgtFileName = "__UNI__APPID04_en.wgt";
            String wgtUrl = "http://203.0.113.10:8006/examples/" + wgtFileName;
            // Each step continues from the previous callback: the file is released only if the
            // download left it on disk, and the app is opened only if release reported true.
            download(wgtFileName, wgtUrl, (file) -> {
                UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
                configuration.wgtPath = file.getPath();
                configuration.password = "YOUR_WGT_PASSWORD";
                release("__UNI__APPID04", configuration, (status) -> {
                    if (status) {
                        try {
                            // Opens with getActivity(); the returned instance is not cached, so
                            // the close-button and about-menu callbacks find no entry for this app
                            // id.
                            DCUniMPSDK.getInstance().openUniMP(getActivity(), "__UNI__APPID04");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            });

        });
    }

}
