/*
 * Drives ChocolateAdActivity under Robolectric and checks the order of the reports it broadcasts.
 * Before each test a receiver is registered for the ELMELIA_BROADCAST_NAME action, and it is
 * unregistered after the test, so reports holds only that test's broadcasts. open builds the
 * intent for either renderer and takes the activity through setup. tapAd then clicks the shown
 * view, and the tests compare reports and isFinishing after each step.
 */
package com.elmelia.ads.lw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.lanrilin.spinwheel.playquiz.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The full-screen VAST/VPAID ad and the reports it broadcasts. */
public class ChocolateAdActivityTest extends AppTestBase {

    /**
     * Filled in delivery order by the receiver; the first test clears it at the start of each loop
     * pass so the two renderers' reports are checked separately.
     */
    private final List<String> reports = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "Message" extra is kept, e.g. "Load" or "Close"; a broadcast without it
            // adds null.
            reports.add(intent.getStringExtra("Message"));
        }
    };

    @Before
    public void listen() {
        LocalBroadcastManager.getInstance(context()).registerReceiver(receiver, new IntentFilter("ELMELIA_BROADCAST_NAME"));
    }

    @After
    public void stopListening() {
        LocalBroadcastManager.getInstance(context()).unregisterReceiver(receiver);
    }

    /**
     * The same extra_vast_data key carries a String of HTML for VPAID but an MVDOVastXmlParser
     * object for VAST. setup() runs create, start and resume before the activity is returned.
     */
    private static ChocolateAdActivity open(boolean vpaid, boolean rewarded) {
        Intent intent = new Intent(context(), ChocolateAdActivity.class).putExtra("extra_is_vpaid", vpaid)
                .putExtra("extra_ad_reward", rewarded);
        if (vpaid) {
            intent.putExtra("extra_vast_data", "<html><script src=\"vpaid.js\"></script></html>");
        } else {
            intent.putExtra("extra_vast_data", new MVDOVastXmlParser("<VAST version=\"3.0\"><Ad id=\"1\"/></VAST>"));
        }
        return Robolectric.buildActivity(ChocolateAdActivity.class, intent).setup().get();
    }

    /** Taps the view the renderer shows, which ends the ad. */
    private static void tapAd(ChocolateAdActivity ad) {
        ViewGroup shown = ad.findViewById(android.R.id.content);
        // Always follows child 0 down while it is a ViewGroup, so the click lands on the first
        // leaf of the first branch; the renderer's tappable view must sit there.
        while (shown.getChildAt(0) instanceof ViewGroup) {
            shown = (ViewGroup) shown.getChildAt(0);
        }
        shown.getChildAt(0).performClick();
        // 100 ms of main-looper time lets the click's posted handling run and the Close report
        // arrive before the caller asserts.
        idle(100);
    }

    @Test
    public void aVpaidOrVastAdReportsLoadThenCloseWhenItEnds() {
        // Both renderers go through the same steps and expectations in one test, VPAID first.
        for (boolean vpaid : new boolean[]{true, false}) {
            reports.clear();
            ChocolateAdActivity ad = open(vpaid, false);
            // Load is only seen after the looper runs; until the tap, the ad stays open.
            idle(100);
            assertEquals(Arrays.asList("Load"), reports);
            assertFalse(ad.isFinishing());
            tapAd(ad);
            assertEquals(Arrays.asList("Load", "Close"), reports);
            assertTrue(ad.isFinishing());
        }
    }

    @Test
    public void aRewardedVpaidAdIgnoresBackUntilItsTimerRunsOut() {
        ChocolateAdActivity ad = open(true, true);
        // The back press after 10.1 s of looper time is ignored, and the one after 11.1 s closes
        // the ad, so the reward lock ends somewhere in that window.
        idle(10000);
        ad.onBackPressed();
        idle(100);
        assertFalse(ad.isFinishing());
        assertEquals(Arrays.asList("Load"), reports);
        idle(1000);
        ad.onBackPressed();
        idle(100);
        assertTrue(ad.isFinishing());
        assertEquals(Arrays.asList("Load", "Close"), reports);
    }
}
