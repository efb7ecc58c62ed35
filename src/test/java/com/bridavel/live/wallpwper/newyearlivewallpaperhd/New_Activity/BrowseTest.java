/*
 * Drives the browsing screens from the home button onward. Category grids page in ten items at a
 * time as the test scrolls to their last row, and the all-frames grid mixes every category. Each
 * test launches a screen, waits for its asynchronous load with waitFor, then checks counts, end
 * flags and visibility. The frame screens keep their lists in static fields
 * (New_Frame_Activity1.quotes, New_Frame_Activity.displayedQuotes), so assertions read them from
 * the class rather than the instance. The error tests point AppConstants.serverUrl at a dead port
 * or at a local HttpServer that refuses every request.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import helpers.AppConstants;
import models.Quote;

/** The category list and both frame grids against the server stand-in. */
public class BrowseTest extends AppTest {

    /**
     * Builds the launch intent for the category-frames screen: the category id goes under "catid",
     * and "cattype" and "catName" are present but empty.
     */
    private static Intent category(String id) {
        return new Intent().putExtra("catid", id).putExtra("cattype", "").putExtra("catName", "");
    }

    /**
     * Collects frame ids into a set, so membership checks ignore order and a repeated id counts
     * once.
     */
    private static Set<String> ids(Iterable<Quote> quotes) {
        Set<String> ids = new HashSet<>();
        for (Quote quote : quotes) {
            ids.add(quote.getId());
        }
        return ids;
    }

    @Test
    public void categoryListPagesOnScrollAndOpensACategory() throws Exception {
        New_Home_Screen1 home = launch(New_Home_Screen1.class, null);
        click(home, R.id.btn_start);
        New_Frame_main_category list = follow(home, New_Frame_main_category.class);
        RecyclerView grid = list.findViewById(R.id.bg_cat_recycler);
        // The first page arrives asynchronously. Ten rows with pageNumber 2 mean one page has
        // loaded and the next request asks for page 2.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
        assertEquals(2, list.pageNumber);

        // Scrolling to the last loaded row (index 9) triggers the next page. 14 rows afterwards
        // means the list held only four more entries, a short page.
        grid.scrollToPosition(9);
        waitFor(() -> list.pageNumber == 3);
        assertEquals(14, grid.getAdapter().getItemCount());
        // Scrolling to the new last row (13) asks again. Nothing is added, reachedEnd turns true,
        // the count stays 14 and the grid is not hidden as empty.
        grid.scrollToPosition(13);
        waitFor(() -> list.reachedEnd);
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Row 13 is laid out after the scroll, so findViewByPosition returns its view. Clicking it
        // must start the frame grid with a category id.
        grid.getLayoutManager().findViewByPosition(13).performClick();
        assertNotNull(started(list, New_Frame_Activity1.class).getStringExtra("catid"));

        // Back is expected to start the home screen, not merely finish the list.
        click(list, R.id.imgback);
        started(list, New_Home_Screen1.class);
    }

    @Test
    public void categoryFramesPageOnScrollUntilTheEnd() throws Exception {
        // Category 1 is expected to hold 14 frames: a full page of 10, then a page of 4 that
        // includes id "114".
        New_Frame_Activity1 frames = launch(New_Frame_Activity1.class, category("1"));
        waitFor(() -> New_Frame_Activity1.quotes.size() == 10);
        frames.recyclerView.scrollToPosition(9);
        waitFor(() -> New_Frame_Activity1.quotes.size() == 14);
        assertTrue(ids(New_Frame_Activity1.quotes).contains("114"));
        assertEquals(14, frames.recyclerView.getAdapter().getItemCount());

        // Scrolling to the last frame after the short page must end paging without dropping loaded
        // frames or hiding the grid.
        frames.recyclerView.scrollToPosition(13);
        waitFor(() -> frames.reachedEnd);
        assertEquals(14, New_Frame_Activity1.quotes.size());
        assertEquals(View.VISIBLE, frames.recyclerView.getVisibility());
    }

    @Test
    public void tappingAFrameRaisesItsViewCountAndOpensThePicker() throws Exception {
        // Category 2 holds two frames, both on the first page; the test taps the second, index 1.
        New_Frame_Activity1 frames = launch(New_Frame_Activity1.class, category("2"));
        waitFor(() -> New_Frame_Activity1.quotes.size() == 2);
        Quote frame = New_Frame_Activity1.quotes.get(1);
        // The view count arrives as a string and is parsed so that before + 1 can be computed; for
        // example "7" must become "8".
        int before = Integer.parseInt(frame.getViewCount());

        // The tap opens the photo picker at once, while the raised count reaches the shared Quote
        // object later, hence the waitFor after the intent check.
        tap(frames.recyclerView, 1);
        assertEquals(Intent.ACTION_PICK, started(frames, null).getAction());
        waitFor(() -> frame.getViewCount().equals(String.valueOf(before + 1)));
        // The tapped frame's id is kept in AppConstants.selectedQuoteId for the steps after the
        // picker.
        assertEquals(frame.getId(), AppConstants.selectedQuoteId);

        // The server kept the raised count.
        New_Frame_Activity1 again = launch(New_Frame_Activity1.class, category("2"));
        // A fresh launch reloads category 2, so this count comes from a new reply rather than from
        // the object updated in place.
        waitFor(() -> New_Frame_Activity1.quotes.size() == 2);
        assertEquals(String.valueOf(before + 1), New_Frame_Activity1.quotes.get(1).getViewCount());
    }

    @Test
    public void allFramesGridShowsEveryCategory() throws Exception {
        // Category id "0" asks for frames from every category.
        New_Frame_Activity frames = launch(New_Frame_Activity.class, new Intent().putExtra("catid", "0"));
        waitFor(() -> New_Frame_Activity.displayedQuotes.size() == 10);
        frames.recyclerView.scrollToPosition(9);
        // Two pages of 10 give 20 frames. The ids checked must all appear, 114 among them, which
        // belongs to category 1's list.
        waitFor(() -> New_Frame_Activity.displayedQuotes.size() == 20);
        assertTrue(ids(New_Frame_Activity.displayedQuotes).containsAll(Set.of("101", "114", "201", "302")));

        // Offline, a scroll sends nothing and leaves no spinner behind.
        shadowOf(frames.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network info, the next page must not be requested. The test waits for row
        // 19 to be laid out and idles the looper, so any pending load would have run before the
        // count and spinner are checked.
        frames.recyclerView.scrollToPosition(19);
        waitFor(() -> frames.recyclerView.getLayoutManager().findViewByPosition(19) != null);
        idle();
        assertEquals(20, New_Frame_Activity.displayedQuotes.size());
        assertEquals(View.GONE, frames.progressBar.getVisibility());
    }

    @Test
    public void unknownCategoryShowsTheServerMessage() throws Exception {
        launch(New_Frame_Activity1.class, category("99"));
        // Category 99 is unknown. The server's error message is expected as a toast, and the list
        // stays empty.
        waitFor(() -> "Category not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(New_Frame_Activity1.quotes.isEmpty());
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        // Port 1 on the loopback address normally has no listener, so every request fails to
        // connect.
        AppConstants.serverUrl = "http://127.0.0.1:1/";
        New_Frame_main_category list = launch(New_Frame_main_category.class, null);
        waitFor(() -> "Error connecting server".equals(ShadowToast.getTextOfLatestToast()));
        // On a connection failure the category grid is hidden (GONE) rather than shown empty.
        assertEquals(View.GONE, list.findViewById(R.id.bg_cat_recycler).getVisibility());

        New_Frame_Activity frames = launch(New_Frame_Activity.class, new Intent().putExtra("catid", "0"));
        // The all-frames grid marks its end on failure, so paging stops instead of retrying.
        waitFor(() -> frames.endReached);
        assertTrue(New_Frame_Activity.displayedQuotes.isEmpty());

        New_Frame_Activity1 categoryFrames = launch(New_Frame_Activity1.class, category("1"));
        waitFor(() -> categoryFrames.reachedEnd);
        assertEquals(View.VISIBLE, categoryFrames.emptyLayout.getVisibility());
    }

    @Test
    public void unauthorizedReplyOpensTheDialog() throws Exception {
        // Port 0 lets the system pick a free port; the URL below reads the chosen one back from
        // getAddress().
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // Every request gets the same reply: code "-1", which the screen is expected to treat
            // as unauthorized access.
            byte[] reply = "{\"code\":\"-1\",\"msg\":\"Blocked user\"}".getBytes();
            // Headers, with the exact body length, must be sent before the body is written. close
            // ends the exchange so the client sees a complete reply.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        try {
            AppConstants.serverUrl = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
            New_Frame_Activity1 frames = launch(New_Frame_Activity1.class, category("1"));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(frames.getString(R.string.error_unauth_access),
                    org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            // reachedEnd stays false: this reply is handled by the dialog, not as the end of the
            // list.
            assertFalse(frames.reachedEnd);
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server holding its
            // port and threads.
            refusing.stop(0);
        }
    }
}
