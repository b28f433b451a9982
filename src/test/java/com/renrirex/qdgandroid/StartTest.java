package com.renrirex.qdgandroid;

import static org.junit.Assert.*;

import android.app.Application;

import com.renrirex.feature.appstore.ui.launch.LaunchActivity;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.therouter.TheRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class StartTest {
    @Test
    public void appStartsAndLaunchScreenShows() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QDGApp);
        assertNotNull(TheRouter.get(ScanQRProvider.class));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }
}
