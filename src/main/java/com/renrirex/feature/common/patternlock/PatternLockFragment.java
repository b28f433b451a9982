/*
 * Shows a pattern-lock screen that either registers a new pattern or checks a drawing against a
 * stored hash, depending on a mode read from the incoming bundle. initData sets the mode and
 * expected hash, initView finds the views and styles the widget, and doBusiness routes each
 * completed drawing to authPatternLock or setPatternLock. Both paths share authPatternLock and
 * mPatterLockCount, and they finish the host activity with a result code.
 */
package com.renrirex.feature.common.patternlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.widget.patternlockview.PatternLockUtils;
import com.renrirex.feature.common.widget.patternlockview.PatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.RxPatternLockView;
import com.renrirex.feature.common.widget.rxpatternlockview.events.PatternLockCompleteEvent;
import com.renrirex.xm.base.core.common.CommonFragment;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

public class PatternLockFragment extends CommonFragment {

    /**
     * Bundle key for the mode; when the key is absent, SET is assumed.
     */
    public static final String PATTERN_LOCK_TYPE = "PATTERN_LOCK_TYPE";
    public static final int PATTERN_LOCK_TYPE_SET = 0x2040;
    public static final int PATTERN_LOCK_TYPE_AUTH = 0x2041;
    /**
     * Key used both to read the expected hash in auth mode and to return the new hash as a result
     * extra.
     */
    public static final String PATTERN_LOCK_STRING = "PATTERN_LOCK_STRING";
    /**
     * Delay passed to ThreadUtils.runOnUiThreadDelayed before clearing the drawing, resetting tips
     * or finishing in set mode.
     */
    private static final int TIP_TIME = 500;
    private static final int MAX_AUTH_FAIL_NUMBER = 5;


    private PatternLockView mPatternLockView;
    private AppCompatTextView tvSecondTitle;
    private AppCompatTextView tvTips;
    private AppCompatTextView tvForgetGesture;
    private AppCompatTextView tvAppVersion;

    /**
     * In auth mode this holds the expected hash; in set mode it holds the first drawing's hash.
     * Either way it is compared with equals, so it must be non-null by then.
     */
    private String authPatternLock;
    private int mPatterLockType;
    /**
     * In auth mode this counts failed attempts; in set mode it is 0 while waiting for the first
     * drawing and 1 while waiting for the confirmation.
     */
    private int mPatterLockCount;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mPatterLockType = savedInstanceState.getInt(PATTERN_LOCK_TYPE, PATTERN_LOCK_TYPE_SET);
        if (mPatterLockType == PATTERN_LOCK_TYPE_AUTH) { // 验证手势密码正确性，传递手势密码密文
            authPatternLock = savedInstanceState.getString(PATTERN_LOCK_STRING);
        }
        mPatterLockCount = 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_pattern_lock;
    }

    @Override
    public void initView(View view) {
        if (view == null) {
            return;
        }
        mPatternLockView = view.findViewById(R.id.fm_gesture_patter_lock_view);
        tvSecondTitle = view.findViewById(R.id.fm_gesture_tv_second_title);
        tvTips = view.findViewById(R.id.fm_gesture__tv_tips);
        tvForgetGesture = view.findViewById(R.id.fm_gesture_tv_forget_gesture);
        tvAppVersion = view.findViewById(R.id.fm_gesture_tv_version);

        initPatternLockView();
    }

    @Override
    public void doBusiness() {

        if (mPatterLockType != PATTERN_LOCK_TYPE_SET) {
            tvForgetGesture.setVisibility(View.VISIBLE);
        }
        // Each completed drawing is routed by mode; the views used here are assigned in initView,
        // which must have run first.
        RxPatternLockView.patternComplete(mPatternLockView).subscribe((event) -> {
            if (mPatterLockType == PATTERN_LOCK_TYPE_AUTH) {
                // 验证手势密码
                authPatternLock(event);
            } else {
                // 设置手势密码
                setPatternLock(event);
            }
        });

        tvAppVersion.setText(AppUtils.getAppVersionName(AppUtils.getAppPackageName()));

        // Ends the screen with FeatureHelper.AUTH_RESULT_FORGET_GESTURE instead of an OK or cancel
        // code.
        tvForgetGesture.setOnClickListener((v) -> {
            Intent intentHome = new Intent();
            requireActivity().setResult(FeatureHelper.AUTH_RESULT_FORGET_GESTURE, intentHome);
            requireActivity().finish();
        });


    }

    //验证手势密码正确性
    private void authPatternLock(PatternLockCompleteEvent event) {
        List<PatternLockView.Dot> pattern = event.getPattern();
        // This uses the same hashing that setPatternLock returns as its result, so a pattern set
        // there matches here.
        String patternMD5 = PatternLockUtils.patternToMD5(mPatternLockView, pattern);
        if (authPatternLock.equals(patternMD5)) { // 验证成功
            mPatternLockView.setViewMode(PatternLockView.CORRECT);
            // 清除连接效果
            ThreadUtils.runOnUiThreadDelayed(() -> {
                mPatternLockView.clearPattern();
                // 执行跳转
                Intent intent = new Intent();
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            }, 200);
        } else { // 验证失败
            mPatternLockView.setViewMode(PatternLockView.WRONG);
            // Example: the first failure makes the count 1 and the dialog says 4 tries remain; the
            // fifth makes it 5, fails the test and ends with RESULT_CANCELED.
            mPatterLockCount++;
            if (mPatterLockCount < MAX_AUTH_FAIL_NUMBER) {
                String tips = String.format(Locale.CHINA, "手势密码错误,您还可以尝试%d次",
                        MAX_AUTH_FAIL_NUMBER - mPatterLockCount);
                AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext(), com.renrirex.xm.base.R.style.bw_dialog);
                // The dialog can't be dismissed by back or by outside taps, so the drawing is
                // cleared only through its confirm button.
                dialog.setTitle(com.renrirex.xm.utils.R.string.tips).setMessage(tips).setCancelable(false)
                        .setPositiveButton(com.renrirex.xm.utils.R.string.btn_confirm,
                                (dialogInterface, i) -> mPatternLockView.clearPattern());
                dialog.create().show();
            } else {
                ToastUtils.showShort(R.string.gesture_authentication_failed);
                Intent intentHome = new Intent();
                requireActivity().setResult(Activity.RESULT_CANCELED, intentHome);
                requireActivity().finish();
            }
        }
    }

    private void setPatternLock(PatternLockCompleteEvent event) {
        List<PatternLockView.Dot> pattern = event.getPattern();
        // The first drawing is checked for length and its hash is kept. The count moves to 1 at
        // once, so the next completed drawing is taken as the confirmation.
        if (mPatterLockCount == 0) {
            if (!checkPattern(pattern)) {
                return;
            }
            mPatterLockCount++;
            authPatternLock = PatternLockUtils.patternToMD5(mPatternLockView, pattern);
            ThreadUtils.runOnUiThreadDelayed(() -> {
                mPatternLockView.clearPattern();
                tvTips.setText(R.string.please_again_draw_unlock_pattern);
            }, TIP_TIME);

        } else if (mPatterLockCount == 1) {
            String patternMD5 = PatternLockUtils.patternToMD5(mPatternLockView, pattern);
            if (authPatternLock.equals(patternMD5)) { // 两个密码一致
                ToastUtils.showShort(R.string.draw_gesture_pattern_success);
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    Intent intent = new Intent();
                    intent.putExtra(PATTERN_LOCK_STRING, patternMD5);
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    requireActivity().finish();
                }, TIP_TIME);

            } else { // 两次密码不一致
                // A mismatch returns the flow to the first step; the old hash stays in the field
                // until the next accepted first drawing overwrites it.
                mPatterLockCount = 0;
                mPatternLockView.setViewMode(PatternLockView.WRONG);
                tvTips.setText(R.string.two_drawing_pattern_is_inconsistent);
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    mPatternLockView.clearPattern();
                    tvTips.setText(R.string.draw_unlock_pattern);
                },TIP_TIME);
            }
        }
    }
    

    private boolean checkPattern(List<PatternLockView.Dot> pattern) {
        // A missing list or fewer than four dots is rejected without touching mPatterLockCount, so
        // the user stays on the same step.
        if (pattern == null || pattern.size() < 4) {
            // The correct-state colour is briefly swapped for the error colour so that the short
            // path shows as an error.
            mPatternLockView.setCorrectStateColor(ResUtils.getColor(com.renrirex.xm.base.R.color.color_error));
            // 延时后清空密码的连接效果
            ThreadUtils.runOnUiThreadDelayed(() -> {
                mPatternLockView.clearPattern();
                mPatternLockView.setCorrectStateColor(ResUtils.getColor(com.renrirex.xm.base.R.color.colorPrimary));
                tvTips.setText(R.string.at_least_four_connection_points);
            }, TIP_TIME);
            return false;
        }
        return true;
    }

    private void initPatternLockView() {
        // 点个数
        mPatternLockView.setDotCount(3);
        // 大小
        mPatternLockView.setDotNormalSize((int) ResUtils.getDimensionInPx(R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResUtils.getDimensionInPx(R.dimen.pattern_lock_dot_selected_size));
        // 宽
        mPatternLockView.setPathWidth((int) ResUtils.getDimensionInPx(R.dimen.pattern_lock_path_width));
        // 按比例
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.ASPECT_RATIO_SQUARE);
        // 动画时长
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);

        // 颜色
        mPatternLockView.setNormalStateColor(ResUtils.getColor(com.renrirex.xm.base.R.color.mediumGray));
        // checkPattern restores this same colour after its error flash, so changing one means
        // changing the other.
        mPatternLockView.setCorrectStateColor(ResUtils.getColor(com.renrirex.xm.base.R.color.colorPrimary));
        mPatternLockView.setWrongStateColor(ResUtils.getColor(com.renrirex.xm.base.R.color.color_error));
        // 隐身模式
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
    }

}
