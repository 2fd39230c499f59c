/*
 * Checks three home-screen behaviours for a live account. The coin total shown and stored must
 * come from the server, not from earlier local data. The sound button must flip a stored setting
 * together with its icon. Logging out must remove the stored account, so a later splash start
 * leads back to sign-in.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void homeReplacesTheStoredCoinsWithTheServersTotal() throws Exception {
        JSONObject user = signIn(newAccount("Hal"));
        // The server is credited 30 coins before Home starts, so Home can only show 30 by reading
        // the server's total.
        post("UpdateCoinsSpin.php", "user_id=" + user.getString("user_id") + "&coins=30&dtttimedate=x");
        HomeActivity home = start(HomeActivity.class);
        // Home loads the total asynchronously, so the test waits for the label before it reads the
        // preferences.
        waitFor(() -> text(home, R.id.totalcoin).equals("30"));
        assertEquals("30", context().getSharedPreferences("Spin", 0).getString("TotalCoins", null));
    }

    @Test
    public void soundToggleSwitchesTheSettingOffAndOn() throws Exception {
        signIn(newAccount("Ida"));
        HomeActivity home = start(HomeActivity.class);
        SharedPreferences sound = context().getSharedPreferences("SpinSound", 0);
        // On a fresh install the first click must store "Off" and the second "On", each with the
        // matching background drawable.
        click(home, R.id.sound);
        assertEquals("Off", sound.getString("Sound", null));
        assertEquals(R.drawable.btn_sndoff, shadowOf(home.findViewById(R.id.sound).getBackground()).getCreatedFromResId());
        click(home, R.id.sound);
        assertEquals("On", sound.getString("Sound", null));
        assertEquals(R.drawable.btn_sndon, shadowOf(home.findViewById(R.id.sound).getBackground()).getCreatedFromResId());
    }

    @Test
    public void logoutOpensSignInAndTheNextStartAsksToSignInAgain() throws Exception {
        signIn(newAccount("Jo"));
        HomeActivity home = start(HomeActivity.class);
        menu(home, "Logout");
        next(home, SignInActivity.class);
        assertNull(context().getSharedPreferences("Spin", 0).getString("user_id", null));
        SplashActivity splash = start(SplashActivity.class);
        // Splash starts its next screen after a delay, so the test waits for a queued start before
        // checking that it is sign-in.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, SignInActivity.class);
    }
}
