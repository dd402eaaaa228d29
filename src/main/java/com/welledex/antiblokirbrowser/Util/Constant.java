/*
 * Mutable static fields shared by every screen, with no synchronization. They last only as long as
 * the process, so after a restart they hold their defaults until the config is fetched again.
 */
package com.welledex.antiblokirbrowser.Util;

import com.google.android.gms.ads.InterstitialAd;

/**
 * App-wide settings. SplashActivity fills them from the remote config. BASE_URL and CHECK_URL name
 * this machine, as the real config server is not known.
 */
public class Constant {

    /**
     * Retrofit needs this to end with '/'. The tests point it at their local server before each
     * run.
     */
    public static String BASE_URL = "http://localhost:8080/";
    /**
     * Sent unchanged as check_url on each config request.
     */
    public static String CHECK_URL = "http://localhost:8080/";

    public static String USER_AGENT;
    public static String ADS_BANNER_TYPE;
    public static String ADS_INTER_TYPE;
    public static String PROXY_LISTS;
    public static String PROXY_IP;
    public static int PROXY_PORT;
    public static boolean PROXY_ENABLE;
    public static String MY_IP;
    public static boolean SHOW_POP;
    public static String INFO_MESSAGE;
    public static String INFO_LINK;
    public static String MAIN_URL;
    public static String MESSAGE_STATUS;
    public static String ADMOB_ID_BANNER;
    public static String ADMOB_ID_INTER;
    public static String ADMOB_ID_REWARDED;
    public static String FB_BANNER;
    public static String FB_INTER;
    public static String FB_NATIVE_ID;
    public static int INTER_FRONT_WEIGHT;
    public static int INTER_VIEW_WEIGHT;
    /**
     * Hold the interstitial created for the configured ad type. In the tests, "admob" sets only
     * this field, "FB" sets only the next one, and "none" sets neither.
     */
    public static InterstitialAd ADMOB_INTERSTITIAL;
    public static com.facebook.ads.InterstitialAd FB_INTERSTITIAL;
}
