/*
 * Robolectric checks of a fresh start: the application class with its router providers, and the
 * first launch. On that first launch LaunchActivity shows the privacy agreement dialog, and
 * accepting it stores consent and leads to the login page. setUp only points the app at the
 * AppServer; consent is not given here, so the dialog appears.
 */
package com.renrirex.qdgandroid;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.router.provider.appstore.PrivacyPolicyProvider;
import com.therouter.TheRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void appStartsWithRegistries() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QDGApp);
        // TheRouter must already resolve these providers once the application has started.
        assertNotNull(TheRouter.get(ScanQRProvider.class));
        assertNotNull(TheRouter.get(PrivacyPolicyProvider.class));
    }

    @Test
    public void firstStartAcceptPrivacyThenLoginPage() {
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = c.get();
        TestApp.settle();
        // The agreement dialog is found by its fragment tag, and the agree text is clicked inside
        // its window.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("WebViewDialog");
        assertTrue(f instanceof DialogFragment);
        View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
        TestApp.clickText(root, com.renrirex.feature.appstore.R.string.btn_agree);
        // Consent is stored as soon as agree is clicked, before the next page starts.
        assertTrue(ConfigHelper.whetherAgree());
        // The login page's intent is only peeked, not consumed.
        TestApp.waitFor("login page", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && InnerBoxActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
