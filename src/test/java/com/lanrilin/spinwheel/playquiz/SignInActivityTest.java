/*
 * Exercises the sign-in screen against accounts created on the server. A good sign-in stores the
 * account in the "Spin" preferences and opens Home. Empty fields are refused locally and a wrong
 * password by the server. Forgot password sends a reset, or refuses an empty or unknown email. The
 * sign-up link switches screens. forgotPassword opens the forgot dialog, fills in the email and
 * presses OK, returning the dialog so a test can see whether it closed.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends AppTestBase {

    @Test
    public void signInStoresTheAccountAndOpensHome() throws Exception {
        JSONObject user = newAccount("Ann");
        // Crediting 20 coins first gives a known number to check in the stored TotalCoins and on
        // Home.
        post("UpdateCoinsSpin.php", "user_id=" + user.getString("user_id") + "&coins=20&dtttimedate=x");
        SignInActivity signIn = start(SignInActivity.class);
        type(signIn, R.id.email, user.getString("email"));
        // These tests sign in accounts from newAccount with "secret123".
        type(signIn, R.id.password, "secret123");
        click(signIn, R.id.signin);
        // The server's answer arrives asynchronously, so the test waits until a next screen is
        // queued.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        HomeActivity home = next(signIn, HomeActivity.class);
        SharedPreferences spin = context().getSharedPreferences("Spin", 0);
        assertEquals(user.getString("user_id"), spin.getString("user_id", null));
        assertEquals("Ann", spin.getString("Name", null));
        assertEquals(user.getString("email"), spin.getString("Email", null));
        assertEquals("20", spin.getString("TotalCoins", null));
        assertEquals(user.getString("referral_code"), spin.getString("ReferralCode", null));
        assertEquals("20", text(home, R.id.totalcoin));
    }

    @Test
    public void signInChecksItsFieldsAndRefusesAWrongPassword() throws Exception {
        JSONObject user = newAccount("Ben");
        SignInActivity signIn = start(SignInActivity.class);
        // Email is checked before password, and each refusal toast appears at once, before any
        // request is made.
        click(signIn, R.id.signin);
        assertEquals("Enter Email Address", ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.email, user.getString("email"));
        click(signIn, R.id.signin);
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        // "secret12" is the account's password without its last character, so only the server can
        // refuse it.
        type(signIn, R.id.password, "secret12");
        click(signIn, R.id.signin);
        waitFor(() -> "Invalid Email or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertFalse(signIn.isFinishing());
        // A refusal starts nothing, keeps the screen open and stores no user id.
        assertNull(context().getSharedPreferences("Spin", 0).getString("user_id", null));
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheServersAnswer() throws Exception {
        JSONObject user = newAccount("Cat");
        SignInActivity signIn = start(SignInActivity.class);
        AlertDialog box = forgotPassword(signIn, user.getString("email"));
        // A filled-in email closes the dialog at once; the server's answer arrives later as a
        // toast.
        assertFalse(box.isShowing());
        waitFor(() -> "Password Sent To Your Email".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgotPasswordRefusesAnEmptyOrUnknownEmail() {
        SignInActivity signIn = start(SignInActivity.class);
        AlertDialog box = forgotPassword(signIn, "");
        assertEquals("Please Enter Email Address...", ShadowToast.getTextOfLatestToast());
        // An empty email keeps the dialog open so the same box can be used again.
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.email)).setText("nobody" + System.nanoTime() + "@mail.test");
        box.findViewById(R.id.ok).performClick();
        waitFor(() -> "Email Not Registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpLinkOpensSignUp() {
        SignInActivity signIn = start(SignInActivity.class);
        click(signIn, R.id.signup);
        next(signIn, SignUpActivity.class);
        assertTrue(signIn.isFinishing());
    }

    private static AlertDialog forgotPassword(SignInActivity signIn, String email) {
        click(signIn, R.id.forgotpassword);
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) box.findViewById(R.id.email)).setText(email);
        box.findViewById(R.id.ok).performClick();
        return box;
    }
}
