/*
 * Binding adapters that send a view's clicks, long clicks and focus changes to BindingAction and
 * BindingConsumer commands, using RxBinding streams for the clicks.
 */
package com.renrirex.xm.base.core.binding.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.databinding.BindingAdapter;

import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.BindingConsumer;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

public class ViewBindingAdapter {
    public final static int CLICK_INTERVAL = 400; // 单击监听节流间隔400ms

    /**
     * 节流单击事件
     * throttleFirst每隔400毫秒读取最新点击数，为了防止快速点击
     * 例如circleImageView控件，setOnClickListener单击会触发点击闪烁，用节流更方便
     *
     */
    @SuppressLint("CheckResult")
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void clickBind(View view, BindingAction bindingAction, boolean throttleFirst) {
        // Because requireAll is false, an omitted isThrottleFirst arrives as false and an omitted
        // onClickCommand arrives as null. The null check inside each subscriber makes a missing
        // command do nothing.
        if (throttleFirst) {
            RxView.clicks(view).subscribe(it -> {
                if (bindingAction != null) {
                    bindingAction.execute();
                }
            });
        }else {
            // Accepts one click, then drops further clicks for CLICK_INTERVAL milliseconds; taps
            // at 0, 150 and 450 ms run the command at 0 and 450 ms.
            RxView.clicks(view).throttleFirst(CLICK_INTERVAL, TimeUnit.MILLISECONDS)
                    .subscribe(it -> {
                if (bindingAction != null) {
                    bindingAction.execute();
                }
            });
        }
    }

    /**
     * 长按单击事件使用long click bind，不用内置的onLongCLick
     */
    @SuppressLint("CheckResult")
    @BindingAdapter(value = {"onLongClickCommand"}, requireAll = false)
    public static void longClickBind(View view, BindingAction bindingAction) {
        // Each long press runs the command if one is bound; with a null command the press has no
        // effect.
        RxView.longClicks(view).subscribe(it -> {
            if (bindingAction != null) {
                bindingAction.execute();
            }
        });
    }

    @BindingAdapter(value = {"onFocusChangeCommand"}, requireAll = false)
    public static void focusChanged(View view, BindingConsumer<Boolean> bindingConsumer) {
        // setOnFocusChangeListener replaces any earlier focus listener on the view. Both gaining
        // focus (true) and losing it (false) are passed to the consumer.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (bindingConsumer != null) {
                bindingConsumer.execute(hasFocus);
            }
        });
    }
}
