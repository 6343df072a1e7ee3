/*
 * Walks from the Wallpaper menu into one category's grid and checks paging, the like and download
 * buttons on a tile, and the slideshow that a tile opens, once logged in and once logged out.
 * cityLights builds that path with helpers from BrowseTest and HomeTest. shadowDownloads reads the
 * queue of the app's DownloadManager, which both tests check. The logged-in test runs in order:
 * page, like, download, then slideshow, each on the eighth tile.
 */
package com.welrato.drama;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrato.drama.controllers.trending.TrendingActivity;
import com.welrato.drama.controllers.wallpaper.WallpaperActivity;
import com.welrato.drama.utils.EndPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static com.welrato.drama.BrowseTest.grid;
import static com.welrato.drama.BrowseTest.menu;
import static com.welrato.drama.BrowseTest.tile;
import static com.welrato.drama.BrowseTest.title;
import static com.welrato.drama.HomeTest.SERVICE;
import static com.welrato.drama.HomeTest.app;
import static com.welrato.drama.HomeTest.call;
import static com.welrato.drama.HomeTest.home;
import static com.welrato.drama.HomeTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws: a page must overfill the screen to page
public class WallpaperTest extends AppTest {

    /**
     * Takes tile 0 of grid(categories, 7) on the screen that the "Wallpaper" menu entry starts,
     * and starts the activity that tile opens.
     */
    static WallpaperActivity cityLights() {
        TrendingActivity categories = menu(home(), "Wallpaper");
        return start(opened(categories, tile(grid(categories, 7), 0)));
    }

    @Test
    public void gridPagesOpensSlideshowLikesAndDownloads() throws Exception {
        String user = HomeTest.logIn();
        WallpaperActivity city = cityLights();
        RecyclerView grid = city.findViewById(R.id.wallpaper_recycler_view);
        waitFor(() -> grid.getChildCount() > 0);
        // The first page holds 7 wallpapers; the scroll below asks for the next page, which adds
        // one for a total of 8.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("Skyline", title(grid, 0));
        grid.scrollBy(0, 2000);
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
        // Position 7 is the eighth tile, the only one on the second page.
        grid.scrollToPosition(7);
        waitFor(() -> grid.findViewHolderForAdapterPosition(7) != null);
        assertEquals("Alley", title(grid, 7));

        ImageView heart = grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.img_like);
        assertEquals(R.drawable.heart_empty_white, shadowOf(heart.getDrawable()).getCreatedFromResId()); // no theme saved: dark
        heart.performClick();
        // The heart turns red at once on the click, while the server's favorites for the user are
        // polled afterwards because they change later.
        assertEquals(R.drawable.heart_fill_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        waitFor(() -> call("favorites", SERVICE + "&UserID=" + user).contains("\"Name\":\"Alley\""));

        // The permission is granted first so that the download click gets as far as queuing a
        // request.
        shadowOf(city.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.img_download).performClick();
        waitFor(() -> shadowDownloads().getRequestCount() == 1);
        assertEquals(EndPoints.BaseUrl + "/files/alley-720x1280.png", shadowOf(shadowDownloads().getRequest(0)).getUri().toString());

        tile(grid, 7).performClick();
        waitFor(() -> city.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        DialogFragment slideshow = (DialogFragment) city.getSupportFragmentManager().findFragmentByTag("slideshow");
        assertTrue(slideshow.getDialog().isShowing());
        assertEquals(7, ((ViewPager) slideshow.getView().findViewById(R.id.viewpager)).getCurrentItem());
        // The label counts from one: pager index 7 plus one, of 8 items, reads "8 of 8".
        assertEquals("8 of 8", ((TextView) slideshow.getView().findViewById(R.id.lbl_count)).getText().toString());
    }

    static ShadowDownloadManager shadowDownloads() {
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void downloadAndLikeLoggedOutAskToLogIn() {
        // No logIn here, so both buttons are tapped by a logged-out user.
        WallpaperActivity city = cityLights();
        RecyclerView grid = city.findViewById(R.id.wallpaper_recycler_view);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.img_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login) != null);
        // Dismissed so that the dialog checked after the like is a new one; otherwise isShowing
        // would still pass on the first dialog.
        ShadowDialog.getLatestDialog().dismiss();
        grid.getChildAt(0).findViewById(R.id.img_like).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Neither tap queued a download.
        assertEquals(0, shadowDownloads().getRequestCount());
    }
}
