/*
 * Drives GMGActivity under Robolectric through its behaviours: the URL its WebView loads online
 * and offline, how its WebViewClient routes links, when it finishes, and how
 * KylotonnAndroidADActivity launches it and reports its config to Unity. The network state is set
 * through the Unity helper before each activity is built, because the activity reads it during
 * setup. The JavaScript bridge is reached by reflection on the object registered as GmgBridge. To
 * reach the inactive path, a zip of assets with an inactive config is written to disk and mounted
 * through AssetManager's hidden setApkAssets. Results are read from shadows: the last loaded URL,
 * the next started activity, main looper tasks and the Unity log.
 */
package com.prinenor.robbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GMGActivityTest {

    /**
     * The endpoint the tests expect in the config. Expected URLs are built from it and links are
     * matched against it, and the inactive asset config names the same one.
     */
    private static final String ENDPOINT = "http://127.0.0.1:8080";
    /**
     * Directory that the bridge's cached and clearCache calls mark and remove. The offline test
     * creates it first so that its removal can be checked.
     */
    private static final File CACHE = new File("/data/data/com.amamobile.robbers/cache");

    /**
     * The network must be set before the activity is built, since setup decides between online and
     * offline. Online reports a connected Wi-Fi network; offline clears the active network. The
     * activity is taken through create, start and resume before it is returned.
     */
    private static GMGActivity open(boolean online) {
        if (online) {
            Unity.online(RuntimeEnvironment.getApplication(), ConnectivityManager.TYPE_WIFI);
        } else {
            Unity.offline(RuntimeEnvironment.getApplication());
        }
        return Robolectric.buildActivity(GMGActivity.class).setup().get();
    }

    /** Assets holding an inactive gmg/config.xml. */
    static AssetManager inactive() throws Exception {
        // Writes a minimal package under target/ holding only assets/gmg/config.xml with active
        // set to 0. The file is rewritten on each call.
        File apk = new File("target/inactive-gmg.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/gmg/config.xml"));
            zip.write("<gmg active=\"0\" endpoint=\"http://127.0.0.1:8080\"/>".getBytes(StandardCharsets.UTF_8));
        }
        // A blank AssetManager is made reflectively and given the zip as its only package through
        // the hidden setApkAssets(ApkAssets[], boolean). Config reads through it then see the
        // inactive file.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        Method set = AssetManager.class.getDeclaredMethod("setApkAssets", ApkAssets[].class, boolean.class);
        set.setAccessible(true);
        set.invoke(assets, new ApkAssets[] { ApkAssets.loadFromPath(apk.getAbsolutePath()) }, false);
        return assets;
    }

    /** The promo screen, and the game, of an app whose config is inactive. */
    public static class InactiveGMGActivity extends GMGActivity {
        /**
         * Every asset read by this activity, its config included, comes from the inactive zip.
         * Because getAssets cannot throw checked exceptions, a failure to build the zip surfaces
         * as an AssertionError.
         */
        @Override
        public AssetManager getAssets() {
            try {
                return inactive();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A plain activity standing for a game whose assets are inactive. It borrows the inactive
     * AssetManager from a fresh InactiveGMGActivity instance that is never started.
     */
    public static class InactiveGame extends Activity {
        @Override
        public AssetManager getAssets() {
            return new InactiveGMGActivity().getAssets();
        }
    }

    /**
     * Finds the object registered under GmgBridge and calls its public no-argument method by name,
     * returning the result. setAccessible lets the call through even when the bridge's class is
     * not public.
     */
    private static Object bridge(GMGActivity gmg, String method) throws Exception {
        Object bridge = shadowOf(gmg.webView).getJavascriptInterface("GmgBridge");
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(bridge);
    }

    /**
     * Rebuilds the page URL the activity should load: the endpoint, the xlarge flag, the
     * URI-encoded OS string and device model, and a fixed bid of 1. For a phone this gives
     * ENDPOINT + "/mobile/index/xlarge/0/os/Android%20<release>/device/<model>/bid/1".
     */
    private static String url(String xlarge) {
        return ENDPOINT + "/mobile/index/xlarge/" + xlarge + "/os/" + Uri.encode("Android " + Build.VERSION.RELEASE)
                + "/device/" + Uri.encode(Build.MODEL) + "/bid/1";
    }

    @Test
    public void onlineItLoadsTheEndpointPageForAPhoneOrATablet() {
        GMGActivity phone = open(true);
        assertEquals(url("0"), shadowOf(phone.webView).getLastLoadedUrl());
        // Online, the page is fetched without the cache, a progress dialog shows while it loads,
        // and the screen is locked to portrait.
        assertEquals(WebSettings.LOAD_NO_CACHE, phone.webView.getSettings().getCacheMode());
        assertTrue(phone.progress.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.getRequestedOrientation());
        assertFalse(phone.isFinishing());

        // A 1280 by 800 dp screen makes the next activity count as a tablet, so the xlarge segment
        // becomes 1.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
        assertEquals(url("1"), shadowOf(open(true).webView).getLastLoadedUrl());
    }

    @Test
    public void offlineItLoadsTheCachedPageOnceMarkedElseTheBundledOne() throws Exception {
        // The directory must exist before clearCache, so that the later assertion shows the
        // directory was actually removed.
        assertTrue(CACHE.isDirectory() || CACHE.mkdirs());
        GMGActivity gmg = open(false);
        bridge(gmg, "clearCache");
        assertFalse(CACHE.exists());
        // With the cache gone, an offline start falls back to the phone page bundled in the
        // assets.
        assertEquals("file:///android_asset/gmg/gmg_phone.html", shadowOf(open(false).webView).getLastLoadedUrl());

        assertTrue(CACHE.mkdirs());
        // cached writes the cachepresent.dummy marker. After that, an offline start loads the
        // endpoint URL, but only from the WebView cache.
        bridge(gmg, "cached");
        assertTrue(new File(CACHE, "cachepresent.dummy").exists());
        GMGActivity cached = open(false);
        assertEquals(url("0"), shadowOf(cached.webView).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_CACHE_ONLY, cached.webView.getSettings().getCacheMode());
        // Clearing again removes the marker together with the directory, so later offline starts
        // use the bundled page again.
        bridge(cached, "clearCache");
        assertFalse(CACHE.exists());
    }

    @Test
    public void linksToTheEndpointLoadInsideTapjoyGoesToTheHookOthersToTheBrowser() {
        GMGActivity gmg = open(true);
        WebView web = gmg.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false means the WebView loads an endpoint link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, ENDPOINT + "/mobile/game/2"));
        // The custom-scheme offers link is handled in place: it returns true but starts no
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "tapjoy://offers"));
        assertNull(shadowOf(gmg).getNextStartedActivity());
        // Any other host returns true and is handed to the browser as an ACTION_VIEW intent
        // carrying the same URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/game"));
        Intent browser = shadowOf(gmg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/game", browser.getDataString());
        // A host that is only part of the endpoint or of the promo host is foreign.
        for (String foreign : new String[] { "http://127.0.0/game", "https://ap.promo-gateway.example.org/game" }) {
            assertTrue(client.shouldOverrideUrlLoading(web, foreign));
            assertEquals(foreign, shadowOf(gmg).getNextStartedActivity().getDataString());
        }
        // The promo host itself stays inside the WebView, unlike the longer host above that only
        // contains it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://ap.promo-gateway.example/game"));
        assertFalse(new GMGUrlHookSample().overrideURL("https://example.org"));
    }

    @Test
    public void itClosesAfterTheStillTimeWithoutScrollingOnBackAndFromThePage() throws Exception {
        GMGActivity gmg = open(true);
        // Finishing the page load starts the still-time check on the main looper.
        shadowOf(gmg.webView).getWebViewClient().onPageFinished(gmg.webView, url("0"));
        // The sequence is 20 s idle, a scroll, then 20 s and 11 s more. The activity stays open 20
        // s after the scroll and has closed 31 s after it, so the still time counts from the
        // latest scroll and ends between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        gmg.webView.scrollTo(0, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(gmg.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(gmg.isFinishing());

        // A back press finishes a second activity at once. The activity is then driven through
        // pause, stop and destroy.
        ActivityController<GMGActivity> controller = Robolectric.buildActivity(GMGActivity.class).setup();
        GMGActivity back = controller.get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Once destroyed, the still time check no longer runs.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        GMGActivity page = open(true);
        // Calls as the page would make them: isLowerThan2_2 gives false, getLevel gives 2 under
        // this SDK, and goBack closes the activity.
        assertEquals(false, bridge(page, "isLowerThan2_2"));
        assertEquals(2, bridge(page, "getLevel"));
        bridge(page, "goBack");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAdActivityOpensThePromoAndTellsUnityWhetherItIsActive() {
        // showGMG, called from the Unity activity, starts GMGActivity. activeGMG with the bundled
        // assets logs readGMGConfig(Yes).
        Activity unity = Unity.start();
        KylotonnAndroidADActivity.showGMG(unity);
        assertEquals(GMGActivity.class.getName(), shadowOf(unity).getNextStartedActivity().getComponent().getClassName());
        KylotonnAndroidADActivity.activeGMG(unity);

        // With the inactive config, activeGMG logs readGMGConfig(No) and the promo activity
        // finishes during its own setup. The log therefore holds Yes, then No.
        KylotonnAndroidADActivity.activeGMG(Robolectric.buildActivity(InactiveGame.class).setup().get());
        assertTrue(Robolectric.buildActivity(InactiveGMGActivity.class).setup().get().isFinishing());
        assertEquals(java.util.Arrays.asList("[Options]Sprite (+de).readGMGConfig(Yes)",
                "[Options]Sprite (+de).readGMGConfig(No)"), Unity.messages());
    }
}
