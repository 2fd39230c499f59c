/*
 * Drives the home screen's menu through its entries and checks where each one leads. Five entries
 * open app screens, each tried on a fresh Home so an earlier screen change cannot affect the next.
 * "Rate Us" and "Check Update" open the store listing. They first try the store scheme and, when
 * no app can handle it, fall back to the web address.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Home's menu button shows the grid, and its items reach HomeMenuClickListener by position. */
public class HomeMenuTest extends AppTestBase {

    private static final String STORE = "details?id=com.lanrilin.spinwheel.playquiz";

    @After
    public void resetActivityChecks() {
        // Turned off after each test so that later tests can start intents that no activity
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void menuItemsOpenTheirScreens() throws Exception {
        signIn(newAccount("Menu"));
        Object[][] routes = {{"Wallet", WalletActivity.class}, {"Notification", NotificationActivity.class},
                {"Profile", ProfileActivity.class}, {"Terms & Condition", TermsActivity.class}, {"Invite", InviteActivity.class}};
        for (Object[] route : routes) {
            HomeActivity home = start(HomeActivity.class);
            menu(home, (String) route[0]);
            GridView grid = (GridView) ((ViewGroup) home.findViewById(R.id.main_frame)).getChildAt(0);
            // The grid lists all eight entries in display order, each text followed by "|",
            // whichever entry was then picked.
            assertEquals("Wallet|Notification|Rate Us|Profile|Terms & Condition|Check Update|Invite|Logout|", texts(grid));
            next(home, (Class<? extends Activity>) route[1]);
        }
    }

    /** "Rate Us" and "Check Update" open the store listing; without a store app, the web page. */
    @Test
    public void rateUsAndCheckUpdateOpenTheStore() throws Exception {
        signIn(newAccount("Rater"));
        HomeActivity home = start(HomeActivity.class);
        menu(home, "Rate Us");
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + STORE, store.getDataString());
        // Opening the store leaves Home running rather than finishing it.
        assertFalse(home.isFinishing());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(home, "Check Update");
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());
    }
}
