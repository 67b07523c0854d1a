/*
 * Takes the native ad SDK's load result for a banner and, on success, fills the BannerController's
 * layout with the first ad's image, title, description and button text. It then binds the ad to
 * its container so the SDK can report shows and clicks. The work runs 120 ms later through a
 * Handler. It is skipped when the banner was hidden in the meantime, or when an interstitial is
 * showing and the isInterstitalhideBanner switch is on. Load failures and exceptions in the show
 * code call showNativeBannerAd with retryCount + 1. State lives in fields on the controller and
 * its ad object, such as adData, isLoading and isShowBanner.
 */
package app.ads.nativead;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.squareup.picasso.Picasso;
import com.yzxx.configs.AdEventConfig;

import app.ads.log.AdLogger;
import ad.promo.AdManager;
import app.ads.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is tied to one controller and one ad slot id; the id appears only in log messages.
 */
public class NativeBannerLoadListener implements INativeAdvanceLoadListener {
    public final String adId;

    public final BannerController banner;

    public NativeBannerLoadListener(BannerController banner, String adId) {
        this.banner = banner;
        this.adId = adId;
    }


    @Override
    public void onAdSuccess(final List<INativeAdvanceData> ads) {
        // A Handler built with no arguments uses the looper of the thread that calls onAdSuccess,
        // so the Runnable runs on that thread after 120 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // A hide request that arrives during the delay wins: the ad is dropped without
                    // being shown or reported.
                    if (banner.ad.isHideBanner) {
                        return;
                    }

                    // With the isInterstitalhideBanner switch on, an open interstitial blocks the
                    // banner, which is hidden again instead of filled.
                    if (AdManager.isEnabled("isInterstitalhideBanner") && banner.ad.isShowInterstitial) {
                        banner.ad.hideBanner();
                        return;
                    }

                    // Called before any of the lookups below, which read bannerView and rootView.
                    BannerController.prepareView(banner, banner.location);

                    //判断数据源是否合法
                    if (ads != null && ads.size() > 0) {
                        // Only a non-empty list hides the default banner; a null or empty list
                        // falls through and nothing else happens, with no retry.
                        banner.ad.hideDefaultBanner();
                        if (banner.bannerView != null && banner.bannerView.getVisibility() != View.VISIBLE) {
                            banner.bannerView.setVisibility(View.VISIBLE);
                        }
                        AdLogger.log(AdManager.ConfigKeys.adName, "banner333333333333333333");
                        // Only the first ad is used. If that ad is null or invalid, the view stays
                        // as prepared and no retry is made.
                        banner.adData = ads.get(0);
                        if (banner.adData != null && banner.adData.isAdValid()) {
                            //优先使用图标，没有图标时使用大图
                            List<INativeAdFile> iconFiles = banner.adData.getIconFiles();
                            // The icon is preferred, and the large image is tried only when the
                            // icon list is null or empty. An icon whose URL fails the check
                            // therefore leaves the image unset.
                            if (iconFiles != null && banner.adData.getIconFiles().size() > 0) {
                                String url = banner.adData.getIconFiles().get(0).getUrl();
                                // A URL is accepted when it is non-null, non-empty and contains
                                // "http" anywhere; Picasso then loads it through the banner's
                                // RoundTransform with 15 into the icon view.
                                if (url != null && !url.equals("") && url.indexOf("http") > -1) {
                                    Picasso.with(banner.context).load(url).transform(banner.new RoundTransform(15)).into((ImageView) banner.bannerView.findViewById(R.id.native_banner_icon1));
                                }
                            } else {
                                if (banner.adData.getImgFiles() != null && banner.adData.getImgFiles().size() > 0) {
                                    String url = banner.adData.getImgFiles().get(0).getUrl();
                                    if (url != null && !url.equals("") && url.indexOf("http") > -1) {
                                        Picasso.with(banner.context).load(url).transform(banner.new RoundTransform(15)).into((ImageView) banner.bannerView.findViewById(R.id.native_banner_icon1));
                                    }
                                }
                            }

                            banner.closeButton = (ImageView) banner.bannerView.findViewById(R.id.native_banner_close1);
                            // The close button is made visible only once a valid ad is present.
                            banner.closeButton.setVisibility(View.VISIBLE);
                            ((TextView) banner.bannerView.findViewById(R.id.native_banner_desc1)).setText(banner.adData.getDesc() == null ? "" : banner.adData.getDesc());
                            ((TextView) banner.bannerView.findViewById(R.id.native_banner_title1)).setText(banner.adData.getTitle() == null ? "" : banner.adData.getTitle());
                            ((TextView) banner.bannerView.findViewById(R.id.native_banner_but1)).setText(banner.adData.getClickBnText() == null ? "免费下载" : banner.adData.getClickBnText());

                            // isShowBanner is set here, before the SDK reports a show, and set
                            // again in onShow.
                            banner.ad.isShowBanner = true;

                            AdLogger.log(AdManager.ConfigKeys.adName, "banner广告成功：" + adId + " #广告名称=" + banner.adData.getTitle());

                            // A click or an error clears adData, isShowBanner and isLoading; a
                            // click also releases the banner.
                            banner.adData.setInteractListener(new INativeAdvanceInteractListener() {
                                @Override
                                public void onShow() {
                                    banner.ad.isShowBanner = true;
                                    banner.ad._iAdListeners.report(AdEventConfig.key.native_banner_show_success, AdEventConfig.native_banner_show_success);

                                    banner.ad._iAdListeners.report(AdEventConfig.key.banner_show_all, AdEventConfig.banner_show_all);
                                    AdLogger.log(AdManager.ConfigKeys.adName, "原生Banner广告展示");

                                }

                                @Override
                                public void onClick() {
                                    AdLogger.log(AdManager.ConfigKeys.adName, "原生Banner广告点击");
                                    banner.ad._iAdListeners.report(AdEventConfig.key.native_banner_click_success, AdEventConfig.native_banner_click_success);
                                    banner.release();
                                    banner.adData = null;
                                    banner.ad.isShowBanner = false;
                                    banner.isLoading = false;

                                }

                                @Override
                                public void onError(int ret, String msg) {
                                    banner.adData = null;
                                    banner.ad.isShowBanner = false;
                                    banner.isLoading = false;
                                    banner.ad._iAdListeners.report(AdEventConfig.key.native_banner_request_error, AdEventConfig.native_banner_request_error + "code:" + ret + ",msg:" + msg);
                                    AdLogger.log(AdManager.ConfigKeys.adName, "onError=原生广告出错，ret:" + ret + ",msg:" + msg);


                                }
                            });

                            // Close taps go to the controller's closeClickListener. Only the
                            // layout, icon and button views are registered as click views.
                            BannerController.rootView.findViewById(R.id.native_banner_close1).setOnClickListener(banner.closeClickListener);
                            NativeAdvanceContainer adContainer = (NativeAdvanceContainer) BannerController.rootView.findViewById(R.id.native_banner_layout1);
                            List<View> clickViewList = new ArrayList<View>();
                            clickViewList.add(BannerController.rootView.findViewById(R.id.native_banner_layout));
                            clickViewList.add(BannerController.rootView.findViewById(R.id.native_banner_icon1));
                            clickViewList.add(BannerController.rootView.findViewById(R.id.native_banner_but1));
                            AdLogger.log(AdManager.ConfigKeys.adName, "showNativeAd:展示成功");
                            // isLoading is set and loadBanner is called with the same location and
                            // mode before this ad is bound to its container.
                            banner.isLoading = true;
                            banner.loadBanner(banner.location, banner.mode);
                            // The interaction listener is already attached before binding, so show
                            // and click callbacks from the SDK reach it.
                            banner.adData.bindToView(banner.context, adContainer, clickViewList);

                        }
                    }
                } catch (Exception e) {
                    // Any exception in the delayed work drops adData, retries through
                    // showNativeBannerAd with retryCount + 1, and reports a show error that
                    // carries the exception message.
                    banner.adData = null;
                    banner.ad.showNativeBannerAd(banner.location, banner.mode, banner.retryCount + 1);
                    banner.ad._iAdListeners.report(AdEventConfig.key.native_banner_show_error, AdEventConfig.native_banner_show_error + "内部代码异常" + e.getMessage());
                }
            }
        }, 120);
    }

    @Override
    public void onAdFailed(int ret, String msg) {
        // The logged attempt number is retryCount + 1, the same count passed to the retry below.
        AdLogger.log(AdManager.ConfigKeys.adName, (banner.retryCount + 1) + "onAdFailed=原生Banner广告失败" + ";广告id=" + adId + "errorcode=" + ret + " #errmsg=" + msg);
        // The shown and loading state, including the ad's bool, is cleared before the retry call.
        banner.ad.isShowBanner = false;
        banner.ad.bool = false;
        banner.isLoading = false;
        //重试展示原生Banner
        banner.ad.showNativeBannerAd(banner.location, banner.mode, banner.retryCount + 1);
        //上报请求失败
        banner.ad._iAdListeners.report(AdEventConfig.key.native_banner_request_error, AdEventConfig.native_banner_request_error + "errorcode=" + ret + " #errmsg=" + msg);
    }
}
