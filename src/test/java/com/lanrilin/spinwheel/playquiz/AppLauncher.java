/*
 * Walks the app from SplashActivity, one started screen at a time, against a running server given
 * by system property. waitForNextScreen lets each screen run until it starts another activity or 6
 * s of real time pass. That screen's intent is used to build the next screen, so its extras
 * arrive. Once a screen starts nothing, its visible texts and any showing dialog's texts are
 * printed.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Not a test: starts the app under Robolectric against a running web-service replacement (-Dserver, default
 * http://127.0.0.1:8080), optionally with a stored user (-Duser_id), follows SplashActivity to the screen it reaches
 * and prints what that screen shows. Run with -Dtest=AppLauncher (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Every media source reports a 150 ms duration and no preparation delay, so sounds finish
        // almost at once instead of holding up the screens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // Uses key=local, where the tests' base uses key=test.
        Constant.CONFIG_URL = System.getProperty("server", "http://127.0.0.1:8080") + "/tq?key=local";
        if (System.getProperty("user_id") != null) {
            // commit writes synchronously, so SplashActivity finds the stored user when it reads
            // preferences.
            AppTestBase.context().getSharedPreferences("Spin", 0).edit()
                    .putString("user_id", System.getProperty("user_id")).commit();
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        while ((next = waitForNextScreen(screen)) != null) {
            try {
                // The component's class name is loaded by reflection and must be an Activity
                // subclass.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Shows: " + AppTestBase.texts(screen.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + AppTestBase.texts(dialog.getWindow().getDecorView()));
        }
    }

    /** Lets the screen work for up to 6 seconds (its server calls and delayed posts); returns the screen it starts. */
    private static Intent waitForNextScreen(Activity screen) {
        // The limit is in real time, not looper time. Each pass advances the looper 100 ms and
        // sleeps 20 ms, so up to about 300 passes, roughly 30 s of looper time, can fit.
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            AppTestBase.idle(100);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component are skipped and waiting continues.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}
