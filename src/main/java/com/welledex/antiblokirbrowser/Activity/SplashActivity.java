/*
 * Shows an animated splash screen, then after 2.5 s fetches a remote config through Retrofit and
 * copies its fields into the shared static values from Constant. From those values it sets the
 * proxy from the first entry of the proxy list and creates and loads an AdMob or Facebook
 * interstitial. 1.5 s later it tries to show that ad. The ad closing, failing or not being ready,
 * or an unknown ad type, all lead to openBrowser, which starts BrowserActivity and finishes. When
 * an external intent brings the running activity back to front, it instead forwards the intent's
 * url as an ACTION_VIEW and closes.
 */
package com.welledex.antiblokirbrowser.Activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welledex.antiblokirbrowser.Connection.CallInfo;
import com.welledex.antiblokirbrowser.Connection.RetroClient;
import com.welledex.antiblokirbrowser.R;
import com.welledex.antiblokirbrowser.Util.AppHelper;
import com.welledex.antiblokirbrowser.Util.AppUtils;

import org.json.JSONObject;

import static com.welledex.antiblokirbrowser.Util.Constant.*;

public class SplashActivity extends AppCompatActivity {


    /**
     * Static, so the value outlives any one instance; onCreate takes the forward-and-close path
     * only when this is true and the intent has FLAG_ACTIVITY_REORDER_TO_FRONT.
     */
    public static boolean fromExternalIntent = false;
    /**
     * Replaced by a new empty object on every onCreate; nothing in this class fills it.
     */
    public static JSONObject configJson;

    RelativeLayout rootLayout;
    TextView versionText;
    AnimationDrawable backgroundAnimation;
    private AppHelper helper;
    private String hiddenValue;
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;

    private void applyProxy(String proxyList) {
        String[] proxySplit = proxyList.split(",");
        String[] proxyCred = proxySplit[0].split(":");

        PROXY_IP = proxyCred[0];
        PROXY_PORT = Integer.parseInt(proxyCred[1]);
    }

    /**
     * Called from fetchConfig right after the AdMob object is created; it skips the request when
     * an ad has already loaded, so a ready ad is not replaced.
     */
    private void loadAdmobAd() {
        if (admobInterstitial == null || !admobInterstitial.isLoaded()) {
            AdRequest interAds = new AdRequest.Builder().build();
            admobInterstitial.loadAd(interAds);
        }
    }

    /**
     * A "msg" extra turns the popup on and clears INFO_LINK first, so the only link shown with
     * that message is a "url" extra, if there is one. Both extras overwrite the values that
     * fetchConfig copied from the server.
     */
    private void openBrowser() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("msg") != null) {
                SHOW_POP = true;
                INFO_LINK = "";
                INFO_MESSAGE = bundle.getString("msg");
            }
            if (bundle.getString("url") != null) {
                INFO_LINK = bundle.getString("url");
            }
        }
        // Sets the first-run preference to true every time the splash hands over to the browser.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.sp_first), true).apply();
        startActivity(new Intent(this, BrowserActivity.class));
        // Finishing removes the splash from the back stack, so pressing Back in the browser does
        // not return here.
        finish();
    }


    /**
     * The address is stored in BASE_URL before the call is built; onCreate passes BASE_URL itself,
     * so on that path the assignment leaves the value unchanged.
     */
    void fetchConfig(String proxyconfigUrl) {
        BASE_URL = proxyconfigUrl;

        final String deviceId = AppUtils.getDeviceId(this.getApplicationContext());

        Call<CallInfo> call = RetroClient.getApi().checkInfo(deviceId, CHECK_URL);
        // The request runs asynchronously. On Android, Retrofit delivers these callbacks on the
        // main thread, which the Handler created inside onResponse depends on.
        call.enqueue(new Callback<CallInfo>() {
            @Override
            public void onResponse(Call<CallInfo> call, Response<CallInfo> response) {
                CallInfo config = response.body();
                // A null body, such as from an error response, shows an alert and does not
                // navigate, so the user stays on the splash.
                if (config != null) {
                    ADS_BANNER_TYPE = config.ads_banner_type;
                    ADS_INTER_TYPE = config.ads_inter_type;
                    PROXY_LISTS = config.proxy_list;
                    MY_IP = config.my_ip;
                    SHOW_POP = config.show_pop;
                    INFO_MESSAGE = config.info_message;
                    INFO_LINK = config.info_link;
                    MAIN_URL = config.main_url;
                    PROXY_ENABLE = config.proxy_enable;

                    // An empty proxy list leaves PROXY_IP and PROXY_PORT as they were.
                    if (!PROXY_LISTS.equals("")) {
                        applyProxy(PROXY_LISTS);
                    }

                    MESSAGE_STATUS = config.v_status;
                    ADMOB_ID_BANNER = config.admob_banner;
                    ADMOB_ID_INTER = config.admob_inter;
                    ADMOB_ID_REWARDED = config.admob_rewarded;
                    FB_BANNER = config.fb_banner;
                    FB_INTER = config.fb_inter;
                    FB_NATIVE_ID = config.fb_native_id;
                    INTER_FRONT_WEIGHT = config.inter_ads_front;
                    INTER_VIEW_WEIGHT = config.inter_ads_view;

                    // The match ignores case, so "admob" and "Admob" both select AdMob; any other
                    // value creates no ad, and showInterstitial then opens the browser directly.
                    if (ADS_INTER_TYPE.equalsIgnoreCase("ADMOB")) {
                        admobInterstitial = new InterstitialAd(getBaseContext());
                        admobInterstitial.setAdUnitId(ADMOB_ID_INTER);
                        ADMOB_INTERSTITIAL = admobInterstitial;
                        loadAdmobAd();
                    } else if (ADS_INTER_TYPE.equalsIgnoreCase("FB")) {
                        fbInterstitial = new com.facebook.ads.InterstitialAd(getBaseContext(), FB_INTER);
                        FB_INTERSTITIAL = fbInterstitial;
                        fbInterstitial.loadAd();
                    }

                    // An ad that is still not loaded after 1500 ms is skipped, and
                    // showInterstitial goes straight to the browser.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitial();
                        }
                    }, 1500);

                } else {
                    AppUtils.showAlert(true, "Oops! Unable to Connect!", "Network Error!", SplashActivity.this);
                }
            }

            @Override
            public void onFailure(Call<CallInfo> call, Throwable t) {
                // String.valueOf keeps the log call from receiving null when the throwable has no
                // message.
                AppUtils.showAlert(true, "Oops! Unable to Connect! Please try again", "Network Error!", SplashActivity.this);
                Log.d("ERROR", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * The listener is attached only after show() succeeds; each branch reaches openBrowser either
     * at once or through a listener callback.
     */
    public void showInterstitial() {
        if (ADS_INTER_TYPE.equalsIgnoreCase("ADMOB")) {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                Log.d("ADS_FAILED", "NULL");
                openBrowser();
                return;
            }
            // Closing the shown ad is the normal route to the browser.
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openBrowser();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    openBrowser();
                    Log.d("ADS_FAILED", String.valueOf(errorCode));
                }
            });
        } else if (ADS_INTER_TYPE.equalsIgnoreCase("FB")) {
            showFbInterstitial();
        } else {
            openBrowser();
        }
    }

    /**
     * Same pattern as the AdMob branch: the browser opens at once if no ad is ready, otherwise on
     * dismissal or error. The other callbacks are left empty.
     */
    public void showFbInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else {
            openBrowser();
            return;
        }

        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                openBrowser();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                openBrowser();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        
        rootLayout = findViewById(R.id.relativeLayout);
        versionText = findViewById(R.id.version);
        versionText.setText("Version 2.0.0");

        // The cast needs the root layout's background to be an AnimationDrawable, or it throws
        // ClassCastException; the 1000 ms fades crossfade between its frames.
        backgroundAnimation = (AnimationDrawable) rootLayout.getBackground();
        backgroundAnimation.setEnterFadeDuration(1000);
        backgroundAnimation.setExitFadeDuration(1000);

        helper = new AppHelper();

        final Bundle bundle = getIntent().getExtras();
        hiddenValue = new Object() { int tmp; public String toString() { byte[] buf = new byte[16];
                tmp = 910263722; buf[0] = (byte) (tmp >>> 20); tmp = 1590554462; buf[1] = (byte) (tmp >>> 13); tmp = -431217395; buf[2] = (byte) (tmp >>> 20); tmp = 467278993; buf[3] = (byte) (tmp >>> 22); tmp = -671356199; buf[4] = (byte) (tmp >>> 1); tmp = 1507881047; buf[5] = (byte) (tmp >>> 22); tmp = -1528023225; buf[6] = (byte) (tmp >>> 13); tmp = 656793410; buf[7] = (byte) (tmp >>> 20); tmp = -805422338; buf[8] = (byte) (tmp >>> 7); tmp = -217069745; buf[9] = (byte) (tmp >>> 4); tmp = 511822262; buf[10] = (byte) (tmp >>> 11); tmp = -905415782; buf[11] = (byte) (tmp >>> 9); tmp = 963016547; buf[12] = (byte) (tmp >>> 24); tmp = -1906903916; buf[13] = (byte) (tmp >>> 22); tmp = -1517171428; buf[14] = (byte) (tmp >>> 11); tmp = 1410521318; buf[15] = (byte) (tmp >>> 2); return new String(buf); } }.toString();

        // Removes the " wv" token that Android WebView adds to its user agent; for example
        // "(Linux; Android 9; Pixel wv)" becomes "(Linux; Android 9; Pixel)".
        USER_AGENT = AppUtils.getUserAgent(getBaseContext()).replace(" wv", "");

        configJson = new JSONObject();

        // Brought back to front while already running: just forward the url and close
        if (fromExternalIntent && getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            if (bundle != null) {
                if (bundle.getString("url") != null) {
                    String actionUrl = bundle.getString("url");
                    // A generic ACTION_VIEW, so the system picks whichever app handles the url;
                    // NEW_TASK is required because the intent is sent while this activity
                    // finishes.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    browserIntent.setData(Uri.parse(actionUrl));
                    startActivity(browserIntent);
                }
            }
            // Runs whether or not a url was present, so this path never fetches the config.
            finish();

        } else {
            // Keeps the splash visible for 2.5 s before the config request starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchConfig(BASE_URL);
                }
            }, 2500);

        }

    }
}
