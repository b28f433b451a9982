/*
 * Opens the system browser chooser, the dialer or the SMS composer with prefilled data. Every
 * launch goes through one helper that adds a new-task flag for non-Activity contexts. If no app
 * can handle the intent, the helper logs it and, optionally, shows a toast.
 */
package com.renrirex.feature.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ToastUtils;

/**
 * 调起系统功能：浏览器、拨号、短信
 */
public class SystemHelper {
    private static final String TAG = "SystemHelper";

    /**
     * 用系统浏览器打开链接（由用户选择浏览器）
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The chooser lets the user pick a browser each time. Its title comes from
        // please_select_browser.
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.please_select_browser));
        start(context, chooser, R.string.call_up_browser_fail);
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void openDial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        start(context, intent, 0);
    }

    /**
     * 打开短信编辑界面，收件人和内容已填好
     */
    public static void messageTo(Context context, String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        // sms_body is the extra that messaging apps read as the prefilled text.
        intent.putExtra("sms_body", message);
        start(context, intent, 0);
    }

    private static void start(Context context, Intent intent, int failTips) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            XLog.e(TAG, intent.toString(), e);
            // A failTips of 0 means no toast. openDial and messageTo pass 0, so their failures are
            // only logged.
            if (failTips != 0) {
                ToastUtils.showShort(failTips);
            }
        }
    }
}
