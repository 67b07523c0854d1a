/*
 * Runnable that visits each registered ad adapter, counting visits in the shared AdManager.counter
 * and reloading three config values each time. When the count hits the praise index and neither
 * preference flag is set, a rating overlay is built on the UI thread and a display event is
 * tracked. An interstitial is shown only once the count reaches the delay level or a stored flag
 * marks the delay as passed.
 */
package ad.promo;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;

import app.ads.R;
import ad.adapter.AdAdapter;
import ad.prefs.PrefsHelper;

public final class InterstitialTask implements Runnable {
	@Override
	public void run() {
		for (AdAdapter adapter : AdManager.adapters.values()) {
			// The counter is static and shared across runs, so both thresholds below compare
			// against the total number of adapter visits so far.
			AdManager.counter++;

			try {
				AdManager.delayLevelInterstitial = AdManager.readIntConfig("delay_level_interstitial");
			} catch (Exception e) {
				AdManager.delayLevelInterstitial = 0;
				e.printStackTrace();
			}
			try {
				AdManager.showPraise = AdManager.readIntConfig("show_praise");
			} catch (Exception e) {
				AdManager.showPraise = 0;
				e.printStackTrace();
			}
			try {
				AdManager.delayLevelCache = AdManager.readBooleanConfig("delay_level_cache");
			} catch (Exception e) {
				AdManager.delayLevelCache = true;
				e.printStackTrace();
			}
			// Praise is offered on exactly one counter value; e.g. with show_praise 4 it appears
			// only when counter is 4.
			if(AdManager.showPraise == AdManager.counter && !PrefsHelper.getBoolean("show_praise_click") && !PrefsHelper.getBoolean("isdelayLevel")){
				try {
					((Activity)AdManager.context).runOnUiThread(new Runnable(){

						@Override
						public void run() {
							final String pkgName = AdManager.context.getPackageName();
							// The overlay and its inflated layout are created and attached once,
							// then reused; the two buttons are rewired on every showing.
							if(AdManager.overlay == null || AdManager.goodView == null){
								AdManager.overlay = new RelativeLayout(AdManager.context);
								RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
								lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				            	AdManager.overlay.setGravity(Gravity.CENTER);  
				            	((Activity)AdManager.context).addContentView(AdManager.overlay, lp);  						
				            	
				            	AdManager.goodView = (RelativeLayout) LayoutInflater.from(AdManager.context).inflate(R.layout.good_layout, null);
				            	AdManager.goodView.setGravity(Gravity.CENTER);
				            	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				            	AdManager.goodView.setLayoutParams(lp);
				            	AdManager.overlay.addView(AdManager.goodView);
							}
							AdManager.overlay.findViewById(R.id.quxiao_but).setOnClickListener(new CancelClickListener());
							AdManager.overlay.findViewById(R.id.haopin_but).setOnClickListener(new RateClickListener(pkgName));

							try{
								HashMap<String, Object> kv = new HashMap<String, Object>();
								kv.put("index", 1);
								AdManager.trackEvent("good_show", kv);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						
					});
				} catch (Exception e) {
					e.printStackTrace(); 
				}
			}
			// With delay_level_interstitial 3 and no stored flag, counts 1 and 2 return here,
			// ending the loop before any adapter shows anything; from count 3 on the interstitial
			// is shown.
			if (!(AdManager.delayLevelInterstitial <= AdManager.counter || PrefsHelper.getBoolean("isdelayLevel"))) {
				
				return;				
			}else{
				if(AdManager.delayLevelCache)
				PrefsHelper.putBoolean("isdelayLevel", true);
			}
			adapter.showInterstitial();
		}
	}
}
