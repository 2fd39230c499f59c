/*
 * Exercises WalletActivity and the coin, transaction and referral history screens against the test
 * server. Tests seed data by posting to the server's PHP endpoints, then start screens and compare
 * the visible rows. The open and back helpers move between the wallet and one history the way its
 * buttons do. The after-hook resets the static ad no-fill flag.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

/** Wallet and its coin, transaction and referral histories. */
public class WalletTest extends AppTestBase {

    @After
    public void fillAds() {
        // @After runs even when the banner test fails, so the static flag cannot leave later tests
        // without ads.
        MobileAds.noFill = false;
    }

    /** The wallet shows the balance Home last had from the server. */
    @Test
    public void walletShowsTheBalance() throws Exception {
        JSONObject user = signIn(newAccount("Saver"));
        post("UpdateCoinsSpin.php", "user_id=" + user.getString("user_id") + "&coins=120&dtttimedate=x");
        HomeActivity home = start(HomeActivity.class);
        // Waiting until Home shows 120 ensures the balance has been fetched before the wallet,
        // which shows Home's last value, is opened.
        waitFor(() -> text(home, R.id.totalcoin).equals("120"));
        menu(home, "Wallet");
        assertEquals("120", text(next(home, WalletActivity.class), R.id.totalcoins));
    }

    /** Each history, opened from the wallet, lists the server's rows newest first. */
    @Test
    public void historiesListTheServersRows() throws Exception {
        JSONObject user = signIn(newAccount("Owner"));
        String id = user.getString("user_id");
        post("UpdateCoinsSpin.php", "user_id=" + id + "&coins=10000&dtttimedate=01/02/2026 10:00:00");
        // When the friend uses the owner's referral code, the owner gets a 50-coin Referral Bonus
        // row in the coin history and a matching row in the referral history.
        JSONObject friend = newAccount("Friend");
        post("ReferralCode.php", "user_id=" + friend.getString("user_id") + "&referral_code=" + user.getString("referral_code")
                + "&dttime=02/02/2026 11:00:00");
        post("Withdraw.php", "user_id=" + id + "&payment_id=o@mail.test&payment_method=Paypal&coins=10000&amount=$5"
                + "&dttime=03/02/2026 12:00:00");
        WalletActivity wallet = start(WalletActivity.class);

        Activity coins = open(wallet, R.id.coinhistory, CoinsActivity.class);
        // Rows are newest first: the referral bonus, stamped a day after the spin coins, comes
        // before them, and the withdrawal appears only in the transaction history.
        assertEquals(Arrays.asList("Referral Bonus|50|02/02/2026 11:00:00|", "Spin Wheel Coins|10000|01/02/2026 10:00:00|"),
                rows(coins, R.id.list));
        // The back button starts a fresh WalletActivity, so the wallet variable must be replaced
        // before the next click.
        wallet = back(coins);
        Activity payouts = open(wallet, R.id.transactionhistory, TransactionActivity.class);
        assertEquals(Arrays.asList("Withdrawal Request For $5|Pending|03/02/2026 12:00:00|"), rows(payouts, R.id.list));
        wallet = back(payouts);
        Activity referrals = open(wallet, R.id.referralhistory, ReferralActivity.class);
        assertEquals(Arrays.asList("Used By Friend|50|02/02/2026 11:00:00|"), rows(referrals, R.id.list));
    }

    /** An account without rows sees the no-data view instead of a list. */
    @Test
    public void emptyHistoriesShowNoData() throws Exception {
        signIn(newAccount("Newbie"));
        for (Class<? extends Activity> screen : Arrays.asList(CoinsActivity.class, TransactionActivity.class, ReferralActivity.class)) {
            Activity history = start(screen);
            // The no-data view shows up once the server has answered, hence the wait.
            waitFor(() -> history.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
            assertEquals(screen.getSimpleName(), View.GONE, history.findViewById(R.id.list).getVisibility());
        }
    }

    /** With ads on, the banner container shows once the banner loads, and stays hidden on no fill. */
    @Test
    public void bannerShowsWhenAdsAreOn() throws Exception {
        signIn(newAccount("Viewer"));
        Constant.ADDDATA = "Yes";
        Activity coins = start(CoinsActivity.class);
        // The short idle lets the banner's load callback run before visibility is checked.
        idle(100);
        assertEquals(View.VISIBLE, coins.findViewById(R.id.linear_add).getVisibility());
        // Set only after the first screen loaded, so just the second CoinsActivity meets the
        // no-fill reply.
        MobileAds.noFill = true;
        Activity unfilled = start(CoinsActivity.class);
        idle(100);
        assertEquals(View.GONE, unfilled.findViewById(R.id.linear_add).getVisibility());
    }

    /**
     * Runs the screen-change delay before the history opens, then waits until its list has rows,
     * so it suits only seeded histories; empty ones are started directly instead.
     */
    private static <T extends Activity> T open(WalletActivity wallet, int button, Class<T> screen) {
        click(wallet, button);
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
        T history = next(wallet, screen);
        waitFor(() -> !rows(history, R.id.list).isEmpty());
        return history;
    }

    private static WalletActivity back(Activity history) {
        click(history, R.id.btn_drawwer);
        return next(history, WalletActivity.class);
    }
}
