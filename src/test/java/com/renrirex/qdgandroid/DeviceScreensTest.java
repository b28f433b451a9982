/*
 * Tests for the device screens that a web page or the home title bar starts, each checked end to
 * end. A web-page test opens the "docs" app in HtmlBoxActivity and sends a bridge call by letting
 * the WebViewClient intercept an xm-services URL. The test then builds the device screen from the
 * recorded intent for result and drives it with Robolectric shadows. It hands that screen's result
 * back with receiveResult and waits for the page's JavaScript callback. QR images are drawn with
 * ZXing, written as PNG files and fed to the scanner through its album picker.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.camera.core.ImageProxy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.appstore.ui.home.HomeActivity;
import com.renrirex.feature.appstore.ui.home.HomeFragment;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.QuickAuthHelper;
import com.renrirex.feature.common.nfc.NFCActivity;
import com.renrirex.feature.common.scan.BarcodeScanningActivity;
import com.renrirex.feature.common.scan.barcodescanner.BarcodeScannerProcessor;
import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.renrirex.qdgandroid.custom.BluetoothScanActivity;
import com.renrirex.stubs.server.AppServer;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.therouter.TheRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Device screens a page or the home title bar opens: QR scan (album image), NFC, Bluetooth, voiceprint result. */
@RunWith(AppTestRunner.class)
public class DeviceScreensTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pageGetsTextOfScannedQrImage() throws Exception {
        // The scanner is only used with camera permission, so it is granted before the page asks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HtmlBoxActivity box = openDocs();
        Call call = Call.start(TestApp.webView(box), "openQRCode", new JSONObject());
        // Encoding Chinese text checks that the QR content reaches the page intact as QRCodeInfo.
        scanImage(box, qrImage("工单-2024-0815"));
        String reply = call.reply();
        assertTrue(reply, TestApp.isSuccess(reply));
        assertEquals("工单-2024-0815", TestApp.replyJson(reply).getString("QRCodeInfo"));
    }

    @Test
    public void homeTitleBarScanOpensScannedUrl() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = loginToHome();
        HomeFragment mine = null;
        // Home holds several HomeFragment instances, and only one shows the title bar with the
        // scan icon. If several matched, the last one would win.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.requireView().findViewById(
                    com.renrirex.feature.appstore.R.id.fm_home_title).getVisibility() == View.VISIBLE) {
                mine = (HomeFragment) f;
            }
        }
        assertNotNull("a home page with the title bar", mine);
        // The scan icon starts the scanner for a result, which scanImage then picks up from the
        // home activity.
        mine.requireView().findViewById(com.renrirex.feature.appstore.R.id.fm_home_iv_scan).performClick();
        TestApp.settle();
        String url = server.baseUrl() + "/pages/docs.html";
        scanImage(home, qrImage(url));
        Intent sandbox = TestApp.waitStarted(HtmlBoxActivity.class);
        assertEquals(url, ((AccessApp) sandbox.getSerializableExtra("ACCESS_APP")).getAppUrl());
    }

    @Test
    public void imageWithoutCodeIsNotRecognized() throws Exception {
        // The scanner is built straight from the provider's intent, with no caller waiting for its
        // result.
        Intent intent = TheRouter.get(ScanQRProvider.class).getScanQRIntent(app);
        ActivityController<BarcodeScanningActivity> c = Robolectric.buildActivity(BarcodeScanningActivity.class, intent).setup();
        pickFromAlbum(c.get(), blankImage());
        String notRecognized = app.getString(com.renrirex.feature.common.R.string.not_recognized);
        // A blank image yields the not_recognized message, and the scanner stays open for another
        // try.
        TestApp.waitFor("toast", () -> TestApp.findText(c.get().getWindow().getDecorView(), notRecognized) != null);
        TestApp.settle();
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void cameraFrameThatFailsToConvertIsClosed() {
        // A 4x4 YUV reader holding one image. Posting a canvas to its surface queues a frame, so
        // acquireNextImage returns an Image.
        ImageReader reader = ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 1);
        reader.getSurface().unlockCanvasAndPost(reader.getSurface().lockCanvas(null));
        Image frame = reader.acquireNextImage();
        boolean[] closed = new boolean[1];
        // a frame without the three YUV planes: the conversion throws
        ImageProxy proxy = (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, m, args) -> {
                    switch (m.getName()) {
                        case "getImage": return frame;
                        case "getPlanes": return new ImageProxy.PlaneProxy[0];
                        case "close": closed[0] = true; return null;
                        default: return 4; // width and height
                    }
                });
        BarcodeScannerProcessor processor = new BarcodeScannerProcessor(app, barcodes -> { });
        // The conversion throws on the empty plane array. The assertion requires that
        // processImageProxy still closes the proxy.
        processor.processImageProxy(proxy, new GraphicOverlay(app));
        processor.stop();
        assertTrue(closed[0]);
    }

    @Test
    public void pageGetsIdOfReadNfcTag() throws Exception {
        // The NFC hardware feature is declared so that readNFC starts the NFC screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        HtmlBoxActivity box = openDocs();
        Call call = Call.start(TestApp.webView(box), "readNFC", new JSONObject());
        // Peeking leaves the intent recorded, so returnResult can still match the request.
        Intent open = shadowOf(box).peekNextStartedActivityForResult().intent;
        assertEquals(NFCActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NFCActivity> nfc = Robolectric.buildActivity(NFCActivity.class, open).setup();
        // createMockTag is a hidden static factory. The tag has the id bytes 04 A2 3B 1F, one tech
        // entry and an empty extras bundle.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{0x04, (byte) 0xA2, 0x3B, 0x1F}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{1}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        // Delivering the tag through newIntent mimics the system's discovery dispatch. The page
        // then gets the id as upper-case hex without separators: 04 A2 3B 1F becomes "04A23B1F".
        nfc.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        returnResult(box, open, nfc.get());
        String reply = call.reply();
        assertTrue(reply, TestApp.isSuccess(reply));
        assertEquals("04A23B1F", TestApp.replyJson(reply).getString("nfc_info"));
    }

    @Test
    public void pageGetsFoundBluetoothDevicesIncludingUnnamed() throws Exception {
        // Location and both Bluetooth permissions are granted so that the scan screen can search.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        HtmlBoxActivity box = openDocs();
        Call call = Call.start(TestApp.webView(box), "getBluetoothDevices", new JSONObject());
        Intent open = shadowOf(box).peekNextStartedActivityForResult().intent;
        assertEquals(BluetoothScanActivity.class.getName(), open.getComponent().getClassName());
        BluetoothScanActivity scan = Robolectric.buildActivity(BluetoothScanActivity.class, open).setup().get();
        // Two devices, of which only the first has a name. It is announced twice in the loop
        // below.
        BluetoothDevice printer = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(printer).setName("打印机");
        BluetoothDevice unnamed = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        for (BluetoothDevice d : new BluetoothDevice[]{printer, unnamed, printer}) {
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        }
        // returnResult asserts that the scan screen is finishing, so the scan must end within
        // these 10 seconds of main-looper time.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        returnResult(box, open, scan);
        String reply = call.reply();
        assertTrue(reply, TestApp.isSuccess(reply));
        JSONArray devices = TestApp.replyJson(reply).getJSONArray("bluetooth_info");
        // The three broadcasts give two entries, each "name\naddress". The repeated printer is
        // counted once, and the nameless device is shown as "未知设备".
        assertEquals(2, devices.length());
        assertEquals("打印机\nAA:BB:CC:DD:EE:01", devices.getString(0));
        assertEquals("未知设备\nAA:BB:CC:DD:EE:02", devices.getString(1));
    }

    @Test
    public void voiceGatherResultSwitchesVoiceprintLogin() throws Exception {
        HtmlBoxActivity box = openDocs();
        // callBridge returns the reply directly. gatherResults 1 turns voiceprint login on and 0
        // turns it off.
        String reply = TestApp.callBridge(TestApp.webView(box), "getVoiceGatherResults", new JSONObject().put("gatherResults", 1));
        assertTrue(reply, TestApp.isSuccess(reply));
        assertTrue(QuickAuthHelper.enableVoiceprintLogin());
        TestApp.callBridge(TestApp.webView(box), "getVoiceGatherResults", new JSONObject().put("gatherResults", 0));
        assertFalse(QuickAuthHelper.enableVoiceprintLogin());
    }

    // ---------------------------------------------------------------- helpers

    /** A page's bridge call whose reply comes after a device screen returns. */
    private static final class Call {
        final WebView webView;
        /**
         * The last JavaScript evaluated before the call. reply ignores it so that an earlier
         * call's callback is not taken as this call's answer.
         */
        final String before;

        private Call(WebView webView) {
            this.webView = webView;
            this.before = shadowOf(webView).getLastEvaluatedJavascript();
        }

        /**
         * Sends the call the way a page would, by loading an xm-services URL with the URL-encoded
         * JSON param and the callback names onOk and onFail. The nanoTime invokeID makes each
         * reply script differ from any earlier one.
         */
        static Call start(WebView webView, String api, JSONObject param) throws Exception {
            Call call = new Call(webView);
            String url = "xm-services://?apiName=" + api + "&param=" + java.net.URLEncoder.encode(param.toString(), "UTF-8")
                    + "&success=onOk&fail=onFail&invokeID=t" + System.nanoTime();
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, TestApp.request(url));
            TestApp.settle();
            return call;
        }

        /**
         * Polls until the last evaluated script is new and calls onOk or onFail, then returns the
         * whole script. waitFor decides how long to wait and what happens if no reply ever comes.
         */
        String reply() {
            String[] reply = new String[1];
            TestApp.waitFor("reply", () -> {
                String js = shadowOf(webView).getLastEvaluatedJavascript();
                if (js != null && !js.equals(before) && (js.contains("onOk(") || js.contains("onFail("))) {
                    reply[0] = js;
                    return true;
                }
                return false;
            });
            return reply[0];
        }
    }

    /** The caller started the scanner for a result: the user picks the image from the album, the result goes back. */
    private static void scanImage(Activity caller, File image) {
        // The caller must have started BarcodeScanningActivity for a result, so the assertions
        // fail when the scan button or bridge call started nothing.
        ShadowActivity.IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
        assertNotNull("scanner started", started);
        assertEquals(BarcodeScanningActivity.class.getName(), started.intent.getComponent().getClassName());
        BarcodeScanningActivity scanner = Robolectric.buildActivity(BarcodeScanningActivity.class, started.intent).setup().get();
        pickFromAlbum(scanner, image);
        // The scanner finishes itself after it recognises a code. Only then are its result code
        // and data set.
        TestApp.waitFor("scan result", scanner::isFinishing);
        returnResult(caller, started.intent, scanner);
    }

    /** Presses the album button and picks the image in the picture selector it opens. */
    private static void pickFromAlbum(BarcodeScanningActivity scanner, File image) {
        // the picture selector ignores a second open within 600 ms of elapsedRealtime, which restarts with each test
        TestApp.setStatic(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        scanner.findViewById(com.renrirex.feature.common.R.id.ac_scan_iv_image_scan).performClick();
        TestApp.settle();
        LocalMedia media = LocalMedia.create();
        media.setPath(image.getAbsolutePath());
        media.setRealPath(image.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The selector's result listener is invoked directly with one picked item, as if the user
        // had chosen it. Both path and real path point at the file.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        TestApp.settle();
    }

    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // The finished activity's result code and data are passed back through receiveResult. This
        // runs the caller's onActivityResult for that request.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestApp.settle();
    }

    private File qrImage(String text) throws Exception {
        // The UTF-8 character set hint keeps non-ASCII text readable after decoding. The matrix is
        // at least 300x300.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Set modules become black pixels and all others white.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return write(img);
    }

    private File blankImage() throws Exception {
        // An all-white 300x300 image that contains no code at all.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        return write(img);
    }

    private File write(BufferedImage img) throws Exception {
        // The nanoTime suffix gives every image its own file in the cache directory.
        File file = new File(app.getCacheDir(), "pick" + System.nanoTime() + ".png");
        ImageIO.write(img, "png", file);
        return file;
    }

    private HtmlBoxActivity openDocs() {
        // A plain FragmentActivity serves as the launcher. openApp then starts HtmlBoxActivity for
        // the "docs" app.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccessAppHelper.openApp(host, "docs");
        HtmlBoxActivity box = TestApp.buildStarted(HtmlBoxActivity.class);
        TestApp.settle();
        return box;
    }

    /** First start: accept the privacy agreement, log in on the login page through its bridge, open home. */
    private HomeActivity loginToHome() {
        TestApp.acceptPrivacy();
        InnerBoxActivity box = TestApp.buildStarted(InnerBoxActivity.class);
        TestApp.settle();
        TestApp.logIn(box, "zhangsan", "123456");
        HomeActivity home = TestApp.buildStarted(HomeActivity.class);
        // Home is ready once its fragment manager holds more than one fragment.
        TestApp.waitFor("home pages", () -> home.getSupportFragmentManager().getFragments().size() > 1);
        TestApp.settle();
        return home;
    }
}
