package com.welrato.drama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welrato.drama.models.banners.AppAds;
import com.welrato.drama.models.banners.AppInfo;
import com.welrato.drama.utils.MyApplication;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** Shared set-up of the app's tests: the stand-in servers run, and the main looper is idled until answers arrive. */
public abstract class AppTest {

    @Before
    public void startServers() {
        Servers.start();
        // the app keeps its session in static fields, which outlive one test
        MyApplication.IsLogedIn = false;
        MyApplication.serverLogin = false;
        MyApplication.IsDisclaimerShown = false;
        MyApplication.countClick = 0;
        MyApplication.appAds = new AppAds();
        MyApplication.appInfo = new AppInfo();
    }

    /** Idles the main looper until the condition holds (network answers arrive on it), failing after 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition never held");
                Thread.sleep(50);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the intent names, as Android would, and returns it created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that this one started last, started in turn. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        return start(intent);
    }

    /** Draws the activity's window into a PNG under target/screens and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
