/*
 * Handles a tap on the native interstitial's close button: it releases the interstitial, reports
 * the close event, clears the shared showing flag, and shows the banner again when the is_Over_Ban
 * config value is positive.
 */
package app.ads.nativead;

import android.view.View;

import com.yzxx.configs.AdEventConfig;

import app.ads.log.AdLogger;
import ad.promo.AdManager;

public class CloseClickListener implements View.OnClickListener {
    public final InterstitialController interstitial;

    public CloseClickListener(InterstitialController interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onClick(View v) {
        // A release failure is only printed, so the close report and the flag reset below still
        // run.
        try {
            interstitial.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitial.ad._iAdListeners.report(AdEventConfig.key.native_intersititial_close, AdEventConfig.native_intersititial_close);
        interstitial.ad.isShowInterstitial = false;
        AdLogger.log(AdManager.ConfigKeys.adName, "原生插屏广告关闭::" + AdManager.getInt("is_Over_Ban"));
        if (AdManager.getInt("is_Over_Ban") > 0) {
            interstitial.ad.showBanner("{'location':'" + interstitial.ad._location + "','isTimeRefresh':false}");
        }
    }

}
