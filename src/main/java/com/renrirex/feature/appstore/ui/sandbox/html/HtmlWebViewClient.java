/*
 * Extends the WebView client used to show sandboxed HTML apps. It logs when pages start and finish
 * loading. Special URL schemes are sent to outside apps, and only main-frame load errors reach the
 * subclass through showMainError. When setEnableLocalCache has turned caching on, GET requests for
 * static resource types are served from a local cache directory, and a download starts when the
 * file is missing. setJsManager must be called before any link is followed, because
 * shouldOverrideUrlLoading calls the manager without a null check.
 */
package com.renrirex.feature.appstore.ui.sandbox.html;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renrirex.feature.sandbox.BSMJSPluginManager;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.MimeTypeMapUtils;
import com.renrirex.xm.utils.TimeUtils;
import com.renrirex.xm.utils.Utils;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Html web view client.
 */
public abstract class HtmlWebViewClient extends WebViewClient {
    private static final String ENCODE = "charset=utf-8";
    private static final String TAG = "HtmlWebViewClient";
    /**
     * shouldInterceptRequest tests an extension with String.contains on this whole string, so an
     * extension such as "css" qualifies because it appears inside it.
     */
    private static final String CACHE_FILE_TYPE = ".png.jpg.jpeg.img.gif.js.css.html.ttf";
    private static final String SCHEME_WEIXIN = "weixin://";
    private static final String SCHEMA_ALIPAY = "alipays://";
    private BSMJSPluginManager jsManager;
    /**
     * Starts false, so no request is intercepted until setEnableLocalCache(true, dir) is called.
     */
    private boolean enableLocalCache = false;
    private String cacheDir;
    /**
     * Maps each file name found under the cache directory to its absolute path. It is rebuilt on
     * every setEnableLocalCache call.
     */
    private HashMap<String, String> cacheMap;

    /**
     * Sets js manager.
     *
     * @param manager the manager
     */
    public void setJsManager(BSMJSPluginManager manager) {
        // Must be set before navigation, because shouldOverrideUrlLoading uses it for every
        // non-empty URL.
        jsManager = manager;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        XLog.i(TAG, "onPageStart:" + TimeUtils.ACCURATE_FORMAT.format(new Date()));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        XLog.i(TAG, "onPageFinished:" + TimeUtils.ACCURATE_FORMAT.format(new Date()));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (TextUtils.isEmpty(url)) {
            // Returning true cancels the load, so an empty URL is never handed to the WebView.
            return true;
        }
        //兼容js://api的注入
        if (jsManager.conversionLink(url)) {
            // A true result means the manager consumed the link, so the WebView must not load it
            // as a page.
            return true;
        }
        Context context = Utils.getApp().getApplicationContext();
        // The WebView cannot render these schemes, so they go to whichever app handles ACTION_VIEW
        // for the parsed Uri.
        if (url.startsWith("tel:")
                || url.startsWith("sms:")
                || url.startsWith("mailto:")
                || url.startsWith("geo:0,0?q=")
                || url.startsWith(SCHEME_WEIXIN)
                || url.startsWith(SCHEMA_ALIPAY)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // 由应用上下文启动，需新任务
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                XLog.e(TAG, "schema error", e);
            }
            // Returns true even when no app was found, so the WebView never tries to load these
            // schemes itself.
            return true;
        } else if (url.startsWith("intent://")) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // With MATCH_DEFAULT_ONLY, a null result means no default activity can take the
                // intent. The code then falls through to the default handling.
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Also reached when the intent URL fails to parse or no activity resolves.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        XLog.i(TAG, "onReceivedError：" + error.getDescription() + "  CODE:" + error.getErrorCode());
        // Failures of subresources such as images or scripts are only logged. Only main-frame
        // failures can replace the page.
        if (!request.isForMainFrame()) {
            return;
        }
        onMainFrameError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 the request-based overload reports the same error, so returning here keeps
        // it from being handled twice.
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        onMainFrameError(view, errorCode, description, failingUrl);
    }

    /**
     * On main frame error.
     *
     * @param view        the view
     * @param errorCode   the error code
     * @param description the description
     * @param failingUrl  the failing url
     */
    protected void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        // ERROR_UNKNOWN is ignored and never shows an error page.
        if (errorCode == WebViewClient.ERROR_UNKNOWN) {
            return;
        }
        // A host lookup failure always shows the error. Any other error shows it only when the
        // failing URL is the view's current or original URL, so errors from other URLs leave the
        // page alone.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl())) {
            showMainError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
        boolean enableCache = isEnableLocalCache();
        boolean isGet = "GET".equals(request.getMethod());
        // Caching off, a non-GET method, no extension or an extension not in the list all leave
        // the request to the network.
        if (!enableCache || !isGet || TextUtils.isEmpty(ext) || !CACHE_FILE_TYPE.contains(ext)) {
            return super.shouldInterceptRequest(view, request);
        }
        // Null means the file could not be served locally, so the network handles the request.
        WebResourceResponse response = interceptRequest(request.getUrl());
        if (response != null) {
            XLog.i(TAG, "local cache:" + request.getUrl().getPath());
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 拦截并替换URL请求
     *
     * @param url 需要拦截的资源
     * @return 拦截资源的服务返回
     */
    private WebResourceResponse interceptRequest(Uri url) {
        String path = url.getPath();
        // The URL path must contain the cache directory path. With cacheDir "/data/c" and path
        // "/x/data/c/app/a.js", filePath becomes "/data/c/app/a.js".
        if (!TextUtils.isEmpty(path) && path.contains(getCacheDir())) {
            //跳过文件的根目录
            String filePath = path.substring(path.indexOf(getCacheDir()));
            final File localFile = FileUtils.getFileByPath(filePath);
            //路径须在缓存目录内
            if (!FileUtils.isInsideDir(FileUtils.getFileByPath(getCacheDir()), localFile)) {
                return null;
            }
            if (localFile.exists()) {
                // An empty MIME type means no response is built, and the request falls back to the
                // network.
                String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(url.toString());
                if (!TextUtils.isEmpty(mimeType)) {
                    Map<String, String> header = new HashMap<>();
                    // These headers let pages on other origins read the local file through
                    // scripted requests.
                    header.put("Access-Control-Allow-Origin", "*");
                    header.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        // Every cached file is answered with status 200, reason "ok" and the utf-8
                        // charset, whatever its type.
                        return new WebResourceResponse(mimeType, ENCODE, 200, "ok", header, new FileInputStream(localFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The current request still returns null and goes to the network. Later requests
                // for the same URL are served locally once the file exists at filePath.
                HttpManager.getInstance().download(filePath, url.toString());
            }
        }
        return null;
    }

    /**
     * Show main error.
     *
     * @param view        the view
     * @param errorCode   the error code
     * @param description the description
     * @param failingUrl  the failing url
     */
    protected abstract void showMainError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * 是否开启本地缓存
     *
     * @return the boolean
     */
    public boolean isEnableLocalCache() {
        return enableLocalCache;
    }

    /**
     * 取本地缓存路径
     *
     * @return the cache dir
     */
    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 设置WEB缓存设置
     *
     * @param enableLocalCache the enable local cache
     * @param cacheDir         the cache dir
     */
    public void setEnableLocalCache(boolean enableLocalCache, String cacheDir) {
        this.enableLocalCache = enableLocalCache;
        this.cacheDir = cacheDir;
        // Replaced on each call, so entries from an earlier directory do not remain.
        cacheMap = new HashMap<>();
        List<File> files = FileUtils.getAllChildFile(cacheDir);
        for (File file : files) {
            // When two files share a name, only the path put last is kept.
            cacheMap.put(file.getName(), file.getAbsolutePath());
        }
    }
}
