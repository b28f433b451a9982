/*
 * Pages through a list of MediaFile items in a ViewPager, starting at a given index. The launching
 * extras supply the list under images and the start position under index. The title shows the
 * 1-based position over the total and is updated on every page change.
 */
package com.renrirex.feature.common.picture;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.picture.adapter.ImagePagerAdapter;
import com.renrirex.feature.common.picture.bean.MediaFile;
import com.renrirex.xm.base.core.common.CommonActivity;

import java.util.ArrayList;

public class PreviewPicActivity extends CommonActivity {

    private ArrayList<MediaFile> mDataList;
    private ViewPager viewPager;
    private ImagePagerAdapter imagePagerAdapter;
    private int currentPosition;

    @Override
    public int bindLayout() {
        return R.layout.activity_preview_pic;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle == null) return;
        // A missing index opens the first page.
        currentPosition = bundle.getInt("index", 0);
        mDataList = bundle.getParcelableArrayList("images");
        imagePagerAdapter = new ImagePagerAdapter(this, mDataList);
    }

    @Override
    public void initView(View view) {
        viewPager = findViewById(R.id.ac_preview_pic_vp_pics);
    }

    @Override
    public void doBusiness() {
        // A single item or no list shows no counter; otherwise the title reads position plus one
        // over the size, e.g. index 2 of 5 shows 3/5.
        if (mDataList == null || mDataList.size() == 1) {
            setTitleTxt("");
        } else {
            setTitleTxt((currentPosition + 1) + "/" + mDataList.size());
        }
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(currentPosition);

        // Keeps three pages on each side of the current one alive, so nearby images need not
        // reload when swiped back.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;//更新当前下标
                String picTxt = (currentPosition + 1) + "/" + mDataList.size();
                setTitleTxt(picTxt);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.destroyDrawingCache();
            viewPager = null;
        }

        finish();
        overridePendingTransition(R.anim.activity_fade_out_anim, 0);
    }
}
