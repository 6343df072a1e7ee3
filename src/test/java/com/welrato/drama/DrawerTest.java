/*
 * Robolectric tests of MainActivity's drawer rows and of the theme, rating, share, exit,
 * suspension and ad behaviour around them. row finds a drawer row by its tag; icon and background
 * read the drawable and theme colour the activity ended up with, which is how the night-mode
 * switch is checked after the activity is recreated. One test sets the drama.suspend system
 * property, and clearSuspend removes it after every test.
 */
package com.welrato.drama;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.angads25.toggle.LabeledSwitch;
import com.google.android.gms.ads.AdView;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTest {

    /**
     * Application context used for preferences and the package manager shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearSuspend() {
        // System properties last for the whole JVM, so leaving this set would suspend the app in
        // later tests.
        System.clearProperty("drama.suspend");
    }

    @Test
    public void nightModeSwitchSavesThemeAndRecreates() {
        // Built through a controller rather than start, so home.get() returns the recreated
        // activity after the theme change.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity dark = home.get();
        LabeledSwitch mode = row(dark, "Night Mode").findViewById(R.id.mode_btn);
        // The switch starts checked, with the dark theme in effect.
        assertTrue(mode.isChecked());
        mode.performClick();
        // Idling lets the recreate run.
        ShadowLooper.idleMainLooper();
        MainActivity light = home.get();
        // A different instance shows the activity was recreated, not just restyled.
        assertNotSame(dark, light);
        assertEquals("Light", SharedPreferenceHelper.getSharedPreferenceString(app, "Theme", null));
        assertEquals(ContextCompat.getColor(light, R.color.lightBackground), background(light));
        assertEquals(R.drawable.home_black, icon(light, "Home"));

        ((LabeledSwitch) row(light, "Night Mode").findViewById(R.id.mode_btn)).performClick();
        // Switching back stores Dark and restores the dark background and white home icon.
        ShadowLooper.idleMainLooper();
        assertEquals("Dark", SharedPreferenceHelper.getSharedPreferenceString(app, "Theme", null));
        assertEquals(ContextCompat.getColor(app, R.color.darkBackground), background(home.get()));
        assertEquals(R.drawable.home_white, icon(home.get(), "Home"));
    }

    @Test
    public void rateShareAndExit() {
        MainActivity home = start(new Intent(app, MainActivity.class));
        row(home, "Rating").performClick();
        // The Rating row starts an intent whose data is the store's market URI for this package.
        assertEquals("market://details?id=com.welrato.drama", shadowOf(home).getNextStartedActivity().getDataString());

        row(home, "Share").performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.welrato.drama"));

        // Back asks for confirmation; only the positive button finishes the activity.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateFallsBackToWebWithoutMarketApp() {
        // A browser is registered only for the web address, and checkActivities makes Robolectric
        // refuse intents that no activity resolves. Opening the market URI therefore fails, and
        // the app must fall back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.welrato.drama"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        MainActivity home = start(new Intent(app, MainActivity.class));
        // The negative button of the dialog from the Exit row leads to rating, as the next started
        // intent shows.
        row(home, "Exit").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void suspendedAppShowsRedirectDialog() {
        // The property puts the app in its suspended state; the disclaimer flag is set before the
        // activity starts.
        System.setProperty("drama.suspend", "true");
        MyApplication.IsDisclaimerShown = true;
        MainActivity home = start(new Intent(app, MainActivity.class));
        // The redirect dialog appears only after a server answer, so the test waits for it.
        waitFor(() -> redirectDialog() != null);
        Dialog redirect = redirectDialog();
        // Update opens the store page and dismisses the dialog.
        redirect.findViewById(R.id.update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.welrato.drama",
                shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(!redirect.isShowing());
    }

    @Test
    public void bannerAdAndInterstitialAfterCountTaps() {
        MainActivity home = start(new Intent(app, MainActivity.class));
        FrameLayout adView = home.findViewById(R.id.adView);
        RecyclerView sections = home.findViewById(R.id.my_recycler_view);
        // Waits until the banner ad view is added and the sections have loaded.
        waitFor(() -> adView.getChildCount() > 0 && sections.getChildCount() > 0);
        assertTrue(adView.getChildAt(0) instanceof AdView);
        // The ad settings loaded from the server set the count to 3.
        assertEquals(3, MyApplication.appAds.getCount());
        ShadowLooper.idleMainLooper(); // the interstitial loads
        View more = sections.getChildAt(0).findViewById(R.id.btnMore);
        // Two taps raise countClick to 2; the third reaches the count of 3 and resets the counter
        // to 0.
        more.performClick();
        more.performClick();
        assertEquals(2, MyApplication.countClick);
        more.performClick();
        assertEquals(0, MyApplication.countClick);
    }

    /** The drawer menu row with that title. */
    static View row(MainActivity home, String title) {
        // Only laid-out children are searched, so a row scrolled off screen is not found and the
        // call fails.
        ListView list = home.findViewById(R.id.lst_menu_items);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(list.getChildAt(i).getTag())) return list.getChildAt(i);
        }
        throw new AssertionError("no menu row " + title);
    }

    private static Dialog redirectDialog() {
        // The redirect dialog is recognised by its thanks view; null until it has been shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.thanks) != null) return dialog;
        }
        return null;
    }

    private static int icon(MainActivity home, String title) {
        // Robolectric's shadow reports the resource id the icon's drawable was created from.
        return shadowOf(((ImageView) row(home, title).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private static int background(MainActivity home) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data holds the resolved colour of the current theme.
        home.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }
}
