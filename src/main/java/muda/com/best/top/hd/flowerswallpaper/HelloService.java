/*
 * Changes the device wallpaper once per start, then stops itself. onStartCommand puts the service
 * in the foreground with a notification and calls change(), which reads row 1 of DataBase. When
 * "degissinmi" is "evet", it picks at random one file in Pictures/MUDAFlowersWallpapers whose name
 * is in the stored "***"-separated list, decodes it scaled toward the screen size and sets it as
 * wallpaper. A timer set at the end of change() ends the foreground state and the service ten
 * seconds later.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HelloService extends Service {
    String calisiyormu;
    /**
     * degisList holds the names parsed from the stored list, and resimler holds the full paths of
     * the folder files whose names are in it. change() fills both and clears them at its end, so a
     * later start begins empty.
     */
    List<String> degisList = new ArrayList<String>();
    List<String> resimler = new ArrayList<String>();
    String resimlerSt,period;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    public void change(){
        DataBase ydb = new DataBase(this);
        Map<String, String> map = ydb.bilgilerial(1);

        calisiyormu = map.get("degissinmi");
        period = map.get("period");
        resimlerSt = map.get("resimler");
        ydb.close();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int i = 0;


        int width = display.getWidth();
        int height = display.getHeight();


        if(calisiyormu.equals("evet")){

            // Example: "a.jpg***b.jpg" gives two names, a value without "***" counts as one name,
            // and an empty value adds none.
            if (resimlerSt.contains("***")){
                String[] bol = resimlerSt.split("\\*\\*\\*");
                for (i = 0;i<bol.length;i++){

                    degisList.add(bol[i]);
                }

            }
            else if (!resimlerSt.equals("")){
                degisList.add(resimlerSt);
            }
            Log.e("degisList.size", "" + degisList.size());

            File myDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "MUDAFlowersWallpapers");
            myDir.mkdirs();

            File[] files = myDir.listFiles();
            // listFiles gives null when the folder could not be made or read: no file to use.
            if (files == null) {
                files = new File[0];
            }
            for (i = 0; i < files.length; i++) {
                // The match is by exact file name, extension included.
                if (degisList.contains(files[i].getName())) {
                    resimler.add(String.valueOf(files[i]));
                }

            }
            try {
                Bitmap al=null;
                // If the folder has files but none is listed, resimler is empty, so nextInt(0)
                // throws IllegalArgumentException and the outer catch shows the toast.
                if(files.length>0) {
                    WallpaperManager wp = WallpaperManager
                            .getInstance(getApplicationContext());
                    Random rast = new Random();
                    al = decodeSampledBitmapFromResource(String.valueOf(resimler.get(rast.nextInt(resimler.size()))), width, height);
                    try {
                        // A setBitmap failure is swallowed here and never reaches the toast.
                        wp.setBitmap(al);

                    } catch (Exception e) {

                    }
                }
                if (al != null) {
                    // Frees the decoded pixels right away, since the bitmap is not used after
                    // setBitmap.
                    al.recycle();
                }

            }catch (Exception e){
                Toast.makeText(this, "Wallpaper could not be changed..", Toast.LENGTH_LONG).show();
            }
            try {
                if ((resimler != null) && (degisList != null)) {
                    resimler.clear();
                    degisList.clear();
                }
            }catch (Exception e){

            }


        }
        // The task runs on the timer's own thread ten seconds after change() returns. It removes
        // the notification, stops the service and cancels the timer so its thread ends.
        Timer myTimer = new Timer();
        TimerTask gorev= new TimerTask()
        {
            public void run()
            {
                stopForeground(true);
                stopSelf();
                myTimer.cancel();
            }
        };
        myTimer.schedule(gorev, 10000);

    }
    /**
     * Reads only the image bounds first, then decodes with calculateInSampleSize's value plus an
     * extra step for tall images. Example: a 2160×3840 file for a 1080×1920 screen gets 2, plus 2
     * for a height of at least 3000, so inSampleSize is 4. decodeFile gives null for an unreadable
     * file.
     */
    public static Bitmap decodeSampledBitmapFromResource(String res,
                                                         int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(res, options);

        // Extra sample size for very tall images
        int ekle=0;
        // Only the raw height counts here: exactly 1920 rows adds nothing, while 1921 rows adds 1.
        if (options.outHeight>=4000){
            ekle=3;
        }
        else if (options.outHeight>=3000){
            ekle=2;
        }
        else if (options.outHeight>=1921){
            ekle=1;
        }

        // Calculate inSampleSize

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight)+ekle;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(res, options);
    }
    public static final float BYTES_IN_MB = (float) 1024 * 1024; // 1048576



    @Override
    public void onDestroy() {




        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
            stopForegroundService();
        }

    }
    /**
     * Doubles the sample size while both halved dimensions, divided by it, still reach the
     * request. Example: a 3000×4000 image against 1080×1920 has halves 1500 and 2000. At 1 both
     * pass, giving 2, and at 2 the check 1000 < 1920 stops the loop, so 2 is returned. An image
     * within the request keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * startForeground comes before change() because a service started through
     * startForegroundService must enter the foreground promptly, and change() then runs on the
     * main thread. START_NOT_STICKY keeps the system from recreating the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        stopForeground(true);
        startForeground(101, updateNotification());
        change();

        return START_NOT_STICKY;
    }

    private void stopForegroundService(){
        stopForeground(true);
        stopSelf();
    }

    /**
     * On API 26 and above a low-importance channel is registered first, since notifications there
     * need one. Tapping the notification opens MainActivity, and FLAG_CANCEL_CURRENT cancels any
     * earlier matching PendingIntent before making this one.
     */
    private Notification updateNotification() {
        Context con=getApplicationContext();
        Intent notificationIntent = new Intent(con, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(con, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager mNotificationManager;
        NotificationCompat.Builder mBuilder;

        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID = "Wallappers Name";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "WallpapersName", NotificationManager.IMPORTANCE_LOW);

            channel.setDescription("Wallpaper is changing..");

            mNotificationManager.createNotificationChannel(channel);

            mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        }
        else{
            mBuilder = new NotificationCompat.Builder(con);
        }

        return mBuilder
                .setContentIntent(pendingIntent)
                .setContentTitle("Wallpaper")
                .setTicker("Wallpaper")
                .setContentText("Wallpaper is changing..")
                .setSmallIcon(R.drawable.ftbildirim)
                .setContentIntent(pendingIntent).setOngoing(false).build();

    }

}
