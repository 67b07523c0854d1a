/*
 * Wraps one native banner request. loadBanner starts or schedules loads, prepareView places the
 * inflated layout in a frame over the activity, and release destroys the request, cancels any
 * pending refresh and hides the view. The load listener receives this controller and its ad ID,
 * and the close listener calls release. rootView is static, so all banners on one activity share
 * one frame, and each prepareView replaces what that frame held.
 */
package app.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.yzxx.ad.oppo.OppoAd;

import app.ads.R;

/**
 * One native banner request and its view.
 */
public class BannerController extends NativeAdController {
    /**
     * 30 000 ms; the tests idle for 30 200 ms to see the refreshed banner.
     */
    private static final long REFRESH_INTERVAL = 30 * 1000;

    public static FrameLayout rootView;

    public final Context context;
    public String location;
    public boolean mode;
    public boolean isLoading;
    public View bannerView;
    public ImageView closeButton;
    public final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            release();
        }
    };

    private final NativeAdvanceAd nativeAd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Clears isLoading before calling loadBanner, so the delayed call issues a new load instead of
     * scheduling yet another delay.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            isLoading = false;
            loadBanner(location, mode);
        }
    };

    public BannerController(OppoAd ad, Context context, String adId, String location, boolean mode, int retryCount) {
        super(ad, retryCount);
        this.context = context;
        this.location = location;
        this.mode = mode;
        nativeAd = new NativeAdvanceAd(context, adId, new NativeBannerLoadListener(this, adId));
    }

    /** Loads a banner; once one is shown (isLoading), loads the next after the refresh interval when mode is on. */
    public void loadBanner(String location, boolean mode) {
        this.location = location;
        this.mode = mode;
        if (!isLoading) {
            nativeAd.loadAd();
        } else if (mode) {
            // The delay runs on the main looper, the same one the views use.
            handler.postDelayed(refresh, REFRESH_INTERVAL);
        }
    }

    public void release() {
        nativeAd.destroyAd();
        // Removing the pending refresh keeps a released banner from loading again 30 s later.
        handler.removeCallbacks(refresh);
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /** Puts the banner layout over the activity's content, at the top for "top", else at the bottom. */
    public static void prepareView(BannerController banner, String location) {
        rootView = overlay(rootView, banner.context);
        // Clearing the shared frame first leaves only the newest banner in it.
        rootView.removeAllViews();
        // The params passed to addView replace whatever the inflation produced, giving full width
        // and the top or bottom gravity.
        banner.bannerView = LayoutInflater.from(banner.context).inflate(R.layout.native_banner, rootView, false);
        rootView.addView(banner.bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "top".equals(location) ? Gravity.TOP : Gravity.BOTTOM));
        banner.bannerView.setVisibility(View.VISIBLE);
    }
}
