/*
 * Tests the change-password screen, reached from Profile's signin button. fill types the three
 * fields and taps signup. Local checks answer with a toast right after the click, but a server
 * answer must be awaited with waitFor. Whether a password works is then proved by posting to
 * SignIn.php directly.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTestBase {

    @Test
    public void aChangedPasswordIsTheOneThatSignsIn() throws Exception {
        JSONObject user = signIn(newAccount("Max"));
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.signin);
        idle(Constant.CHANGE_SCREEN_TIME_OUT);
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        // Old password secret123 is the one every account from newAccount starts with.
        fill(change, "secret123", "newsecret9", "newsecret9");
        waitFor(() -> "Password Changed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Login Successfully", signInMessage(user, "newsecret9"));
        // After the change, the new password signs in and the old one is rejected.
        assertEquals("Invalid Email or Password", signInMessage(user, "secret123"));
    }

    @Test
    public void emptyOrMismatchedFieldsAndAWrongOldPasswordAreRefused() throws Exception {
        JSONObject user = signIn(newAccount("Ned"));
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // Each step fills one more field, so the toasts show the order of the checks: current,
        // new, retype, then match.
        fill(change, "", "", "");
        assertEquals("Enter Current Password", ShadowToast.getTextOfLatestToast());
        fill(change, "secret123", "", "");
        assertEquals("Enter New Password", ShadowToast.getTextOfLatestToast());
        fill(change, "secret123", "newsecret9", "");
        assertEquals("Enter Retype New Password", ShadowToast.getTextOfLatestToast());
        fill(change, "secret123", "newsecret9", "newsecret8");
        assertEquals("New Password And Retype Password Do Not Match", ShadowToast.getTextOfLatestToast());
        fill(change, "secret12", "newsecret9", "newsecret9");
        // A wrong old password passes the local checks and is only refused by the server, hence
        // the wait.
        waitFor(() -> "Old Password Is Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves the original password working.
        assertEquals("Login Successfully", signInMessage(user, "secret123"));
    }

    private static void fill(ChangePasswordActivity change, String old, String password, String again) {
        type(change, R.id.oldpassword, old);
        type(change, R.id.newpassword, password);
        type(change, R.id.repassword, again);
        // click idles the looper, so a locally raised toast is already the latest one when the
        // caller reads it.
        click(change, R.id.signup);
    }

    /** The server's answer to a sign-in with that password. */
    private static String signInMessage(JSONObject user, String password) throws Exception {
        // Returns only the response's message field, e.g. "Login Successfully".
        return post("SignIn.php", "email=" + user.getString("email") + "&password=" + password + "&token=t").getString("message");
    }
}
