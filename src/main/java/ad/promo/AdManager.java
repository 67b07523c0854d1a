package ad.promo;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.yzxx.ad.oppo.OppoAd;

import org.json.JSONException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.adapter.AdAdapter;
import app.ads.log.AdLogger;

/**
 * The game's entry: set ConfigKeys, then init(activity) from the game's Activity.
 */
public class AdManager {
	/** What the game sets before init. */
	public static class ConfigKeys {
		public static String adName = "oppo";
		public static String umId = "";
		public static String channel = "";
		public static String nativeBannerId = "";
		public static String nativeInterstitialId = "";
	}

	public static Context context;
	public static final Map<String, AdAdapter> adapters = new LinkedHashMap<String, AdAdapter>();

	public static int counter;
	public static int delayLevelInterstitial;
	public static int showPraise;
	public static boolean delayLevelCache;
	public static RelativeLayout overlay;
	public static RelativeLayout goodView;

	public static void init(Activity activity) {
		context = activity;
		RemoteConfig.fetchConfig(activity);
		adapters.put(ConfigKeys.adName, new OppoAd(activity));
	}

	/** Throws when the key is missing or not a number. */
	public static int readIntConfig(String key) throws JSONException {
		return RemoteConfig.loadConfig(context).getInt(key);
	}

	/** Throws when the key is missing or not a boolean. */
	public static boolean readBooleanConfig(String key) throws JSONException {
		return RemoteConfig.loadConfig(context).getBoolean(key);
	}

	/** 0 when the key is missing. */
	public static int getInt(String key) {
		return RemoteConfig.loadConfig(context).optInt(key);
	}

	public static boolean isEnabled(String key) {
		return getInt(key) > 0;
	}

	public static void trackEvent(String name, HashMap<String, Object> values) {
		AdLogger.log(ConfigKeys.adName, "event " + name + " " + values);
	}
}
