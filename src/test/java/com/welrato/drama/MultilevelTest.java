/*
 * Drives categories from the home screen to the screen each card opens, and checks what that
 * screen shows and starts. openFromHome finds the card in the first home panel and returns the
 * activity it starts. row, rowCount and tap then work on that activity's multilevel_recycler_view,
 * and assertOpens checks the intent that a tap produced. VideoTest imports these helpers, so
 * changing their waits or positions affects both files. logIn sets the stored USER_ID and the
 * static MyApplication.IsLogedIn flag; the tests call it where a like or a download needs a user.
 */
package com.welrato.drama;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.controllers.multilevel.MultilevelResultListActivity;
import com.welrato.drama.controllers.redirect.WebActivity;
import com.welrato.drama.controllers.video.dailymotion.DailymotionActivity;
import com.welrato.drama.controllers.video.youtube.VideoActivity;
import com.welrato.drama.utils.EndPoints;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Multilevel (type 6), audio (type 7) and web (type 4) categories, opened from their home cards. */
@RunWith(RobolectricTestRunner.class)
public class MultilevelTest extends AppTest {

    /** Taps the home card of the category (all sit in the first panel, "Featured", from ID 2 on) and starts what it opens. */
    static <T extends Activity> T openFromHome(int categoryId) {
        MainActivity home = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView panels = home.findViewById(R.id.my_recycler_view);
        waitFor(() -> panels.findViewHolderForAdapterPosition(0) != null && MyApplication.appInfo.getYouTubeApiKey() != null);
        RecyclerView cards = panels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view_list);
        // Card positions start at ID 2, so the adapter position is the ID minus two:
        // openFromHome(9) scrolls to and clicks position 7, and ID 2 would be position 0.
        cards.scrollToPosition(categoryId - 2);
        // Runs the layout pass that scrollToPosition only requests; without it the holder at that
        // position can still be null, and the click below would throw.
        ShadowLooper.idleMainLooper();
        cards.findViewHolderForAdapterPosition(categoryId - 2).itemView.findViewById(R.id.itemImage).performClick();
        // peek leaves the intent queued, so next(home) can still take it after the wait.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home);
    }

    /** The list's row at the position, once it is shown. */
    static View row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.multilevel_recycler_view);
        rows.scrollToPosition(position);
        // A row exists only once the scroll has been laid out, so the holder is polled for rather
        // than read at once.
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the adapter's items rather than the rows on screen, so off-screen rows count too;
     * with no adapter yet it gives 0, which lets a waitFor on a count keep polling instead of
     * throwing.
     */
    static int rowCount(Activity list) {
        RecyclerView rows = list.findViewById(R.id.multilevel_recycler_view);
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** Taps the row and returns the intent of the activity it starts. */
    static Intent tap(Activity list, int position) {
        row(list, position).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later tap sees only
        // the intent it caused.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static void assertOpens(Intent intent, Class<?> type, String title, String extra, String value) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(value, intent.getStringExtra(extra));
    }

    private static void logIn() {
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        MyApplication.IsLogedIn = true;
    }

    private static boolean liked(View row) {
        ImageView heart = row.findViewById(R.id.fave_icon);
        // Only the red filled heart counts as liked; any other drawable reads as not liked.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.heart_fill_red;
    }

    @Test
    public void type6RowsOpenByTheirFlagsAndALikeIsKept() {
        logIn();
        MultilevelResultListActivity list = openFromHome(9);
        assertEquals("Drama Collection", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(8, rowCount(list)); // every row, past the backend's page size
        // Row 7 is read before row 0, so the list scrolls to its far end and back, and both a row
        // bound off the first screen and a rebound first row are checked.
        assertEquals("Episode 7", ((TextView) row(list, 7).findViewById(R.id.title)).getText().toString());
        assertEquals("Episode 1", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        // Each row carries its own target: row 0 opens the YouTube player, row 1 the Dailymotion
        // one and row 2 a web page, and the target sits in VideoId for videos and in link for the
        // page.
        assertOpens(tap(list, 0), VideoActivity.class, "Episode 1", "VideoId", "ytVid000001");
        assertOpens(tap(list, 1), DailymotionActivity.class, "Episode 2", "VideoId", "x7stub02");
        assertOpens(tap(list, 2), WebActivity.class, "Cast and Crew", "link", EndPoints.BaseUrl + "/files/cast-and-crew.html");

        // The starting state is read rather than assumed, so the check is that one click toggles
        // it, whatever the data starts with.
        boolean before = liked(row(list, 0));
        row(list, 0).findViewById(R.id.fave_icon).performClick();
        assertEquals(!before, liked(row(list, 0)));
        // A fresh list opened from home must show the toggled heart too, so the like outlives the
        // first list activity.
        MultilevelResultListActivity again = openFromHome(9);
        assertEquals(!before, liked(row(again, 0)));
    }

    @Test
    public void audioRowPlaysTheListAndDownloadNeedsLogin() {
        String first = EndPoints.BaseUrl + "/files/opening-theme.wav";
        // Robolectric's media player accepts a data source only once media info is registered for
        // it; this one is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MultilevelResultListActivity list = openFromHome(10);
        JcPlayerView player = list.findViewById(R.id.jcplayer);
        assertEquals(View.GONE, player.getVisibility());
        row(list, 1).performClick();
        waitFor(player::isPlaying);
        assertEquals(View.VISIBLE, player.getVisibility());
        // Tapping row 1 hands the player the whole list of 2 tracks, with the first row's file at
        // index 0, not only the tapped track.
        assertEquals(2, player.getMyPlaylist().size());
        assertEquals(first, player.getMyPlaylist().get(0).getPath());

        // On an audio row play_icon starts a download; for a logged-out user it shows the login
        // dialog and queues nothing.
        row(list, 1).findViewById(R.id.play_icon).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login_button));
        DownloadManager downloads = (DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());

        logIn();
        // Both the user and the storage permission are set before the second tap, and the queued
        // request then points at row 1's file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, 1).findViewById(R.id.play_icon).performClick();
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(EndPoints.BaseUrl + "/files/ending-theme.wav", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void webCategoryShowsItsLinkUnderItsTitle() {
        WebActivity web = openFromHome(8);
        assertEquals("Drama News", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(EndPoints.BaseUrl + "/files/drama-news.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
