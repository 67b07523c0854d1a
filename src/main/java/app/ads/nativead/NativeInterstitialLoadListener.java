/*
 * Takes the native ad SDK's load result for an interstitial and either shows it now or keeps it,
 * depending on the controller's preloading flag. A valid first ad sets loaded. Outside preloading,
 * it then posts NativeInterstitialShowTask to the activity's UI thread. On a load failure, the
 * retry uses retryCount + 1 and goes through the preload path or the show path, matching the mode.
 */
package app.ads.nativead;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.yzxx.configs.AdEventConfig;

import app.ads.log.AdLogger;
import ad.promo.AdManager;

import java.util.List;

public class NativeInterstitialLoadListener implements INativeAdvanceLoadListener {
    public final InterstitialController interstitial;
    public final String adId;

    public NativeInterstitialLoadListener(InterstitialController interstitial, String adId) {
        this.interstitial = interstitial;
        this.adId = adId;
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> nativeAds) {
        // Request success is reported for every callback, even when the list is null or empty.
        interstitial.ad._iAdListeners.report(AdEventConfig.key.native_intersititial_request_success, AdEventConfig.native_intersititial_request_success);
        //判断数据源是否合法
        if (nativeAds != null && nativeAds.size() > 0) {
            // Only the first ad is kept, and a null or invalid one leads to nothing further. An
            // empty list outside preloading releases the view and retries.
            interstitial.adData = nativeAds.get(0);
            if (interstitial.adData != null && interstitial.adData.isAdValid()) {
                interstitial.loaded = true;
                if (interstitial.preloading) {
                    AdLogger.log(AdManager.ConfigKeys.adName, "当前制作预加载，不做显示逻辑！");
                    return;
                } else {
                    InterstitialController.activity.runOnUiThread(new NativeInterstitialShowTask(interstitial));
                }
            }
        } else {
            if (!interstitial.preloading) {
                interstitial.release();
                interstitial.ad.showNativeInterstitialAd(interstitial.retryCount + 1);
            }
        }
    }

    @Override
    public void onAdFailed(int ret, String msg) {
        // A preload failure retries the preload, while a show failure releases the view first and
        // then retries the show.
        if (interstitial.preloading) {
            interstitial.ad.preLoadNativeIntersitialAd(interstitial.retryCount + 1);
        } else {
            interstitial.release();
            interstitial.ad.showNativeInterstitialAd(interstitial.retryCount + 1);
        }
        interstitial.loaded = false;
        interstitial.ad.bool = false;
        AdLogger.log(AdManager.ConfigKeys.adName, "NativeIntersitialAd onAdFailed   " + "原生插屏广告失败" + " code+" + (interstitial.retryCount + 1));
        //上报请求失败
        interstitial.ad._iAdListeners.report(AdEventConfig.key.native_intersititial_request_error, AdEventConfig.native_intersititial_request_error + "adId" + adId + "code+" + ret + "mssage=" + msg);
    }
}
