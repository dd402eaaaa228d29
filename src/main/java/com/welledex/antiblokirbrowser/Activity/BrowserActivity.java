/*
 * Hosts the app's single WebView and takes all its settings from the Constant statics, so
 * SplashActivity must have filled USER_AGENT, MAIN_URL and the popup fields before this activity
 * is created. onCreate picks the first page and may show the info dialog. onNewIntent reuses the
 * same WebView for later intents. The options menu only launches the whitelist and token screens.
 */
package com.welledex.antiblokirbrowser.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welledex.antiblokirbrowser.R;

import static com.welledex.antiblokirbrowser.Util.Constant.*;

/**
 * The browser the splash hands over to. It opens MAIN_URL, or the URL of a VIEW intent.
 */
public class BrowserActivity extends Activity {

    /**
     * Created once in onCreate, then reused by onNewIntent and by the popup's Open button.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);
        // The splash's brought-to-front branch relies on this.
        SplashActivity.fromExternalIntent = true;

        webView = findViewById(R.id.browser_webview);
        // USER_AGENT is whatever the splash stored; this line adds no fallback of its own.
        webView.getSettings().setUserAgentString(USER_AGENT);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Any data URI wins, whatever the intent's action. With none, as when the splash starts
        // this with a bare component intent, MAIN_URL is loaded.
        webView.loadUrl(getIntent().getData() != null ? getIntent().getDataString() : MAIN_URL);

        if (SHOW_POP) {
            showInfoPopup();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without data are ignored, so the current page stays.
        if (intent.getData() != null) {
            webView.loadUrl(intent.getDataString());
        }
    }

    private void showInfoPopup() {
        AlertDialog.Builder popup = new AlertDialog.Builder(this)
                .setMessage(INFO_MESSAGE)
                .setPositiveButton(android.R.string.ok, null);
        // The Open button appears only for a non-null, non-empty link, and it loads the link in
        // this WebView.
        if (!TextUtils.isEmpty(INFO_LINK)) {
            popup.setNeutralButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    webView.loadUrl(INFO_LINK);
                }
            });
        }
        popup.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.browser_menu_whitelist) {
            startActivity(new Intent(this, WhitelistActivity.class));
        } else if (itemId == R.id.browser_menu_token) {
            startActivity(new Intent(this, TokenActivity.class));
        }
        // Returns true even for ids it does not know, so every item counts as handled.
        return true;
    }
}
