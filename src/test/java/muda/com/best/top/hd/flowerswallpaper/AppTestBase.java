/*
 * Gives each test fresh data files in a temporary folder, served by a WallpaperServer, and
 * registers a media store provider. It also puts the statics of MainActivity and randomFrag back
 * to their start values, and stops the server after the test. Helpers start MainActivity and poll
 * the main looper until a condition reached by background work holds. Others fetch a tab's
 * fragment and replay taps and swipes as raw motion events, so subclasses drive the app through
 * its real views.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.WallpaperServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on the server replacement with data of its own: 60 flower wallpapers (id i has
 * i*10 downloads), the settings record and two other apps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Written unchanged into kategori.txt and served as the settings record.
     */
    static final String SETTINGS = "0*1.0*1~2*3*4/5*6/7*2*http://wallpapers.example/images/w.png*com.example.other";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File data;
    WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("data");
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            // One tab-separated line per id. For example, i = 3 writes 3, flowers, 30, Flower 3
            // and w.png.
            records.append(i).append("\tflowers\t").append(i * 10).append("\tFlower ").append(i).append("\tw.png\n");
        }
        write("records.txt", records.toString());
        write("kategori.txt", SETTINGS);
        write("uygulamalar.txt", "Cars\tw.png\tcom.example.cars\t1\nSpace\tw.png\tcom.example.space\t2\n");
        // A 30 by 50 png of one solid colour; the records and the app entries all name this file.
        BufferedImage image = new BufferedImage(30, 50, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 50; y++) {
                image.setRGB(x, y, 0xC2185B);
            }
        }
        ImageIO.write(image, "png", new File(data, "w.png"));
        server = new WallpaperServer(data);
        server.start();
        // Registered before any activity starts, so content resolver calls on MediaStore.AUTHORITY
        // go to LegacyMediaStore.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        // Each test is a fresh start of the app, whose state lives in statics.
        MainActivity.fragmentacikmi = false;
        MainActivity.restoredText = 0;
        MainActivity.kacsayfadegisti = 0;
        MainActivity.otoDegisimAlindimi = 0;
        MainActivity.reklamgoster = true;
        MainActivity.appReklamResim = "bos";
        MainActivity.appReklamAdres = "bos";
        // Static lists that would otherwise still hold the previous test's entries.
        randomFrag.tags.clear();
        randomFrag.benzersizId.clear();
        randomFrag.bilgi.clear();
        randomFrag.indirme.clear();
        // The field is private, hence reflection. Passing null as the instance works because the
        // field is static.
        Field interstitial = MainActivity.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(null, null);
    }

    @After
    public void stopServer() {
        // Runs after every test, passed or failed, so each test's server is gone before the next
        // one starts.
        server.stop();
    }

    void write(String name, String text) throws Exception {
        Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts MainActivity and waits until the server's settings have arrived. */
    MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> MainActivity.adView != null && MainActivity.adView.getParent() != null);
        return main;
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    static void idleUntil(BooleanSupplier condition) {
        // A 20 s wall-clock limit. Each round idles the looper so results posted by background
        // threads run, then sleeps 20 ms to give those threads time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            SystemClock.sleep(20);
        }
    }

    static Fragment tab(MainActivity main, int position) {
        // The fragment comes from the adapter's list, so it is returned even before its view
        // exists, when getView() is still null.
        return ((ViewPageAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(position);
    }

    /** A finger put down at (x, y) of the view, moved by (dx, dy) and lifted. */
    static void touch(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // All events share down time t. Without movement this is just a DOWN followed by an UP 120
        // ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            // Moves halfway and then fully. For example, dy 300 goes to y + 150 at 50 ms and y +
            // 300 at 100 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** A tap in the middle of the grid's cell at that position. */
    static void tapCell(android.support.v7.widget.RecyclerView grid, int position) {
        // Children are indexed from the first visible cell, so the position must be on screen. For
        // example, position 5 with 3 first visible taps child 2.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        touch(grid, (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0, 0);
    }
}
