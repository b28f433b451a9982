/*
 * Shows a text dump of several preference files and device details for debugging. doBusiness first
 * makes the text view selectable. It then writes every key and value of each named preference file
 * under a dashed header, and appends app and device fields after them. HarmonyOS details are added
 * only on such devices, and the whole text is set once at the end.
 */
package com.renrirex.feature.appstore.ui.debug;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmetnDebugInfoBinding;
import com.renrirex.feature.appstore.utils.widget.selectabletext.SelectableTextHelper;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.Map;

public class DebugInfoFragment extends CommonBindingFragment<FragmetnDebugInfoBinding> {
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragmetn_debug_info);
    }

    @Override
    public void doBusiness() {
        // Lets the user select and copy the dumped text, with selection handles drawn at 20 dp.
        new SelectableTextHelper.Builder(binding.fmTvDebugInfo)
                .setCursorHandleSizeInDp(20)
                .build();
        // Only these preference files are listed; a file with no entries still gets its header and
        // the blank lines after it.
        String[] spNameList = new String[]{
                "sp_env",
                "sp_user",
                "sp_security",
                "sp_login_data",
                "sp_user_app"
        };
        StringBuilder builder = new StringBuilder();
        for (String spName : spNameList) {
            builder.append("——").append(spName).append("——\n");
            // getAll returns every stored entry, printed one per line as key and value in the
            // map's iteration order.
            Map<String, ?> datas = SharePrefUtils.getInstance(spName).getAll();
            for (Map.Entry<String, ?> entry: datas.entrySet()) {
                builder.append(entry.getKey()).append("：").append(entry.getValue().toString()).append("\n");
            }
            builder.append("\n\n");
        }
        builder.append("——DEVICE——\n")
                .append("DeviceId:").append(DeviceUtils.getDeviceId()).append("\n")
                .append("AppVersionName:").append(AppUtils.getAppVersionName(AppUtils.getAppPackageName())).append("\n")
                .append("AppVersionCode:").append(AppUtils.getAppVersionCode(AppUtils.getAppPackageName())).append("\n")
                .append("FileDir:").append(FileUtils.getExternalPath()).append("\n")
                .append("IsTablet:").append(DeviceUtils.isAndroidTablet()).append("\n")
                .append("SDKVersionName:").append(DeviceUtils.getSDKVersionName()).append("\n")
                .append("SDKVersionCode:").append(DeviceUtils.getSDKVersion()).append("\n")
                .append("Model:").append(DeviceUtils.getModel());
        // The HarmonyOS lines start with a newline because the Model line ends without one.
        if (DeviceUtils.isHarmonyOs()) {
            builder.append("\n").append("Os:Harmony").append("\n")
                    .append("HarmonyOsVersion:").append(DeviceUtils.getHarmonyOsVersion());
        }
        binding.fmTvDebugInfo.setText(builder.toString());
    }
}
