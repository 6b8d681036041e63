/*
 * Schedules the repeating wallpaper alarm after boot and starts HelloService on every broadcast it
 * gets. On BOOT_COMPLETED it reads row 1 of DataBase and, when "degissinmi" is "evet", turns the
 * stored period label into milliseconds. It then sets an alarm that broadcasts back to this same
 * receiver, first firing now. Each later alarm lands here with no boot action, so it only starts
 * the service, which does the change.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Map;

public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // cihaz açılınca alarm servisini başlat
        String cihazEvetMi,period;

        // Alarm deliveries carry no action and skip this block, so only a boot reschedules the
        // alarm.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            DataBase ydb = new DataBase(context);
            Map<String, String> map = ydb.bilgilerial(1);
            cihazEvetMi = map.get("degissinmi");
            period = map.get("period");
            ydb.close();
            if(cihazEvetMi.equals("evet")){
                int hangi;
                // Two spellings of the labels map to the same intervals, and any other label falls
                // back to 5 minutes. Example: "Change Wallpaper Every 4 Hours" gives 4·60·60·1000
                // = 14,400,000 ms. The largest, 1 day, is 86,400,000 ms, well inside int range.
                switch (period){
                    case "Change Wallpaper in Every 5 Mins":
                        hangi=5*60*1000;
                        break;
                    case "Change Wallpaper in Every 15 Mins":
                        hangi=15*60*1000;
                        break;
                    case "Change Wallpaper in Every 30 Mins":
                        hangi=30*60*1000;
                        break;
                    case "Change Wallpaper in Every 1 Hour":
                        hangi=60*60*1000;
                        break;
                    case "Change Wallpaper in Every 4 Hours":
                        hangi=4*60*60*1000;
                        break;
                    case "Change Wallpaper in Every 12 Hours":
                        hangi=12*60*60*1000;
                        break;
                    case "Change Wallpaper in Every 1 Day":
                        hangi=24*60*60*1000;
                        break;
                    case "Change Wallpaper Every 5 Minutes":
                        hangi=5*60*1000;
                        break;
                    case "Change Wallpaper Every 15 Minutes":
                        hangi=15*60*1000;
                        break;
                    case "Change Wallpaper Every 30 Minutes":
                        hangi=30*60*1000;
                        break;
                    case "Change Wallpaper Every 1 Hour":
                        hangi=60*60*1000;
                        break;
                    case "Change Wallpaper Every 4 Hours":
                        hangi=4*60*60*1000;
                        break;
                    case "Change Wallpaper Every 12 Hours":
                        hangi=12*60*60*1000;
                        break;
                    case "Change Wallpaper Every 1 Day":
                        hangi=24*60*60*1000;
                        break;
                    default:
                        hangi=5*60*1000;

                }
                Calendar calendar = Calendar.getInstance();
                Intent intent1 = new Intent(context, Receiver.class);
                // Request code 0 with the same intent yields an equal PendingIntent at each boot,
                // so the new alarm replaces any earlier one instead of adding a second.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1,PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // Below API 19 the alarm repeats at exact times. From 19 on, both remaining
                // branches use the inexact form, which lets the system shift and batch deliveries.
                if (Build.VERSION.SDK_INT < 19) {
                    am.setRepeating(AlarmManager.RTC_WAKEUP ,
                            calendar.getTimeInMillis() ,
                            hangi ,
                            pendingIntent);
                }
                else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
                    am.setInexactRepeating(AlarmManager.RTC_WAKEUP ,
                            calendar.getTimeInMillis() ,
                            hangi ,
                            pendingIntent);
                }
                else {
                    am.setInexactRepeating(AlarmManager.RTC_WAKEUP ,
                            calendar.getTimeInMillis() ,
                            hangi ,
                            pendingIntent);
                }
            }

        }

        // On API 26 and above startForegroundService is needed to start a service from the
        // background, and the service must then call startForeground, which HelloService does
        // first in onStartCommand. Any failure to start is dropped silently.
        try {
            Intent i = new Intent(context, HelloService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        } catch (Exception e) {
        }
    }
}
