/*
 * Wraps one native interstitial request. preloading marks a request made only to fill the cache,
 * and OppoAd shows the request directly only when loaded is true. The static activity must be
 * assigned before the first constructor runs, because the request is built with it. prepareView
 * uses a frame separate from the banner's, and release destroys the request, detaches the view and
 * drops adData.
 */
package app.ads.nativead;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.yzxx.ad.oppo.OppoAd;

/**
 * One native interstitial request, to show or only to preload, and its view.
 */
public class InterstitialController extends NativeAdController {
    public static Activity activity;
    public static FrameLayout rootView;

    public final String adId;
    public final boolean preloading;
    public boolean loaded;
    public View interstitialView;
    public final CloseClickListener closeClickListener = new CloseClickListener(this);

    private final NativeAdvanceAd nativeAd;

    public InterstitialController(OppoAd ad, String adId, boolean preloading, int retryCount) {
        super(ad, retryCount);
        this.adId = adId;
        this.preloading = preloading;
        nativeAd = new NativeAdvanceAd(activity, adId, new NativeInterstitialLoadListener(this, adId));
    }

    public void loadAd() {
        nativeAd.loadAd();
    }

    public void release() {
        nativeAd.destroyAd();
        if (interstitialView != null && interstitialView.getParent() != null) {
            ((ViewGroup) interstitialView.getParent()).removeView(interstitialView);
        }
        // Dropping the data leaves nothing of this request to show again.
        adData = null;
    }

    /** Puts the native interstitial layout, OppoAd.default_layout, over the whole activity. */
    public static void prepareView(InterstitialController interstitial) {
        rootView = overlay(rootView, activity);
        // Clearing the frame first leaves only the newest interstitial in it.
        rootView.removeAllViews();
        // The layout is looked up by name at run time. If the name has no match, getIdentifier
        // returns 0 and inflation fails.
        int layout = activity.getResources().getIdentifier(OppoAd.default_layout, "layout", activity.getPackageName());
        interstitial.interstitialView = LayoutInflater.from(activity).inflate(layout, rootView, false);
        rootView.addView(interstitial.interstitialView);
    }
}
