/*
 * Builds and shows the native interstitial from the ad already stored in the controller's adData;
 * NativeInterstitialLoadListener posts it to the UI thread. It pauses 120 ms and prepares the
 * view, then fills in the image, logo, title and description. The action button gets either a
 * pulsing animation or the ad's own text. Then the interaction listener is set and the ad is bound
 * to its container. The close button can stay hidden for a configured number of seconds.
 * isShowInterstitial marks the interstitial as open, and any exception retries the show with
 * retryCount + 1.
 */
package app.ads.nativead;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.squareup.picasso.Picasso;
import com.yzxx.ad.oppo.OppoAd;
import com.yzxx.configs.AdEventConfig;

import app.ads.log.AdLogger;
import ad.promo.AdManager;
import app.ads.R;

import java.util.ArrayList;
import java.util.List;

public class NativeInterstitialShowTask implements Runnable {
    public final InterstitialController interstitial;

    public NativeInterstitialShowTask(InterstitialController interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        try {
            // When the task is posted through runOnUiThread, this sleep blocks the UI thread for
            // 120 ms before the view is touched.
            Thread.sleep(120);
            InterstitialController.prepareView(interstitial);
            // loaded goes false as soon as the stored ad starts to be shown; a later load success
            // sets it again.
            interstitial.loaded = false;
            //插屏广告退出按钮延时展示时间
            int delayTime = AdManager.getInt("intersititia_close_delay_time");
            if (delayTime > 0) {
                InterstitialController.rootView.findViewById(R.id.native_close).setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        InterstitialController.rootView.findViewById(R.id.native_close).setVisibility(View.VISIBLE);
                    }
                }, delayTime * 1000);
            }
            // The listener is attached even while the button is hidden, so the button works as
            // soon as it becomes visible.
            InterstitialController.rootView.findViewById(R.id.native_close).setOnClickListener(interstitial.closeClickListener);
            if (interstitial.interstitialView != null) {
                interstitial.interstitialView.setVisibility(View.VISIBLE);
            }
            //优先使用大图，没有大图时使用图标
            if (interstitial.adData.getImgFiles() != null && interstitial.adData.getImgFiles().size() > 0) {
                String imgUrl = interstitial.adData.getImgFiles().get(0).getUrl();
                if (imgUrl != null && !imgUrl.equals("") && imgUrl.indexOf("http") > -1) {
                    // Same URL check as the banner: non-null, non-empty and containing "http". The
                    // RoundTransform here is built with 0.
                    Picasso.with(InterstitialController.activity).load(imgUrl).transform(interstitial.new RoundTransform(0)).into((ImageView) interstitial.interstitialView.findViewById(R.id.native_icon));
                }
            } else if (interstitial.adData.getIconFiles() != null && interstitial.adData.getIconFiles().size() > 0) {
                String imgUrl = interstitial.adData.getIconFiles().get(0).getUrl();
                if (imgUrl != null && !imgUrl.equals("") && imgUrl.indexOf("http") > -1) {
                    Picasso.with(InterstitialController.activity).load(imgUrl).transform(interstitial.new RoundTransform(0)).into((ImageView) interstitial.interstitialView.findViewById(R.id.native_icon));
                }
            }

            // The logo is loaded with no transformation into native_ad, and only when its URL
            // passes the same check.
            INativeAdFile logofile = interstitial.adData.getLogoFile();
            if (logofile != null && logofile.getUrl() != null && !logofile.getUrl().equals("") && logofile.getUrl().indexOf("http") > -1) {
                Picasso.with(InterstitialController.activity).load(logofile.getUrl()).into((ImageView) interstitial.interstitialView.findViewById(R.id.native_ad));
            }
            ((TextView) InterstitialController.rootView.findViewById(R.id.appdesc)).setText(interstitial.adData.getDesc() == null ? "" : interstitial.adData.getDesc());
            ((TextView) InterstitialController.rootView.findViewById(R.id.apptitle)).setText(interstitial.adData.getTitle() == null ? "" : interstitial.adData.getTitle());

            AdLogger.log(AdManager.ConfigKeys.adName, "原生插屏>>>default_layout>>>" + OppoAd.default_layout);
            //专门检测动画开关是否开启
            if (AdManager.isEnabled("show_inserAd_Animation")) {
                TextView tv = ((TextView) InterstitialController.rootView.findViewById(R.id.native_but));
                tv.setText(OppoAd.nativeInterstitialConunt % 2 == 0 ? "去看看" : "去玩玩");
                // Any animation left on the reused view is cleared first. The hand then scales
                // between full and half size around its centre, 300 ms each way, reversing without
                // end.
                InterstitialController.rootView.findViewById(R.id.hand).clearAnimation();
                View view = InterstitialController.rootView.findViewById(R.id.hand);
                ScaleAnimation animation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                view.startAnimation(animation);
                InterstitialController.rootView.findViewById(R.id.native_but).clearAnimation();
                View button = InterstitialController.rootView.findViewById(R.id.native_but);
                // The button pulses the same way, but only down to 80 percent.
                ScaleAnimation buttonAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                buttonAnimation.setDuration(300);
                buttonAnimation.setRepeatCount(Animation.INFINITE);
                buttonAnimation.setRepeatMode(Animation.REVERSE);
                button.startAnimation(buttonAnimation);
            } else {
                ((TextView) InterstitialController.rootView.findViewById(R.id.native_but)).setText(interstitial.adData.getClickBnText() == null ? "免费下载" : interstitial.adData.getClickBnText());
                // Without the animation, the ad's own button text is used, with a fixed fallback,
                // and the hand is hidden.
                InterstitialController.rootView.findViewById(R.id.hand).setVisibility(View.INVISIBLE);
            }
            interstitial.adData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onShow() {
                    // Counting the show here flips the button text chosen for the next display.
                    OppoAd.nativeInterstitialConunt++;
                    interstitial.ad.isShowInterstitial = true;
                    interstitial.ad._iAdListeners.report(AdEventConfig.key.intersititial_show_all, AdEventConfig.intersititial_show_all);
                    interstitial.ad._iAdListeners.report(AdEventConfig.key.native_intersititial_show_success, "[" + OppoAd.default_layout + "]" + AdEventConfig.native_intersititial_show_success);
                }

                @Override
                public void onClick() {
                    // The click report and the release happen only while adData is set; the click
                    // counter and the flag are updated either way.
                    if (interstitial.adData != null) {
                        interstitial.ad._iAdListeners.report(AdEventConfig.key.native_intersititial_click_success, "[" + OppoAd.default_layout + "]" + AdEventConfig.native_intersititial_click_success);
                        interstitial.release();
                    }
                    interstitial.ad.interstitialcount++;
                    interstitial.ad.isShowInterstitial = false;
                }

                @Override
                public void onError(int ret, String msg) {
                    interstitial.ad.isShowInterstitial = false;
                    interstitial.ad._iAdListeners.report(AdEventConfig.key.native_intersititial_show_error, AdEventConfig.native_intersititial_show_error + "adId=" + interstitial.adId + "code+" + ret + "msg=" + msg);
                }
            });
            // Set before binding, so a banner that loads later is hidden when
            // isInterstitalhideBanner is on.
            interstitial.ad.isShowInterstitial = true;
            if (AdManager.isEnabled("isInterstitalhideBanner")) {
                interstitial.ad.hideBanner();
            }

            NativeAdvanceContainer adContainer = (NativeAdvanceContainer) InterstitialController.rootView.findViewById(R.id.native_ad_container);
            List<View> clickViewList = new ArrayList<View>();
            clickViewList.add(InterstitialController.rootView.findViewById(R.id.native_icon));
            clickViewList.add(InterstitialController.rootView.findViewById(R.id.native_but));
            clickViewList.add(InterstitialController.rootView.findViewById(R.id.native_layout));
            // Only the image, button and layout views are registered as click views, and the
            // interaction listener is set before binding.
            interstitial.adData.bindToView(InterstitialController.activity, adContainer, clickViewList);
        } catch (Exception e) {
            // Any exception, including a null adData or a missing view, retries with retryCount +
            // 1 and reports the exception message.
            interstitial.ad.showNativeInterstitialAd(interstitial.retryCount + 1);
            interstitial.ad._iAdListeners.report(AdEventConfig.key.native_intersititial_show_error, AdEventConfig.native_intersititial_show_error + "内部代码抛出异常：" + e.getMessage());
            AdLogger.log(AdManager.ConfigKeys.adName, "原生插屏广告加载异常:  error=null");
        }
    }
}
