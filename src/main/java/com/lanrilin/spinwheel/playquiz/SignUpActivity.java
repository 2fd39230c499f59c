/*
 * Sign-up screen. onCreate loads the banner and binds the sign-up and sign-in buttons to their
 * listener classes; the class also offers email and phone checks built on android.util.Patterns.
 * SignUpFlow posts the seven account fields through SignInActivity.postData and, on success, opens
 * a non-cancelable referral dialog that carries the new user id. From that dialog,
 * ReferralSubmitListener and SignInRedirectListener take over. ReferralCodeTask posts the code and
 * then moves to sign-in for any reply that parses.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Create an account; afterwards a referral code may be entered before going on to sign in.
 */
public class SignUpActivity extends Activity {

    EditTextCustom nameField, emailField, phoneField, passwordField;
    /**
     * A fixed default; nothing in this class changes it.
     */
    String countryCode = "+91";
    String referralCode;
    EarnCode earnCode;

    public static boolean isNetworkAvailable(Context context) {
        return SplashActivity.isNetworkAvailable(context);
    }

    static boolean isEmailValid(String email) {
        // matches requires the whole string to fit the pattern, so leading or trailing spaces fail
        // the check.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    boolean isValidPhone(String phone) {
        // Patterns.PHONE accepts digits with spaces, dashes, dots, parentheses or a leading plus.
        // It checks the shape of the number only.
        return Patterns.PHONE.matcher(phone).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

        nameField = findViewById(R.id.username);
        emailField = findViewById(R.id.email);
        phoneField = findViewById(R.id.phone);
        passwordField = findViewById(R.id.password);
        findViewById(R.id.signup).setOnClickListener(new SignUpClickListener(this));
        findViewById(R.id.signin).setOnClickListener(new SignUpToSignInListener(this));
    }

    /**
     * name, email, password, phone, token, dttime, device -> SignUp.php. On "Register Successfully"
     * it offers the referral-code dialog; otherwise the server's message is shown.
     */
    class SignUpFlow extends AsyncTask<String, Void, String> {

        /**
         * Lets the listeners that receive this task reach the enclosing activity.
         */
        final SignUpActivity signUpActivity = SignUpActivity.this;
        private AlertDialog progressDialog = new SpotsDialog(SignUpActivity.this, R.style.Custom);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Positions are fixed: name, email, password, phone, token, date-time, device, in the
            // order of the form fields below.
            List<NameValuePair> postNVParams = new ArrayList<NameValuePair>();
            postNVParams.add(new BasicNameValuePair("username", params[0]));
            postNVParams.add(new BasicNameValuePair("email", params[1]));
            postNVParams.add(new BasicNameValuePair("password", params[2]));
            postNVParams.add(new BasicNameValuePair("phone", params[3]));
            postNVParams.add(new BasicNameValuePair("token", params[4]));
            postNVParams.add(new BasicNameValuePair("dttime", params[5]));
            postNVParams.add(new BasicNameValuePair("device", params[6]));
            return SignInActivity.postData("SignUp.php", postNVParams);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                String msg = json.optString("message");
                // Only this exact message counts as success.
                if (msg.equals("Register Successfully")) {
                    // The id comes from the reply; sign-up stores nothing in preferences.
                    String newUserId = json.optJSONObject("user_info").optString("user_id");
                    View boxView = LayoutInflater.from(SignUpActivity.this).inflate(R.layout.referralbox, null);
                    AlertDialog dialog = new AlertDialog.Builder(SignUpActivity.this).create();
                    dialog.setView(boxView);
                    dialog.setCanceledOnTouchOutside(false);
                    // Because the dialog is non-cancelable, the user can leave it only by
                    // submitting a code or choosing sign-in.
                    dialog.setCancelable(false);
                    // The listener receives the task, the dialog and the new id, which
                    // ReferralCodeTask takes as its user_id.
                    boxView.findViewById(R.id.ok).setOnClickListener(new ReferralSubmitListener(this, dialog, newUserId));
                    boxView.findViewById(R.id.signin).setOnClickListener(new SignInRedirectListener(this, dialog));
                    dialog.show();
                    // Widened after show, like the other full-width dialogs.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    Toast.makeText(SignUpActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Reached for a null or non-JSON reply, or for a success reply without user_info.
                Toast.makeText(SignUpActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * The name SignUpClickListener uses for the sign-up task.
     */
    class SignUpTask extends SignUpFlow {
    }

    /**
     * user_id, referral_code, dttime -> ReferralCode.php; shows the server's message and goes on to
     * sign in.
     */
    class ReferralCodeTask extends AsyncTask<String, Void, String> {

        /**
         * Each task shows its own spinner, which the finally block of onPostExecute dismisses.
         */
        private AlertDialog progressDialog = new SpotsDialog(SignUpActivity.this, R.style.Custom);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> postNVParams = new ArrayList<NameValuePair>();
            // Parameters are user id, code and date-time, in that order.
            postNVParams.add(new BasicNameValuePair("user_id", params[0]));
            postNVParams.add(new BasicNameValuePair("referral_code", params[1]));
            postNVParams.add(new BasicNameValuePair("dttime", params[2]));
            return SignInActivity.postData("ReferralCode.php", postNVParams);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                String msg = json.optString("message");
                // Sign-in follows whatever the message says, so a rejected code still ends the
                // sign-up screen.
                Toast.makeText(SignUpActivity.this, msg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SignUpActivity.this, SignInActivity.class);
                Bundle b = ActivityOptions.makeCustomAnimation(SignUpActivity.this, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                startActivity(intent, b);
                // If the reply does not parse, the catch below runs instead and the user stays on
                // this screen.
                finish();
            } catch (Exception e) {
                Toast.makeText(SignUpActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
