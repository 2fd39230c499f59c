/*
 * Checks the profile screen. Opened from the menu, it shows the account's name, email and coin
 * total. Saving a new name must update both the local "Spin" preferences and the server's record.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends AppTestBase {

    @Test
    public void profileFromTheMenuShowsTheAccount() throws Exception {
        JSONObject user = signIn(newAccount("Kim"));
        post("UpdateCoinsBox.php", "user_id=" + user.getString("user_id") + "&coins=40&dtttimedate=x");
        HomeActivity home = start(HomeActivity.class);
        // Waiting for Home to show 40 ensures the server's total has arrived before Profile opens
        // and is expected to show "40 Coins".
        waitFor(() -> text(home, R.id.totalcoin).equals("40"));
        menu(home, "Profile");
        ProfileActivity profile = next(home, ProfileActivity.class);
        assertEquals("Kim", text(profile, R.id.username));
        assertEquals(user.getString("email"), text(profile, R.id.email));
        assertEquals("40 Coins", text(profile, R.id.coins));
    }

    @Test
    public void savingANewNameStoresItHereAndOnTheServer() throws Exception {
        JSONObject user = signIn(newAccount("Lee"));
        ProfileActivity profile = start(ProfileActivity.class);
        type(profile, R.id.username, "Lee Park");
        // Profile's save button has the id signup.
        click(profile, R.id.signup);
        waitFor(() -> "Profile Update Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lee Park", context().getSharedPreferences("Spin", 0).getString("Name", null));
        // Read back from the server to prove the new name was sent, not only stored locally.
        assertEquals("Lee Park", post("getUserData.php", "user_id=" + user.getString("user_id"))
                .getJSONObject("user_info").getString("username"));
    }
}
