/*
 * Queries the device media store for images, videos or both, and shows them in a four-column grid
 * where the user picks files. Once storage read permission is granted, one cursor loader is
 * started per accepted kind. Each result is turned into MediaFile items and handed to the grid
 * adapter, then the loader is destroyed so the query runs once. Clicks go through changeSelected,
 * which enforces the maximum in multi mode and reports each change to the host through
 * SelectorCallback. Arguments are read in initData and the adapter is created in doBusiness, which
 * must happen before any load result arrives.
 */
package com.renrirex.feature.common.picture;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.picture.adapter.ImageGridAdapter;
import com.renrirex.feature.common.picture.bean.MediaFile;
import com.renrirex.xm.base.core.common.CommonFragment;
import com.renrirex.xm.base.utils.PermissionDefine;
import com.renrirex.xm.base.utils.PermissionUtils;
import com.renrirex.xm.base.utils.ToastUtils;
import com.renrirex.xm.base.utils.launcher.RequestPermissionLauncher;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorFragment extends CommonFragment {

    /**
     * Loader ids; onCreateLoader and onLoadFinished both branch on them to pick the media URI and
     * the item type.
     */
    private static final int LOADER_IMAGE = 0;

    private static final int LOADER_VIDEO = 1;

    private ImageGridAdapter mImageAdapter;
    /**
     * Stays null when the host context does not implement SelectorCallback; every call site checks
     * for null, so selections then go unreported.
     */
    private SelectorCallback selectorCallback;
    private final RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);
    /**
     * Selection kept by the fragment in multi mode; the host keeps its own copy in step through
     * the callbacks.
     */
    private final ArrayList<MediaFile> resultList = new ArrayList<>();

    private int mMaxSelect;
    private int mSelectMode;
    private String[] mAcceptTypes;

    private RecyclerView recyclerView;

    public interface SelectorCallback {
        void onSingleImageSelected(MediaFile item);

        void onImageSelected(MediaFile item);

        void onImageUnselected(MediaFile item);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            selectorCallback = (SelectorCallback) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts only after permission is granted; if it is refused the grid gets no data.
        PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, permissionLauncher, granted -> {
            if (granted) {
                loader();
            }
        });
    }

    private void loader() {
        // A type matches by substring, so values such as image/jpeg or video/mp4 select the image
        // or video loader. initLoader reuses a loader that already has the id, so several image
        // types still start one image query.
        for (String type : mAcceptTypes) {
            if (type.contains("image")) {
                LoaderManager.getInstance(this).initLoader(LOADER_IMAGE, null, loaderCallbacks);
            } else if (type.contains("video")) {
                LoaderManager.getInstance(this).initLoader(LOADER_VIDEO, null, loaderCallbacks);
            }
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // The same projection serves both queries; only DATA, DISPLAY_NAME and DATE_ADDED are read
        // back, and DATE_ADDED also drives the newest-first sort order.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_VIDEO) {
                return new CursorLoader(requireActivity(),
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        null, null, IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_IMAGE) {
                return new CursorLoader(requireActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        null, null, IMAGE_PROJECTION[2] + " DESC");
            }
            // Any other id gets no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                List<MediaFile> list = new ArrayList<>();
                try {
                    if (loader.getId() == LOADER_IMAGE) {
                        while (data.moveToNext()) {
                            String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                            String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                            long time = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                            MediaFile item = new MediaFile(path, name);
                            // Type 0 marks an image and type 1 a video, set on each item as it is
                            // built.
                            item.setType(0);
                            item.setTime(time);
                            list.add(item);
                        }
                    } else if (loader.getId() == LOADER_VIDEO) {
                        while (data.moveToNext()) {
                            String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                            String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                            long time = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                            MediaFile item = new MediaFile(path, name);
                            item.setType(1);
                            item.setTime(time);

                            int duration = 0, width = 0, height = 0;
                            // Opens each video file to read its metadata, and try-with-resources
                            // releases the retriever per file. A video whose metadata is missing or
                            // that cannot be opened keeps zeros, and the videos after it still load.
                            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                                retriever.setDataSource(path);
                                // Duration metadata is in milliseconds and is cut to whole
                                // seconds, e.g. 65432 becomes 65.
                                duration = Integer.parseInt(retriever.extractMetadata
                                        (MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                                width = Integer.parseInt(retriever.extractMetadata
                                        (MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                height = Integer.parseInt(retriever.extractMetadata
                                        (MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If a later key is missing, values parsed before it are kept and only
                            // the rest stay zero, e.g. a known duration with zero width and
                            // height.
                            item.setDuration(duration);
                            item.setWidth(width);
                            item.setHeight(height);

                            list.add(item);
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading the cursor stops the loop, but items already
                    // collected are still passed to the adapter.
                    e.printStackTrace();
                }
                // Each loader delivers its own batch to the adapter, so with both kinds accepted
                // the grid is fed twice.
                mImageAdapter.addData(list);
            }

            // Destroying the loader after its first result means later media store changes are not
            // reloaded into the grid.
            LoaderManager.getInstance(MultiImageSelectorFragment.this).destroyLoader(loader.getId());
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @Override
    public void initData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mMaxSelect = bundle.getInt(MultiImageSelectorActivity.EXTRA_MAX_SELECT, 9);
        mSelectMode = bundle.getInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        mAcceptTypes = bundle.getStringArray(MultiImageSelectorActivity.EXTRA_ACCEPT_TYPE);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_multi_image;
    }

    @Override
    public void initView(View view) {
        if (view == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.rv_album);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        if (recyclerView.getItemAnimator() != null) {
            // With no change animation a cell redraws its selection state at once instead of
            // cross-fading.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loads are paused while the grid scrolls and resumed when it settles, so
                // Glide does not decode images for cells that only pass by.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(requireContext()).resumeRequests();
                } else {
                    Glide.with(requireContext()).pauseRequests();
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        mImageAdapter = new ImageGridAdapter(requireContext(), mMaxSelect);
        // Single mode hides the indicators because a tap returns the file at once.
        mImageAdapter.showSelectIndicator(mSelectMode == MultiImageSelectorActivity.MODE_MULTI);
        mImageAdapter.setOnItemClickListener((holder, item) -> changeSelected(item));
        recyclerView.setAdapter(mImageAdapter);
    }

    private void changeSelected(MediaFile item) {
        if (item == null) return;
        if (mSelectMode == MultiImageSelectorActivity.MODE_MULTI) {
            // Tapping a selected file deselects it, so each click toggles the file.
            if (resultList.contains(item)) {
                resultList.remove(item);

                if (selectorCallback != null) {
                    selectorCallback.onImageUnselected(item);
                }

            } else {
                // The size check runs before adding, so with the default maximum of 9 the tenth
                // pick is refused with a toast and nothing is reported.
                if (mMaxSelect == resultList.size()) {
                    ToastUtils.showShort(String.format(getString(R.string.base_toast_msg_amount_limit), mMaxSelect));
                    return;
                }
                resultList.add(item);

                if (selectorCallback != null) {
                    selectorCallback.onImageSelected(item);
                }
            }
        } else if (mSelectMode == MultiImageSelectorActivity.MODE_SINGLE) {
            // Single mode keeps no list; each tap goes straight to the host.
            if (selectorCallback != null) {
                selectorCallback.onSingleImageSelected(item);
            }
        }
    }
}
