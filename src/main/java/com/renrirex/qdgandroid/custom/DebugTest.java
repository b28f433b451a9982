/*
 * Builds a debug menu of three features that exercise UniAPI against one fixed uni app id.
 */
package com.renrirex.qdgandroid.custom;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.entity.bean.FeatureInfo;
import com.renrirex.feature.uni.UniAPI;
import com.renrirex.feature.uni.entity.UniAppInfo;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DebugTest {

    public static List<FeatureInfo> getFeatureList(FragmentActivity activity) {
        List<FeatureInfo> test = new ArrayList<>();
        String appId = "__UNI__C02BD27";
        // Extracts the package from "<appId>.wgt", resolved by FileUtils.getFileByPath. A missing
        // file stops with a toast, and a failed extraction shows nothing.
        FeatureInfo featureInfo = new FeatureInfo("UNI--资源解压", () -> {
            File file = FileUtils.getFileByPath(appId + ".wgt");
            if (!file.exists()) {
                ToastUtils.showShort("wgt包不存在");
                return;
            }
            UniAPI.releaseWgt(appId, file.getAbsolutePath(), success -> {
                if (success) {
                    ToastUtils.showShort("UNI资源解压成功");
                }
            });
        });
        // Opens the app at its default page with an empty version, only if UniAPI reports it
        // installed. Otherwise the tap does nothing.
        FeatureInfo featureInfo1 = new FeatureInfo("UNI--默认启动", () -> {
            if (UniAPI.isExistsApp(appId)) {
                UniAppInfo info = new UniAppInfo();
                info.setAppId(appId);
                info.setVersionNo("");
                UniAPI.openUniApp(activity, info, () -> {
                });
            }
        });
        FeatureInfo featureInfo2 = new FeatureInfo("UNI--带参启动", () -> {
            if (UniAPI.isExistsApp(appId)) {
                UniAppInfo info = new UniAppInfo();
                info.setAppId(appId);
                // Same as the default launch, but opens a given page with a query parameter.
                info.setPath("pages/SecondPage/index?param=test");
                info.setVersionNo("");
                UniAPI.openUniApp(activity, info, () -> {
                });
            }
        });
        test.add(featureInfo);
        test.add(featureInfo1);
        test.add(featureInfo2);
        return test;
    }
}
