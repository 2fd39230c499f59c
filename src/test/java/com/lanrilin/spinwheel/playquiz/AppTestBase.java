/*
 * Shared base for the app's Robolectric tests. Before each test it makes sure one in-process
 * WebService is running, points Constant's URLs at its port and resets the Constant state that
 * screens share. The helpers fall into three groups: building screens (start, next), advancing the
 * main looper (idle, waitFor, click) and reading views (text, rows, texts). idle moves only looper
 * time, while waitFor also sleeps for real so background tasks can complete their HTTP calls to
 * the server.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import webservice.WebService;

/** Shared set-up for the app's tests: the web-service replacement in-process, and small waits for the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so the server started for the first test is reused by later ones while this class
     * stays loaded; it is never stopped here.
     */
    protected static WebService server;

    @Before
    public void pointAtServer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        if (server == null) {
            // Started with 0 as its port; the actual port is read back through getPort for the
            // URLs below.
            server = WebService.start(0);
        }
        Constant.CONFIG_URL = "http://127.0.0.1:" + server.getPort() + "/tq?key=test";
        Constant.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/SpinnerApp/WebService/";
        // Ads are off by default; tests that need them set "Yes".
        Constant.ADDDATA = "No";
        Constant.QUESTION_COUNTER = 1;
        // QUESTION_COUNTER and questionResults are reset so quiz progress from one test cannot
        // carry into the next.
        Constant.questionResults.clear();
        context().getSharedPreferences("SpinSound", 0).edit().putString("Sound", "On").commit();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Posts a form to an endpoint of the replacement, as the app does. */
    protected static JSONObject post(String endpoint, String form) throws Exception {
        // The endpoint is appended to BASE_URL, e.g. "SignIn.php". The form is sent as given and
        // must already be URL-encoded, as newAccount's %2B for + shows.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a failing endpoint fails the calling test
        // instead of returning JSON.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a new account with a unique e-mail and returns its user_info. */
    protected static JSONObject newAccount(String name) throws Exception {
        // The nanoTime suffix makes each e-mail unique, so accounts from earlier tests never
        // collide on the shared server.
        String email = name.toLowerCase() + System.nanoTime() + "@mail.test";
        return post("SignUp.php", "username=" + name + "&email=" + email + "&password=secret123&phone=%2B91+98765&token=t"
                + "&dttime=01/01/2026+10:00:00&device=android").getJSONObject("user_info");
    }

    /** Stores the account as the signed-in user, as SignInTask does. */
    protected static JSONObject signIn(JSONObject user) throws Exception {
        // commit writes synchronously, so screens built right after see the user.
        context().getSharedPreferences("Spin", 0).edit().putString("user_id", user.getString("user_id"))
                .putString("Name", user.getString("username")).putString("Email", user.getString("email"))
                .putString("TotalCoins", user.getString("coins")).putString("ReferralCode", user.getString("referral_code"))
                .commit();
        return user;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the activity started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When nothing was started, the message ends with "but got null"; otherwise it names the
        // unexpected intent.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, while background tasks reach the server. */
    protected static void waitFor(BooleanSupplier condition) {
        // Each pass gives the looper 100 ms and sleeps 20 ms of real time, until the condition
        // holds or 10 s of real time pass.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle(long millis) {
        // Runs every task due within that much looper time, including delayed posts, but does not
        // wait for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle() runs only tasks already due, so delayed posts need idle or waitFor afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a value into a field of the screen. */
    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Opens Home's grid menu, taps the item with that title and lets the menu's spinner time out. */
    protected static void menu(HomeActivity home, String item) {
        click(home, R.id.menu);
        GridView grid = (GridView) ((ViewGroup) home.findViewById(R.id.main_frame)).getChildAt(0);
        for (int i = 0; i < grid.getCount(); i++) {
            // A cell whose only visible TextView shows "Play" flattens to "Play|", hence the
            // appended bar. Every matching cell is clicked, not just the first.
            if (texts(grid.getAdapter().getView(i, null, grid)).equals(item + "|")) {
                grid.performItemClick(null, i, i);
            }
        }
        // One CHANGE_SCREEN_TIME_OUT of looper time is allowed for the menu's spinner.
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
    }

    /** The texts of each row the list's adapter gives, in order (none while it has no adapter). */
    protected static List<String> rows(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        List<String> rows = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Every visible text on a view tree, for checks on dialogs and for the launcher. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is INVISIBLE or GONE adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint in brackets, e.g. "[Email]|". Every TextView, buttons
            // included, ends its entry with '|'.
            sb.append(text.getText().length() == 0 && text.getHint() != null ? "[" + text.getHint() + "]" : text.getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
