package com.welledex.antiblokirbrowser.Util;

/**
 * Created by SplashActivity; it holds nothing yet.
 */
public class AppHelper {
}
