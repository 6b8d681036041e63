/*
 * Robolectric tests that drive the main screen's tab pages the way a user would, by tapping tab
 * titles, dragging, scrolling and tapping grid cells. They then check what the Other list, the
 * Popular, Random and Recent grids and the slideshow show. Each test starts the app against the
 * test server from AppTestBase, sometimes after rewriting its records.txt, and runs the main
 * looper until the expected count or text appears. The static helpers open, pull, info and
 * assertPagesShow hold the gestures and reads the tests share.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GridsTest extends AppTestBase {

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches a TextView whose text contains this
     * string, ignoring case, so the page may show it inside longer text.
     */
    static final String MAINTENANCE = "Server is currently undergoing maintenance. Please try again later.";

    /** Shows tab i by tapping its title and gives back its page. */
    static View open(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.basliklar)).getChildAt(i).performClick();
        // Runs the work the tap posted, so the pager has moved to tab i before its fragment's view
        // is read.
        shadowOf(getMainLooper()).idle();
        return tab(main, i).getView();
    }

    static void pull(View page) {
        View swipe = page.findViewById(R.id.swipe_refresh_layout);
        // A vertical drag of 400 px starting 50 px from the top at the horizontal centre, which
        // the SwipeRefreshLayout takes as a pull to refresh; touch takes a start point and then an
        // x and y distance, as the slideshow swipe below also shows.
        touch(swipe, swipe.getWidth() / 2f, 50, 0, 400);
    }

    static String info(MainActivity main) {
        // Searches only under frameLayout, where the slideshow's info text is shown.
        return ((TextView) main.findViewById(R.id.frameLayout).findViewById(R.id.bilgi)).getText().toString();
    }

    @Test
    public void popularLoadsNextPageAtTheEnd() {
        MainActivity main = start();
        RecyclerView grid = open(main, 1).findViewById(R.id.recycler_view);
        // Popular shows its first 48 records in 3 columns. Scrolling 100 px at a time until
        // canScrollList(1) is false reaches the last row, and the page then fetches its next page,
        // here 12 more records for 60.
        idleUntil(() -> grid.getCount() == 48);
        assertEquals(3, grid.getNumColumns());
        while (grid.canScrollList(1)) {
            grid.scrollListBy(100);
        }
        idleUntil(() -> grid.getCount() == 60);
    }

    @Test
    public void randomPullFetchesNewSet() throws Exception {
        MainActivity main = start();
        View page = open(main, 2);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getCount() == 60);
        // Replaces the server's records with two tab-separated lines, so a fresh fetch can only
        // give 2 cells.
        write("records.txt", "70\tflowers\t5\tRose\tw.png\n71\tflowers\t6\tTulip\tw.png\n");
        pull(page);
        // Cleared and refilled: not 62, not 60.
        idleUntil(() -> grid.getCount() == 2);
    }

    @Test
    public void randomPullsOverlappingShowOneSet() throws Exception {
        MainActivity main = start();
        // Tab 2 is the Random fragment; calling onRefresh directly starts two refreshes back to
        // back without gestures, so the second begins before the first has answered.
        randomFrag random = (randomFrag) tab(main, 2);
        RecyclerView grid = random.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getCount() == 60);
        random.onRefresh();
        random.onRefresh();
        // The app's tasks run one after another: this runs once both answers are posted.
        CountDownLatch answered = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        answered.await();
        // Delivers to the main thread the results both refreshes posted; 60 cells rather than 120
        // shows the two answers did not add up.
        shadowOf(getMainLooper()).idle();
        assertEquals(60, grid.getCount());
    }

    /** Waits for the first four pages to load and checks how many records each shows. */
    static void assertPagesShow(MainActivity main, int... counts) {
        for (int i = 0; i < counts.length; i++) {
            View page = tab(main, i).getView();
            // A page counts as loaded once its yukleniyor view is GONE; page 0 is a plain
            // ViewGroup whose children are its rows, and the others are grids counted by getCount.
            idleUntil(() -> page.findViewById(R.id.yukleniyor).getVisibility() == View.GONE);
            int shown = i == 0 ? ((ViewGroup) page.findViewById(R.id.liste)).getChildCount()
                    : ((RecyclerView) page.findViewById(R.id.recycler_view)).getCount();
            assertEquals(counts[i], shown);
        }
    }

    @Test
    public void pagesMadeAnewShowEachRecordOnce() {
        MainActivity main = start();
        // Two other apps on Other, 48 records on Popular's first page, and 60 each on Random and
        // Recent.
        assertPagesShow(main, 2, 48, 60, 60);
        // As when the pager comes back to its pages: each fragment makes its view again.
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setAdapter(pager.getAdapter());
        // The same counts again, for example 48 and not 96, show that remade views do not append
        // their records a second time.
        assertPagesShow(main, 2, 48, 60, 60);
    }

    @Test
    public void recentPullHidesSpinnerAfterTwoSeconds() {
        MainActivity main = start();
        View page = open(main, 3);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getCount() == 60);
        pull(page);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh_layout);
        assertTrue(swipe.isRefreshing());
        // Moving the looper clock 1900 ms and then 100 ms puts the spinner's end in between: still
        // refreshing at 1.9 s, stopped at 2.0 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(swipe.isRefreshing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(swipe.isRefreshing());
        assertEquals("Reloaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsMaintenance() {
        // With the server stopped before the activity is built, each of the first four pages must
        // end up showing the maintenance text.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            View page = tab(main, i).getView();
            ArrayList<View> found = new ArrayList<>();
            idleUntil(() -> {
                // found is filled in place, so the wait ends as soon as any matching view appears
                // on this page.
                page.findViewsWithText(found, MAINTENANCE, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            });
        }
    }

    @Test
    public void recentTapOpensSlideshowThereAndSwipeShowsNext() {
        MainActivity main = start();
        RecyclerView grid = open(main, 3).findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getCount() == 60);
        tapCell(grid, 1);
        // Newest first: the second cell is id 59.
        assertEquals("Flower 59", info(main));
        View pager = main.findViewById(R.id.frameLayout).findViewById(R.id.slidePager);
        // Drags left from 90% of the width by 70% of it, which moves the slideshow on to the next
        // wallpaper, id 58.
        touch(pager, pager.getWidth() * 0.9f, pager.getHeight() / 2f, -pager.getWidth() * 0.7f, 0);
        assertEquals("Flower 58", info(main));
    }

    @Test
    public void otherAppsListedAndTapOpensStore() {
        MainActivity main = start();
        ViewGroup list = open(main, 0).findViewById(R.id.liste);
        // Two rows: in each, child 0 is the app's icon and child 1 its name. The icon is awaited
        // before the tap so its load is done.
        idleUntil(() -> list.getChildCount() == 2);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertEquals("Space", ((TextView) row.getChildAt(1)).getText().toString());
        idleUntil(() -> ((ImageView) row.getChildAt(0)).getDrawable() != null);
        row.performClick();
        // The tap starts an ACTION_VIEW intent to the store page of the row's package.
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.space", intent.getDataString());
    }

    @Test
    public void emptyAnswerShowsNothingOneRecordOneCell() throws Exception {
        // An empty records file gives an empty grid, yet the loading view still hides; a later
        // pull with one record gives exactly one cell.
        write("records.txt", "");
        MainActivity main = start();
        View page = open(main, 2);
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        idleUntil(() -> page.findViewById(R.id.yukleniyor).getVisibility() == View.GONE);
        assertEquals(0, grid.getCount());
        write("records.txt", "7\tflowers\t70\tDaisy\tw.png\n");
        pull(page);
        idleUntil(() -> grid.getCount() == 1);
    }
}
