/*
 * Collects the daily bubble prize for a fresh signed-in account, reached from Home. The first
 * tap's dialog shows the credited coins, and the test checks they match the server's balance, the
 * screen's total and the stored TotalCoins. It also checks that today's date is stored in SpinBox.
 * A second tap the same day shows the refusal, and the server balance does not change.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BubbleActivityTest extends AppTestBase {

    /** From Home's bubble button, the daily prize is credited once; a second tap the same day is refused. */
    @Test
    public void theDailyPrizeIsCollectedOncePerDay() throws Exception {
        JSONObject user = signIn(newAccount("Bubbler"));
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.bubble);
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
        BubbleActivity bubble = next(home, BubbleActivity.class);
        assertEquals("0", text(bubble, R.id.totalcoin));

        click(bubble, R.id.image);
        // The prize comes back from a server call made in the background, so this waits in real
        // time for the dialog text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Coins Added to Your Wallet"));
        Dialog prize = ShadowDialog.getLatestDialog();
        String coins = post("getUserData.php", "user_id=" + user.getString("user_id")).getJSONObject("user_info").getString("coins");
        // The regex accepts only 10, 20, 30, 40 or 50.
        assertTrue(coins, coins.matches("[1-5]0"));
        assertTrue(texts(prize.getWindow().getDecorView()).contains("Congratulations! " + coins + " Coins Added to Your Wallet"));
        assertEquals(coins, text(bubble, R.id.totalcoin));
        assertEquals(coins, context().getSharedPreferences("Spin", 0).getString("TotalCoins", null));
        // The stored date is today's, formatted dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                context().getSharedPreferences("SpinBox", 0).getString("Date", null));
        prize.findViewById(R.id.ok).performClick();

        click(bubble, R.id.image);
        // Plain looper time is enough for the refusal dialog to show.
        idle(1000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Box Already Opened"));
        assertEquals(coins, post("getUserData.php", "user_id=" + user.getString("user_id")).getJSONObject("user_info").getString("coins"));
    }
}
