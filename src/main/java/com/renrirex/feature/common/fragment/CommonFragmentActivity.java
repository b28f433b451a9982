/*
 * Hosts a single fragment described by a CommonPage passed in the extras under PAGE_DATA. initData
 * reads the page and backs out when it or its class name is missing. initView sets up the title
 * bar from the page's flags. doBusiness creates the fragment from its class name, hands it the
 * page's extra bundle as arguments and adds it to fl_main_content. Both of these return early
 * while the activity is finishing, which covers the backed-out case.
 */
package com.renrirex.feature.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.renrirex.feature.common.R;
import com.renrirex.xm.base.core.common.CommonActivity;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.utils.ToastUtils;

/**
 * 通用Fragment加载Activity
 */

public class CommonFragmentActivity extends CommonActivity {

    public static final String PAGE_DATA = "PAGE_DATA";
    /**
     * Also read by onKeyDown to decide whether the back key is swallowed.
     */
    private CommonPage fragmentBean;


    @Override
    public void initData(Bundle bundle) {
        fragmentBean = bundle == null ? null : bundle.getParcelable(PAGE_DATA);
        // Without extras or a page class name there is nothing to instantiate, so the activity
        // backs out and builds no title or page.
        if (fragmentBean == null || TextUtils.isEmpty(fragmentBean.getPageClassName())) {
            ToastUtils.showShort("未指定页面");
            onBackPressed();
            return;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_common_fragment;
    }

    @Override
    public void initView(View rootView) {
        if (isFinishing()) {
            return;
        }
        initCommonTitle();
    }

    @Override
    public void doBusiness() {
        if (isFinishing()) {
            return;
        }
        // 反射获取fragment
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentBean.getPageClassName());
        fragment.setArguments(fragmentBean.getExtra());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, fragment).commit();
    }

    private void initCommonTitle() {
        // Hiding the action bar hides the whole title container and skips the back button and
        // title text.
        if (fragmentBean.isHideActionBar()) {
            findViewById(com.renrirex.xm.base.R.id.cl_common_title).setVisibility(View.GONE);
            return;
        }
        AppCompatTextView titleTv = findViewById(com.renrirex.xm.base.R.id.tv_title_text);
        View titleBack = findViewById(com.renrirex.xm.base.R.id.iv_title_left);
        if (fragmentBean.isHideTitleBack()) {
            titleBack.setVisibility(View.GONE);
        }
        titleBack.setOnClickListener(v -> back());
        // Set from a string resource id, so the page supplies a resource rather than literal text.
        titleTv.setText(fragmentBean.getTitleResId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware back key is swallowed; other keys and the title back button still go
        // through.
        if (fragmentBean.isForbidKeyDownBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        onBackPressed();
    }
}
