/*
 * Runnable that logs how many ad adapters are registered, then asks each one in AdManager.adapters
 * to show a banner for the stored placement.
 */
package ad.promo;

import ad.adapter.AdAdapter;
import app.ads.log.AdLogger;

public final class BannerTask implements Runnable {
	public final String placement;
	public BannerTask(String placement) {
		this.placement = placement;
	}
	@Override
	public void run() {
		AdLogger.log(AdManager.ConfigKeys.adName, ">>>>:调用banner:" + AdManager.adapters.size());
		for (final AdAdapter adapter : AdManager.adapters.values()) {
			adapter.showBanner(this.placement);
		}
	}
}
