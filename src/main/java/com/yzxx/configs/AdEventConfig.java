/*
 * Pairs each reported ad event's key with its readable message. The key class holds the names
 * passed as the event key, and the outer constants hold the text that goes in the message value.
 */
package com.yzxx.configs;

/**
 * The ad events that are reported: key.NAME is the event's key, NAME its message.
 */
public final class AdEventConfig {
    /**
     * Each constant's value equals its name, so the key in the log reads the same as the field in
     * code, and the tests count these strings.
     */
    public static final class key {
        public static final String banner_show_all = "banner_show_all";
        public static final String native_banner_show_success = "native_banner_show_success";
        public static final String native_banner_show_error = "native_banner_show_error";
        public static final String native_banner_click_success = "native_banner_click_success";
        public static final String native_banner_request_error = "native_banner_request_error";
        public static final String intersititial_show_all = "intersititial_show_all";
        public static final String native_intersititial_show_success = "native_intersititial_show_success";
        public static final String native_intersititial_show_error = "native_intersititial_show_error";
        public static final String native_intersititial_click_success = "native_intersititial_click_success";
        public static final String native_intersititial_close = "native_intersititial_close";
        public static final String native_intersititial_request_success = "native_intersititial_request_success";
        public static final String native_intersititial_request_error = "native_intersititial_request_error";
    }

    /**
     * The outer constants share names with the key constants, so the message for key.X is the
     * outer X.
     */
    public static final String banner_show_all = "Banner展示";
    public static final String native_banner_show_success = "原生Banner展示成功";
    public static final String native_banner_show_error = "原生Banner展示失败";
    public static final String native_banner_click_success = "原生Banner点击";
    public static final String native_banner_request_error = "原生Banner请求失败";
    /**
     * The interstitial events mirror the banner ones, and add close and request success, which the
     * banner has no key for.
     */
    public static final String intersititial_show_all = "插屏展示";
    public static final String native_intersititial_show_success = "原生插屏展示成功";
    public static final String native_intersititial_show_error = "原生插屏展示失败";
    public static final String native_intersititial_click_success = "原生插屏点击";
    public static final String native_intersititial_close = "原生插屏关闭";
    public static final String native_intersititial_request_success = "原生插屏请求成功";
    public static final String native_intersititial_request_error = "原生插屏请求失败";
}
