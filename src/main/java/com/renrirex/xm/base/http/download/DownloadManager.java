/*
 * Downloads a URL into a named file on an io thread and reports progress to a DownLoadObserver on
 * the Android main thread. download first registers the url in downCalls as a guard. flatMap then
 * builds a DownloadInfo, which creates the file and probes the length with a blocking request, and
 * hands it to DownloadSubscribe. DownloadSubscribe streams the body into the file with a Range
 * header and emits the same DownloadInfo after every chunk. downCalls is shared with cancel:
 * DownloadSubscribe swaps in the live Call so cancel can abort it, and the entry is removed when
 * the stream ends so the url can be downloaded again.
 */
package com.renrirex.xm.base.http.download;


import com.renrirex.xm.http.entity.DownloadInfo;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();

    /**
     * Maps each url in flight to its Call: first an unexecuted placeholder put there by download,
     * then the executing request put there by DownloadSubscribe; a present key means that url is
     * busy.
     */
    private final ConcurrentHashMap<String, Call> downCalls;
    private final OkHttpClient mClient;

    /**
     * Lock-free lazy singleton: two racing threads may each construct an instance, each with its
     * own OkHttpClient, but only the one whose compareAndSet succeeds is kept; the loser loops,
     * reads the winner and returns it.
     */
    public static DownloadManager getInstance() {
        for (;;) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null) return instance;
            instance = new DownloadManager();//利用AtomicReference的CAS保证只保留一个实例
            if (INSTANCE.compareAndSet(null, instance)) return instance;
        }
    }

    private DownloadManager() {
        // 多个下载在不同 io 线程上同时登记、移除，取消在主线程
        downCalls = new ConcurrentHashMap<>();
        mClient = new OkHttpClient.Builder()
                .build();
    }

    /**
     * Returns at once; the filter, the length probe and the transfer run on an io thread because
     * of subscribeOn, while observeOn moves the observer's callbacks to the main thread.
     */
    public void download(String filename, String url, DownLoadObserver observer) {
        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Throwable {
                        //过滤已在下载中的url，先登记一个未执行的call占位，同一url的并发下载只放行一个
                        return downCalls.putIfAbsent(url, mClient.newCall(new Request.Builder().url(url).build())) == null;
                    }
                })
                .flatMap(new io.reactivex.rxjava3.functions.Function<String, Observable<DownloadInfo>>() {
                    @Override
                    public Observable<DownloadInfo> apply(String s) throws Throwable {
                        // createDownInfo blocks on a network request, which is acceptable because
                        // flatMap runs on the io thread; a url rejected by the filter never gets
                        // here, so its observer only receives onComplete.
                        return Observable.create(new DownloadSubscribe(createDownInfo(filename,s)));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //调用AndroidSchedulers通知rx线程切换
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Aborts whichever Call is registered, the placeholder or the live request; a cancelled live
     * request makes the blocking read fail, so DownloadSubscribe deletes the partial file and
     * reports onError. Removing the key lets the same url pass the download filter again.
     */
    public void cancel(String url) {
        Call call = downCalls.get(url);
        if (call != null) {
            call.cancel(); //取消
        }
        downCalls.remove(url);
    }

    private DownloadInfo createDownInfo(String filename,String url) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        FileUtils.createFile(filename);
        long contentLength = getContentLength(url);
        downloadInfo.setTotal(contentLength);
        downloadInfo.setFileName(filename);
        return downloadInfo;
    }

    /**
     * Issues a full GET only to read the declared body length; returns -1 when the status is not
     * 2xx, on IOException, or when the length is 0, and OkHttp itself reports -1 when the server
     * sends no length.
     */
    private long getContentLength(String downloadUrl) {
        Request request = new Request.Builder().url(downloadUrl).build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                return contentLength == 0 ? -1L : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    public class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private final DownloadInfo downloadInfo;

        public DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws IOException {
            String url = downloadInfo.getUrl();
            // The Range request starts at the stored progress and the file is opened in append
            // mode, so bytes already on disk are kept; for example progress 4096 and total 10000
            // sends bytes=4096-10000.
            long downloadLength = downloadInfo.getProgress();
            long contentLength = downloadInfo.getTotal();
            // Emits once before the request so the observer sees the starting state even if the
            // transfer then fails.
            emitter.onNext(downloadInfo);
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength)
                    .url(url)
                    .build();
            Call call = mClient.newCall(request);
            // Replaces the placeholder registered by download so cancel(url) aborts this live
            // request.
            downCalls.put(url, call);
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            File file = null;
            try {
                Response response = call.execute();
                file = FileUtils.createFile(downloadInfo.getFileName());
                // 非 2xx（206 为续传）按失败处理，文件随后删除
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                is = response.body().byteStream();
                fileOutputStream = new FileOutputStream(file, true);
                byte[] buffer = new byte[2048];//緩沖數組2kB
                int len;
                // Each read of up to 2048 bytes advances progress and re-emits the same mutable
                // DownloadInfo; reads of 2048, 2048 and 500 move progress from 0 to 2048, 4096,
                // then 4596.
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    downloadLength += len;
                    downloadInfo.setProgress(downloadLength);
                    emitter.onNext(downloadInfo);
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                XLog.e(TAG,"down err",e);
                downCalls.remove(url);
                e.printStackTrace();
                emitter.onError(e);//捕獲到錯誤情況，onError執行會自動回調.onError接口方法,，結束
                // Removes the partial file so a failed or cancelled run leaves no truncated
                // output.
                if (file != null && file.exists()) {
                    file.delete();
                }
            } finally {
                //最終我們關閉流
                downCalls.remove(url);
                if(is!=null) is.close();
                if(fileOutputStream!=null) fileOutputStream.close();
            }
            emitter.onComplete();
        }
    }
}
