/*
 * Sends app HTTP requests and downloads files through one shared OkHttpClient held by a lazy
 * singleton. call resolves a request path against the base url set by init, runs the request on an
 * io thread and delivers the outcome to an HttpCallback on the main thread. Status 200 goes to
 * onResponse, which parses the body, while any other status or an exception goes to onFailure. The
 * download methods use downCalls as a per-url guard and as a handle for cancel, and
 * DownloadSubscribe streams the body into a file while emitting progress. Timeouts come from the
 * static builder, so setTimeout must run before getInstance first builds the client.
 */
package com.renrirex.xm.http;

import android.text.TextUtils;

import com.renrirex.xm.http.entity.DownloadInfo;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.observer.DownLoadObserver;

import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpManager {

    private static final String TAG = "HttpManager";

    /**
     * In seconds; public and mutable, and changed through setTimeout.
     */
    public static long DEFAULT_TIMEOUT = 8L;
    public static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;
    private final OkHttpClient okHttpClient;
    /**
     * Maps each url being downloaded to its Call: an unexecuted placeholder from download, later
     * the live request from DownloadSubscribe; a present key means that url is busy.
     */
    private final Map<String, Call> downCalls;
    //接口主机地址
    private String baseUrl;

    /**
     * A relative path passed to call needs baseUrl set first, because getRequestUrl calls endsWith
     * on getBaseUrl().
     */
    public static void init(String baseUrl) {
        HttpManager.getInstance().setBaseUrl(baseUrl);
    }

    private HttpManager() {
        // 多个下载在不同 io 线程上同时登记、移除
        downCalls = new ConcurrentHashMap<>();
        // Builds the client once from the shared builder; build copies the builder's current
        // settings, so timeouts changed later by setTimeout do not reach this client.
        okHttpClient = builder.build();
    }

    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 静态内部类
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, after HttpManager's own static fields, builder
         * included, have been initialised.
         */
        private static final HttpManager INSTANCE = new HttpManager();
    }

    /**
     * Timeouts are read from DEFAULT_TIMEOUT when this class is initialised and set again by
     * setTimeout; the unit is seconds, so the default 8 means 8 seconds.
     */
    private static final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
            .writeTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
            .connectTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT);


    /**
     * Updates DEFAULT_TIMEOUT and the shared builder; only clients built afterwards pick up the
     * new value, such as the singleton's client if getInstance has not run yet.
     */
    public static void setTimeout(long timeout) {
        DEFAULT_TIMEOUT = timeout;
        builder.readTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .writeTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT)
                .connectTimeout(DEFAULT_TIMEOUT, DEFAULT_UNIT);
    }

    /**
     * Only status 200 counts as success. A 404, for instance, shows a toast and reaches onFailure
     * with its code and status message, while a thrown exception reaches onFailure with code -1
     * and the exception's message. The returned Disposable lets the caller stop the result from
     * being delivered.
     */
    public Disposable call(BaseRequest<?> request, HttpCallback<?> callback) {
        final String url = this.getRequestUrl(request.url);
        return Observable.<RealResponse>create(emitter -> {
            // The final headers are exactly those from request.getHeader(), because headers()
            // replaces the builder's whole header set.
            Request okRequest = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .headers(request.getHeader())
                    .method(request.method, request.body)
                    .build();
            // execute blocks the thread, which is why the Observable is subscribed on the io
            // scheduler.
            Call origCall = okHttpClient.newCall(okRequest);
            Response response = origCall.execute();
            RealResponse realResponse = new RealResponse();
            realResponse.code = response.code();
            realResponse.errorMsg = response.message();
            ResponseBody body= response.body();
            if(body!=null){
                // string() reads the whole body into memory and closes the body.
                realResponse.result= body.string();
            }
            emitter.onNext(realResponse);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(realResponse -> {
            logRequest(request, realResponse);
            if (realResponse.code==200) {
                callback.onResponse(realResponse.result);
            } else {
                ToastUtils.showShort("服务异常");
                callback.onFailure(realResponse);
            }
        }, e -> {
            RealResponse realResponse = new RealResponse();
            realResponse.code = -1;
            realResponse.errorMsg = e.getMessage();
            logRequest(request, realResponse);
            callback.onFailure(realResponse);
        });
    }

    /**
     * Full request and response bodies are logged only when the request enables it or the build is
     * in debug. Any exception while copying the body into a Buffer is caught and logged, so
     * logging never stops the callback. Outcomes other than 200, including the -1 from an
     * exception, are always logged with their error message.
     */
    private void logRequest(BaseRequest<?> request, RealResponse realResponse) {
        if (request.isEnableLog() || DebugUtils.isDebug()) {
            try {
                final Buffer requestBuffer = new Buffer();
                request.body.writeTo(requestBuffer);
                String reqBody = requestBuffer.readString(StandardCharsets.UTF_8);
                XLog.http(String.format("%s %s%n%s%n%s", request.url, realResponse.code, reqBody, realResponse.result));
            } catch (Exception e) {
                e.printStackTrace();
                XLog.e(TAG, "logRequest", e);
            }
        }
        if(realResponse.code!=200){
            XLog.http(String.format("%s %s%n%s", request.url, realResponse.code, realResponse.errorMsg));

        }
    }

    /**
     * Anything containing "http" is used as given; otherwise the slash between base and path is
     * normalised. Base api/ with /user gives api/user with one slash dropped, base api with user
     * gives api/user with one slash added, and base api/ with user is joined directly as api/user.
     * Empty or null input returns an empty string.
     */
    private String getRequestUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("http")) {
            if (url.startsWith("/") && getBaseUrl().endsWith("/")) {
                url = getBaseUrl() + url.substring(1);
            } else if (!url.startsWith("/") && !getBaseUrl().endsWith("/")) {
                url = getBaseUrl() + "/" + url;
            } else {
                url = getBaseUrl() + url;
            }
        }
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
    /**
     * Fire-and-forget download whose observer ignores progress, completion and errors.
     */
    public void download(String filename, String url) {
        download(filename, url, new DownLoadObserver() {
            @Override
            protected void onProgress(int progress) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The DownloadInfo is built inside flatMap, so the file creation and the blocking length probe
     * run on the io thread. A url already present in downCalls is filtered out, and its observer
     * only receives onComplete.
     */
    public void download(final String filename, final String url, DownLoadObserver observer) {
        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Throwable {
                        //跳过已在下载中的url，先登记一个未执行的call占位，同一url的并发下载只放行一个
                        return downCalls.putIfAbsent(url, okHttpClient.newCall(new Request.Builder().url(url).build())) == null;
                    }
                })
                .flatMap(new io.reactivex.rxjava3.functions.Function<String, Observable<DownloadInfo>>() {
                    @Override
                    public Observable<DownloadInfo> apply(String s) throws Throwable {
                        return Observable.create(new DownloadSubscribe(createDownInfo(filename, s)));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 下载已由 createDownInfo 准备好的文件（调用方已知道文件长度）
     */
    public void download(DownloadInfo downloadInfo, DownLoadObserver observer) {
        // Skips createDownInfo, so the file name, total and progress already set on downloadInfo
        // are used as given.
        Observable.just(downloadInfo)
                .filter(info -> downCalls.putIfAbsent(info.getUrl(), okHttpClient.newCall(new Request.Builder().url(info.getUrl()).build())) == null)
                .flatMap(info -> Observable.create(new DownloadSubscribe(info)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Aborts the registered Call, whether placeholder or live; a live request then fails inside
     * DownloadSubscribe, which deletes the partial file and reports onError. Removing the key
     * frees the url for another download.
     */
    public void cancel(String url) {
        Call call = downCalls.get(url);
        if (call != null) {
            call.cancel();
        }
        downCalls.remove(url);
    }

    /**
     * Creates the file, then blocks on a network request to learn the length, so callers must not
     * invoke it on the main thread.
     */
    public DownloadInfo createDownInfo(String filename, String url) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        FileUtils.createFile(filename);
        long contentLength = getContentLength(url);
        downloadInfo.setTotal(contentLength);
        downloadInfo.setFileName(filename);
        return downloadInfo;
    }

    /**
     * Returns the declared body length, or -1 when it is 0 or unknown, the status is not 2xx, or
     * the request throws; try-with-resources closes the response on every path.
     */
    private long getContentLength(String downloadUrl) {
        Request request = new Request.Builder().url(downloadUrl).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                return contentLength == 0 ? -1L : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private final DownloadInfo downloadInfo;

        public DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws IOException {
            String url = downloadInfo.getUrl();
            // Progress continues from the stored value and the file is opened for appending, but
            // no Range header is sent, so the whole body is appended after any bytes already in
            // the file.
            long downloadLength = downloadInfo.getProgress();
            emitter.onNext(downloadInfo);
            Request request = new Request.Builder()
                    .addHeader("Accept-Encoding", "gzip, deflate, br")
                    .addHeader("Connection", "keep-alive")
                    .addHeader("Accept", "*/*")
                    .url(url)
                    .build();
            Call call = okHttpClient.newCall(request);
            // Swaps the placeholder for this live Call so cancel(url) can abort the transfer.
            downCalls.put(url, call);
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            File file = null;
            try {
                Response response = call.execute();
                file = FileUtils.createFile(downloadInfo.getFileName());
                // 只有 200 算下载成功，其它状态码按失败处理（文件随后删除）
                if (response.code() != 200) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                is = response.body().byteStream();
                fileOutputStream = new FileOutputStream(file, true);
                byte[] buffer = new byte[2048];//緩沖數組2kB
                int len;
                // Each chunk of up to 2048 bytes advances progress and re-emits the same
                // DownloadInfo; reads of 2048 and 952 take progress from 0 to 2048, then 3000.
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
                emitter.onError(e);//捕獲到錯誤情況，onError執行會自動回調.onError接口方法,，結束
                // Deletes the partial file after a failed, non-200 or cancelled transfer.
                if (file != null && file.exists()) {
                    file.delete();
                }
            } finally {
                //最終我們關閉流
                downCalls.remove(url);
                if (is != null) is.close();
                if (fileOutputStream != null) fileOutputStream.close();
            }
            emitter.onComplete();
        }
    }


}
