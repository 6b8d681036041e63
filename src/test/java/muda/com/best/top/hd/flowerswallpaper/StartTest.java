/*
 * Checks that the app opens with six tabs titled in a fixed order and Random preselected, and that
 * tapping a Random cell opens a slideshow whose info text starts with "Flower".
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void opensOnRandomWithSixTabs() {
        MainActivity main = start();
        ViewGroup tabs = main.findViewById(R.id.basliklar);
        String[] titles = {"Other", "Popular", "Random", "Recent", "Auto", "Downloaded"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(6, tabs.getChildCount());
        // Tab 2, Random, is the one selected at start.
        assertEquals(true, tabs.getChildAt(2).isSelected());
        RecyclerView grid = tab(main, 2).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getCount() == 60);
        tapCell(grid, 1);
        assertEquals("Flower", ((TextView) main.findViewById(R.id.bilgi)).getText().toString().substring(0, 6));
    }
}
