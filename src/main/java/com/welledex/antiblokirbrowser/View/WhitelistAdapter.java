/*
 * An ArrayAdapter over the domain strings. With no text view id given, ArrayAdapter puts each
 * item's toString into the layout's root TextView.
 */
package com.welledex.antiblokirbrowser.View;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each whitelisted domain in the given item layout.
 */
public class WhitelistAdapter extends ArrayAdapter<String> {

    public WhitelistAdapter(Context context, int resource, List<String> domains) {
        // ArrayAdapter keeps this list itself, so edits to it show after notifyDataSetChanged.
        super(context, resource, domains);
    }
}
