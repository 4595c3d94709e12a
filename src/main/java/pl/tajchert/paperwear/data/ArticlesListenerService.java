/*
 * Handles each phone message in turn: a message on any other path is ignored, while an articles
 * message replaces the stored list with its UTF-8 payload, then posts the notification, then
 * broadcasts locally. Because the store comes first, a receiver of the broadcast finds the new
 * text already stored.
 */
package pl.tajchert.paperwear.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.nio.charset.StandardCharsets;

import pl.tajchert.paperwear.MainActivity;
import pl.tajchert.paperwear.R;
import pl.tajchert.paperwear.Tools;

/**
 * Takes the phone's answer to an update request: the JSON list of articles. Stores it where
 * MainActivity reads it, posts the notification and tells an open MainActivity.
 */
public class ArticlesListenerService extends WearableListenerService {
    public static final String PATH_ARTICLES = "/paperwear_articles";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if(!PATH_ARTICLES.equals(messageEvent.getPath())) {
            return;
        }
        // Stores the JSON text unparsed, so malformed data only shows up when it is read; apply
        // updates the in-memory value at once and writes to disk later.
        getSharedPreferences("pl.tajchert.paperwear", Context.MODE_PRIVATE).edit()
                .putString("pl.tajchert.paperwear.articles", new String(messageEvent.getData(), StandardCharsets.UTF_8)).apply();

        // FLAG_UPDATE_CURRENT reuses the one PendingIntent for request code 0 instead of making
        // one per message.
        PendingIntent openApp = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("PaperWear")
                .setContentText("New articles")
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(Tools.NOTIFICATION_ID, notification);

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pl.tajchert.paperwear.data.changed"));
    }
}
