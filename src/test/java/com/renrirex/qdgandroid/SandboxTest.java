/*
 * Opens the "docs" web app in the sandbox screen the way the home page does, then exercises the
 * native methods its page calls over the bridge. These cover device info, clipboard, brightness,
 * per-app data, downloads, file preview, location, camera and file picking, album saving, the
 * title bar, load timeout and orientation. openDocsIntent captures the intent the opener starts,
 * and start builds the sandbox activity from it. Tests that need a different app copy that intent
 * and replace its ACCESS_APP extra. Replies are read as the last JavaScript the shadow WebView
 * evaluated, through TestApp.callBridge, or through send when no reply is awaited.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.ui.page.WebPage;
import com.renrirex.feature.appstore.ui.page.WebPageActivity;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.common.dialog.DownloadDialog;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.stubs.server.AppServer;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.FileUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The web-app sandbox: opening a web app and the native methods its page calls. */
@RunWith(AppTestRunner.class)
public class SandboxTest {
    /**
     * Returned by TestApp.server(); its baseUrl prefixes every page, file and icon address the
     * tests compare against.
     */
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens app "docs" the way the home page does (AccessAppHelper.openApp by code). */
    private Intent openDocsIntent() {
        // A bare FragmentActivity is enough as the host for the opener.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccessAppHelper.openApp(host, "docs");
        // A one-element array lets the lambda hand the started intent out; the opener starts the
        // sandbox asynchronously, so the next started activity is polled for.
        Intent[] started = new Intent[1];
        TestApp.waitFor("sandbox started", () -> {
            started[0] = shadowOf(app).getNextStartedActivity();
            return started[0] != null;
        });
        // The intent must target HtmlBoxActivity; its ACCESS_APP extra is what later tests copy
        // and edit.
        assertEquals(HtmlBoxActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static HtmlBoxActivity start(Intent intent) {
        // setup() runs the lifecycle to resumed, which loads the page; settle drains posted work
        // before the bridge is used.
        HtmlBoxActivity box = Robolectric.buildActivity(HtmlBoxActivity.class, intent).setup().get();
        TestApp.settle();
        return box;
    }

    /**
     * Arguments alternate key and value: json("key", "draft", "value", 1) gives
     * {"key":"draft","value":1}. An odd count throws ArrayIndexOutOfBoundsException on the last
     * key, and a non-String key throws ClassCastException.
     */
    private static JSONObject json(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * Resolves a string resource, so expected messages follow the app's strings rather than
     * literals.
     */
    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void docsPageCallsDeviceMethods() throws Exception {
        HtmlBoxActivity box = start(openDocsIntent());
        WebView wv = TestApp.webView(box);
        // The loaded address is the server base plus /pages/docs.html, the same URL
        // getUrlByAppCode later reports for docs.
        assertEquals(server.baseUrl() + "/pages/docs.html", shadowOf(wv).getLastLoadedUrl());

        String reply = TestApp.callBridge(wv, "getDeviceInfo", new JSONObject());
        assertTrue(reply, TestApp.isSuccess(reply));
        JSONObject info = TestApp.replyJson(reply);
        assertEquals("Android", info.getString("platform"));
        // The device id only has to be non-empty; its value isn't checked.
        assertFalse(info.getString("deviceId").isEmpty());

        // a reply holding quotes and a backslash reaches the page's callback intact
        String text = "it's \"quoted\" \\ 文本";
        assertTrue(TestApp.isSuccess(TestApp.callBridge(wv, "setClipboardData", json("data", text))));
        reply = TestApp.callBridge(wv, "getClipboardData", new JSONObject());
        assertEquals(text, TestApp.replyJson(reply).getString("data"));

        // 50 and then 2 are each set and read back unchanged, so a small value after a larger one
        // is checked too.
        for (int value : new int[]{50, 2}) {
            assertTrue(TestApp.isSuccess(TestApp.callBridge(wv, "setBrightness", json("brightnessValue", value))));
            reply = TestApp.callBridge(wv, "getBrightness", new JSONObject());
            assertEquals(value, TestApp.replyJson(reply).getInt("brightness"));
        }
    }

    @Test
    public void urlByAppCodeAndBridgeErrors() throws Exception {
        WebView wv = TestApp.webView(start(openDocsIntent()));
        // Resolves the same address the sandbox loaded for docs.
        String reply = TestApp.callBridge(wv, "getUrlByAppCode", json("appCode", "docs"));
        assertEquals(server.baseUrl() + "/pages/docs.html", TestApp.replyJson(reply).getString("url"));

        // A missing appCode fails with the please_pass_in text followed by the parameter name.
        reply = TestApp.callBridge(wv, "getUrlByAppCode", new JSONObject());
        assertFalse(TestApp.isSuccess(reply));
        assertEquals(str(com.renrirex.feature.sandbox.R.string.please_pass_in) + "appCode",
                TestApp.replyJson(reply).getString("message"));

        // An unknown apiName is answered with a failure carrying fun_not_exist, rather than going
        // unanswered.
        reply = TestApp.callBridge(wv, "noSuchMethod", new JSONObject());
        assertFalse(TestApp.isSuccess(reply));
        assertEquals(str(com.renrirex.feature.sandbox.R.string.fun_not_exist), TestApp.replyJson(reply).getString("message"));
    }

    @Test
    public void dataValuesArePerApp() throws Exception {
        Intent intent = openDocsIntent();
        WebView docs = TestApp.webView(start(intent));
        // The stored value is a nested JSON object, and it comes back as an object whose n is 1.
        String reply = TestApp.callBridge(docs, "saveDataValue", json("key", "draft", "value", json("n", 1)));
        assertTrue(reply, TestApp.isSuccess(reply));
        reply = TestApp.callBridge(docs, "getDataValue", json("key", "draft"));
        assertEquals(1, TestApp.replyJson(reply).getJSONObject("draft").getInt("n"));

        // The extra is edited in place to appCode salary and put into a copy of the intent, so the
        // second app differs only in its code.
        AccessApp other = (AccessApp) intent.getSerializableExtra("ACCESS_APP");
        other.setAppCode("salary");
        WebView salary = TestApp.webView(start(new Intent(intent).putExtra("ACCESS_APP", other)));
        reply = TestApp.callBridge(salary, "getDataValue", json("key", "draft"));
        // The other app gets an empty string for the same key, so values are kept per app code and
        // a missing key answers "" instead of failing.
        assertEquals("", TestApp.replyJson(reply).getString("draft"));
    }

    @Test
    public void downloadFileSavesServedFile() throws Exception {
        WebView wv = TestApp.webView(start(openDocsIntent()));
        String url = server.baseUrl() + "/files/guide.txt";
        String reply = TestApp.callBridge(wv, "downloadFile", json("fileName", "guide.txt", "fileUrl", url));
        assertTrue(reply, TestApp.isSuccess(reply));
        // The expected bytes are fetched straight from the server, so the comparison doesn't
        // depend on the file's contents.
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The download is written under FileUtils.getDownloadDir() with the given fileName.
        assertArrayEquals(served, Files.readAllBytes(new File(FileUtils.getDownloadDir(), "guide.txt").toPath()));

        // a missing file fails and closes the progress dialog
        reply = TestApp.callBridge(wv, "downloadFile", json("fileName", "none.txt", "fileUrl", server.baseUrl() + "/files/none.txt"));
        assertEquals(str(com.renrirex.feature.common.R.string.download_failed), TestApp.replyJson(reply).getString("message"));
        // getLatestDialog may be null if no dialog was shown; either way, no dialog may still be
        // showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(d != null && d.isShowing());
    }

    @Test
    public void downloadOutlivingItsDialogStillAnswers() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        List<File> got = new ArrayList<>();
        for (String name : new String[]{"guide.txt", "none.txt"}) {
            // got::add is the result callback; each download reports a File or null to it.
            DownloadDialog dialog = new DownloadDialog(name, server.baseUrl() + "/files/" + name, got::add);
            dialog.show(fm, name);
            // Executing pending transactions attaches the dialog now, so the removal below finds
            // it.
            fm.executePendingTransactions();
            // the dialog goes (e.g. with its finished screen) before the download reaches the main thread
            fm.beginTransaction().remove(dialog).commitNow();
        }
        // Both callbacks must arrive even though their dialogs are gone; idling one more second
        // runs any main-thread work still queued.
        TestApp.waitFor("downloads", () -> got.size() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The null entry is the failed none.txt download, and the existing file is guide.txt.
        assertTrue(got.contains(null));
        assertTrue(got.stream().anyMatch(f -> f != null && f.exists()));
    }

    @Test
    public void uniDownloadOfMissingFileFails() throws Exception {
        // the uni test screen's downloader
        File target = new File(FileUtils.getDownloadDir(), "none.txt");
        java.util.concurrent.atomic.AtomicReference<String> end = new java.util.concurrent.atomic.AtomicReference<>();
        // Downloads none.txt to target's path; the observer records whether error or complete
        // ended it.
        com.renrirex.xm.base.http.download.DownloadManager.getInstance().download(target.getPath(), server.baseUrl() + "/files/none.txt",
                new com.renrirex.xm.http.observer.DownLoadObserver() {
                    @Override protected void onProgress(int progress) { }
                    @Override public void onError(Throwable e) { end.set("error"); }
                    @Override public void onComplete() { end.set("complete"); }
                });
        // The download ends asynchronously, so the test polls until either callback has set the
        // reference.
        TestApp.waitFor("download end", () -> end.get() != null);
        assertEquals("error", end.get());
        // A failed download leaves no file at the target path.
        assertFalse(target.exists());
    }

    @Test
    public void openFileShowsPreviewPage() throws Exception {
        WebView wv = TestApp.webView(start(openDocsIntent()));
        // fileSize and appCode are passed as strings; a successful call starts another activity.
        String reply = TestApp.callBridge(wv, "openFile", json("fileUrl", server.baseUrl() + "/files/notice.html",
                "fileName", "notice.html", "fileSize", "0", "appCode", "docs"));
        assertTrue(reply, TestApp.isSuccess(reply));
        // The started intent carries a serialized WebPage under WEB_PAGE.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        WebPage page = (WebPage) next.getSerializableExtra("WEB_PAGE");
        // The preview address is the server's /preview endpoint, with the file given as the file
        // query parameter.
        assertTrue(page.getAddress(), page.getAddress().startsWith(server.baseUrl() + "/preview?file="));
        // The preview screen built from that intent loads exactly the address it carried.
        WebPageActivity preview = Robolectric.buildActivity(WebPageActivity.class, next).setup().get();
        assertEquals(page.getAddress(), shadowOf(TestApp.webView(preview)).getLastLoadedUrl());
    }

    @Test
    public void locationFixInEachCoordinateType() throws Exception {
        // Permission, location and the GPS provider are set up before the sandbox starts, so
        // getLocation can use GPS.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WebView wv = TestApp.webView(start(openDocsIntent()));
        // Each row holds a type and the expected longitude and latitude for the same fix of
        // 116.404, 39.915, compared with trailing zeros trimmed.
        String[][] expected = {{"WGS84", "116.404", "39.915"}, {"GCJ02", "116.410244", "39.916404"},
                {"BD09", "116.416627", "39.922699"}};
        for (String[] e : expected) {
            // The fix is posted rather than sent now, so it is delivered when the main looper next
            // runs during the bridge call, not before the page asks.
            new Handler(Looper.getMainLooper()).post(() -> lm.simulateLocation(location(116.404, 39.915)));
            JSONObject fix = TestApp.replyJson(TestApp.callBridge(wv, "getLocation", json("type", e[0])));
            assertEquals(e[0], fix.getString("type"));
            // Trailing zeros are stripped, so "116.4040" and "116.404" compare equal.
            assertEquals(e[1], fix.getString("longitude").replaceAll("0+$", ""));
            assertEquals(e[2], fix.getString("latitude").replaceAll("0+$", ""));
            // the call answers once: later fixes and the timeout send nothing more
            String last = shadowOf(wv).getLastEvaluatedJavascript();
            // A later fix plus 31 seconds of main-looper time must leave the last evaluated script
            // unchanged.
            lm.simulateLocation(location(121.47, 31.23));
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            assertEquals(last, shadowOf(wv).getLastEvaluatedJavascript());
        }

        // no provider: one failure, no timeout failure after it
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With the provider off and no type given, the call fails with failed_to_get_location.
        String reply = TestApp.callBridge(wv, "getLocation", new JSONObject());
        assertEquals(str(com.renrirex.feature.sandbox.R.string.failed_to_get_location), TestApp.replyJson(reply).getString("message"));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // After 31 more seconds the last script is still this failure reply, so nothing is sent
        // after it.
        assertEquals(reply, shadowOf(wv).getLastEvaluatedJavascript());
    }

    @Test
    public void deniedCameraPermissionAnswersFail() throws Exception {
        HtmlBoxActivity box = start(openDocsIntent());
        WebView wv = TestApp.webView(box);
        // send doesn't wait, because the permission flow must be driven by hand; the script from
        // before the call is kept to tell the eventual reply apart.
        String before = send(wv, "getPicture", json("type", 1));
        TestApp.settle();
        // the description dialog, then the system request, answered "deny"
        TestApp.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.renrirex.xm.utils.R.string.btn_confirm);
        // The request recorded by the shadow activity supplies the request code and permissions
        // used to answer it as denied.
        ShadowActivity.PermissionsRequest req = shadowOf(box).getLastRequestedPermission();
        box.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestApp.settle();
        // The reply must be a new script that carries the missing_camera_permissions message.
        String reply = shadowOf(wv).getLastEvaluatedJavascript();
        assertNotEquals(before, reply);
        assertEquals(str(com.renrirex.feature.sandbox.R.string.missing_camera_permissions),
                TestApp.replyJson(reply).getString("message"));
    }

    @Test
    public void fileChooserReturnsPickedPictureByContentUri() throws Exception {
        // Read permission is granted up front, so only the chooser and the picker are involved.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HtmlBoxActivity box = start(openDocsIntent());
        WebView wv = TestApp.webView(box);
        File picture = new File(app.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A 3-by-2 PNG, so that reading back a width of 3 proves the returned URI leads to
            // this picture.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri[][] chosen = new Uri[1][];
        // onShowFileChooser must return true; the callback stores whatever URIs are chosen.
        assertTrue(shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, uris -> chosen[0] = uris, chooserParams("*/*")));
        TestApp.settle();
        // the document picker opens by itself; the user picks the picture
        Intent picker = shadowOf(box).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker's result is delivered back to the sandbox activity, carrying the picture's
        // URI from FileUtils.formFile.
        shadowOf(box).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(FileUtils.formFile(picture)));
        TestApp.settle();
        assertEquals(1, chosen[0].length);
        // Opening the chosen URI through the content resolver and decoding a width of 3 shows it
        // is readable as the picked picture.
        try (InputStream in = app.getContentResolver().openInputStream(chosen[0][0])) {
            assertEquals(3, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void chooserSheetAndDownloadDialogCloseAfterRotation() {
        // The controller is kept so the host can be recreated, as on rotation.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // an image type keeps the sheet up for the user's choice
        new SelectImageDialog(chooserParams("image/*"), uris -> { }).show(host.get().getSupportFragmentManager(), "select");
        new DownloadDialog("guide.txt", server.baseUrl() + "/files/guide.txt", f -> { }).show(host.get().getSupportFragmentManager(), "download");
        TestApp.settle();
        // After recreate, the new fragment manager holds neither tag, so both dialogs are gone
        // rather than restored.
        host.recreate();
        TestApp.settle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("select"));
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("download"));
    }

    /**
     * Minimal params: open mode, one accept type and no capture, with a null title, filename hint
     * and intent.
     */
    private static WebChromeClient.FileChooserParams chooserParams(String type) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void savePictureToAlbumReportsTheMediaStoreResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView wv = TestApp.webView(start(openDocsIntent()));
        // The same icon URL is used for both saves.
        JSONObject param = json("url", server.baseUrl() + "/icons/docs.png");
        String reply = TestApp.callBridge(wv, "savePictureToAlbum", param);
        assertTrue(reply, TestApp.isSuccess(reply));
        // The first insert recorded by the shadow resolver is the saved image; it is typed
        // image/jpeg even though the source address ends in .png.
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));

        // a media store that refuses the insert: the page hears of the failure
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        reply = TestApp.callBridge(wv, "savePictureToAlbum", param);
        // The null insert reaches the page as save_image_failed.
        assertEquals(str(com.renrirex.feature.sandbox.R.string.save_image_failed), TestApp.replyJson(reply).getString("message"));
    }

    @Test
    public void pageLinksAndPermissionsStayInBounds() throws Exception {
        HtmlBoxActivity box = start(openDocsIntent());
        WebView wv = TestApp.webView(box);
        // The sandbox WebView never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, wv.getSettings().getMixedContentMode());
        // an intent link opens what a browser may open, never a named component of the app
        android.webkit.WebViewClient client = shadowOf(wv).getWebViewClient();
        // The intent link's scheme is applied to its host and query, and the result is started as
        // a data URI.
        client.shouldOverrideUrlLoading(wv, TestApp.request("intent://auth?appCode=docs#Intent;scheme=qdgandroid;end"));
        assertEquals("qdgandroid://auth?appCode=docs", shadowOf(box).getNextStartedActivity().getDataString());
        // A link that names an app component directly starts nothing.
        client.shouldOverrideUrlLoading(wv, TestApp.request("intent://x#Intent;component="
                + app.getPackageName() + "/" + DebugFeatureActivity.class.getName() + ";end"));
        assertNull(shadowOf(box).getNextStartedActivity());

        // the camera only with the app's camera permission
        boolean[] granted = new boolean[1];
        // A camera request from the server's origin; granted records whether the sandbox granted
        // it.
        PermissionRequest camera = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(server.baseUrl()); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = true; }
            public void deny() { }
        };
        // Without the app's CAMERA permission the request isn't granted; after that permission is
        // given, the same request is.
        shadowOf(wv).getWebChromeClient().onPermissionRequest(camera);
        assertFalse(granted[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(wv).getWebChromeClient().onPermissionRequest(camera);
        assertTrue(granted[0]);
    }

    @Test
    public void localCacheServesOnlyTheAppsFolder() throws Exception {
        Intent intent = openDocsIntent();
        AccessApp cached = (AccessApp) intent.getSerializableExtra("ACCESS_APP");
        // Local cache is enabled on the app inside a copy of the intent, so the client may answer
        // requests from stored files.
        cached.setEnableLocalCache(true);
        WebView wv = TestApp.webView(start(new Intent(intent).putExtra("ACCESS_APP", cached)));
        // docs/app.css lies in the app's folder under FileUtils.getFileByPath, while other.css
        // lies outside it.
        File inside = FileUtils.getFileByPath("docs/app.css");
        inside.getParentFile().mkdirs();
        Files.write(inside.toPath(), "p{}".getBytes());
        Files.write(FileUtils.getFileByPath("other.css").toPath(), "p{}".getBytes());
        android.webkit.WebViewClient client = shadowOf(wv).getWebViewClient();
        // A request under /docs/ is answered from the cached file; one that climbs out with ../
        // gets null, which lets the WebView load it normally.
        assertNotNull(client.shouldInterceptRequest(wv, TestApp.request(server.baseUrl() + "/docs/app.css")));
        assertNull(client.shouldInterceptRequest(wv, TestApp.request(server.baseUrl() + "/docs/../other.css")));
    }

    /** Hands a page's call to the WebViewClient without waiting for the reply; returns the script evaluated before. */
    private static String send(WebView wv, String api, JSONObject param) throws Exception {
        // The last script before the call, returned so the caller can tell when a reply arrives.
        String before = shadowOf(wv).getLastEvaluatedJavascript();
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, TestApp.request("xm-services://?apiName=" + api
                + "&param=" + java.net.URLEncoder.encode(param.toString(), "UTF-8") + "&success=onOk&fail=onFail&invokeID=1"));
        return before;
    }

    private static Location location(double lon, double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void setHeaderDrivesTitleBar() throws Exception {
        HtmlBoxActivity box = start(openDocsIntent());
        WebView wv = TestApp.webView(box);
        TextView title = box.findViewById(R.id.ac_html_box_tv_title_txt);
        assertEquals("文档中心", title.getText().toString());
        // The values are strings, not booleans; "false" hides the whole title bar.
        TestApp.callBridge(wv, "setHeader", json("ShowHeader", "false"));
        assertEquals(View.GONE, box.findViewById(R.id.ac_htmL_box_cl_title).getVisibility());
        // One call shows the bar, hides its back button and sets the title; settle lets the update
        // apply before the checks.
        TestApp.callBridge(wv, "setHeader", json("ShowHeader", "true", "ShowHeaderBack", "false", "Title", "我的文档"));
        TestApp.settle();
        assertEquals(View.VISIBLE, box.findViewById(R.id.ac_htmL_box_cl_title).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.ac_html_box_iv_title_back).getVisibility());
        assertEquals("我的文档", title.getText().toString());
    }

    @Test
    public void slowNetworkDialogAfterMaxLoadTime() {
        Intent intent = openDocsIntent();
        // The limit is read from resources and idled in milliseconds below.
        int max = app.getResources().getInteger(com.renrirex.xm.config.R.integer.html_max_load_time);
        // page finished in time: no dialog, the page shows
        HtmlBoxActivity fast = start(intent);
        WebView wv = TestApp.webView(fast);
        // Reporting the page as finished before the limit means no slow-network dialog appears and
        // the WebView frame is visible.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(max, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, fast.findViewById(R.id.ac_html_box_fl_wv).getVisibility());

        // The second sandbox never reports a finished page, so after the same wait the dialog is
        // showing with its question text.
        start(intent);
        ShadowLooper.idleMainLooper(max, TimeUnit.MILLISECONDS);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        assertNotNull(TestApp.findText(d.getWindow().getDecorView(), "当前网络状况不佳,是否继续等待?"));
    }

    @Test
    public void landscapeAppFollowsTheSensor() {
        // An accelerometer is registered before the sandbox starts, so the sandbox can find one.
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent intent = openDocsIntent();
        AccessApp landscape = (AccessApp) intent.getSerializableExtra("ACCESS_APP");
        // Orientation "2" makes the sandbox request SCREEN_ORIENTATION_LANDSCAPE.
        landscape.setOrientation("2");
        HtmlBoxActivity box = start(new Intent(intent).putExtra("ACCESS_APP", landscape));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, box.getRequestedOrientation());
        // device turned to 90 degrees (x axis down), then to 270 degrees (x axis up)
        tilt(sm, -9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, box.getRequestedOrientation());
        tilt(sm, 9.8f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, box.getRequestedOrientation());
    }

    /**
     * Sends one accelerometer event with only an x value to every listener, then settles so the
     * orientation change applies.
     */
    private static void tilt(SensorManager sm, float x) {
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0f, 0f}).setTimestamp(System.nanoTime()).build());
        TestApp.settle();
    }
}
