/*
 * The OPPO adapter, which drives native banners and native interstitials through the controllers.
 * Banner placements arrive as JSON and are handled on the UI thread. Each new banner request first
 * releases the previous one, and after MAX_TRIES requests a default banner, inflated once and then
 * reused, is shown instead. An interstitial is preloaded at construction and shown directly when
 * the stored request is loaded; otherwise a fresh request is made. AdListeners turns events into
 * AdManager.trackEvent calls.
 */
package com.yzxx.ad.oppo;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import ad.adapter.AdAdapter;
import ad.promo.AdManager;
import app.ads.R;
import app.ads.log.AdLogger;
import app.ads.nativead.BannerController;
import app.ads.nativead.InterstitialController;
import app.ads.nativead.NativeInterstitialShowTask;

/**
 * The OPPO adapter: native banners and native interstitials.
 */
public class OppoAd implements AdAdapter {
    /** Tries of one banner or interstitial request before it gives up. */
    private static final int MAX_TRIES = 3;

    public static int nativeInterstitialConunt = 0;
    /** The native interstitial layout that InterstitialController.prepareView inflates. */
    public static String default_layout = "native_interstitial";

    public final Activity activity;
    public final AdListeners _iAdListeners = new AdListeners();
    public boolean isShowBanner;
    public boolean isShowInterstitial;
    public boolean isHideBanner;
    public boolean bool;
    public String _location = "bottom";
    public int interstitialcount;

    private BannerController banner;
    private InterstitialController interstitial;
    private View defaultBanner;

    public OppoAd(Activity activity) {
        this.activity = activity;
        // Must come before the preload, because InterstitialController's constructor builds its
        // request with this static activity.
        InterstitialController.activity = activity;
        preLoadNativeIntersitialAd(0);
    }

    @Override
    public void showBanner(final String json) {
        // The placement may arrive on any thread; the view work below runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject placement = new JSONObject(json);
                    // A missing location falls back to "bottom" and a missing isTimeRefresh to
                    // false, so "{}" gives a bottom banner without refresh.
                    _location = placement.optString("location", "bottom");
                    // A new placement cancels an earlier hideBanner.
                    isHideBanner = false;
                    showNativeBannerAd(_location, placement.optBoolean("isTimeRefresh"), 0);
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and no banner is requested.
                    e.printStackTrace();
                }
            }
        });
    }

    /** Loads one native banner; after the last try the default banner shows instead. */
    public void showNativeBannerAd(String location, boolean mode, int retryCount) {
        if (banner != null) {
            // Releasing first stops the old banner's refresh and hides its view before the
            // replacement loads.
            banner.release();
        }
        // With MAX_TRIES at 3, retry counts 0, 1 and 2 make requests and a count of 3 shows the
        // default banner.
        if (retryCount >= MAX_TRIES) {
            AdLogger.log(AdManager.ConfigKeys.adName, "原生Banner重试结束，展示默认Banner");
            showDefaultBanner(location);
            return;
        }
        banner = new BannerController(this, activity, AdManager.ConfigKeys.nativeBannerId, location, mode, retryCount);
        banner.loadBanner(location, mode);
    }

    public void hideBanner() {
        // The flag stays set until the next showBanner; the views on screen are hidden here.
        isHideBanner = true;
        if (banner != null && banner.bannerView != null) {
            banner.bannerView.setVisibility(View.GONE);
        }
        hideDefaultBanner();
    }

    private void showDefaultBanner(String location) {
        if (defaultBanner == null) {
            // Inflated against the content frame without attaching, so its layout params are
            // FrameLayout params, which the gravity cast below relies on.
            defaultBanner = LayoutInflater.from(activity).inflate(R.layout.default_banner, (ViewGroup) activity.findViewById(android.R.id.content), false);
            // Added only once; later calls only move and show the same view.
            activity.addContentView(defaultBanner, defaultBanner.getLayoutParams());
        }
        ((FrameLayout.LayoutParams) defaultBanner.getLayoutParams()).gravity = "top".equals(location) ? Gravity.TOP : Gravity.BOTTOM;
        defaultBanner.requestLayout();
        defaultBanner.setVisibility(View.VISIBLE);
    }

    public void hideDefaultBanner() {
        if (defaultBanner != null) {
            defaultBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInterstitial() {
        // Only a stored request with loaded set is shown directly. A missing or unfinished one
        // leads to a new non-preloading request with retry count 0.
        if (interstitial != null && interstitial.loaded) {
            activity.runOnUiThread(new NativeInterstitialShowTask(interstitial));
        } else {
            showNativeInterstitialAd(0);
        }
    }

    public void showNativeInterstitialAd(int retryCount) {
        loadNativeInterstitialAd(false, retryCount);
    }

    public void preLoadNativeIntersitialAd(int retryCount) {
        loadNativeInterstitialAd(true, retryCount);
    }

    private void loadNativeInterstitialAd(boolean preloading, int retryCount) {
        // Past MAX_TRIES, the interstitial field keeps its last request.
        if (retryCount >= MAX_TRIES) {
            AdLogger.log(AdManager.ConfigKeys.adName, "原生插屏重试结束");
            return;
        }
        // Each call replaces the stored request, so showInterstitial only sees the newest one.
        interstitial = new InterstitialController(this, AdManager.ConfigKeys.nativeInterstitialId, preloading, retryCount);
        interstitial.loadAd();
    }

    /** Reports each ad event to AdManager.trackEvent, its message as the one value. */
    public static class AdListeners {
        public void report(String key, String message) {
            // For key "native_banner_click_success", trackEvent logs "event
            // native_banner_click_success {message=...}", with this message as the only map entry.
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("message", message);
            AdManager.trackEvent(key, values);
        }
    }
}
