/*
 * Drives the app's Android classes from a script and prints what follows each script line. run
 * sets the network state, points both Facebook base URLs at the local FacebookServer and builds
 * the game activity. It then hands each line to call, or builds a launched activity, and runs
 * settle after every line. settle pumps the main looper and asks report for news until things go
 * quiet. report keeps counters, the activities list and the screens and urls maps from round to
 * round, so that only changes are printed. Activities the app starts go through start into the
 * same list, so later rounds watch them too.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinenor.robbers.AmaGoolgePlayActivity;
import com.prinenor.robbers.Unity;
import com.talrator.socialpluginunity.Facebook;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.FacebookServer;

/**
 * Plays Unity's part, on Robolectric as the Android host: the device online on Wi-Fi, the game's activity, the
 * Facebook stand-in server, then each line of the calls file (-Dcalls=...):
 *   Class.method word...   calls that public method as Unity's AndroidJavaClass does (static, or on a new instance),
 *                          with the game's activity for an Activity parameter and the words for the others (String,
 *                          boolean, int, String[] comma-separated, byte[] read from a file; the last String takes
 *                          the rest of the line);
 *   launch Class           starts that activity as the launcher would.
 * After each line it prints what Unity got, each activity and dialog that showed with its texts, and each URL a
 * WebView was asked to load.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /**
     * Packages tried in this order for a bare class name in the script; the first that has the
     * class wins.
     */
    private static final String[] PACKAGES = { "com.prinenor.robbers.", "com.garsazo.ads.",
            "com.talrator.socialpluginunity.", "com.rentavik.lib.component." };

    /**
     * Every activity built so far, in start order; report scans all of them each round, finished
     * or not.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Last URL printed per WebView, so the same URL is not printed twice for one view.
     */
    private final Map<WebView, String> urls = new HashMap<WebView, String>();
    /**
     * Last screen line printed per activity.
     */
    private final Map<Activity, String> screens = new HashMap<Activity, String>();
    private FacebookServer server;
    private Activity game;
    /**
     * Count of Unity messages and shown dialogs already printed; report resumes from these
     * indexes, so the lists it reads must only grow.
     */
    private int messages;
    private int dialogs;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Unity.online(app, ConnectivityManager.TYPE_WIFI);
        server = FacebookServer.start();
        // Both URLs are replaced before the activity is built and before any line runs, so every
        // dialog and Graph request the script causes reaches the local server.
        Facebook.DIALOG_BASE_URL = server.url() + "/dialog/";
        Facebook.GRAPH_BASE_URL = server.url() + "/";
        try {
            game = Robolectric.buildActivity(AmaGoolgePlayActivity.class).setup().get();
            started(game);
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped and not echoed.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.startsWith("launch ")) {
                    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                    // substring(7) drops the "launch " prefix, so "launch AmaGoolgePlayActivity"
                    // builds that class with a MAIN/LAUNCHER intent.
                    started(Robolectric.buildActivity(type(line.substring(7).trim()).asSubclass(Activity.class), launch)
                            .setup().get());
                } else {
                    call(line);
                }
                // Runs after every line, a launch included, so a line's output is printed before
                // the next line starts.
                settle();
            }
        } finally {
            // The server is stopped even when a line throws; that exception then fails the test.
            server.stop();
        }
    }

    /**
     * E.g. "Facebook" is tried first as com.prinenor.robbers.Facebook, then through the other
     * packages in order; a name found in none throws with the bare name.
     */
    private static Class<?> type(String name) throws ClassNotFoundException {
        for (String p : PACKAGES) {
            try {
                return Class.forName(p + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private void call(String line) throws Exception {
        // The first whitespace run splits Class.method from the words. E.g. "Game.score 3 hello
        // world" gives "Game.score" and the words 3, hello, world.
        String[] parts = line.split("\\s+", 2);
        String[] words = parts.length > 1 ? parts[1].split("\\s+") : new String[0];
        // The last dot splits class from method, so Game.score gives class Game and method score.
        int dot = parts[0].lastIndexOf('.');
        Class<?> type = type(parts[0].substring(0, dot));
        Method method = null;
        // Only public methods, inherited ones included, are candidates. An Activity parameter
        // needs no word, so a method fits when its other parameters are at most the words. A later
        // fit replaces the pick only when that count exceeds the pick's total parameter count.
        for (Method m : type.getMethods()) {
            int wanted = (int) Arrays.stream(m.getParameterTypes()).filter(t -> t != Activity.class).count();
            if (m.getName().equals(parts[0].substring(dot + 1)) && wanted <= words.length
                    && (method == null || wanted > method.getParameterCount())) {
                method = m;
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(line);
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int word = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Activity.class) {
                args[i] = game;
                continue;
            }
            String w = words[word++];
            // A String in the last place takes every word from its own onward, joined with single
            // spaces. For score(int, String) and the words 3, hello, world, the int gets 3 and the
            // String gets "hello world".
            if (i == types.length - 1 && types[i] == String.class) {
                w = String.join(" ", Arrays.copyOfRange(words, word - 1, words.length));
            }
            // Boolean.valueOf gives false for anything but "true" in any case, and Integer.valueOf
            // throws NumberFormatException on a non-number. String[] splits on commas and byte[]
            // reads the file at that path; any other type gets the word itself.
            args[i] = types[i] == boolean.class ? Boolean.valueOf(w) : types[i] == int.class ? Integer.valueOf(w)
                    : types[i] == String[].class ? w.split(",") : types[i] == byte[].class ? Files.readAllBytes(Paths.get(w)) : w;
        }
        // An instance method runs on a new object made with the no-argument constructor, not on
        // any running activity.
        Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getDeclaredConstructor().newInstance();
        Object result = method.invoke(target, args);
        if (method.getReturnType() != void.class) {
            System.out.println("  returned " + result);
        }
    }

    /** Runs the main looper and the background work until nothing new happens for half a second. */
    private void settle() throws Exception {
        // One round idles the main looper, reports and sleeps 50 ms so background threads can move
        // on. Ten quiet rounds in a row (about half a second) end the wait; 200 rounds (about 10
        // seconds plus the work) end it even if output never stops.
        for (int quiet = 0, round = 0; quiet < 10 && round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any news resets the quiet count to 0.
            quiet = report() ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    private boolean report() throws Exception {
        boolean news = false;
        List<String> got = Unity.messages();
        for (; messages < got.size(); messages++, news = true) {
            System.out.println("  Unity got " + got.get(messages));
        }
        // Only dialogs shown since the last round are printed, each with the visible texts of its
        // window.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++, news = true) {
            System.out.println("  dialog: " + texts(shown.get(dialogs).getWindow().getDecorView()));
        }
        // A copy, because start adds to activities while these loops run; an activity started in
        // this round is first scanned in the next one.
        List<Activity> hosts = new ArrayList<Activity>(activities);
        for (Activity a : hosts) {
            // Drains each activity's started intents, so each intent is followed once.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; news = true) {
                start(i);
            }
        }
        // Intents started from the application context are drained the same way.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; news = true) {
            start(i);
        }
        for (Activity a : hosts) {
            String screen = a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : "") + " shows: "
                    + texts(a.getWindow().getDecorView());
            // put returns the previous line (null the first time), so the line is printed when it
            // is new or changed.
            if (!screen.equals(screens.put(a, screen))) {
                System.out.println("  " + screen);
                news = true;
            }
            for (WebView web : Unity.webViews(a.getWindow().getDecorView())) {
                String url = shadowOf(web).getLastLoadedUrl();
                if (url != null && !url.equals(urls.get(web))) {
                    urls.put(web, url);
                    news = true;
                    System.out.println("  web view loads " + url);
                    // For a page on the local server, the value Unity.play returns for that
                    // WebView is printed as well.
                    if (url.startsWith(server.url())) {
                        System.out.println("  the page leads to " + Unity.play(web));
                    }
                }
            }
        }
        return news;
    }

    /** Builds a started activity of the app from its Intent, as Android would; others are only shown. */
    private void start(Intent intent) {
        try {
            // An implicit intent has no component, so getComponent() is null and this throws
            // NullPointerException. A class not on the classpath throws ClassNotFoundException;
            // both are printed instead of started.
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // Passing the intent lets the new activity read its data and extras through getIntent.
            started(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get());
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("  intent to another app: " + intent.getAction() + " " + intent.getDataString()
                    + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        }
    }

    private void started(Activity activity) {
        activities.add(activity);
        System.out.println("  started " + activity.getClass().getSimpleName());
    }

    /**
     * Depth-first in child order; a view that is INVISIBLE or GONE is skipped along with all its
     * children.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text stays within its one printed line.
            found.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
