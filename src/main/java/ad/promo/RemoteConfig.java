/*
 * Downloads a per-app configuration, caches it locally, and serves the cached copy as JSON.
 * fetchConfig builds a request URL from the app id, channel and installed version name, and starts
 * a background request only when a network connection is active. On success the response is
 * decrypted and committed to the private preferences file "vv" under "config". loadConfig reads
 * that entry back, so it returns the result of an earlier successful fetch, not the one in flight.
 */
package ad.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ad.util.CryptoUtil;

public class RemoteConfig {
	
	public static String packageName = "";
	public static String gameVersion = "";
	
	/**
	 * 执行游戏配置下载任务
	 */
	public static void fetchConfig(final Context context){
		packageName = context.getPackageName();
		// Reset before the lookup so a failed package lookup sends an empty version rather than a
		// stale one.
		gameVersion = "";
		try
		{
			PackageInfo pi=context.getPackageManager().getPackageInfo(packageName, 0);
			gameVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();      
		}      
		String strUrl = String.format("https://apps.config-server.example/gss?m=g&kyx=false&reqv=v1&game_type=2&"
			+ "app_id=%s&channel=%s&game_version=%s", AdManager.ConfigKeys.umId, AdManager.ConfigKeys.channel, gameVersion);
		Log.d("RemoteConfig", "requestServer URL=" + strUrl);
		
		ConfigCallback callback = new ConfigCallback() {
			@Override
			public void onFailure(int status) {
				Log.d("RemoteConfig", "数据请求失败！status=" + status);
			}
			
			@Override
			public void onSuccess(String str) {
				try
				{
					// An empty response is ignored, leaving any previously cached config in place.
					if (str.length() > 0)
					{
						String strDecrypt = CryptoUtil.decrypt(str, "YOUR_16_BYTE_KEY");
						Log.d("RemoteConfig", strDecrypt);
		                SharedPreferences.Editor editor = context.getSharedPreferences(
		                        "vv", Context.MODE_PRIVATE).edit();
		                editor.putString("config", strDecrypt);
		                editor.commit();
					}
				} catch (Exception e)
				{
					
					e.printStackTrace();
				}
			}
		};
		ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInf=cm.getActiveNetworkInfo();
		if(networkInf!=null && networkInf.isConnected())
			new Thread(new ConfigRequestTask(strUrl, callback)).start();
	}
	
	public static JSONObject loadConfig(final Context context){
		JSONObject localConf = new JSONObject();
		SharedPreferences sharePerferences = context.getSharedPreferences("vv",
				Context.MODE_PRIVATE);
		String sharePerData = sharePerferences.getString("config", "");
		// Missing, empty or unparsable data all yield an empty JSONObject, so callers never get
		// null.
		if (sharePerData != null && !sharePerData.equals(""))
		{
			try
			{
				localConf = new JSONObject(sharePerData);
			} catch (JSONException e1)
			{
				e1.printStackTrace();
			}
		}
		return localConf;
	}
	
	public interface ConfigCallback {
		void onFailure(int status);

		void onSuccess(String str);
	}

}
