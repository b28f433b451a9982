package com.renrirex.xm.base.core.binding.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.databinding.BindingAdapter;

import com.renrirex.xm.base.core.binding.BindingConsumer;

/**
 * Binds a textChanged attribute on an EditText to a BindingConsumer that receives the text after
 * each change.
 */
public class EditTextBindingAdapter {
    @BindingAdapter(value = "textChanged")
    public static void textChanged(final EditText editText, final BindingConsumer<String> textChanged) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 无需具体实现
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChanged != null) {
                    // Sends the whole current text, not just the changed range; typing c after ab
                    // delivers abc. If no consumer is bound, the change is ignored.
                    textChanged.execute(s.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // 无需具体实现
            }
        });
    }
}
