/*
 * Drives SplashActivity under Robolectric against the test server. It covers a normal launch that
 * ends on SignInActivity and three ways the launch stops: a version mismatch, an unreadable config
 * and no network. Each test starts the screen, waits for its asynchronous reply, then checks
 * dialogs, toasts and started intents. The failure cases also run 3 seconds of queued tasks to
 * prove that no screen opens later.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void launchFetchesConfigAndOpensSignInForANewInstall() {
        SplashActivity splash = start(SplashActivity.class);
        assertNotNull(splash.findViewById(android.R.id.content));
        // Peeking leaves the intent in place, so next can still read it and check that it targets
        // SignInActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, SignInActivity.class);
    }

    @Test
    public void aConfigWithAnotherVersionShowsTheUpdateDialogThatOpensTheStore() {
        String versionCode = server.settings.getProperty("versionCode");
        // Appending a digit always yields a different version (12 becomes 120, for example), so
        // the app must see a mismatch; the finally block restores the shared server setting for
        // later tests.
        server.settings.setProperty("versionCode", versionCode + "0");
        try {
            SplashActivity splash = start(SplashActivity.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(texts(update.getWindow().getDecorView()).startsWith("Update Available|"));
            update.findViewById(R.id.ok).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz", store.getDataString());
            assertTrue(splash.isFinishing());
            // getNextStartedActivity already consumed the store intent, so an intent found after 3
            // seconds of queued tasks would mean the app still moved on after finishing.
            idle(3000);
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.settings.setProperty("versionCode", versionCode);
        }
    }

    @Test
    public void aConfigThatCannotBeReadShowsAnErrorAndClosesTheApp() {
        Constant.CONFIG_URL = Constant.BASE_URL + "tq"; // a web-service reply, not the config sheet
        SplashActivity splash = start(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals("Some Error Occured...Try Again Later", ShadowToast.getTextOfLatestToast());
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noInternetAtLaunchShowsTheErrorDialogAndOkClosesTheApp() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        SplashActivity splash = start(SplashActivity.class);
        // There is no wait here because no server reply is involved: the dialog is expected to be
        // up as soon as start returns.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(error.getWindow().getDecorView()).startsWith("No Internet Connection|"));
        error.findViewById(R.id.ok).performClick();
        assertTrue(splash.isFinishing());
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
