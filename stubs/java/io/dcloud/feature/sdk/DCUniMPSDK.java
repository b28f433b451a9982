// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): the
// mini-program host. It releases a downloaded .wgt (zip) into its run path
// (<files>/unimp/<appid>/www), knows which apps exist there (a released manifest.json), reads their
// version, records every mini-program it opens (there is no mini-program runtime here) and passes
// mini-program events to the host's event callback.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleCloseButtonCallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleMenuButtonCallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DCUniMPSDK {
    private static final String TAG = "DCUniMPSDK";
    private static final String RUN_DIR = "unimp";
    private static final String WWW = "www";
    private static final String MANIFEST = "manifest.json";

    /** releaseWgtToRunPath codes */
    public static final int RELEASE_SUCCESS = 1;
    public static final int RELEASE_FAIL = -1;

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private DCSDKInitConfig initConfig;
    private IOnUniMPEventCallBack eventCallBack;
    private IDCUniMPOnCapsuleCloseButtonCallBack capsuleCloseCallBack;
    private IDCUniMPOnCapsuleMenuButtonCallBack menuButtonCallBack;
    private final Map<String, UniMP> running = new LinkedHashMap<>();
    private final List<UniMP> openHistory = new ArrayList<>();

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.initConfig = config;
        boolean success = getRunRoot().isDirectory() || getRunRoot().mkdirs();
        if (callback != null) {
            callback.onInitFinished(success);
        }
    }

    public synchronized boolean isInitialize() {
        return context != null;
    }

    public synchronized DCSDKInitConfig getInitConfig() {
        return initConfig;
    }

    /** 小程序运行目录 <files>/unimp/<appid>/www */
    public synchronized File getAppRunPath(String appid) {
        if (context == null || TextUtils.isEmpty(appid)) {
            return null;
        }
        return new File(new File(getRunRoot(), appid), WWW);
    }

    public synchronized boolean isExistsApp(String appid) {
        File www = getAppRunPath(appid);
        return www != null && new File(www, MANIFEST).isFile();
    }

    /**
     * Unzips wgtPath into the app's run path, replacing what was there. Code 1 and the run path on
     * success; -1 and the reason otherwise. Answers on the calling thread.
     */
    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        int code = RELEASE_FAIL;
        Object args;
        File www = getAppRunPath(appid);
        // Only wgtPath is read and the password field is ignored, so this stub can release plain
        // zip packages only, whereas the SDK uses the password to release encrypted wgt packages.
        File wgt = configuration == null || configuration.wgtPath == null ? null : new File(configuration.wgtPath);
        if (www == null) {
            args = "SDK未初始化或appid为空";
        } else if (wgt == null || !wgt.isFile()) {
            args = "wgt文件不存在";
        } else {
            File tmp = new File(www.getParentFile(), WWW + ".tmp");
            try {
                deleteRecursively(tmp);
                unzip(wgt, tmp);
                if (!new File(tmp, MANIFEST).isFile()) {
                    throw new IOException("wgt包中缺少" + MANIFEST);
                }
                synchronized (this) {
                    deleteRecursively(www);
                    if (!tmp.renameTo(www)) {
                        throw new IOException("cannot move release into " + www);
                    }
                }
                code = RELEASE_SUCCESS;
                args = www.getAbsolutePath();
            } catch (IOException e) {
                Log.e(TAG, "release " + appid, e);
                deleteRecursively(tmp);
                args = e.getMessage();
            }
        }
        if (callBack != null) {
            callBack.onCallBack(code, args);
        }
    }

    public IUniMP openUniMP(Context context, String appid) throws Exception {
        return openUniMP(context, appid, new UniMPOpenConfiguration());
    }

    /**
     * Opens a released mini-program: records it as running, with the entry path and extra data it
     * was given. Throws when the app was never released.
     */
    public synchronized IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (this.context == null) {
            throw new IllegalStateException("DCUniMPSDK not initialized");
        }
        if (!isExistsApp(appid)) {
            throw new Exception("uni app " + appid + " does not exist, release its wgt first");
        }
        UniMPOpenConfiguration config = configuration != null ? configuration : new UniMPOpenConfiguration();
        UniMP mp = new UniMP(this, appid, config.path,
                config.extraData != null ? new JSONObject(config.extraData.toString()) : new JSONObject(),
                config.splashClass);
        UniMP old = running.put(appid, mp);
        if (old != null) {
            old.markClosed();
        }
        openHistory.add(mp);
        return mp;
    }

    /** Every mini-program opened so far, oldest first. */
    public synchronized List<UniMP> getOpenHistory() {
        return Collections.unmodifiableList(new ArrayList<>(openHistory));
    }

    /** The running instance of appid, or null. */
    public synchronized IUniMP getRunningUniMP(String appid) {
        return running.get(appid);
    }

    /** manifest.json's version of a released app: {"name": ..., "code": ...}, or null. */
    public JSONObject getAppVersionInfo(String appid) {
        if (!isExistsApp(appid)) {
            return null;
        }
        try {
            JSONObject manifest = new JSONObject(readText(new File(getAppRunPath(appid), MANIFEST)));
            JSONObject version = manifest.optJSONObject("version");
            JSONObject info = new JSONObject();
            info.put("name", version != null ? version.optString("name") : "");
            info.put("code", version != null ? version.optString("code") : "");
            return info;
        } catch (Exception e) {
            Log.e(TAG, "version of " + appid, e);
            return null;
        }
    }

    public synchronized void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.eventCallBack = callBack;
    }

    public synchronized void setCapsuleCloseButtonClickCallBack(IDCUniMPOnCapsuleCloseButtonCallBack callBack) {
        this.capsuleCloseCallBack = callBack;
    }

    public synchronized void setDefMenuButtonClickCallBack(IDCUniMPOnCapsuleMenuButtonCallBack callBack) {
        this.menuButtonCallBack = callBack;
    }

    /** 回收所有运行中的小程序 */
    public synchronized void recovery() {
        for (UniMP mp : running.values()) {
            mp.markClosed();
        }
        running.clear();
    }

    synchronized boolean close(UniMP mp) {
        if (running.get(mp.getAppid()) != mp) {
            return false;
        }
        running.remove(mp.getAppid());
        mp.markClosed();
        return true;
    }

    synchronized boolean isRunning(UniMP mp) {
        return running.get(mp.getAppid()) == mp;
    }

    private File getRunRoot() {
        return new File(context.getFilesDir(), RUN_DIR);
    }

    /** Unzips, refusing entries that would land outside target. */
    private static void unzip(File zip, File target) throws IOException {
        if (!target.mkdirs() && !target.isDirectory()) {
            throw new IOException("cannot create " + target);
        }
        String root = target.getCanonicalPath() + File.separator;
        boolean any = false;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
                any = true;
            }
        }
        if (!any) {
            throw new IOException("not a wgt package: " + zip.getName());
        }
    }

    private static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
