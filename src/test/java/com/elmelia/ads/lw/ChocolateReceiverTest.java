/*
 * Tests the background prefetch path end to end. A system broadcast goes out, and the receiver
 * must enqueue job 1000 for ChocolateJobIntentService. The test then cancels the scheduled job and
 * runs onHandleWork itself with the same intent. Assertions then read
 * GoogleMediator.sInterstitialAd, a static, to see whether an interstitial was prefetched,
 * consumed or replaced. ChocolateRestart runs around each test so static state never carries over.
 */
package com.elmelia.ads.lw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lanrilin.spinwheel.playquiz.AppTestBase;
import com.lanrilin.spinwheel.playquiz.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The background prefetch, started by the boot and screen broadcasts. */
public class ChocolateReceiverTest extends AppTestBase {

    @Before
    @After
    public void freshAdPackage() {
        // Runs both before and after, so this test does not start from an earlier test's statics
        // and leaves none for the next.
        ChocolateRestart.restart();
    }

    /** Sends the broadcast, checks that the receiver enqueued the job, and runs the job on it. */
    private static void broadcastAndRunJob(String action) {
        Intent event = new Intent(action);
        context().sendBroadcast(event);
        idle(100);
        JobScheduler jobs = context().getSystemService(JobScheduler.class);
        // getPendingJob returns null when nothing was enqueued, so a missing enqueue fails here
        // with a NullPointerException rather than an assertion message.
        assertEquals(ChocolateJobIntentService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());
        // The job is run by hand below, so the scheduled copy is dropped and the next broadcast's
        // check finds only its own job.
        jobs.cancelAll();
        // Passing the original intent lets the service see the same action the receiver got.
        Robolectric.buildService(ChocolateJobIntentService.class).create().get().onHandleWork(event);
        idle(100);
    }

    @Test
    public void bootPrefetchesGooglesNextInterstitialAndAScreenEventSoonAfterDoesNothing() {
        Activity home = start(HomeActivity.class);
        // Home's init stored the key in preferences; the restart below keeps preferences, so the
        // boot job can find it with the package uninitialized.
        assertEquals("YOUR_CHOCOLATE_API_KEY", LVDOAdUtil.getLastApiKey(context()));
        ChocolateRestart.restart(); // the device restarts: the key stays, the package starts uninitialized

        broadcastAndRunJob(Intent.ACTION_BOOT_COMPLETED);
        InterstitialAd prefetched = GoogleMediator.sInterstitialAd;
        assertNotNull(prefetched);
        assertTrue(prefetched.isLoaded());

        MobileAds.noFill = true;
        final List<String> events = new ArrayList<>();
        LVDOInterstitialAd ad = new LVDOInterstitialAd(home, "KEY", new LVDOInterstitialListener() {
            @Override
            public void onInterstitialLoaded(LVDOInterstitialAd ad) {
                events.add("loaded");
            }

            @Override
            public void onInterstitialFailed(LVDOInterstitialAd ad, LVDOConstants.LVDOErrorCode errorCode) {
                events.add("failed");
            }

            @Override
            public void onInterstitialShown(LVDOInterstitialAd ad) {
                events.add("shown");
            }

            @Override
            public void onInterstitialClicked(LVDOInterstitialAd ad) {
                events.add("clicked");
            }

            @Override
            public void onInterstitialDismissed(LVDOInterstitialAd ad) {
                events.add("dismissed");
            }
        });
        ad.loadAd(new LVDOAdRequest(home));
        idle(100);
        assertSame(prefetched, GoogleMediator.sInterstitialAd);
        ad.show();
        idle(100);
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), events);
        // Showing the prefetched ad used it up.
        assertFalse(prefetched.isLoaded());

        MobileAds.noFill = false;
        // Fill is back on, yet the screen event leaves the same used ad in place, so the job did
        // not prefetch again this soon after boot.
        broadcastAndRunJob(Intent.ACTION_USER_PRESENT);
        assertSame(prefetched, GoogleMediator.sInterstitialAd);
        assertFalse(prefetched.isLoaded());
    }
}
