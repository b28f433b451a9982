/*
 * Replaces the picture selector's tip for the maximum-selection limit with a toast showing
 * config.maxSelectNum; every other limit type returns false.
 */
package com.renrirex.feature.common.selector;

import android.content.Context;

import com.luck.picture.lib.config.SelectLimitType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.renrirex.xm.utils.ToastUtils;

/**
 * 超过最多选择数量时用 Toast 提示，其他限制用选择器自带的提示
 */
public class MeOnSelectLimitTipsListener implements OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
        if (limitType == SelectLimitType.SELECT_MAX_SELECT_LIMIT) {
            // The library message is formatted with the limit as text: with maxSelectNum 9 it
            // receives "9".
            ToastUtils.showShort(context.getString(com.luck.picture.lib.R.string.ps_message_max_num, String.valueOf(config.maxSelectNum)));
            return true;
        }
        return false;
    }
}
