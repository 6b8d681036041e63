/*
 * Turns each incoming cloud message into a status-bar notification that opens MainActivity when
 * tapped. The title comes from the notification_message key of the message data and the expanded
 * text from the icerik key.
 */
package muda.com.best.top.hd.flowerswallpaper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

public class GcmIntentService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data)
    {

        // A missing key gives null, and the notification then has no title or no expanded text.
        String message = data.getString("notification_message");
        String icerik = data.getString("icerik");

        Intent intent = new Intent(getApplicationContext(),
                MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message and
        // updates it in place.
        PendingIntent contentIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder b = new NotificationCompat.Builder(
                getApplicationContext());

        // The later setDefaults call replaces the earlier DEFAULT_ALL, so only the default sound
        // and lights apply and there is no vibration.
        b.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ftbildirim)
                .setTicker("WALLS")
                .setContentTitle(message)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent)
                .setContentInfo("QHD")
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(icerik));

        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(1, b.build());

    }
}
