/*
 * Exercises the sign-up screen end to end. A complete form creates the account and brings up a
 * referral-code dialog whose link leads to sign-in, and the server then accepts the new
 * credentials. Field checks are walked one by one, and a taken email is refused by the server. A
 * valid referral code credits its owner; an empty or unknown one is refused. check presses sign-up
 * and expects a given toast at once. signUp fills a valid form and waits for the referral dialog.
 */
package com.lanrilin.spinwheel.playquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AppTestBase {

    @Test
    public void signUpCreatesTheAccountAndTheDialogLinksToSignIn() throws Exception {
        // A nanoTime-based address stays unused across runs.
        String email = "dan" + System.nanoTime() + "@mail.test";
        SignUpActivity signUp = start(SignUpActivity.class);
        AlertDialog box = signUp(signUp, "Dan Roe", email);
        box.findViewById(R.id.signin).performClick();
        next(signUp, SignInActivity.class);
        JSONObject signIn = post("SignIn.php", "email=" + email + "&password=secret123&token=t");
        assertEquals("Login Successfully", signIn.getString("message"));
        assertEquals("Dan Roe", signIn.getJSONObject("user_info").getString("username"));
        // The phone typed as "9876543210" is stored with a "+91 " prefix.
        assertEquals("+91 9876543210", signIn.getJSONObject("user_info").getString("phone"));
    }

    @Test
    public void signUpChecksItsFieldsAndATakenEmail() throws Exception {
        JSONObject taken = newAccount("Taken");
        SignUpActivity signUp = start(SignUpActivity.class);
        // Each press reveals the next check, which fixes their order: name, email present, phone
        // present, phone format, password present, email format, password length. Only then does
        // the server check for a taken email.
        check(signUp, "Enter Full Name");
        type(signUp, R.id.username, "Eli");
        check(signUp, "Enter Email Address");
        type(signUp, R.id.email, "eli.mail.test");
        check(signUp, "Enter Phone Number");
        type(signUp, R.id.phone, "call me");
        check(signUp, "Enter Valid Phone Number");
        type(signUp, R.id.phone, "9876543210");
        check(signUp, "Enter Password");
        // "secret" has six characters and is refused by the length check; "secret1" has seven and
        // passes.
        type(signUp, R.id.password, "secret");
        check(signUp, "Enter Valid Email Address");
        // The taken email is well formed, so the next refusal comes from the password length.
        type(signUp, R.id.email, taken.getString("email"));
        check(signUp, "Password Must Be Enter More Than 6 Character ");
        type(signUp, R.id.password, "secret1");
        click(signUp, R.id.signup);
        waitFor(() -> "Email Already Registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void aReferralCodeCreditsItsOwner() throws Exception {
        JSONObject owner = newAccount("Eve");
        SignUpActivity signUp = start(SignUpActivity.class);
        AlertDialog box = signUp(signUp, "Finn", "finn" + System.nanoTime() + "@mail.test");
        ((EditText) box.findViewById(R.id.referralcode)).setText(owner.getString("referral_code"));
        box.findViewById(R.id.ok).performClick();
        waitFor(() -> "Referral Code Applied Successfully".equals(ShadowToast.getTextOfLatestToast()));
        next(signUp, SignInActivity.class);
        String ownerForm = "user_id=" + owner.getString("user_id");
        // The owner's referral history lists the new account first.
        assertEquals("Finn", post("getReferralHistory.php", ownerForm).getJSONArray("Data").getJSONObject(0).getString("username"));
        // The owner, fresh from newAccount, holds 50 coins after one referral.
        assertEquals("50", post("getUserData.php", ownerForm).getJSONObject("user_info").getString("coins"));
    }

    @Test
    public void anEmptyOrUnknownReferralCodeIsRefused() throws Exception {
        SignUpActivity signUp = start(SignUpActivity.class);
        AlertDialog box = signUp(signUp, "Gus", "gus" + System.nanoTime() + "@mail.test");
        box.findViewById(R.id.ok).performClick();
        assertEquals("Please Enter Referral Code", ShadowToast.getTextOfLatestToast());
        // An empty code keeps the dialog open for another try.
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.referralcode)).setText("NOSUCHCODE");
        box.findViewById(R.id.ok).performClick();
        waitFor(() -> "Invalid Referral Code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code still leads on to sign-in.
        next(signUp, SignInActivity.class);
    }

    @Test
    public void signInLinkOpensSignIn() {
        SignUpActivity signUp = start(SignUpActivity.class);
        click(signUp, R.id.signin);
        next(signUp, SignInActivity.class);
        assertTrue(signUp.isFinishing());
    }

    private static void check(SignUpActivity signUp, String message) {
        click(signUp, R.id.signup);
        // Validation toasts are expected synchronously, so there is no waitFor here.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Fills the form, signs up and returns the referral-code dialog that follows. */
    private static AlertDialog signUp(SignUpActivity signUp, String name, String email) {
        type(signUp, R.id.username, name);
        type(signUp, R.id.email, email);
        type(signUp, R.id.phone, "9876543210");
        type(signUp, R.id.password, "secret123");
        click(signUp, R.id.signup);
        // Waits until the latest alert dialog has a referral-code field, which tells the referral
        // dialog apart from any earlier one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.referralcode) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
