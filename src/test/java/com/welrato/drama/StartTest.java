/*
 * Checks both paths out of the splash screen. With no saved user, the splash waits two seconds of
 * main-looper time, opens home logged out and sends the stored FCM token to the stub server. With
 * a saved user id and login type, it starts home at once and marks the app logged in.
 */
package com.welrato.drama;

import android.app.Activity;
import android.content.Intent;

import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.controllers.login.SplashActivity;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void splashPostsTokenAndOpensHomeAfterTwoSeconds() {
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "FCM_TOKEN", "device-token-1");
        Activity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Nothing is started before the delay runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances the main looper's clock by the two seconds, which lets the delayed start run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity home = next(splash);
        assertTrue(home instanceof MainActivity);
        assertFalse(MyApplication.IsLogedIn);
        waitFor(() -> Servers.hasToken("device-token-1"));
    }

    @Test
    public void savedUserOpensHomeAtOnceLoggedIn() {
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        SharedPreferenceHelper.setSharedPreferenceInt(RuntimeEnvironment.getApplication(), "LOGIN_TYPE", 1);
        Activity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The home intent is already queued with no looper advance, so a saved user skips the
        // delay.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyApplication.IsLogedIn);
        assertTrue(MyApplication.serverLogin);
    }
}
