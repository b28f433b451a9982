/*
 * Adds a step to the home-page flow that may ask the user to turn on face login. Local
 * QuickAuthHelper checks run first, then CustomRequest asks whether face data exists, and only
 * then is a dialog shown on the main thread.
 */
package com.renrirex.qdgandroid.custom;

import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.RxUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * 首页自定义业务
 */
public class HomeCustomBusiness {
    private static final String TAG = "HomeCustomBusiness";

    /**
     * 已采集人脸且未开启人脸登录时，提示开启人脸登录。
     * 无论结果如何都发出 true，首页流程继续。
     */
    public static Observable<Boolean> enableFaceLogin(FragmentActivity activity) {
        // No quick login support, face login already on, or no face support: return at once
        // without making the request.
        if (!QuickAuthHelper.supportQuickLogin() || QuickAuthHelper.enableFaceLogin() || !QuickAuthHelper.supportFace()) {
            return Observable.just(true);
        }
        // Switched to the main thread because the dialog is built and the activity state is read
        // below; an error from hasFaceData is not caught here and reaches the subscriber.
        return CustomRequest.hasFaceData()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(has -> {
                    XLog.i(TAG, "has face data:" + has);
                    // A finishing activity cannot host a dialog, so the flow just continues.
                    if (!has || activity.isFinishing()) {
                        return Observable.just(true);
                    }
                    // create shows the dialog only on subscription; with cancelable false the user
                    // can only leave through a button, and both buttons pass true to
                    // RxUtils.onComplete.
                    return Observable.<Boolean>create(e -> new MaterialAlertDialogBuilder(activity, com.renrirex.xm.base.R.style.bw_dialog)
                            .setTitle(com.renrirex.xm.utils.R.string.tips)
                            .setMessage(R.string.enable_face_login_tip)
                            .setCancelable(false)
                            .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm, (dialog, which) -> {
                                // Face login is turned on before the value is emitted, so later
                                // steps already see it enabled.
                                QuickAuthHelper.enableFaceLogin(true);
                                RxUtils.onComplete(e, true);
                            })
                            .setNegativeButton(com.renrirex.xm.utils.R.string.btn_cancel, (dialog, which) -> RxUtils.onComplete(e, true))
                            .show());
                });
    }
}
