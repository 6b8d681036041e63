/*
 * Robolectric tests of the main activity's jobs outside the grids: what the first start sets up
 * and which update dialog it offers, downloading and commenting from the slideshow, the back
 * button in the slideshow and on the tabs, the remove-ads purchase and the promotion dialogs. Most
 * tests open the slideshow through slideshow, which taps the Random grid's second cell, and then
 * press buttons by id. click and download run the main looper until the press has taken effect.
 * Server files are rewritten with write before start where a test needs other settings.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainJobsTest extends AppTestBase {

    /** Opens the slideshow at the Random grid's second wallpaper and returns its record id. */
    static String slideshow(MainActivity main) {
        RecyclerView grid = tab(main, 2).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getCount() == 60);
        tapCell(grid, 1);
        // benzersizId is a static list on the Random page, read at index 1 to match the tapped
        // cell, so its order must follow the cells.
        return randomFrag.benzersizId.get(1);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void download(MainActivity main, int count) {
        main.findViewById(R.id.indir).performClick();
        // restoredText is a static counter in MainActivity, so count is the running total of
        // downloads, as the back-button test passes 1 to 5 and then 6.
        idleUntil(() -> MainActivity.restoredText == count);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String str(int id) {
        // Reads texts from the app's resources, so these asserts follow the strings rather than
        // copying them.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startCreatesSettingsSetsUpAdsAndOffersUpdate() throws Exception {
        // Changes one field of the base settings before the first start. With "1*2.0" the start
        // offers the update dialog whose text is guncellendi; with "2*2.0" below, it offers the
        // one whose later button just closes it.
        write("kategori.txt", SETTINGS.replace("0*1.0", "1*2.0"));
        MainActivity main = start();
        assertEquals("hayir", new DataBase(main).bilgilerial(1).get("sat"));
        assertEquals("0", new Database_Noads(main).bilgilerial(1).get("kaldir"));
        // The banner view is placed inside the ads container, and its unit id comes from the
        // settings served to the app.
        assertEquals(main.findViewById(R.id.ads), MainActivity.adView.getParent());
        assertEquals("ca-app-pub-4/5", MainActivity.bannerAdID);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.guncellendi), text(forced, R.id.gyazi));
        // Pressing later on this dialog only shows the zorunlu toast; the dialog stays open.
        click(forced, R.id.dahasonra);
        assertEquals(str(R.string.zorunlu), ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isShowing());

        write("kategori.txt", SETTINGS.replace("0*1.0", "2*2.0"));
        start();
        // A second start in the same test, so it waits for a dialog other than the first one
        // before reading it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != forced);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.guncellenditwo), text(optional, R.id.gyazi));
        click(optional, R.id.dahasonra);
        assertFalse(optional.isShowing());
    }

    @Test
    public void downloadSavesImageCountsAndNotifies() throws Exception {
        MainActivity main = start();
        String id = slideshow(main);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MUDAFlowersWallpapers/Wallpaper-" + id + ".jpg");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, the press shows a toast and writes no file.
        main.findViewById(R.id.indir).performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());

        shadowOf(cm).setActiveNetworkInfo(network);
        download(main, 1);
        // The saved file holds the served w.png byte for byte, though it is named .jpg.
        assertArrayEquals(Files.readAllBytes(new File(data, "w.png").toPath()), Files.readAllBytes(file.toPath()));
        assertEquals(1, main.getPreferences(Activity.MODE_PRIVATE).getInt("indirmeSayisi", 0));
        // The notification's id is the record id parsed as an int, so record ids must be numeric
        // here.
        Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Integer.parseInt(id));
        assertEquals("Image Downloaded.", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void commentIsSentOnlyWithBothFields() throws Exception {
        MainActivity main = start();
        String id = slideshow(main);
        main.findViewById(R.id.yorumyap).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.isim)).setText("Ayse");
        // With only the name filled, the press shows the bosluk toast.
        click(dialog, R.id.kayitbutton);
        assertEquals(str(R.string.bosluk), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.kadi)).setText("Nice flower");
        click(dialog, R.id.kayitbutton);
        File comments = new File(data, "comments.txt");
        // comments.txt appears in the server's data folder once the comment is sent.
        idleUntil(comments::exists);
        // One line only: the press with an empty field sent nothing.
        assertEquals(id + "\tAyse\tNice flower\n", new String(Files.readAllBytes(comments.toPath()), "UTF-8"));
    }

    @Test
    public void backFromSlideshowVotesOrAdvertisesAndTwiceOnTabsExits() {
        MainActivity main = start();
        slideshow(main);
        // Five downloads before the back press lead to the Auto Changer dialog; a sixth, in the
        // second slideshow, leads to the Voting one.
        for (int i = 1; i <= 5; i++) {
            download(main, i);
        }
        main.onBackPressed();
        // indir being gone from the activity shows the back press closed the slideshow.
        assertEquals(null, main.findViewById(R.id.indir));
        assertEquals("Auto Changer", text(ShadowDialog.getLatestDialog(), R.id.gbaslik));

        slideshow(main);
        download(main, 6);
        main.onBackPressed();
        assertEquals("Voting", text(ShadowDialog.getLatestDialog(), R.id.gbaslik));

        SecurityManager old = System.getSecurityManager();
        // The replacement allows every permission except exit, so System.exit turns into a
        // SecurityException whose message carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // On the tabs, the first back press only shows the exit toast; a second one right
            // after it exits with status 0.
            main.onBackPressed();
            assertEquals(str(R.string.exit), ShadowToast.getTextOfLatestToast());
            try {
                main.onBackPressed();
                fail("no exit");
            } catch (SecurityException expected) {
                assertEquals("exit 0", expected.getMessage());
            }
            // After 1600 ms the earlier press no longer counts: the next press shows one more
            // toast instead of exiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
            int toasts = ShadowToast.shownToastCount();
            main.onBackPressed();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        } finally {
            // Restored in finally so later tests in the same JVM can exit normally.
            System.setSecurityManager(old);
        }
    }

    @Test
    public void backBeforeAdsAreSetUpStillPromotes() throws Exception {
        // Settings without the ad fields: the ads are never set up.
        write("kategori.txt", "0*1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        slideshow(main);
        main.onBackPressed();
        assertEquals("Auto Changer", text(ShadowDialog.getLatestDialog(), R.id.gbaslik));
    }

    @Test
    public void removeAdsNeedsPaidPurchase() {
        MainActivity main = start();
        // Without a prepared sale, the purchase fails with a toast and kaldir stays "0".
        main.findViewById(R.id.noads).performClick();
        assertEquals("There is an error.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", new Database_Noads(main).bilgilerial(1).get("kaldir"));

        // Prepares the billing client so the next purchase flow sells the noads product at the
        // price given.
        BillingClient.sellNextFlow("noads", "$1");
        main.findViewById(R.id.noads).performClick();
        assertEquals("1", new Database_Noads(main).bilgilerial(1).get("kaldir"));
        // After the sale kaldir is "1" and the ads container is collapsed to height 0.
        assertEquals(0, main.findViewById(R.id.ads).getLayoutParams().height);
    }

    @Test
    public void promotionsLeadToAutoTabAndOtherApp() {
        MainActivity main = start();
        slideshow(main);
        main.onBackPressed();
        Dialog auto = ShadowDialog.getLatestDialog();
        click(auto, R.id.guncelle);
        // guncelle on the Auto Changer promotion moves the pager to item 4, the Auto tab, and
        // closes the dialog.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(auto.isShowing());

        // The auto changer promo was shown, so the next ad is the other app's.
        slideshow(main);
        main.onBackPressed();
        Dialog app = ShadowDialog.getLatestDialog();
        assertNotSame(auto, app);
        // resim opens the other app's store page, and kapat then closes the dialog.
        click(app, R.id.resim);
        assertEquals("market://details?id=com.example.other",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        click(app, R.id.kapat);
        assertFalse(app.isShowing());
    }
}
