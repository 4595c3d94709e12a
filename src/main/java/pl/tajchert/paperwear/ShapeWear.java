/*
 * Caches, from one activity's configuration, whether the screen is round, so later code can ask
 * without an Activity; asking before initShapeWear has run throws IllegalStateException.
 */
package pl.tajchert.paperwear;

import android.app.Activity;

/**
 * Remembers whether the watch screen is round.
 */
public class ShapeWear {
    private static Boolean isRound;

    public static void initShapeWear(Activity activity) {
        isRound = activity.getResources().getConfiguration().isScreenRound();
    }

    public static boolean isRound() {
        if(isRound == null) {
            throw new IllegalStateException("ShapeWear.initShapeWear was not called");
        }
        return isRound;
    }
}
