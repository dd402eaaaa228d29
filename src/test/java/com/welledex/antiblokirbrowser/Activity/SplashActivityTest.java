/*
 * Drives SplashActivity under Robolectric against a MockWebServer whose queued response is the
 * config. Each test queues an answer, starts the splash, advances the paused main looper past the
 * splash delay and the ad wait, then inspects Constant, the next started intent and the latest
 * alert. Constant and fromExternalIntent are static and outlive a test, so setUp resets the fields
 * the tests check. The last test then builds BrowserActivity from the intent the splash started.
 */
package com.welledex.antiblokirbrowser.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welledex.antiblokirbrowser.R;
import com.welledex.antiblokirbrowser.Util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher, SplashActivity, against a config server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A config template in which TYPE and PROXIES are replaced per test. show_pop true with
     * message Hello gives the browser's popup, and the empty info_link gives it no Open button.
     */
    private static final String CONFIG = "{\"ads_inter_type\":\"TYPE\",\"proxy_list\":\"PROXIES\","
            + "\"show_pop\":true,\"info_message\":\"Hello\",\"info_link\":\"\",\"main_url\":\"https://example.com/\","
            + "\"admob_inter\":\"admob-1\",\"fb_inter\":\"fb-1\"}";

    /**
     * JUnit builds a new test instance for each test, so every test gets its own server, started
     * by the first url() call.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // getApi reads BASE_URL on each call, so this sends the splash's request to this server.
        Constant.BASE_URL = server.url("/").toString();
        // Statics keep values across tests in one process, so the ads are cleared before tests
        // assert they are set or null.
        Constant.ADMOB_INTERSTITIAL = null;
        Constant.FB_INTERSTITIAL = null;
        // A BrowserActivity created by an earlier test leaves this true, which could send the
        // splash down its brought-to-front branch instead of fetching.
        SplashActivity.fromExternalIntent = false;
        // Gives getDeviceId a known value, which fetchesConfigAndOpensBrowser expects as
        // device_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one response. Each launch uses exactly one, so tests that launch twice queue twice.
     */
    private void answer(String type, String proxies) {
        server.enqueue(new MockResponse().setBody(CONFIG.replace("TYPE", type).replace("PROXIES", proxies)));
    }

    /**
     * Starts the splash, lets its 2.5 s pass, waits for the answer on the main looper and lets the
     * ad's 1.5 s pass.
     */
    private SplashActivity launch(Intent intent) throws InterruptedException {
        // setup() creates, starts, resumes and shows the splash, so its delayed work is scheduled
        // before the looper moves.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(2500));
        // The HTTP call runs on a real OkHttp thread and posts its callback to the main looper.
        // Polling until the looper has work waits at most 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && looper.isIdle(); i++) {
            Thread.sleep(10);
        }
        // 1.5 s is less than the ad objects' 2 s failure delay, so that failure callback is still
        // pending when this returns.
        looper.idleFor(Duration.ofMillis(1500));
        return splash;
    }

    private Intent startedBrowser(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts. If nothing was started, getComponent below throws.
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return browser;
    }

    @Test
    public void fetchesConfigAndOpensBrowser() throws Exception {
        answer("admob", "127.0.0.2:3128,127.0.0.3:8080");
        SplashActivity splash = launch(null);
        assertEquals("Version 2.0.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        // Blocks until the splash's request has reached the server, then exposes its query.
        HttpUrl request = server.takeRequest().getRequestUrl();
        assertEquals("device-1", request.queryParameter("device_id"));
        assertEquals(Constant.CHECK_URL, request.queryParameter("check_url"));
        assertEquals("https://example.com/", Constant.MAIN_URL);
        assertEquals("127.0.0.2", Constant.PROXY_IP);
        assertEquals(3128, Constant.PROXY_PORT);
        assertNotNull(Constant.ADMOB_INTERSTITIAL);
        startedBrowser(splash);
        // After a completed run, sp_first is stored as true in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("sp_first", false));
    }

    @Test
    public void otherAdTypesAndExtrasStillOpenBrowser() throws Exception {
        // A marker: the empty proxy list in this answer must leave the earlier PROXY_IP untouched.
        Constant.PROXY_IP = "kept";
        // Upper-case "FB" selects the Facebook interstitial, and ADMOB_INTERSTITIAL stays null.
        answer("FB", "");
        startedBrowser(launch(null));
        assertNotNull(Constant.FB_INTERSTITIAL);
        assertNull(Constant.ADMOB_INTERSTITIAL);
        assertEquals("kept", Constant.PROXY_IP);

        // Cleared so the null check below shows that type "none" creates no ad, rather than seeing
        // the previous launch's.
        Constant.FB_INTERSTITIAL = null;
        answer("none", "");
        // The msg and url extras replace the config's info_message "Hello" and its empty
        // info_link.
        Intent notification = new Intent().putExtra("msg", "News").putExtra("url", "https://example.org/");
        // Set false first so the assertion below proves this launch set it again.
        Constant.SHOW_POP = false;
        startedBrowser(launch(notification));
        assertNull(Constant.FB_INTERSTITIAL);
        assertTrue(Constant.SHOW_POP);
        assertEquals("News", Constant.INFO_MESSAGE);
        assertEquals("https://example.org/", Constant.INFO_LINK);
    }

    @Test
    public void adFailingAfterItsWaitOpensBrowserOnce() throws Exception {
        // Each type is launched in turn. Each loaded ad fails 2 s after its load, which is later
        // than the splash's own wait.
        for (String type : new String[] {"admob", "FB"}) {
            answer(type, "");
            SplashActivity splash = launch(null);
            startedBrowser(splash);
            // Lets the ad's failure fire after the browser has opened. The splash must not start a
            // second browser from it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void networkErrorShowsAlertAndOpensNothing() throws Exception {
        // A 500 status here, and a closed server below, must both end in the Network Error alert
        // with nothing started.
        server.enqueue(new MockResponse().setResponseCode(500));
        SplashActivity splash = launch(null);
        assertEquals("Network Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Shutting the server makes the next connection fail outright. Resetting the dialogs
        // ensures the assertion sees the new alert, not the old one.
        server.shutdown();
        ShadowAlertDialog.reset();
        splash = launch(null);
        assertEquals("Network Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void broughtToFrontForwardsUrlWithoutFetching() {
        // With the flag set and REORDER_TO_FRONT on the intent, the splash turns the url extra
        // into an ACTION_VIEW intent at once and finishes.
        SplashActivity.fromExternalIntent = true;
        Intent intent = new Intent().putExtra("url", "https://example.org/")
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/"), view.getData());
        assertTrue(splash.isFinishing());
        // Advancing past the 2.5 s splash delay shows that no config request is made on this
        // branch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void browserShowsConfiguredPageWithPopupAndMenu() throws Exception {
        answer("none", "");
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, startedBrowser(launch(null))).setup();
        BrowserActivity browser = controller.get();
        WebView webView = browser.findViewById(R.id.browser_webview);
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Constant.USER_AGENT, webView.getSettings().getUserAgentString());
        // show_pop true in the config shows the popup with info_message as its text.
        assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Set by BrowserActivity.onCreate.
        assertTrue(SplashActivity.fromExternalIntent);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.net/"));
        // Delivered through onNewIntent, so the existing WebView loads the VIEW intent's URL.
        controller.newIntent(view);
        assertEquals("https://example.net/", shadowOf(webView).getLastLoadedUrl());
        // A new browser created from a VIEW intent loads its data URL instead of MAIN_URL.
        BrowserActivity viewed = Robolectric.buildActivity(BrowserActivity.class, view).setup().get();
        assertEquals("https://example.net/", shadowOf((WebView) viewed.findViewById(R.id.browser_webview)).getLastLoadedUrl());

        // clickMenuItem goes through onOptionsItemSelected, and each item starts its own screen.
        shadowOf(browser).clickMenuItem(R.id.browser_menu_whitelist);
        assertEquals(WhitelistActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        shadowOf(browser).clickMenuItem(R.id.browser_menu_token);
        assertEquals(TokenActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }
}
