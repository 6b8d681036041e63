/*
 * Gives the app about five seconds to load, by idling the main looper a hundred times with 50 ms
 * sleeps between, before reading anything. It then prints one line per tab, the title plus the
 * grid's count where the page has a grid, and draws the window's decor view into a bitmap that is
 * written out as PNG before the server stops.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as its host runs it, on the server replacement with the data in stubs/; prints
 * what the screen shows and saves it as target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        WallpaperServer server = new WallpaperServer(new File("stubs/data"));
        server.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Each round drains the main looper, and the sleep lets the server and background loads
        // run; there is no end condition, so anything slower than about 5 s is not shown.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        ViewGroup tabs = main.findViewById(R.id.basliklar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Assumes the pager's children come in tab order, one per tab; pages without
            // recycler_view, such as Other, print only their title.
            View page = pager.getChildAt(i);
            GridView grid = page.findViewById(R.id.recycler_view);
            System.out.println(((TextView) tabs.getChildAt(i)).getText()
                    + (grid == null ? "" : ": " + grid.getCount() + " wallpapers"));
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        screen.draw(new android.graphics.Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        server.stop();
    }
}
