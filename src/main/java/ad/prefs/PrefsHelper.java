/*
 * Reads and writes boolean flags in the private preferences file "vv" of AdManager.context, so
 * AdManager.init must have run first. A key that was never written reads as false.
 */
package ad.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ad.promo.AdManager;

public class PrefsHelper {
	private static SharedPreferences prefs() {
		return AdManager.context.getSharedPreferences("vv", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}
}
