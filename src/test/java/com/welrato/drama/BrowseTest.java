/*
 * Robolectric tests that drive the app's browsing screens against the servers started by AppTest:
 * a section's More button, search, and the Audio, Wallpaper and Favorites drawer entries. Each
 * test reaches its screen from HomeTest.home through menu or next, then uses grid to wait until
 * the list holds the expected item count. It then reads titles with title and taps tiles with
 * tile, checking the intent each tap starts. Paging is checked by scrolling past the first page
 * and waiting for the count to grow.
 */
package com.welrato.drama;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrato.drama.base.BaseDetailViewHolder;
import com.welrato.drama.controllers.audio.AudioActivity;
import com.welrato.drama.controllers.favorite.FavoritesActivity;
import com.welrato.drama.controllers.home.MainActivity;
import com.welrato.drama.controllers.multilevel.MultilevelResultListActivity;
import com.welrato.drama.controllers.search.SearchingActivity;
import com.welrato.drama.controllers.trending.TrendingActivity;
import com.welrato.drama.controllers.wallpaper.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welrato.drama.HomeTest.call;
import static com.welrato.drama.HomeTest.home;
import static com.welrato.drama.HomeTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws: a page must overfill the screen to page
public class BrowseTest extends AppTest {

    /**
     * Waits until the adapter exists, reports exactly this count and has laid out at least one
     * child. Any other count never matches, so waitFor fails after 15 s; grid(more, 7) returns
     * only once the first page of seven has loaded.
     */
    static RecyclerView grid(Activity screen, int items) {
        RecyclerView grid = screen.findViewById(R.id.trending_recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == items && grid.getChildCount() > 0);
        return grid;
    }

    /**
     * The holder at that position must already be laid out; otherwise
     * findViewHolderForAdapterPosition returns null and this throws a NullPointerException.
     */
    static String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_txt)).getText().toString();
    }

    /**
     * Same precondition as title; the image view is what the tests click to open an item.
     */
    static View tile(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemImage);
    }

    /**
     * Drawer rows carry their title as a tag. The caller's type argument picks the expected
     * activity, so a different activity fails with ClassCastException at the assignment.
     */
    static <T extends Activity> T menu(MainActivity home, String item) {
        ((ListView) home.findViewById(R.id.lst_menu_items)).findViewWithTag(item).performClick();
        return next(home);
    }

    @Test
    public void sectionMoreShowsThePanelAndItsNextPage() {
        MainActivity home = home();
        RecyclerView sections = home.findViewById(R.id.my_recycler_view);
        // More button of the first section on the home screen.
        sections.getChildAt(0).findViewById(R.id.btnMore).performClick();
        TrendingActivity more = next(home);
        RecyclerView grid = grid(more, 7);
        assertEquals("Nature", title(grid, 0));
        // The tile at position 1 is a playlist with no count, so its count view is hidden.
        BaseDetailViewHolder playlist = (BaseDetailViewHolder) grid.findViewHolderForAdapterPosition(1); // no count
        assertEquals(View.GONE, playlist.itemTxtCounts.getVisibility());
        // Rebinding that same holder to position 0 (Nature) checks that binding sets the count
        // view visible again and does not only hide it.
        grid.getAdapter().onBindViewHolder(playlist, 0); // recycled for Nature, with 8
        assertEquals(View.VISIBLE, playlist.itemTxtCounts.getVisibility());
        assertEquals("8", playlist.itemTxtCounts.getText().toString());
        // Scrolling past the end requests the next page, which raises the count from 7 to 9.
        grid.scrollBy(0, 2000);
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        // Position 8 is off screen, so scroll to it and wait until its holder is bound.
        grid.scrollToPosition(8);
        waitFor(() -> grid.findViewHolderForAdapterPosition(8) != null);
        assertEquals("Soundtracks", title(grid, 8));
    }

    @Test
    public void searchShowsResultsOrTheServersMessage() {
        MainActivity home = home();
        home.findViewById(R.id.toolbar_search).performClick();
        SearchingActivity search = next(home);
        SearchView box = search.findViewById(R.id.search_view);
        // Passing true submits the query, which starts the search request.
        box.setQuery("drama", true);
        RecyclerView grid = grid(search, 8);
        assertEquals("Drama Playlist", title(grid, 0));
        // opened taps the tile and waits for the started intent; a playlist result opens the
        // multilevel list.
        assertEquals(MultilevelResultListActivity.class.getName(), opened(search, tile(grid, 0)).getComponent().getClassName());

        // A query with no results shows the same text in the empty view and as a toast, and hides
        // the grid.
        box.setQuery("zzz", true);
        TextView empty = search.findViewById(R.id.empty_txt);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No results found for \"zzz\".", empty.getText().toString());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("No results found for \"zzz\".", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioMenuShowsAudioCategoriesThatOpen() {
        AudioActivity audio = menu(home(), "Audio");
        RecyclerView grid = grid(audio, 2);
        assertEquals("Soundtracks", title(grid, 0));
        // The default of 0 makes a missing Categoryid extra fail the check.
        assertEquals(10, opened(audio, tile(grid, 0)).getIntExtra("Categoryid", 0));
    }

    @Test
    public void wallpaperMenuShowsWallpaperCategoriesThatOpen() {
        TrendingActivity wallpapers = menu(home(), "Wallpaper");
        RecyclerView grid = grid(wallpapers, 7);
        assertEquals("City Lights", title(grid, 0));
        // Scrolling loads the second page, taking the count from 7 to 8.
        grid.scrollBy(0, 2000);
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
        Intent city = opened(wallpapers, tile(grid, 0));
        assertEquals(WallpaperActivity.class.getName(), city.getComponent().getClassName());
        assertEquals(1, city.getIntExtra("Categoryid", 0));
    }

    @Test
    public void favoritesNeedLoginAndShowTheUsersGroups() throws Exception {
        MainActivity loggedOut = home();
        ((ListView) loggedOut.findViewById(R.id.lst_menu_items)).findViewWithTag("Favorites").performClick();
        // Logged out, Favorites starts nothing and shows the login dialog, recognised by its login
        // view.
        assertNull(shadowOf(loggedOut).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login) != null);

        // logIn creates a fresh user with no favorites; one image and one category of app type 6
        // are then added directly on the server.
        String user = HomeTest.logIn();
        String form = "AppName=com.welrato.drama&UserID=" + user;
        call("AddFavoriteImage", form + "&ImageID=201");
        call("AddFavoriteCategory", form + "&CategoryID=9&AppTypeID=6");
        FavoritesActivity favorites = menu(home(), "Favorites");
        RecyclerView groups = favorites.findViewById(R.id.trending_recycler_view);
        // Two groups are expected, and both rows must be laid out before they are clicked.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2 && groups.getChildCount() == 2);
        // Position 1 is the collections group, which opens a list titled Collections.
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        TrendingActivity collections = next(favorites);
        assertEquals("Collections", collections.getIntent().getStringExtra("title"));
        RecyclerView grid = grid(collections, 1);
        assertEquals("Drama Collection", title(grid, 0));

        // Position 0 is the images group.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        TrendingActivity images = next(favorites);
        grid = grid(images, 1);
        assertEquals("Forest", title(grid, 0));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_like).performClick(); // unlike
        // call runs on each waitFor pass, polling the server's favorites until Forest is gone.
        waitFor(() -> !call("favorites", HomeTest.SERVICE + "&UserID=" + user).contains("\"Name\":\"Forest\""));
    }
}
