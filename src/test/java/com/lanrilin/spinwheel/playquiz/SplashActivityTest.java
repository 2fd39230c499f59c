package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void launchFetchesConfigAndOpensSignInForANewInstall() {
        SplashActivity splash = start(SplashActivity.class);
        assertNotNull(splash.findViewById(android.R.id.content));
        waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, SignInActivity.class);
    }
}
