/*
 * Tests WithdrawActivity's two payout methods against the test server. account makes and funds a
 * fresh user, and a button click opens a dialog that names the tier for that balance. Pressing OK
 * with an empty field only shows a toast. After a valid entry, assertPaidOut checks that the
 * balance is zero on screen, in the Spin preferences and on the server, and that one pending
 * payout was recorded.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawActivityTest extends AppTestBase {

    /** From the wallet, a PayPal withdrawal of all coins for the $5 tier. */
    @Test
    public void paypalWithdrawalDeductsTheCoinsAndListsThePayout() throws Exception {
        JSONObject user = signIn(account(12000));
        WalletActivity wallet = start(WalletActivity.class);
        click(wallet, R.id.withdrawnow);
        // The wallet opens the withdraw screen after the screen-change delay, so that much time is
        // run first.
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        assertEquals("12000", text(withdraw, R.id.totalcoin));
        click(withdraw, R.id.paypal);
        Dialog dialog = shows("Your Withdrawal Request For $5.");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Please Enter Paypal Email", ShadowToast.getTextOfLatestToast());
        // With the email empty, the toast appears and the dialog stays open for another try.
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.paypalemail)).setText("me@paypal.test");
        dialog.findViewById(R.id.ok).performClick();
        // 12000 coins falls in the $5 tier, and assertPaidOut expects 0 afterwards, so all 12000
        // coins are taken, not just 10000.
        assertPaidOut(user, withdraw, "$5");
    }

    /** A Paytm withdrawal for the Rs660 tier, with the country code from the dialog's spinner. */
    @Test
    public void paytmWithdrawalDeductsTheCoinsAndListsThePayout() throws Exception {
        JSONObject user = signIn(account(21000));
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        click(withdraw, R.id.paytm);
        Dialog dialog = shows("Your Withdrawal Request For Rs660.");
        // +91 is the spinner's default, so the request carries that country code unless the user
        // picks another.
        assertEquals("+91", ((Spinner) dialog.findViewById(R.id.spinner)).getSelectedItem());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Please Enter Paytm Mobile Number", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.phone)).setText("9876543210");
        dialog.findViewById(R.id.ok).performClick();
        assertPaidOut(user, withdraw, "Rs660");
    }

    /** Below 10000 coins both buttons show the "not enough coins" dialog and nothing is sent. */
    @Test
    public void tooFewCoinsShowTheErrorDialog() throws Exception {
        // 9990 sits just under the 10000 minimum, so both buttons must refuse.
        JSONObject user = signIn(account(9990));
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        for (int button : new int[] {R.id.paypal, R.id.paytm}) {
            click(withdraw, button);
            Dialog error = shows("You need at least 10000 coins to make a withdrawal.");
            error.findViewById(R.id.ok).performClick();
            assertFalse(error.isShowing());
        }
        // After a second of queued tasks, an unchanged balance and no Data array on the server
        // show that no withdrawal was sent.
        idle(1000);
        assertEquals("9990", coins(user));
        assertFalse(post("getTransaction.php", "user_id=" + user.getString("user_id")).has("Data"));
    }

    /**
     * Creates an account named Payee, gives it coins through the spin endpoint and returns the
     * reply's user_info, which signIn takes and which carries user_id.
     */
    private static JSONObject account(int coins) throws Exception {
        return post("UpdateCoinsSpin.php", "user_id=" + newAccount("Payee").getString("user_id") + "&coins=" + coins
                + "&dtttimedate=x").getJSONObject("user_info");
    }

    private static Dialog shows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains(text));
        return dialog;
    }

    private static String coins(JSONObject user) throws Exception {
        return post("getUserData.php", "user_id=" + user.getString("user_id")).getJSONObject("user_info").getString("coins");
    }

    private static void assertPaidOut(JSONObject user, WithdrawActivity withdraw, String tier) throws Exception {
        // Waiting for the success dialog means the server has replied before the three copies of
        // the balance are compared.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Withdraw Request Sent Successfully"));
        assertEquals("0", text(withdraw, R.id.totalcoin));
        assertEquals("0", context().getSharedPreferences("Spin", 0).getString("TotalCoins", null));
        assertEquals("0", coins(user));
        // The fresh account has only this one withdrawal, so row 0 of Data is that withdrawal.
        JSONObject payout = post("getTransaction.php", "user_id=" + user.getString("user_id")).getJSONArray("Data").getJSONObject(0);
        assertEquals(tier + "|Pending", payout.getString("payment") + "|" + payout.getString("approve"));
    }
}
