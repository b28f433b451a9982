/*
 * Shows media files as a grid of square cells loaded with Glide, with a check indicator on each
 * cell and a duration badge on videos. addData appends files, re-sorts the whole list, clears the
 * selection and refreshes the grid. Tapping a cell toggles its file in an ordered selection list,
 * capped at maxSelect, and re-binds that row. The external click listener is called only after
 * that toggle. Selection is matched with List.contains and remove, so it follows MediaFile's
 * equals.
 */
package com.renrirex.feature.common.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.picture.bean.MediaFile;
import com.renrirex.feature.common.widget.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * getData returns this same list, so a caller who edits it changes the adapter's rows without
     * any notify call.
     */
    private final List<MediaFile> mediaFileList = new ArrayList<>();
    /**
     * Files in the order they were selected; every addData call empties it.
     */
    private final List<MediaFile> mSelectedImages = new ArrayList<>();
    private final RequestOptions mRequestOptions;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * When false, onBindViewHolder never touches the indicator, so it keeps the visibility set in
     * the layout.
     */
    private boolean isMultipleChoice = true;
    /**
     * A value of zero or below means no file can ever be selected, only deselected.
     */
    private final int maxSelect;

    public ImageGridAdapter(Context context, int maxSelect) {
        mContext = context;
        this.maxSelect = maxSelect;
        mInflater = LayoutInflater.from(mContext);
        // One options object shared by every cell: default_error serves as both placeholder and
        // error image, and pictures are center-cropped to fill the square.
        mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.default_error)
                .error(R.drawable.default_error)
                .centerCrop();
    }

    /**
     * This only takes effect for rows bound afterwards, because no notify call is made here.
     */
    public void showSelectIndicator(boolean show) {
        isMultipleChoice = show;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * A non-empty list is appended to the current rows rather than replacing them, while null or
     * an empty list clears every row; in both cases the selection is reset.
     */
    public void addData(List<MediaFile> files) {
        mSelectedImages.clear();
        if (files != null && files.size() > 0) {
            mediaFileList.addAll(files);
        } else {
            mediaFileList.clear();
        }
        // The sort uses MediaFile's compareTo, so appended files are merged into the existing
        // order.
        Collections.sort(mediaFileList);
        notifyDataSetChanged();
    }

    public List<MediaFile> getData() {
        return mediaFileList;
    }

    @Override
    public int getItemCount() {
        return mediaFileList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaFile file = mediaFileList.get(position);
        if (file != null) {
            // There is no else branch, so a recycled holder keeps whatever indicator state it
            // already had.
            if (isMultipleChoice) {
                holder.indicator.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(file)) {
                    holder.indicator.setImageResource(R.drawable.ic_baseline_check_circle_24);
                } else {
                    holder.indicator.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
                }
            }
            Glide.with(mContext)
                    .load(file.getPath())
                    .apply(mRequestOptions)
                    .into(holder.imageView);

            // type 1 is a video
            if (file.getType() == 1) {
                holder.llVideo.setVisibility(View.VISIBLE);
                // The duration is passed on as whole seconds; see formatDuration.
                holder.tvDuration.setText(formatDuration(file.getDuration()));
            } else {
                holder.llVideo.setVisibility(View.GONE);
            }

            // The position is captured at bind time. The selection is toggled before the listener
            // runs, and the listener still runs when the cap rejected the add.
            holder.imageView.setOnClickListener(v -> {
                onItemClick(file, position);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(holder, file);
                }
            });

            // Returning false when no listener is set leaves the long press unconsumed.
            holder.imageView.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.itemLongClick(holder, file);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * A new selection past maxSelect is dropped silently with no redraw. notifyItemChanged passes
     * the position as a payload, but only the two-argument bind is overridden, so the row is fully
     * re-bound.
     */
    private void onItemClick(MediaFile file, int position) {
        if (mSelectedImages.contains(file)) {
            mSelectedImages.remove(file);
        } else {
            if (mSelectedImages.size() >= maxSelect) {
                return;
            }
            mSelectedImages.add(file);
        }
        notifyItemChanged(position, position);
    }

    /**
     * The duration is in seconds. For 3725: hour 1, minute 3725 % 3600 / 60 = 2, second 5, giving
     * "1:2:05". For 75 the result is "1:15", and for 59 it is "0:59". Minutes are zero-padded only
     * when there is no hour part.
     */
    private String formatDuration(int duration) {
        int hour = duration >= 3600 ? duration / 3600 : 0;
        int minute = duration >= 60 ? duration % 3600 / 60 : 0;
        int second = duration % 60;
        return (hour > 0) ? String.format(Locale.CHINA, "%d:%d:%02d", hour, minute, second) : String.format(Locale.CHINA, "%d:%02d", minute, second);
    }

    /**
     * Ids equal positions, so a file's id changes whenever addData re-sorts the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The views are looked up once per inflated cell and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;
        AppCompatImageView indicator;
        LinearLayoutCompat llVideo;
        AppCompatTextView tvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image_iv_image);
            indicator = itemView.findViewById(R.id.item_image_iv_checked_marker);
            llVideo = itemView.findViewById(R.id.item_image_ll_video);
            tvDuration = itemView.findViewById(R.id.item_image_tv_video_duration);
        }
    }

    /**
     * Called after the adapter has already toggled the clicked file's selection.
     */
    public interface OnItemClickListener {
        void itemClick(ViewHolder viewHolder, MediaFile mediaFile);
    }

    public interface OnItemLongClickListener {
        void itemLongClick(ViewHolder viewHolder, MediaFile mediaFile);
    }
}
