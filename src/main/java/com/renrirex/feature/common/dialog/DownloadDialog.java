/*
 * Shows a non-cancelable progress dialog while a file is downloaded to the path in fileName, then
 * hands the file, or null on failure, to fileCallback. show() attaches the fragment and then, on
 * the thread pool, builds the DownloadInfo and starts the download. Updates to the views are
 * posted back to the UI thread. The observer fills in the progress bar and percentage text, and on
 * error or completion calls the callback and dismisses the dialog. A system-recreated instance has
 * no callback and closes itself in onStart.
 */
package com.renrirex.feature.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.databinding.DialogDownloadBinding;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.entity.DownloadInfo;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

public class DownloadDialog extends AppCompatDialogFragment {
    private static final String TAG = "DownloadDialog";

    /**
     * Passed to createDownInfo and later resolved with FileUtils.getFileByPath in onComplete, so
     * it has to be the path the download writes to.
     */
    private final String fileName;
    private final String fileUrl;
    /**
     * Null only through the no-argument constructor; onStart treats null as the sign of a
     * recreated instance.
     */
    private final Callback1<File> fileCallback;

    /**
     * Assigned in onCreateDialog and read by the worker-thread branch and the observer callbacks.
     */
    private DialogDownloadBinding binding;

    /**
     * Used when the system recreates the dialog (rotation, process restore). The download stays
     * with the first instance, so onStart closes this one at once.
     */
    public DownloadDialog() {
        this(null, null, null);
    }

    public DownloadDialog(String fileName, String fileUrl, Callback1<File> fileCallback) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileCallback = fileCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Set on both the fragment and the builder, so back presses and outside touches never
        // close the dialog; only the download outcome or a missing callback dismisses it.
        setCancelable(false);

        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_download, null, false);

        return new MaterialAlertDialogBuilder(requireContext(), com.renrirex.xm.base.R.style.bw_dialog)
                .setTitle("下载中")
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fileCallback == null) {
            dismiss();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);

        // createDownInfo runs off the main thread, and every view change from here is posted with
        // runOnUiThread.
        ThreadUtils.getThreadPool().execute(() -> {
            DownloadInfo info = HttpManager.getInstance().createDownInfo(fileName, fileUrl);
            // A total of -1 is taken as an unknown size, so the linear bar and the percent text
            // are hidden and the indeterminate circular indicator is shown instead.
            if (info.getTotal() == -1) {
                ThreadUtils.runOnUiThread(() -> {
                    binding.pbDownloadProgress.setVisibility(View.GONE);
                    binding.tvDownloadProgress.setVisibility(View.GONE);
                    binding.pbDownloadCircleProgress.setVisibility(View.VISIBLE);
                });
            }
            // Starts from the worker thread after the visibility switch has been posted, so
            // progress may begin before that switch lands.
            download(info);
        });
    }

    private void download(DownloadInfo info) {
        HttpManager.getInstance().download(info, new DownLoadObserver() {
            @Override
            protected void onProgress(int progress) {
                // Progress that arrives once the dialog is gone or no longer showing is dropped.
                if (getDialog() == null || !getDialog().isShowing()) {
                    return;
                }
                // progress goes straight to the bar and is shown as text with a percent sign, for
                // example 42 becomes "42%".
                binding.pbDownloadProgress.setProgress(progress);
                String progressText = progress + "%";
                binding.tvDownloadProgress.setText(progressText);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the caller always gets null, after the dialog is dismissed (if it is
                // still attached).
                if (isAdded()) {
                    dismiss();
                }
                fileCallback.invoke(null);
                XLog.e(TAG, "下载失败", e);
                ToastUtils.showShort(R.string.download_failed_try_again);
            }

            @Override
            public void onComplete() {
                // Success is judged only by whether a file exists at the fileName path, not by
                // anything reported in DownloadInfo.
                File file = FileUtils.getFileByPath(fileName);
                if (!file.exists()) {
                    ToastUtils.showShort(R.string.download_failed);
                    fileCallback.invoke(null);
                    if (isAdded()) {
                        dismiss();
                    }
                } else {
                    fileCallback.invoke(file);
                    // Dismissal waits 500 ms after the callback. The check skips it if the dialog
                    // was already closed or destroyed in the meantime.
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        if (getDialog() != null && getDialog().isShowing()) {
                            dismiss();
                        }
                    }, 500);
                }
            }
        });
    }
}
