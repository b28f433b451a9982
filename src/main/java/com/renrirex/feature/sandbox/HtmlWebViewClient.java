/*
 * Abstract WebViewClient that handles navigation, load timing, load errors, certificate errors and
 * an optional on-disk resource cache for the sandbox WebView. A navigation goes first to the
 * BSMJSPluginManager set by setJsManager, then to external apps for a fixed list of schemes and
 * for intent links, and otherwise to the default WebView handling. Main-frame errors are filtered
 * in onMainFrameError and passed to the subclass through showMainError. Once setEnableLocalCache
 * turns caching on, GET requests for listed file types are served from files under the cache
 * directory, and a missing file starts a download so a later request can use it.
 */
package com.renrirex.feature.sandbox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.MimeTypeMapUtils;
import com.renrirex.xm.utils.TimeUtils;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 超文本插件
 * <p>
 * Web端向APP端发送的是URL请求，通过shouldOverrideUrlLoading()方法拦截到，及时回调
 * <p>
 * APP端向Web端发消息目前只有使用webView提供的方法evaluateJavascript
 * <p>
 *
 */
public abstract class HtmlWebViewClient extends WebViewClient {
    private static final String TAG = "HtmlWebViewClient";
    /**
     * 指定编码
     */
    private static final String ENCODE = "charset=utf-8";
    /**
     * 本地缓存的文件类型
     */
    private static final String CACHE_FILE_TYPE = ".png.jpg.jpeg.img.gif.js.css.html.ttf";
    /**
     * Must be set through setJsManager before the first navigation, because
     * shouldOverrideUrlLoading calls it without a null check.
     */
    private BSMJSPluginManager jsManager;
    /**
     * Time of the latest onPageStarted in milliseconds. It stays 0 until a page has started, and
     * onPageFinished then reports 0 ms.
     */
    private long startTime;
    /**
     * 本地缓存文件
     */
    private HashMap<String, String> cacheMap;
    /**
     * 是否允许本地缓存
     */
    private boolean enableLocalCache = false;
    /**
     * Path fragment that request paths are matched against. It must be non-null whenever caching
     * is on, since interceptRequest calls contains and indexOf with it.
     */
    private String cacheDir;

    public void setJsManager(BSMJSPluginManager jsManager) {
        this.jsManager = jsManager;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Date curDate = new Date();
        String format = TimeUtils.ACCURATE_FORMAT.format(curDate);
        XLog.i(TAG, url + " start:" + format);
        startTime = curDate.getTime();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Date curDate = new Date();
        String format = TimeUtils.ACCURATE_FORMAT.format(curDate);
        // The duration is finish time minus startTime, so a page started at 1000 and finished at
        // 1350 logs 350ms.
        String msg = String.format("%s finish: %sms, on %s",
                url,
                startTime > 0 ? curDate.getTime() - startTime : 0,
                format);
        XLog.i(TAG, msg);
    }

    /**
     * <a>标签中写自定义协议，该标签能拦截url跳转处理，
     * 可通过BSMJSPluginManager的conversionLink() 方法兼容
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // An empty URL is swallowed, because returning true stops WebView from loading it.
        if (TextUtils.isEmpty(url)) return true;

        //拦截JS方法
        if (jsManager.conversionLink(url)) {
            // Plugin URLs are consumed here whether or not the plugin call succeeded.
            return true;
        }
        Activity activity = ActivityLifecycleImpl.getInstance().getTopActivity();
        // With no foreground activity nothing can be launched, so returning false lets WebView
        // handle the URL itself, including the app schemes below.
        if (activity == null) return false;

        //拦截自定义协议
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") ||
                url.startsWith("geo:0,0?q=") || url.startsWith("weixin://") ||
                url.startsWith("alipays://")) {
            /**
             * 数字型url 可唤起手机拨号界面。
             * 邮箱头Uri 可唤起发送邮件界面。
             * 地址Uri 可唤起地图界面。
             * sms:Uri可唤起发送短信界面。 tel为英文单词Telephone的缩写
             */
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                XLog.e(TAG, "schema error", e);
            }
            // True is returned even when no app handled the scheme, so WebView never tries to load
            // these URLs itself.
            return true;
        }
        //intent处理
        else if (url.startsWith("intent://")) {
            try {
                PackageManager packageManager = activity.getPackageManager();
                // The intent link is parsed into an Intent. The next lines clear any explicit
                // component and selector and add the browsable category, so only apps that accept
                // browsable links can match.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // 只按链接打开可浏览的外部页面，不指定组件
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // MATCH_DEFAULT_ONLY mirrors how startActivity resolves the intent. When nothing
                // resolves or parsing fails, the link falls through to the default handling below.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    activity.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                XLog.printStackTrace(e);
            }
        }
        //其它 http协议交由WebView处理
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Every error is logged, but only main-frame errors continue, so a failed image or script
        // never reaches showMainError.
        XLog.i(TAG, "onReceivedError：" + error.getDescription() + "  CODE:" + error.getErrorCode());
        // 只关注主页加载错误
        if (!request.isForMainFrame()) return;
        onMainFrameError(view,
                error.getErrorCode(),
                error.getDescription().toString(),
                request.getUrl().toString());
    }

    /**
     * ERROR_UNKNOWN is dropped and a host-lookup failure is always shown. Any other code is shown
     * only when failingUrl equals the view's current or original URL, which ignores errors from a
     * page the view has already moved away from.
     */
    protected void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        // 忽略未知错误
        if (errorCode == android.webkit.WebViewClient.ERROR_UNKNOWN) return;
        // 只处理域名解析失败或当前页面的错误
        if (errorCode != android.webkit.WebViewClient.ERROR_HOST_LOOKUP
                && !failingUrl.equals(view.getUrl()) && !failingUrl.equals(view.getOriginalUrl())) {
            return;
        }

        showMainError(view, errorCode, description, failingUrl);
    }


    /**
     * Called only after the filtering in onMainFrameError, and subclasses decide what the user
     * sees.
     */
    protected abstract void showMainError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * Every certificate error cancels the load, and the superclass is not called, so no other
     * handling runs.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时拒绝加载
        handler.cancel();
    }

    /**
     * WebView本地缓存
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The extension comes without the dot, such as png for .../a.png. It is matched with
        // contains against the dot-joined CACHE_FILE_TYPE, so css or js qualify.
        String extensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
        if (isEnableLocalCache() && "GET".equals(request.getMethod())
                && !TextUtils.isEmpty(extensionFromUrl) && CACHE_FILE_TYPE.contains(extensionFromUrl)) {
            // A null response means no usable local file, and the request then goes to the network
            // through the superclass.
            WebResourceResponse response = interceptRequest(request.getUrl());
            if (null != response) {
                XLog.i(TAG, "local cache:" + request.getUrl().getPath());
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    private WebResourceResponse interceptRequest(Uri uri) {
        String path = uri.getPath();
        // Everything before the first occurrence of cacheDir is dropped. With cacheDir /app/cache,
        // the path /static/app/cache/img/a.png becomes /app/cache/img/a.png, which is read as a
        // local file path.
        if (!TextUtils.isEmpty(path) && path.contains(getCacheDir())) {
            // 网址路径依然为本地路径
            path = path.substring(path.indexOf(getCacheDir()));
            // The file is used only when FileUtils reports it inside the cache directory;
            // otherwise null sends the request to the network.
            File file = FileUtils.getFileByPath(path);
            // 路径须在缓存目录内
            if (!FileUtils.isInsideDir(FileUtils.getFileByPath(getCacheDir()), file)) return null;
            // 判断本地是否有缓存
            if (file.exists()) {
                // The MIME type comes from the full URL. Without one, nothing is served and no
                // download starts, since downloads happen only in the missing-file branch.
                String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(uri.toString());
                if (!TextUtils.isEmpty(mimeType)) {
                    Map<String, String> map = new HashMap<>();
                    // These CORS headers let pages from any origin read the cached file.
                    map.put("Access-Control-Allow-Origin", "*");
                    map.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        // The reply has status 200 with reason ok, and the stream opened here is
                        // handed to WebView to read.
                        return new WebResourceResponse(
                                mimeType,
                                ENCODE,
                                HttpURLConnection.HTTP_OK,
                                "ok",
                                map,
                                new FileInputStream(file));
                    } catch (FileNotFoundException e) {
                        // If the file cannot be opened despite the exists check, the error is
                        // logged and the request goes to the network.
                        XLog.printStackTrace(e);
                        return null;
                    }
                }
            } else {
                // 下载文件至本地
                HttpManager.getInstance().download(path, uri.toString());
            }
        }

        // A missing file also lands here, so the current request still loads from the network
        // while the download fills the cache for later requests.
        return null;
    }


    public boolean isEnableLocalCache() {
        return enableLocalCache;
    }

    /**
     * 缓存根路径
     */
    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 是否开启本地缓存
     *
     * @param enableLocalCache
     * @param cacheDir         文件缓存目录段
     */
    public void setEnableLocalCache(boolean enableLocalCache, String cacheDir) {
        // Each call replaces both settings and rebuilds cacheMap from the files currently in
        // cacheDir.
        this.enableLocalCache = enableLocalCache;
        this.cacheDir = cacheDir;
        cacheMap = new HashMap<>();
        // 读取本地缓存文件
        for (File file : FileUtils.getAllChildFile(cacheDir)) {
            cacheMap.put(file.getName(), file.getAbsolutePath());
        }
    }
}
