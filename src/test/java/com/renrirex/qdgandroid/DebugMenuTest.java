/*
 * Tests for the debug menu, driven through real activities in a Robolectric sandbox. Most tests
 * reach the menu through the account security page after turning the debug flag on. They then
 * click rows of the menu's RecyclerView by their label text and fill in the input dialog, which is
 * held in a DialogFragment tagged "InputDialog". Results are checked through the DebugUtils flag,
 * started intents, text shown on screen and files written by XLog. setUp resets the debug flag and
 * re-initialises logging, so every test starts with the entry hidden and fresh log files.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.debug.DebugFeatureActivity;
import com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.common.fragment.CommonFragmentActivity;
import com.renrirex.stubs.server.AppServer;
import com.renrirex.xm.log.DebugUtils;
import com.renrirex.xm.log.LogProtocol;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMP;

/** The debug menu behind the account security page: its entries, the debug info page and the log files. */
@RunWith(AppTestRunner.class)
public class DebugMenuTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.server();
        app = RuntimeEnvironment.getApplication();
        // Each test starts with debug off and the debug entry hidden. openMenu turns it on when a
        // test needs the menu.
        DebugUtils.setDebug(false);
        // a new process initialises the log files again (Logan writes under this test's files)
        TestApp.setStatic(XLog.class, "isInit", false);
        XLog.init();
    }

    @Test
    public void longPressOnUnlockEntryTogglesDebugEntry() {
        InnerHelper.toAccountSecurity();
        Activity page = TestApp.buildStarted(CommonFragmentActivity.class);
        TestApp.settle();
        View unlock = page.findViewById(R.id.fm_security_unlock_txt);
        View debugEntry = page.findViewById(R.id.fm_security_debug);
        assertEquals(View.GONE, debugEntry.getVisibility());

        // A 1000 ms press leaves debug off and a 2100 ms press turns it on, so the toggle
        // threshold lies between those two durations.
        press(unlock, 1000);
        assertFalse(DebugUtils.isDebug());
        press(unlock, 2100);
        assertTrue(DebugUtils.isDebug());
        assertEquals(View.VISIBLE, debugEntry.getVisibility());

        // The entry click must start DebugFeatureActivity; waitStarted fails the test if it never
        // does.
        debugEntry.performClick();
        TestApp.waitStarted(DebugFeatureActivity.class);

        // The same long press toggles debug back off and hides the entry again.
        press(unlock, 2100);
        assertFalse(DebugUtils.isDebug());
        assertEquals(View.GONE, debugEntry.getVisibility());
    }

    @Test
    public void openUrlFromMenuRefusesInvalidAndRemembersLast() {
        DebugFeatureActivity menu = openMenu();
        clickRow(menu, R.string.btn_web_debug);
        AlertDialog dialog = inputDialog(menu);
        // The dialog opens pre-filled with a value that starts with "http".
        assertTrue(input(dialog).getText().toString().startsWith("http"));

        // An ftp URL is rejected with the invalid_url message, and the same dialog is reused for
        // the next attempt.
        confirm(dialog, "ftp://example.com/a");
        TestApp.waitMessage(menu, menu.getString(R.string.invalid_url));
        assertTrue("dialog stays open for another try", dialog.isShowing());

        String url = server.baseUrl() + "/pages/docs.html";
        confirm(dialog, url);
        Intent sandbox = TestApp.waitStarted(HtmlBoxActivity.class);
        assertEquals(url, ((AccessApp) sandbox.getSerializableExtra("ACCESS_APP")).getAppUrl());

        // Reopening the dialog shows the last accepted URL instead of the default.
        clickRow(menu, R.string.btn_web_debug);
        assertEquals(url, input(inputDialog(menu)).getText().toString());
    }

    @Test
    public void openAppCodeFromMenu() {
        DebugFeatureActivity menu = openMenu();
        clickRow(menu, R.string.btn_app_debug);
        AlertDialog dialog = inputDialog(menu);
        // An empty app code is rejected with invalid_app_code. The same dialog then accepts
        // "docs", which opens the sandbox with that app code.
        confirm(dialog, "");
        TestApp.waitMessage(menu, menu.getString(R.string.invalid_app_code));

        confirm(dialog, "docs");
        Intent sandbox = TestApp.waitStarted(HtmlBoxActivity.class);
        assertEquals("docs", ((AccessApp) sandbox.getSerializableExtra("ACCESS_APP")).getAppCode());
    }

    @Test
    public void pageHostStartedWithoutPageBacksOut() {
        // The page host is started without any extras, so it finishes itself during setup.
        Activity page = Robolectric.buildActivity(CommonFragmentActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inputDialogClosesWhenMenuIsRecreated() {
        // a new process has no network listeners of earlier tests' screens (the menu pauses here)
        ((Collection<?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(NetworkUtils.NetworkChangedReceiver.class, "INSTANCE"), "mListeners")).clear();
        ActivityController<DebugFeatureActivity> menu = Robolectric.buildActivity(DebugFeatureActivity.class).setup();
        clickRow(menu.get(), R.string.btn_app_debug);
        // After recreation the input dialog fragment is not restored. A new click on the row must
        // still show a working dialog.
        menu.recreate();
        TestApp.settle();
        assertNull(menu.get().getSupportFragmentManager().findFragmentByTag("InputDialog"));
        clickRow(menu.get(), R.string.btn_app_debug);
        assertTrue(inputDialog(menu.get()).isShowing());
    }

    @Test
    public void messagesShowOneAfterAnother() {
        DebugFeatureActivity menu = openMenu();
        View root = menu.getWindow().getDecorView();
        com.renrirex.xm.utils.ToastUtils.showShort("一");
        com.renrirex.xm.utils.ToastUtils.showShort("二");
        com.renrirex.xm.utils.ToastUtils.showShort("三");
        // Three messages are queued. Once the first one's time runs out, the second becomes
        // visible while the third stays queued.
        TestApp.waitMessage(menu, "二"); // the first one's time is up
        com.renrirex.xm.utils.ToastUtils.showShort("四");
        // The fourth message joins the queue. After 500 ms the second message is still shown and
        // the third has not replaced it, so messages appear one at a time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(TestApp.findText(root, "二"));
        assertNull(TestApp.findText(root, "三"));
    }

    @Test
    public void debugInfoShowsStoredPreferences() {
        DebugFeatureActivity menu = openMenu();
        clickRow(menu, R.string.btn_debug_info);
        Activity info = TestApp.buildStarted(CommonFragmentActivity.class);
        TestApp.settle();
        String text = ((TextView) info.findViewById(R.id.fm_tv_debug_info)).getText().toString();
        // the server address the app stored (sp_env) when the test pointed it at the server stand-in
        assertTrue(text, text.contains("——sp_env——"));
        assertTrue(text, text.contains(server.baseUrl()));
        // The info page also includes device details, with a line starting "Model:".
        assertTrue(text, text.contains("Model:"));
    }

    @Test
    public void exportedLogsDecodeToTheLinesWritten() throws Exception {
        XLog.i("DebugMenuTest", "第一行日志");
        XLog.e("DebugMenuTest", "second line");
        DebugFeatureActivity menu = openMenu();
        clickRow(menu, R.string.btn_export_log);
        TestApp.waitMessage(menu, menu.getString(R.string.export_successful));
        // Exporting writes exactly one decoded file into xm_logs_out.
        List<File> out = FileUtils.getAllChildFile("xm_logs_out");
        assertEquals(1, out.size());
        String text = new String(Files.readAllBytes(out.get(0).toPath()), StandardCharsets.UTF_8);
        // The regex needs both lines in the order written, each as two space-free tokens followed
        // by level/tag: message, for example "I/DebugMenuTest: 第一行日志". (?s) lets .* cross line
        // breaks before and after the two lines.
        assertTrue(text, text.matches("(?s).*\n\\S+ \\S+ I/DebugMenuTest: 第一行日志\n\\S+ \\S+ E/DebugMenuTest: second line\n.*"));
    }

    @Test
    public void logDecodingThatBreaksOffReportsFailure() throws Exception {
        XLog.i("DebugMenuTest", "a line");
        // XLog writes its encoded log under xm_logs. The test appends to the first file found
        // there.
        File log = FileUtils.getAllChildFile("xm_logs").get(0);
        try (FileOutputStream os = new FileOutputStream(log, true)) {
            os.write(new byte[]{0x01, 0x00, 0x00}); // a block start whose length is cut off
        }
        // process must return false, not throw, when a block is cut off.
        assertFalse(LogProtocol.process(log, new File(app.getCacheDir(), "decoded.txt")));
    }

    @Test
    public void uniEntriesReleaseAndOpenThroughUniSdk() throws Exception {
        // A minimal widget package: a zip holding only a manifest.json with the app id and
        // version.
        File wgt = FileUtils.getFileByPath("__UNI__C02BD27.wgt");
        wgt.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(wgt))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{\"id\":\"__UNI__C02BD27\",\"version\":{\"name\":\"1.0.0\",\"code\":\"100\"}}".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        DebugFeatureActivity menu = openMenu();
        clickRow(menu, "UNI--资源解压");
        // The unpack row extracts the package and reports success by message.
        TestApp.waitMessage(menu, "UNI资源解压成功");
        clickRow(menu, "UNI--带参启动");
        // The launch row opens the mini app, so the newest entry in the SDK's open history must
        // carry the app id and a path with a query parameter.
        List<UniMP> opened = DCUniMPSDK.getInstance().getOpenHistory();
        UniMP last = opened.get(opened.size() - 1);
        assertEquals("__UNI__C02BD27", last.getAppid());
        assertEquals("pages/SecondPage/index?param=test", last.getPath());
    }

    // ---------------------------------------------------------------- helpers

    /** The debug menu as the account security page's debug entry opens it. */
    private DebugFeatureActivity openMenu() {
        // The debug flag is set before the security page is built, so its debug entry is visible
        // and clickable.
        DebugUtils.setDebug(true);
        InnerHelper.toAccountSecurity();
        Activity page = TestApp.buildStarted(CommonFragmentActivity.class);
        TestApp.settle();
        page.findViewById(R.id.fm_security_debug).performClick();
        DebugFeatureActivity menu = TestApp.buildStarted(DebugFeatureActivity.class);
        TestApp.settle();
        return menu;
    }

    private static void press(View v, long millis) {
        // Both events share the down time t, and the up event's event time is t + millis, so the
        // gesture spans exactly millis of uptime.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the main looper first lets any callbacks posted with a delay during the press
        // run before the finger is lifted.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(millis); // the listener times the press with System.currentTimeMillis
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked so the test fails instead of measuring a press
            // that was too short.
            throw new IllegalStateException(e);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 1, 1, 0));
        TestApp.settle();
    }

    private static void clickRow(FragmentActivity menu, int label) {
        clickRow(menu, menu.getString(label));
    }

    /** The menu rows are list items (scrolled into view): the row's item view takes the click. */
    private static void clickRow(FragmentActivity menu, String label) {
        // Only bound rows have views, so the loop scrolls to each position in turn and stops at
        // the first row showing the label. If no row matches, the assertion fails with the label
        // in its message.
        RecyclerView list = menu.findViewById(R.id.ac_debug_rv_feature);
        View text = null;
        for (int i = 0; text == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestApp.settle();
            text = TestApp.findText(list, label);
        }
        assertNotNull("row " + label, text);
        ((View) text.getParent()).performClick();
        TestApp.settle();
    }

    private static AlertDialog inputDialog(FragmentActivity menu) {
        // Fails if no dialog fragment with this tag has been added, for example before the row was
        // clicked.
        DialogFragment f = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("InputDialog");
        assertNotNull("input dialog", f);
        return (AlertDialog) f.getDialog();
    }

    private static EditText input(AlertDialog dialog) {
        return dialog.findViewById(R.id.dialog_input_edit);
    }

    private static void confirm(AlertDialog dialog, String text) {
        input(dialog).setText(text);
        // The positive button is clicked directly. Settling lets the validation, message or
        // started activity show up before the caller checks them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
    }
}
