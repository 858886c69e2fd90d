package com.prinenor.robbers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helper: Unity's side (its activity, the messages it got) and the device's (network, main looper). */
public final class Unity {

    /**
     * Holds static helpers only.
     */
    private Unity() {
    }

    /**
     * Every call builds a new activity.
     */
    public static UnityPlayerActivity start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    public static void online(Context context, int type) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Reports one connected, available network of the given type, with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** Robolectric's default network reads as connected: offline, there is no active network. */
    public static void offline(Context context) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The messages Unity got, as "Object.method(message)". */
    public static List<String> messages() {
        List<String> got = new ArrayList<String>();
        // Messages sent to Unity are read back from the "Unity" log tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            got.add(item.msg);
        }
        return got;
    }

    /** Whether a log line of that tag holds the text. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper (and lets background work end) until the condition holds; fails after 5 s. */
    public static void until(BooleanSupplier condition) {
        // Uses a wall-clock deadline, because background threads do not follow the paused looper's
        // clock.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs only the main-looper tasks that are due now.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            try {
                // The short sleep lets background threads make progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The WebViews under the view, in layout order. */
    public static List<WebView> webViews(View view) {
        // Searches depth first, parent before children. A WebView's own children are not searched.
        List<WebView> found = new ArrayList<WebView>();
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(webViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Plays a WebView showing a page of a local server, as a device would: fetches the URL it was asked to load and
     * hands the redirect it leads to to its WebViewClient. Returns that redirect.
     */
    public static String play(WebView view) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        // The redirect itself is wanted, so it must not be followed.
        page.setInstanceFollowRedirects(false);
        // Sends the request. The status code is not used.
        page.getResponseCode();
        String location = page.getHeaderField("Location");
        page.disconnect();
        // Only the Location header is passed on. A response without one passes null.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, location);
        return location;
    }
}
