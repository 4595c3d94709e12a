/*
 * Shares small helpers: a preferences flag that stays true once setPullDone has run, and
 * cancelling the one notification the app posts.
 */
package pl.tajchert.paperwear;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

public class Tools {
    /**
     * ArticlesListenerService posts under this id, so cancelNotification removes exactly that
     * notification.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String KEY_PULL_DONE = "pl.tajchert.paperwear.pullDone";

    public static boolean wasPullDone(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(KEY_PULL_DONE, false);
    }

    public static void setPullDone(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean(KEY_PULL_DONE, true).apply();
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
