/*
 * Drives FacebookUnityPlugin, its dialog FbWebView, Util and SessionStore against a local
 * FacebookServer, with the plug-in's base URLs pointed at it in setUp. Dialogs open as WebViews in
 * the Unity activity's window. Unity.play fetches the page a dialog loaded and hands the redirect
 * to the dialog's WebViewClient, as a device would. Results reach Unity as log messages to
 * UnityGameObjectReceiver; they are read through Unity.messages and awaited with Unity.until,
 * since requests finish off the main thread. Because the plug-in is a process-wide singleton,
 * setUp clears its facebook field and FbWebView's static layout by reflection before each test.
 */
package com.talrator.socialpluginunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prinenor.robbers.ConfigFacebookActivity;
import com.prinenor.robbers.Unity;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FacebookServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookUnityPluginTest {

    /**
     * Prefix of every message the plug-in sends to Unity. Tests compare whole messages built from
     * it, such as TO + "OnLoginSuccess(...)".
     */
    private static final String TO = "UnityGameObjectReceiver.";
    private FacebookServer server;
    private Activity unity;

    @Before
    public void setUp() throws Exception {
        server = FacebookServer.start();
        // Points the dialog and Graph base URLs at the local server for every request the plug-in
        // makes.
        Facebook.DIALOG_BASE_URL = server.url() + "/dialog/";
        Facebook.GRAPH_BASE_URL = server.url() + "/";
        // The plug-in is one instance per process: each test starts it anew, as a new game would.
        Field facebook = FacebookUnityPlugin.class.getDeclaredField("facebook");
        facebook.setAccessible(true);
        facebook.set(FacebookUnityPlugin.getInstance(), null);
        // FbWebView's static layout is cleared for the same reason, so that no view state carries
        // over from an earlier test.
        Field layout = FbWebView.class.getDeclaredField("layout");
        layout.setAccessible(true);
        layout.set(null, null);
        unity = Unity.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Dialog WebViews are found by walking the decor view; the newest one is the last in layout
     * order.
     */
    private WebView lastWebView() {
        List<WebView> views = Unity.webViews(unity.getWindow().getDecorView());
        return views.get(views.size() - 1);
    }

    /**
     * Logs in the way later tests need: init with publish_stream, open the OAuth dialog, play its
     * redirect, and wait for OnLoginSuccess.
     */
    private void login() throws Exception {
        FacebookUnityPlugin.Init("app-1", new String[] { "publish_stream" }, false);
        FacebookUnityPlugin.Login();
        Unity.play(lastWebView());
        Unity.until(() -> Unity.messages().contains(TO + "OnLoginSuccess(Login Successful.)"));
    }

    private JSONObject response(int index) throws Exception {
        // Waits until more than index OnRequest messages have arrived, then takes the one at
        // position index; for index 1 that is the second. It must be a response rather than an
        // error, and the JSON between its parentheses is parsed.
        Unity.until(() -> Unity.messages().stream().filter(m -> m.startsWith(TO + "OnRequest")).count() > index);
        String message = Unity.messages().stream().filter(m -> m.startsWith(TO + "OnRequest")).skip(index).findFirst().get();
        assertTrue(message, message.startsWith(TO + "OnRequestResponse("));
        return new JSONObject(message.substring((TO + "OnRequestResponse(").length(), message.length() - 1));
    }

    @Test
    public void initRestoresASavedSessionOnce() {
        assertFalse(FacebookUnityPlugin.IsSessionValid());
        Facebook saved = new Facebook("app-1");
        saved.setAccessToken("saved-token");
        SessionStore.save(saved, unity);
        // Init restores the saved token. A second Init with another app id keeps that first
        // session.
        FacebookUnityPlugin.Init("app-1", new String[0], false);
        assertTrue(FacebookUnityPlugin.IsSessionValid());
        assertEquals("saved-token", FacebookUnityPlugin.getInstance().getFacebook().getAccessToken());
        FacebookUnityPlugin.Init("app-2", new String[0], true);
        assertEquals("saved-token", FacebookUnityPlugin.getInstance().getFacebook().getAccessToken());
    }

    @Test
    public void loginShowsTheOAuthDialogAndKeepsTheSession() throws Exception {
        FacebookUnityPlugin.Init("app-1", new String[] { "publish_stream", "email" }, false);
        FacebookUnityPlugin.Login();
        String url = shadowOf(lastWebView()).getLastLoadedUrl();
        // The login URL carries the requested permissions joined by a comma (encoded as %2C), the
        // app id as client_id, and the touch display.
        assertTrue(url, url.startsWith(server.url() + "/dialog/oauth?"));
        assertTrue(url, url.contains("scope=publish_stream%2Cemail") && url.contains("client_id=app-1") && url.contains("display=touch"));
        assertTrue(Unity.play(lastWebView()).startsWith("fbconnect://success#access_token=token"));
        Unity.until(() -> Unity.messages().contains(TO + "OnLoginSuccess(Login Successful.)"));
        assertTrue(FacebookUnityPlugin.IsSessionValid());
        assertTrue(Unity.webViews(unity.getWindow().getDecorView()).isEmpty());
        Facebook restored = new Facebook("app-1");
        assertTrue(SessionStore.restore(restored, unity));
    }

    @Test
    public void aCanceledOrFailedLoginIsReported() {
        FacebookUnityPlugin.Init("app-1", new String[0], true);
        FacebookUnityPlugin.Login();
        WebView dialog = lastWebView();
        // An error of access_denied is reported as a cancel; any other error_type is reported as
        // OnLoginError with that type.
        shadowOf(dialog).getWebViewClient().shouldOverrideUrlLoading(dialog, "fbconnect://success?error=access_denied");
        FacebookUnityPlugin.Login();
        WebView again = lastWebView();
        shadowOf(again).getWebViewClient().shouldOverrideUrlLoading(again, "fbconnect://success?error_type=server_error");
        assertEquals(java.util.Arrays.asList(TO + "OnLoginCancel(Login cancelled)", TO + "OnLoginError(server_error)"),
                Unity.messages());
        assertFalse(FacebookUnityPlugin.IsSessionValid());
    }

    @Test
    public void postsGoToTheWallWithASessionAndStartLoginWithout() throws Exception {
        FacebookUnityPlugin.Init("app-1", new String[0], false);
        // Without a session, posting opens the login dialog instead.
        FacebookUnityPlugin.PostMessage("hello");
        assertTrue(shadowOf(lastWebView()).getLastLoadedUrl().contains("/dialog/oauth?"));
        Unity.play(lastWebView());
        Unity.until(() -> FacebookUnityPlugin.IsSessionValid());

        FacebookUnityPlugin.PostMessage("hello");
        // Each response echoes the state passed with its request. This is how the wall post and
        // the photo upload are told apart.
        JSONObject posted = response(0);
        assertEquals("post_message_on_wall", posted.getString("state"));
        // The photo bytes include a zero, and the server reports the full uploaded size of 5
        // bytes.
        FacebookUnityPlugin.PostPhoto(new byte[] { 1, 2, 3, 0, 5 });
        JSONObject photo = response(1);
        assertEquals("post_photo_on_wall", photo.getString("state"));

        FacebookUnityPlugin.GenericRequest("me/feed", "{}", "feed");
        JSONObject feed = response(2).getJSONArray("data").getJSONObject(0);
        // The feed read back holds the post made above, matched by its id.
        assertEquals(posted.getString("id"), feed.getString("id"));
        assertEquals("hello", feed.getString("message"));
        // The four-argument form also takes the HTTP method.
        FacebookUnityPlugin.GenericRequest("me/photos", "{}", "GET", "photos");
        assertEquals("5 bytes", response(3).getJSONArray("data").getJSONObject(0).getString("photo"));
    }

    @Test
    public void genericRequestsAnswerWithTheStateOrTheServersError() throws Exception {
        login();
        FacebookUnityPlugin.GenericRequest("me", "{\"fields\":\"name\"}", "who");
        JSONObject me = response(0);
        assertEquals("Test User", me.getString("name"));
        assertEquals("who", me.getString("state"));

        // Once the server rejects the token, the request's result arrives as OnRequestError
        // carrying the server's message.
        FacebookUnityPlugin.getInstance().getFacebook().setAccessToken("bad-token");
        FacebookUnityPlugin.GenericRequest("me", "{}", "POST", "again");
        Unity.until(() -> Unity.messages().contains(TO + "OnRequestError(Invalid OAuth access token.)"));
    }

    @Test
    public void dialogsReportSuccessCancelAndErrors() throws Exception {
        login();
        // Four dialog outcomes in turn: a success redirect carrying an id, a cancel link, a load
        // error reported as description, code and URL, and a rejected token reported as
        // OAuthException. Message 0 is the login success, so the dialog results are messages 1 to
        // 4.
        FacebookUnityPlugin.ShowDialog("feed", "{\"link\":\"https://example.org\"}");
        assertTrue(Unity.play(lastWebView()).startsWith("fbconnect://success?id="));
        FacebookUnityPlugin.ShowDialog("feed", "{}");
        WebView cancel = lastWebView();
        shadowOf(cancel).getWebViewClient().shouldOverrideUrlLoading(cancel, "fbconnect://cancel");
        FacebookUnityPlugin.ShowDialog("feed", "{}");
        WebView broken = lastWebView();
        shadowOf(broken).getWebViewClient().onReceivedError(broken, -2, "host lookup", "https://example.org");
        shadowOf(broken).getWebViewClient().onPageFinished(broken, "https://example.org");
        FacebookUnityPlugin.getInstance().getFacebook().setAccessToken("bad-token");
        FacebookUnityPlugin.ShowDialog("feed", "{}");
        Unity.play(lastWebView());
        assertEquals(java.util.Arrays.asList(TO + "OnDialogSuccess(Dialog Successful.)", TO + "OnDialogCancel()",
                TO + "OnDialogError(host lookup (-2) https://example.org)", TO + "OnDialogError(OAuthException)"),
                Unity.messages().subList(1, 5));
    }

    @Test
    public void logoutEndsTheSessionAtTheServerAndHere() throws Exception {
        // Unity calls Init from its own thread, which runs no looper.
        Thread script = new Thread(() -> FacebookUnityPlugin.Init("app-1", new String[] { "publish_stream" }, false));
        // Init runs on a plain thread with no looper. The join ensures it has finished before
        // login starts.
        script.start();
        script.join();
        login();
        String token = FacebookUnityPlugin.getInstance().getFacebook().getAccessToken();
        // Logout ends the session both in the plug-in and in SessionStore, and the server refuses
        // the old token afterwards.
        FacebookUnityPlugin.Logout();
        Unity.until(() -> Unity.messages().contains(TO + "OnLogoutFinish()"));
        assertFalse(FacebookUnityPlugin.IsSessionValid());
        assertFalse(SessionStore.restore(new Facebook("app-1"), unity));
        Bundle params = new Bundle();
        params.putString("access_token", token);
        assertTrue(Util.openUrl(server.url() + "/me", "GET", params).contains("Invalid OAuth access token."));
    }

    @Test
    public void enableLogTurnsOnTheLog() {
        // Turning the flag off first shows that EnableLog is what switches logging on.
        Util.ENABLE_LOG = false;
        FacebookUnityPlugin.EnableLog();
        Util.logd("Tag", "shown");
        assertTrue(Unity.logged("Tag", "shown"));
    }

    @Test
    public void fbWebViewDrivesItsWebViewAndLoadsOnlyTouchPages() {
        // Creating an FbWebView adds its WebView to the activity and makes it visible; no listener
        // is passed.
        FbWebView view = new FbWebView("https://example.org/dialog/feed?display=touch", null, unity);
        WebView web = lastWebView();
        assertEquals(View.VISIBLE, web.getVisibility());
        view.LoadURL("https://example.org/other?display=touch");
        assertEquals("https://example.org/other?display=touch", shadowOf(web).getLastLoadedUrl());
        // EvaluateJS loads the script as a javascript: URL.
        view.EvaluateJS("go()");
        assertEquals("javascript:go()", shadowOf(web).getLastLoadedUrl());
        // The second argument becomes the top margin.
        view.SetMargins(1, 2, 3, 4);
        assertEquals(2, ((FrameLayout.LayoutParams) web.getLayoutParams()).topMargin);
        view.SetVisibility(false);
        assertEquals(View.GONE, web.getVisibility());
        // Only URLs with display=touch stay in the WebView; any other display value is
        // intercepted.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/x?display=touch"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/x?display=page"));
        // Destroy detaches the WebView from its parent.
        view.Destroy();
        assertEquals(null, web.getParent());
    }

    @Test
    public void parseUrlReadsTheQueryAndTheFragment() {
        // parseUrl merges query and fragment parameters into one Bundle and URL-decodes the
        // values, so x%20y becomes "x y".
        Bundle values = Util.parseUrl("fbconnect://success?a=1&b=x%20y#access_token=t&expires_in=0");
        assertEquals("1", values.getString("a"));
        assertEquals("x y", values.getString("b"));
        assertEquals("t", values.getString("access_token"));
        assertEquals("0", values.getString("expires_in"));
    }

    @Test
    public void facebookConfigIsReadFromTheAssets() {
        // With the bundled config, getFacebookConfig sends readFacebookConfig(Yes) to Unity.
        ConfigFacebookActivity.getFacebookConfig(unity);
        assertEquals("Prefab_Coppa.readFacebookConfig(Yes)", Unity.messages().get(0));
    }
}
