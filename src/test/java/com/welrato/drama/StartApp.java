package com.welrato.drama;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The README's start command: launches the app's launcher activity as Android would, follows it to the
 * home screen and saves a PNG of each screen it reaches under target/screens, printing the paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity splash = start(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        System.out.println("screen: " + screenshot(splash, "1-splash"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Activity home = next(splash);
        waitFor(() -> home.findViewById(R.id.my_recycler_view) != null
                && ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        System.out.println("screen: " + screenshot(home, "2-home"));
    }
}
