/*
 * Pages through full-screen previews of media files. Each page is inflated and wired once, cached
 * by position, and re-added on later instantiateItem calls; destroyItem only detaches it. Images
 * load as bitmaps into a zoomable GestureImageView. Videos (type 1) add a VideoView and a play
 * control, and the image acts as a poster that is hidden during playback and shown again on
 * completion.
 */
package com.renrirex.feature.common.picture.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.picture.AdapterOnItemOperate;
import com.renrirex.feature.common.picture.bean.MediaFile;
import com.renrirex.feature.common.widget.imageview.GestureImageView;
import com.renrirex.feature.common.widget.imageview.ImageSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Built pages keyed by position. Entries are never removed here, so a position's page is
     * reused exactly as it was first built.
     */
    private final SparseArray<View> mCacheViewList;
    /**
     * The caller's list is stored directly; getCount reads its current size.
     */
    private final ArrayList<MediaFile> mDataList;
    private final Context mContext;

    public ImagePagerAdapter(FragmentActivity context, ArrayList<MediaFile> dataList) {
        mDataList = dataList;
        mContext = context;
        mCacheViewList = new SparseArray<>();
    }

    private AdapterOnItemOperate adapterOnItemOperate;

    public void setAdapterOnItemOperate(AdapterOnItemOperate adapterOnItemOperate) {
        this.adapterOnItemOperate = adapterOnItemOperate;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached page has no parent here, because destroyItem removed it from the container.
        View view = mCacheViewList.get(position);
        if (view == null) {
            MediaFile mediaFile = mDataList.get(position);
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_base_photo_view, container, false);
            GestureImageView imageView = view.findViewById(R.id.fm_preview_iv_image);
            VideoView videoView = view.findViewById(R.id.fm_preview_vv_video);
            AppCompatImageView control = view.findViewById(R.id.fm_preview_iv_control);
            // A null entry still yields an empty page, which is cached and shown.
            if (mediaFile != null) {
                imageView.setZoomEnabled(true);//是否可缩放
                imageView.setPanEnabled(true);//是否可拖动
                // A custom target is used so the decoded bitmap goes to the view through setImage
                // with ImageSource.bitmap.
                Glide.with(mContext).asBitmap()
                        .load(mediaFile.getPath())
                        .apply(new RequestOptions()
                                .fitCenter()
                                .error(R.drawable.default_error))
                        .into(new CustomViewTarget<GestureImageView, Bitmap>(imageView) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                getView().setImage(ImageSource.bitmap(resource));
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // ignore: do nothing.
                            }

                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                                // ignore: do nothing.
                            }
                        });

                // type 1 is a video
                if (mediaFile.getType() == 1) {
                    // Gestures are turned off for videos so the poster image cannot be zoomed or
                    // moved over the video.
                    imageView.setZoomEnabled(false);//是否可缩放
                    imageView.setPanEnabled(false);//是否可拖动
                    control.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(mediaFile.getPath());
                    // Posting defers the check until layout, when the measured sizes are set. If
                    // the video is taller relative to its width than the view, for example
                    // 1080x1920 (1.78) in a 1080x1600 view (1.48), the video fills the height and
                    // is centered horizontally.
                    imageView.post(() -> {
                        if (((float) mediaFile.getHeight() / mediaFile.getWidth()) > ((float) videoView.getMeasuredHeight() / videoView.getMeasuredWidth())) {
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                            videoView.setLayoutParams(layoutParams);
                        }
                    });
                    // The poster fades out only when playback starts from the beginning or after
                    // the end. Resuming from a pause hides it at once.
                    control.setOnClickListener(v -> {
                        videoView.start();
                        control.setVisibility(View.GONE);
                        if (videoView.getCurrentPosition() <= 0 || videoView.getCurrentPosition() >= videoView.getDuration()) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnimation.setDuration(500);
                            imageView.startAnimation(alphaAnimation);
                        }
                        imageView.setVisibility(View.GONE);
                    });
                    // A tap pauses the video only while it is playing and brings back the play
                    // control; taps on a paused video do nothing.
                    videoView.setOnClickListener(v -> {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            control.setVisibility(View.VISIBLE);
                        }
                    });
                    // On completion the poster and control are restored, so the next tap on the
                    // control starts again with the fade.
                    videoView.setOnCompletionListener(mediaPlayer -> {
                        videoView.pause();
                        control.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                    });
                }
            }
            mCacheViewList.put(position, view);
        }
        // The page object returned is the view itself, which isViewFromObject relies on.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached; it stays in mCacheViewList for reuse.
        container.removeView((View) object);
    }
}
