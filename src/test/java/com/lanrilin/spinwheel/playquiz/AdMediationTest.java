package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.amazon.device.ads.AdRegistration;
import com.applovin.sdk.AppLovinSdk;
import com.criteo.Criteo;
import com.elmelia.ads.lw.Chocolate;
import com.elmelia.ads.lw.ChocolateRestart;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad package as the app's screens join it, with the network stand-ins. */
public class AdMediationTest extends AppTestBase {

    @Before
    @After
    public void freshAdPackage() {
        ChocolateRestart.restart();
    }

    /** Switches every network to no fill except the one named (none when null). */
    private static void onlyFills(String network) {
        // Example: onlyFills("criteo") sets Criteo.noFill false and the other four true;
        // onlyFills(null) sets all five true.
        MobileAds.noFill = !"google".equals(network);
        AdColony.noFill = !"adcolony".equals(network);
        AdRegistration.noFill = !"amazon".equals(network);
        Criteo.noFill = !"criteo".equals(network);
        AppLovinSdk.noFill = !"applovin".equals(network);
    }

    /** Opens Home with ads on, lets its 20 s timer load the interstitial, and returns the callbacks Home prints. */
    private static List<String> homeInterstitialCallbacks() {
        // Turns ads on for Home; the base set-up resets this to "No" before each test.
        Constant.ADDDATA = "Yes";
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // An auto-flushing stream, so every println Home makes lands in printed.
        System.setOut(new PrintStream(printed, true));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            // In the finally block, System.out is restored even if the looper throws, and Home is
            // destroyed so it cannot keep acting during later passes.
            idle(20000);
        } finally {
            System.setOut(out);
            home.pause().stop().destroy();
        }
        List<String> callbacks = new ArrayList<>();
        // \R matches any line break, including \r\n.
        for (String line : printed.toString().split("\\R")) {
            // Other printed lines are dropped. A failure prints its error code right after the
            // name, giving "onInterstitialFailedNO_FILL".
            if (line.startsWith("onInterstitial")) {
                callbacks.add(line);
            }
        }
        return callbacks;
    }

    @Test
    public void homeInitializesTheAdPackage() {
        start(HomeActivity.class);
        assertTrue(Chocolate.isInitialized());
        assertTrue(ShadowLog.getLogsForTag("Chocolate").stream().anyMatch(log -> log.type == Log.INFO
                && log.msg.equals("Chocolate has been initialized, PreLoad Ad request successful")));
    }

    @Test
    public void homeInterstitialIsLoadedShownAndDismissedThroughEachNetwork() {
        for (String network : new String[]{"google", "adcolony", "amazon", "criteo"}) {
            ChocolateRestart.restart();
            onlyFills(network);
            // The network name is the assertion message, so a failure tells which pass broke.
            assertEquals(network, Arrays.asList("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed"),
                    homeInterstitialCallbacks());
        }
    }

    @Test
    public void whenNoNetworkFillsHomeHearsTheFailureOnce() {
        onlyFills(null);
        // Exactly one entry: Home hears a single failure, not one for each network that declined.
        assertEquals(Arrays.asList("onInterstitialFailedNO_FILL"), homeInterstitialCallbacks());
    }

    @Test
    public void withNoSpinsLeftPlayShowsARewardedVideoThatGrantsThreeSpinsThroughEachNetwork() {
        // Set once for every pass, since restarts keep preferences.
        context().getSharedPreferences("SpinActivity", 0).edit().putBoolean("RanBefore", true).commit();
        for (String network : new String[]{"google", "adcolony", "amazon", "criteo", "applovin"}) {
            ChocolateRestart.restart();
            onlyFills(network);
            // The counter is reset to 0 each pass so that play has no spins and must go through
            // the rewarded video, which should leave 3.
            context().getSharedPreferences("SpinCounter", 0).edit().putInt("counter", 0).commit();
            ActivityController<SpinActivity> controller = Robolectric.buildActivity(SpinActivity.class).setup();
            SpinActivity spin = controller.get();
            idle(100);
            assertEquals("0", text(spin, R.id.counter));
            click(spin, R.id.play);
            // click idles the looper, so the video, the reward and the counter update have all run
            // by the time this is read.
            assertEquals(network, "3", text(spin, R.id.counter));
            assertEquals(3, context().getSharedPreferences("SpinCounter", 0).getInt("counter", 0));
            controller.pause().stop().destroy();
        }
    }

    /** A rewarded video that Criteo filled for a Spin screen left unwatched serves the next Spin screen. */
    @Test
    public void aRewardedVideoCachedForAnEarlierSpinScreenServesTheNextOne() {
        context().getSharedPreferences("SpinActivity", 0).edit().putBoolean("RanBefore", true).commit();
        context().getSharedPreferences("SpinCounter", 0).edit().putInt("counter", 0).commit();
        onlyFills("criteo");
        // The first Spin screen is set up and destroyed without play. With no restart in between,
        // the Criteo ad it cached is still there for the second screen.
        Robolectric.buildActivity(SpinActivity.class).setup().pause().stop().destroy();
        SpinActivity spin = start(SpinActivity.class);
        idle(100);
        click(spin, R.id.play);
        assertEquals("3", text(spin, R.id.counter));
    }

    @Test
    public void withNoQuizChancesTheEarnDialogVideoGrantsOneMoreChance() {
        context().getSharedPreferences("QuizHomeActivity", 0).edit().putBoolean("RanBeforeQuiz", true).commit();
        context().getSharedPreferences("QuizCounter", 0).edit().putInt("counter", 0).commit();
        // No onlyFills call here: after the restart every noFill is false, so any network may
        // fill.
        QuizHomeActivity quizHome = start(QuizHomeActivity.class);
        idle(100);
        click(quizHome, R.id.counterdata);
        // counterdata opens the earn dialog, and its earnspin button starts the video whose reward
        // adds one chance.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.earnspin).performClick();
        idle(100);
        assertEquals("1", text(quizHome, R.id.counter));
        assertEquals(1, context().getSharedPreferences("QuizCounter", 0).getInt("counter", 0));
    }
}
