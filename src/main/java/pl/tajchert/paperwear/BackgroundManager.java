/*
 * Picks a random background drawable, variant 1 or 2, from a family chosen by the current hour,
 * and returns its resource id for the caller to load.
 */
package pl.tajchert.paperwear;

import android.content.Context;

import java.util.Calendar;
import java.util.Random;

public class BackgroundManager {

	public static int getBackground(Context context) {
		int number = new Random().nextInt(2);
		number = number + 1;
		int backgroundId;
		// Hours 8 to 20 inclusive count as daytime. Any other hour, such as 22 or 3, gives
		// background_night_N.
		if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 20 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 8) {
			if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 8 || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 11) {
				// Reached only for hours 11 to 20. Hours 11 through 15 give background_day_N, and
				// 16 through 20 give background_mod_N.
				if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 11 || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 16) {
					backgroundId = context.getResources().getIdentifier( "background_mod_" + number , "drawable", context.getPackageName());
				} else {
					backgroundId = context.getResources().getIdentifier( "background_day_" + number , "drawable", context.getPackageName());
				}
			} else {
				// Hours 8 to 10 also use background_mod_N.
				backgroundId = context.getResources().getIdentifier( "background_mod_" + number , "drawable", context.getPackageName());
			}
			
		} else {
			backgroundId = context.getResources().getIdentifier( "background_night_" + number , "drawable", context.getPackageName());
		}
		
		return backgroundId;
	}
}
