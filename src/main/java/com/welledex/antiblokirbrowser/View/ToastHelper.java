/*
 * Shows a short toast from a string resource id. It must be called on a thread with a looper,
 * normally the main one.
 */
package com.welledex.antiblokirbrowser.View;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
