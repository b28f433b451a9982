/*
 * Hosts the media picker fragment and turns its selection callbacks into an activity result. The
 * launching Intent's extras give the maximum count and the single or multi mode, and are passed
 * unchanged to the fragment as its arguments. In multi mode the activity keeps its own list of
 * picked files, updated through the fragment's select and unselect callbacks, and the bound view
 * model drives the footer label and button state. The complete action returns the paths under
 * EXTRA_RESULT with RESULT_OK. In single mode the first pick finishes at once, and back returns
 * RESULT_CANCELED.
 */
package com.renrirex.feature.common.picture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renrirex.feature.common.BR;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.databinding.ActivityMultiImageSelectorBinding;
import com.renrirex.feature.common.picture.bean.MediaFile;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;

import java.util.ArrayList;

public class MultiImageSelectorActivity
        extends CommonBindingActivity<ActivityMultiImageSelectorBinding>
        implements MultiImageSelectorFragment.SelectorCallback {

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    public static final String EXTRA_MAX_SELECT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_ACCEPT_TYPE = "select_accept_type";
    public static final String EXTRA_RESULT = "select_result";

    private MultiImageSelectorViewModel mState;
    /**
     * Mirror of the fragment's selection, filled only through the callbacks below; its order is
     * the order in which paths are returned.
     */
    private final ArrayList<MediaFile> resultList = new ArrayList<>();
    private int mMaxSelect;
    private int mSelectMode;

    @Override
    protected void initViewModel() {
        mState = getActivityScopeViewModel(MultiImageSelectorViewModel.class);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults are 9 files and multi mode when the extras are absent.
            mMaxSelect = intent.getIntExtra(EXTRA_MAX_SELECT, 9);
            mSelectMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        } else {
            // Without an Intent the picker cancels and finishes at once.
            this.onBackPressed();
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_multi_image_selector, BR.vm, mState)
                .addBindingParam(BR.listener, new Listener());
    }

    @Override
    public void doBusiness() {
        setTitle(R.string.title_picture);

        if (mSelectMode == MODE_SINGLE) {
            // Single mode needs no footer, because a pick returns immediately.
            mState.footerVis.setValue(View.GONE);
        }

        // After a rotation the restored fragment stays; a new one is added only the first time.
        if (getSupportFragmentManager().findFragmentById(R.id.ac_select_image_fragment) != null) {
            return;
        }
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        // The fragment reads the same extra keys, including the accept types, which this activity
        // does not read.
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction()
                .add(R.id.ac_select_image_fragment, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSingleImageSelected(MediaFile file) {
        Intent data = new Intent();
        ArrayList<String> list = new ArrayList<>();
        list.add(file.getPath());
        data.putStringArrayListExtra(EXTRA_RESULT, list);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(MediaFile file) {
        // contains relies on MediaFile equality, so a repeated callback for the same file does not
        // count it twice.
        if (!resultList.contains(file)) {
            resultList.add(file);
        }
        // Fills the format with the selected count and the maximum, e.g. 3 and 9.
        String text = String.format(getString(R.string.base_label_choose_image_finish_format), resultList.size(), mMaxSelect);
        mState.completeText.setValue(text);
        mState.btnEnable.setValue(true);
    }

    @Override
    public void onImageUnselected(MediaFile file) {
        resultList.remove(file);
        // When the last file is removed the label returns to the plain finish text and the button
        // is disabled again.
        if (!resultList.isEmpty()) {
            String text = String.format(getString(R.string.base_label_choose_image_finish_format), resultList.size(), mMaxSelect);
            mState.completeText.setValue(text);
        } else {
            mState.completeText.setValue(getString(R.string.base_label_finish));
            mState.btnEnable.setValue(false);
        }
    }

    /**
     * Bound into the layout as BR.listener; both actions do nothing while no file is selected.
     */
    public class Listener {
        public BindingAction preview = new BindingAction(() -> {
            if (!resultList.isEmpty()) {
                FeatureHelper.previewPicture(getActivity(), resultList);
            }
        });

        public BindingAction complete = new BindingAction(() -> {
            if (!resultList.isEmpty()) {
                ArrayList<String> list = new ArrayList<>();
                for (MediaFile file : resultList) {
                    list.add(file.getPath());
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, list);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
