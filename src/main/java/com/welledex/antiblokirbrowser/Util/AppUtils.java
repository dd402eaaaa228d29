/*
 * Static helpers: the ANDROID_ID from secure settings (sent as device_id in the tests), the system
 * WebView default user agent, and an alert with a single OK button.
 */
package com.welledex.antiblokirbrowser.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.webkit.WebSettings;

public class AppUtils {

    public static String getDeviceId(Context context) {
        // Returns null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserAgent(Context context) {
        // A static call, so no WebView has to exist yet.
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * When finishActivity is set, the alert's button also closes the activity.
     */
    public static void showAlert(final boolean finishActivity, String message, String title, final Activity activity) {
        // Needs the main thread and a live activity. The dialog can be cancelled with back, which
        // skips onClick and so never finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
