/*
 * Opens the YouTube and Dailymotion playlist and keyword cards with MultilevelTest's helpers,
 * pages through each list by scrolling, and checks the intent a tapped row starts and the embed
 * URL its player loads. Pages load one after another, so each scrollForMore waits for the new
 * total before the next scroll is made. Card IDs 3 to 6 map to home card positions 1 to 4.
 */
package com.welrato.drama;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrato.drama.controllers.multilevel.MultilevelResultListActivity;
import com.welrato.drama.controllers.video.dailymotion.DailymotionActivity;
import com.welrato.drama.controllers.video.youtube.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.welrato.drama.MultilevelTest.assertOpens;
import static com.welrato.drama.MultilevelTest.openFromHome;
import static com.welrato.drama.MultilevelTest.row;
import static com.welrato.drama.MultilevelTest.rowCount;
import static com.welrato.drama.MultilevelTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** YouTube and Dailymotion categories (type 2), opened from their home cards. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTest {

    private static String title(MultilevelResultListActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }

    /** Scrolls the list to its end, as a user's swipe does, and waits for the rows to grow to the count. */
    private static void scrollForMore(MultilevelResultListActivity list, int count) {
        ((RecyclerView) list.findViewById(R.id.multilevel_recycler_view)).scrollBy(0, 10000);
        waitFor(() -> rowCount(list) == count);
    }

    /**
     * Checks that the player screen shows the title it was started with and that its WebView last
     * loaded the given URL.
     */
    private static void assertPlays(Activity player, int webView, String url) {
        assertEquals(player.getIntent().getStringExtra("title"), ((TextView) player.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) player.findViewById(webView)).getLastLoadedUrl());
    }

    @Test
    public void youtubePlaylistShowsPagesAndPlaysTheTappedVideo() {
        MultilevelResultListActivity list = openFromHome(3);
        // The first page holds 4 videos; the total then grows to 8 after one scroll and to 9 after
        // another.
        waitFor(() -> rowCount(list) == 4);
        assertEquals("Drama Episode 1", title(list, 0));
        scrollForMore(list, 8);
        scrollForMore(list, 9); // the last page holds one video
        assertEquals("Finale Teaser Trailer", title(list, 8));
        Intent video = tap(list, 8);
        assertOpens(video, VideoActivity.class, "Finale Teaser Trailer", "VideoId", "ytVid000009");
        // The embed URL ends with the same VideoId that the list put in the intent.
        assertPlays(start(video), R.id.webView, "https://www.youtube.com/embed/ytVid000009");
    }

    @Test
    public void youtubeKeywordShowsItsVideosAndPlaysTheTappedOne() {
        MultilevelResultListActivity list = openFromHome(4);
        waitFor(() -> rowCount(list) == 3);
        assertEquals("Season 1 Trailer", title(list, 0));
        assertOpens(tap(list, 2), VideoActivity.class, "Finale Teaser Trailer", "VideoId", "ytVid000009");
    }

    // Its first page (3 rows) fits a portrait screen, and the list asks for more only on a scroll: turn the phone.
    @Test
    @Config(qualifiers = "land")
    public void dailymotionPlaylistAndKeywordPlayTheTappedVideo() {
        MultilevelResultListActivity list = openFromHome(5);
        // Three rows come first, then 5 after one scroll, so the tapped row 4 is the last.
        waitFor(() -> rowCount(list) == 3);
        scrollForMore(list, 5);
        assertEquals("Drama clip: the wedding", title(list, 4));
        Intent video = tap(list, 4);
        assertOpens(video, DailymotionActivity.class, "Drama clip: the wedding", "VideoId", "x7stub05");
        assertPlays(start(video), R.id.webView, "https://www.dailymotion.com/embed/video/x7stub05");

        // The keyword list opens from card 6 in the same run, still in landscape.
        MultilevelResultListActivity keyword = openFromHome(6);
        waitFor(() -> rowCount(keyword) == 2);
        // Its second row, at index 1, opens the Dailymotion player with its own id.
        assertOpens(tap(keyword, 1), DailymotionActivity.class, "Behind the scenes: locations", "VideoId", "x7stub07");
    }
}
