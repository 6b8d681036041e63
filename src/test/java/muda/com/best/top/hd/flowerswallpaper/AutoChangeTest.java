/*
 * Tests the downloaded-images and auto-change tabs and the purchase that unlocks the changer. Also
 * covered are the Receiver, alarm and HelloService that change the wallpaper, GcmIntentService
 * notifications and the two settings databases. Images are real png files in the app's folder
 * under public Pictures. The selection, switch, period and purchase flag are read back from row 1
 * of DataBase, so each test checks stored state as well as the views. Purchases go through
 * BillingClient.sellNextFlow, and alarms, wallpapers, toasts, notifications and started intents
 * are read from Robolectric shadows.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AutoChangeTest extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static File dir() {
        // Created when missing, so images can be written before the app starts.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MUDAFlowersWallpapers");
        dir.mkdirs();
        return dir;
    }

    static File img(String name, int w, int h) throws Exception {
        File f = new File(dir(), name);
        // A blank RGB png; only its width and height matter to the tests.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static DataBase settings(String images, String on, String period) {
        DataBase db = new DataBase(app());
        // The fourth value goes to sat. In a fresh database this insert becomes row 1, the row
        // that row() reads.
        db.bilgileriekle(images, on, period, "evet");
        return db;
    }

    static Map<String, String> row() {
        // An id with no row gives an empty map.
        return new DataBase(app()).bilgilerial(1);
    }

    static String cols(Map<String, String> m) {
        // Joins the four settings columns in a fixed order for one-line comparisons.
        return m.get("resimler") + "|" + m.get("degissinmi") + "|" + m.get("period") + "|" + m.get("sat");
    }

    /**
     * Clicks header i so that tab is selected before its view is read.
     */
    static View page(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.basliklar)).getChildAt(i).performClick();
        return tab(main, i).getView();
    }

    static View chosen(View thumb) {
        // The thumbnail's second child, then that child's first child: the view whose visibility
        // the tests read as selected or not.
        return ((ViewGroup) ((ViewGroup) thumb).getChildAt(1)).getChildAt(0);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    static Bitmap wallpaper() {
        // Null until something sets a wallpaper, which is how the service tests detect that
        // nothing changed.
        return shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        // Idles so the receivers run before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void downloadedTabShowsRowsOfFourSetsAsAndRefreshes() throws Exception {
        for (int i = 0; i < 6; i++) {
            img("d" + i + ".png", 20, 20);
        }
        MainActivity main = start();
        View folder = main.findViewById(R.id.folderi);
        // The folder button starts hidden and is shown once tab 5, the downloaded images, is
        // selected.
        assertEquals(View.INVISIBLE, folder.getVisibility());
        View page = page(main, 5);
        assertEquals(View.VISIBLE, folder.getVisibility());
        folder.performClick();
        // Clicking it toasts the folder's path with a trailing slash.
        assertEquals(dir().getPath() + "/", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = page.findViewById(R.id.resimler);
        // Six files in rows of four give a row of 4 and then a row of 2.
        assertEquals(2, rows.getChildCount());
        assertEquals(4, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        assertEquals(2, ((ViewGroup) rows.getChildAt(1)).getChildCount());
        ((ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        // The tap starts a chooser around an attach-data intent. Only the presence of a data URI
        // is checked, not which file it names.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent set = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        assertEquals("image/*", set.getType());
        assertTrue(set.getData() != null);
        img("d6.png", 20, 20);
        // A 300 px downward drag from (50, 50) triggers the refresh, after which the seventh file
        // brings row two to 3.
        touch(page.findViewById(R.id.swipe_refresh_layout), 50, 50, 0, 300);
        assertEquals(3, ((ViewGroup) rows.getChildAt(1)).getChildCount());
    }

    @Test
    public void autoTabTogglesSelectionAndBuyFailsWhenNotBought() throws Exception {
        img("a.png", 20, 20);
        img("b.png", 20, 20);
        MainActivity main = start();
        View page = page(main, 4);
        View thumb = ((ViewGroup) page.findViewById(R.id.listeLN)).getChildAt(0);
        // Selecting stores the file name in row 1, and unselecting leaves the empty string there.
        assertEquals(View.INVISIBLE, chosen(thumb).getVisibility());
        thumb.performClick();
        assertEquals(View.VISIBLE, chosen(thumb).getVisibility());
        assertEquals(dir().listFiles()[0].getName(), row().get("resimler"));
        thumb.performClick();
        assertEquals(View.INVISIBLE, chosen(thumb).getVisibility());
        assertEquals("", row().get("resimler"));
        // Not yet bought, the start button opens a purchase dialog. With no sale prepared,
        // accepting it shows the error toast and sat stays hayir.
        page.findViewById(R.id.uygula).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        buy.findViewById(R.id.evet).performClick();
        assertEquals("There is an error.", ShadowToast.getTextOfLatestToast());
        assertEquals("hayir", row().get("sat"));
    }

    @Test
    public void autoTabBoughtStartsAndStopsTheAlarm() throws Exception {
        img("a.png", 20, 20);
        img("b.png", 20, 20);
        MainActivity main = start();
        View page = page(main, 4);
        ViewGroup strip = page.findViewById(R.id.listeLN);
        TextView go = page.findViewById(R.id.uygula);
        // Makes the next purchase flow for auto_changer succeed at $2; the dialog title shows that
        // price.
        BillingClient.sellNextFlow("auto_changer", "$2");
        go.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("Buy : $2", ((TextView) buy.findViewById(R.id.kalanzbaslik)).getText().toString());
        buy.findViewById(R.id.evet).performClick();
        assertEquals("evet", row().get("sat"));
        // After the purchase, the button switches to the start label.
        assertEquals(main.getString(R.string.start), go.getText().toString());
        // With one image selected the button asks for several (plselectmul). With two selected it
        // asks for a period (plselect).
        strip.getChildAt(0).performClick();
        go.performClick();
        assertEquals(main.getString(R.string.plselectmul), ShadowToast.getTextOfLatestToast());
        strip.getChildAt(1).performClick();
        go.performClick();
        assertEquals(main.getString(R.string.plselect), ShadowToast.getTextOfLatestToast());
        // radio2 is the 15-minute choice: 900000 ms = 15 × 60 × 1000, with its label stored in
        // period.
        page.findViewById(R.id.radio2).performClick();
        go.performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(900000, alarm.interval);
        assertEquals(Receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("evet", row().get("degissinmi"));
        assertEquals("Change Wallpaper in Every 15 Mins", row().get("period"));
        // A second press while running cancels the alarm and stores hayir.
        go.performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("hayir", row().get("degissinmi"));
    }

    @Test
    public void alarmSetsASelectedImageAndBootReschedules() throws Exception {
        // a and b are 20 wide while c and d are 40, so a wallpaper's width shows whether it came
        // from the selection.
        img("a.png", 20, 30);
        img("b.png", 20, 30);
        img("c.png", 40, 30);
        img("d.png", 40, 30);
        // The selection is stored joined with ***, the way DegisEkle writes it.
        settings("a.png***b.png", "evet", "Change Wallpaper in Every 15 Mins").close();
        // The receiver only starts HelloService; the service's commands are then run by hand.
        broadcast(new Intent(app(), Receiver.class));
        assertEquals(HelloService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        ServiceController<HelloService> service = Robolectric.buildService(HelloService.class).create();
        Bitmap last = null;
        // the pick is random: only the selected files are 20 wide
        for (int i = 1; i <= 6; i++) {
            // assertNotSame requires a new bitmap on every command, even when the same file is
            // picked twice.
            service.startCommand(0, i);
            assertNotSame(last, wallpaper());
            last = wallpaper();
            assertEquals(20, last.getWidth());
        }
        // On boot, row 1 is read again and the stored 15-minute period is scheduled once more.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(900000, alarms().getNextScheduledAlarm().interval);
    }

    @Test
    public void gcmMessageBecomesANotificationOpeningTheApp() {
        // notification_message becomes the notification's title and icerik its expanded text.
        Intent msg = new Intent(app(), GcmIntentService.class).putExtra("from", "sender")
                .putExtra("notification_message", "New flowers").putExtra("icerik", "Fifty new wallpapers");
        Robolectric.buildService(GcmIntentService.class, msg).create().startCommand(0, 1);
        // Posted under id 1, with a content intent that opens MainActivity.
        Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("New flowers", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Fifty new wallpapers", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void databaseUpdatesTouchOnlyRowOne() {
        // Row 1 comes from settings and row 2 from the next insert; each update below writes only
        // row 1.
        DataBase db = settings("x", "y", "z");
        db.bilgileriekle("x", "y", "z", "w");
        db.degiseceklerEkle("a.png");
        db.degissinmiGuncelle("evet");
        db.periodGuncelle("p");
        db.satGuncelle("hayir");
        assertEquals("a.png|evet|p|hayir", cols(db.bilgilerial(1)));
        assertEquals("x|y|z|w", cols(db.bilgilerial(2)));
        assertTrue(db.bilgilerial(3).isEmpty());
        // Database_Noads follows the same rule: two inserts, and kaldirGuncelle changes only row
        // 1.
        Database_Noads ads = new Database_Noads(app());
        ads.bilgileriekle("0");
        ads.bilgileriekle("0");
        ads.kaldirGuncelle("1");
        assertEquals("1", ads.bilgilerial(1).get("kaldir"));
        assertEquals("0", ads.bilgilerial(2).get("kaldir"));
        assertTrue(ads.bilgilerial(3).isEmpty());

        // After a reset the settings row is id 1 again, where the updates write.
        db.resetTables();
        db.bilgileriekle("", "", "", "hayir");
        db.satGuncelle("evet");
        assertEquals("evet", db.bilgilerial(1).get("sat"));
        ads.resetTables();
        ads.bilgileriekle("0");
        ads.kaldirGuncelle("1");
        assertEquals("1", ads.bilgilerial(1).get("kaldir"));
    }

    @Test
    public void selectionIsJoinedWithStars() {
        start();
        // A duplicate add is ignored, so the single entry is stored without any separator.
        MainActivity.DegisEkle("a");
        MainActivity.DegisEkle("a");
        assertEquals("a", MainActivity.Degistirilecekler());
        MainActivity.DegisEkle("b");
        MainActivity.DegisEkle("c");
        // Removing b keeps a and c in order, joined with *** in row 1 and held as a list in
        // degisList.
        MainActivity.DegisCikar("b");
        assertEquals("a***c", row().get("resimler"));
        assertEquals(Arrays.asList("a", "c"), MainActivity.degisList);
        MainActivity.DegisCikar("a");
        MainActivity.DegisCikar("c");
        // An empty selection is stored as the empty string.
        assertEquals("", row().get("resimler"));
        assertTrue(MainActivity.degisList.isEmpty());
    }

    @Test
    public void bootMapsPeriodLabelsToIntervals() {
        DataBase db = settings("", "hayir", "Change Wallpaper in Every 4 Hours");
        // degissinmi is hayir, so boot schedules nothing.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        db.degissinmiGuncelle("evet");
        // Both 4-hour wordings give 14400000 ms = 4 × 3600 × 1000. A label that names no period
        // gets 300000 ms, five minutes.
        String[] labels = {"Change Wallpaper in Every 4 Hours", "Change Wallpaper Every 4 Hours", "Every now and then"};
        long[] intervals = {14400000, 14400000, 300000};
        for (int i = 0; i < labels.length; i++) {
            db.periodGuncelle(labels[i]);
            broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // The label doubles as the failure message.
            assertEquals(labels[i], intervals[i], alarms().getNextScheduledAlarm().interval);
        }
    }

    @Test
    public void helloServiceWithoutSelectionOnlyToasts() throws Exception {
        img("a.png", 20, 30);
        // With nothing selected the service only toasts, and no wallpaper is set.
        settings("", "evet", "").close();
        Robolectric.buildService(HelloService.class).create().startCommand(0, 1);
        assertEquals("Wallpaper could not be changed..", ShadowToast.getTextOfLatestToast());
        assertNull(wallpaper());
    }

    @Test
    public void helloServiceWithoutItsFolderChangesNothing() throws Exception {
        // A file where the folder should be: it can be neither made nor listed.
        File folder = dir();
        // delete succeeds only while the folder is empty; createNewFile then puts a plain file at
        // the same path.
        folder.delete();
        folder.createNewFile();
        settings("a.png", "evet", "").close();
        Robolectric.buildService(HelloService.class).create().startCommand(0, 1);
        assertNull(wallpaper());
    }

    @Test
    public void lessResolutionSamplesByTheSmallerRoundedRatio() throws Exception {
        // ratios 10 (width) and 3 (height): 3 is used
        Bitmap big = Downloaded.lessResolution(img("big.png", 1000, 300).getPath(), 100, 100);
        // Sampling by 3 gives 1000 / 3 = 333, rounded down, and 300 / 3 = 100.
        assertEquals(333, big.getWidth());
        assertEquals(100, big.getHeight());
        // A 50 × 40 image, already below 100 × 100, is not scaled down.
        assertEquals(50, Downloaded.lessResolution(img("small.png", 50, 40).getPath(), 100, 100).getWidth());
    }

    @Test
    public void autoTabShowsTenThumbnailsUntilBought() throws Exception {
        for (int i = 0; i < 13; i++) {
            img("t" + i + ".png", 20, 20);
        }
        View page = tab(start(), 4).getView();
        ViewGroup strip = page.findViewById(R.id.listeLN);
        // Before purchase the strip holds ten thumbnails plus one text cell for the rest: 13 - 10
        // = 3, shown as "3+".
        assertEquals(11, strip.getChildCount());
        assertEquals("3+\nImages", ((TextView) strip.getChildAt(10)).getText().toString());
        // SatEkle records the purchase. Once yenile redraws, all 13 appear and each is a thumbnail
        // group, with no text cell.
        MainActivity.SatEkle("evet");
        page.findViewById(R.id.yenile).performClick();
        assertEquals(13, strip.getChildCount());
        for (int i = 0; i < 13; i++) {
            assertTrue(strip.getChildAt(i) instanceof ViewGroup);
        }
    }
}
