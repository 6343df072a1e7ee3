/*
 * Robolectric tests of MainActivity's home feed, together with helpers BrowseTest also uses. call
 * posts forms directly to the backend; logIn creates a user and stores it as the app's user; home
 * starts MainActivity and waits for the panel list. card and openCard reach a card in the first
 * section's horizontal row, and opened taps a view and returns the intent it started. The tests
 * cover the disclaimer shown once, banners, panel paging and pull-to-refresh, routing by app type
 * for cards and banners, unknown categories, and liking.
 */
package com.welrato.drama;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrato.drama.base.BaseDetailViewHolder;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.controllers.multilevel.MultilevelResultListActivity;
import com.welrato.drama.controllers.redirect.WebActivity;
import com.welrato.drama.controllers.wallpaper.WallpaperActivity;
import com.welrato.drama.models.categories.ListPanelCategories;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
public class HomeTest extends AppTest {
    /**
     * Service credentials and app name sent with favorites queries; callers append the UserID.
     */
    static final String SERVICE = "UserName=YOUR_SERVICE_USER&Password=YOUR_SERVICE_PASSWORD&AppName=com.welrato.drama";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Posts a form to the stand-in backend and returns its answer. */
    static String call(String name, String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the form as body. A non-2xx status
        // makes getInputStream throw an IOException, and the \A delimiter makes Scanner return the
        // whole body as one token.
        HttpURLConnection c = (HttpURLConnection) new URL(EndPoints.BaseUrl + "/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Signs up a new user on the server (its likes start empty) and saves it as the app's logged-in user. */
    static String logIn() throws Exception {
        // nanoTime gives each call a new email, so signup never collides with an existing user.
        String form = "email=wa" + System.nanoTime() + "@example.com&Password=secret12&AppName=com.welrato.drama";
        call("signup", form);
        // Login with type=1 answers JSON with a UserID, which is stored under USER_ID so the app
        // reads it as the current user.
        String id = new JSONObject(call("login", form + "&type=1")).getString("UserID");
        SharedPreferenceHelper.setSharedPreferenceString(app(), "USER_ID", id);
        MyApplication.IsLogedIn = true;
        return id;
    }

    static MainActivity home() {
        MainActivity home = start(new Intent(app(), MainActivity.class));
        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        // Waits until the panel list has an adapter and at least one laid-out row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return home;
    }

    static BaseDetailViewHolder card(MainActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        // Always uses the first section (position 0); its horizontal row is scrolled until the
        // requested card is bound.
        RecyclerView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view_list);
        row.scrollToPosition(position);
        waitFor(() -> row.findViewHolderForAdapterPosition(position) != null);
        return (BaseDetailViewHolder) row.findViewHolderForAdapterPosition(position);
    }

    static Intent opened(android.app.Activity from, View tapped) {
        tapped.performClick();
        // peek leaves the intent queued until it appears; get then consumes it, so the next opened
        // call starts from an empty queue.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static Intent openCard(MainActivity home, int position) {
        return opened(home, card(home, position).itemView.findViewById(R.id.itemImage));
    }

    /**
     * Disclaimer dialogs are recognised by their update view. getShownDialogs holds every dialog
     * shown during the test, so the exact count detects a second disclaimer; the last match is
     * returned.
     */
    static Dialog disclaimer(int expected) {
        Dialog found = null;
        int count = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.update) != null) {
                found = d;
                count++;
            }
        }
        assertEquals(expected, count);
        return found;
    }

    @Test
    public void feedShowsBannersAndPanelsPagesOnScrollRefreshesOnPullDisclaimerOnce() throws Exception {
        MainActivity home = home();
        // The disclaimer shows on first start and its update button dismisses it.
        Dialog dialog = disclaimer(1);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update).performClick();
        assertFalse(dialog.isShowing());

        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.carouselView)).getChildAt(0);
        // The server returns three banners, one banner ad and the app info with its YouTube key.
        waitFor(() -> banners.getAdapter().getCount() == 3);
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.adView)).getChildCount());
        assertEquals("stub-youtube-key", MyApplication.appInfo.getYouTubeApiKey());

        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        // The first page holds two sections.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Featured", ((TextView) list.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());
        assertEquals("Nature", card(home, 0).tvTitle.getText().toString());
        // Each pass drags 40 px and idles the looper, until all five sections have loaded and the
        // list cannot scroll further down.
        waitFor(() -> { // small drags down, over every page
            list.scrollBy(0, 40);
            return list.getAdapter().getItemCount() == 5 && !list.canScrollVertically(1);
        });
        // 60 × 40 px = 2400 px back up.
        for (int i = 0; i < 60; i++) list.scrollBy(0, -40); // and back up: rows are bound again

        // A refresh replaces the adapter, so comparing with this one shows the refresh finished.
        RecyclerView.Adapter before = list.getAdapter();
        SwipeRefreshLayout pull = home.findViewById(R.id.pullToRefresh);
        // A synthetic drag from y=10 down to 800 in 20 px steps, long enough to start the refresh
        // spinner.
        long t = SystemClock.uptimeMillis();
        list.scrollToPosition(0);
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(pull.isRefreshing());
        // the host draws no frames, so the spinner's animation never ends and calls the listener: call it here
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // After the refresh the list is back to its first page of two sections.
        waitFor(() -> list.getAdapter() != before && !pull.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollBy(0, 2000); // one page per scroll after the refresh
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Waits another second and checks the count is still 4, so one scroll loads only one page.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(4, list.getAdapter().getItemCount());

        // Points the panels endpoint at a path that does not exist; the finally block restores it
        // even if the wait fails.
        String panels = EndPoints.panels;
        EndPoints.panels = EndPoints.BaseUrl + "/missing"; // a refresh whose request fails
        try {
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            // The spinner must stop even when the request fails.
            waitFor(() -> !pull.isRefreshing());
        } finally {
            EndPoints.panels = panels;
        }

        // Starting home again must not show a second disclaimer: the count stays at one.
        home();
        disclaimer(1);
    }

    @Test
    public void cardOpensItsCategoryByAppType() {
        MainActivity home = home();
        // Cards route by app type: wallpaper with Categoryid, video playlist with Playlistcode,
        // redirect as ACTION_VIEW, web page in WebActivity with link, collection with isType6,
        // audio with isAudio.
        Intent wallpapers = openCard(home, 0);
        assertEquals(WallpaperActivity.class.getName(), wallpapers.getComponent().getClassName());
        assertEquals(2, wallpapers.getIntExtra("Categoryid", 0));
        Intent video = openCard(home, 1);
        assertEquals(MultilevelResultListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("PLstubDrama01", video.getStringExtra("Playlistcode"));
        Intent redirect = openCard(home, 5);
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals(EndPoints.BaseUrl + "/files/official-site.html", redirect.getDataString());
        Intent web = openCard(home, 6);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(EndPoints.BaseUrl + "/files/drama-news.html", web.getStringExtra("link"));
        Intent collection = openCard(home, 7);
        assertEquals(MultilevelResultListActivity.class.getName(), collection.getComponent().getClassName());
        assertTrue(collection.getBooleanExtra("isType6", false));
        Intent audio = openCard(home, 8);
        assertEquals(MultilevelResultListActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getBooleanExtra("isAudio", false));
    }

    @Test
    public void unknownCategoryOfEveryTypeStaysQuiet() {
        MainActivity home = home();
        // Asks for category 99 under each app type; after 1.5 s neither an activity nor a toast
        // may appear.
        for (int type : new int[]{1, 2, 3, 4, 6, 7}) {
            ListPanelCategories missing = new ListPanelCategories();
            missing.setID(99);
            missing.setAppTypeID(type);
            home.getInfoData(missing, 0);
        }
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bannerOpensItsCategoryOrItsRedirectPath() {
        MainActivity home = home();
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.carouselView)).getChildAt(0);
        // Waits for three banners and at least one laid-out page.
        waitFor(() -> banners.getAdapter().getCount() == 3 && banners.getChildCount() > 0);
        Intent category = opened(home, page(banners, 0));
        assertEquals(WallpaperActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("Categoryid", 0));
        // Jumps to the last banner without animation, then waits until its page is laid out.
        banners.setCurrentItem(2, false);
        waitFor(() -> page(banners, 2) != null);
        Intent redirect = opened(home, page(banners, 2));
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals(EndPoints.BaseUrl + "/files/promo.html", redirect.getDataString());
    }

    /**
     * ViewPager places pages side by side, so page n starts at n × width; with width 480, page 2
     * starts at 960. Returns null when that page is not laid out.
     */
    static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void heartLikesAndUnlikesForTheUserElseAsksToLogIn() throws Exception {
        MainActivity loggedOut = home();
        // Logged out, the heart shows the login dialog instead of liking.
        card(loggedOut, 0).itemLike.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login) != null);

        String user = logIn();
        MainActivity home = home();
        BaseDetailViewHolder nature = card(home, 0);
        nature.itemLike.performClick();
        // The heart fills red at once; the server's favorites are then polled until Nature
        // appears.
        assertEquals(R.drawable.heart_fill_red, shadowOf(nature.itemLike.getDrawable()).getCreatedFromResId());
        waitFor(() -> call("favorites", SERVICE + "&UserID=" + user).contains("\"Name\":\"Nature\""));
        nature.itemLike.performClick();
        // A second tap empties the heart, and the server then answers that there are no favorites.
        assertEquals(R.drawable.heart_empty_white, shadowOf(nature.itemLike.getDrawable()).getCreatedFromResId());
        waitFor(() -> call("favorites", SERVICE + "&UserID=" + user).contains("No favorites yet."));
    }
}
