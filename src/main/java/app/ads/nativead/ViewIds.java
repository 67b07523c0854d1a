package app.ads.nativead;

import app.ads.R;

/**
 * The native ad views that the listeners and the show task look up.
 */
public final class ViewIds {
    public static final int native_banner_layout1 = R.id.native_banner_layout1;
    public static final int native_banner_layout = R.id.native_banner_layout;
    public static final int native_banner_icon1 = R.id.native_banner_icon1;
    public static final int native_banner_title1 = R.id.native_banner_title1;
    public static final int native_banner_desc1 = R.id.native_banner_desc1;
    public static final int native_banner_but1 = R.id.native_banner_but1;
    public static final int native_banner_close1 = R.id.native_banner_close1;
    public static final int native_ad_container = R.id.native_ad_container;
    public static final int native_layout = R.id.native_layout;
    public static final int native_icon = R.id.native_icon;
    public static final int native_ad = R.id.native_ad;
    public static final int apptitle = R.id.apptitle;
    public static final int appdesc = R.id.appdesc;
    public static final int native_but = R.id.native_but;
    public static final int hand = R.id.hand;
    public static final int native_close = R.id.native_close;
}
