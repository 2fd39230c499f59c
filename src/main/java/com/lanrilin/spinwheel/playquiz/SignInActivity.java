/*
 * Sign-in screen, which also holds the HTTP helper that other screens call. onCreate loads the
 * banner and binds the sign-in, sign-up and forgot-password buttons to their listener classes.
 * SignInTask and SubmitEmailTask call postData on a background thread and parse its JSON reply on
 * the main thread. Each task shows a spinner from onPreExecute until the finally block of
 * onPostExecute. postData encodes the pairs with buildQueryString and sends them as the request
 * body.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sign in with e-mail and password; links to sign-up and to the forgot-password dialog.
 */
public class SignInActivity extends Activity {

    EditTextCustom emailField, passwordField;
    String email;
    /**
     * Created in onCreate and used there once, to load the banner into linear_add.
     */
    EarnCode earnCode;

    public static boolean isNetworkAvailable(Context context) {
        // Delegates to SplashActivity so that every screen uses the same connectivity check.
        return SplashActivity.isNetworkAvailable(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin);
        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        findViewById(R.id.signin).setOnClickListener(new SignInClickListener(this));
        findViewById(R.id.signup).setOnClickListener(new SignUpOpenListener(this));
        findViewById(R.id.forgotpassword).setOnClickListener(new ForgotPasswordClickListener(this));
    }

    /**
     * Posts the pairs to Constant.BASE_URL + page and returns the reply, or null if the request
     * fails. Sign-up and withdraw use it too.
     */
    static String postData(String page, List<NameValuePair> postNVParams) {
        // Declared outside the try so the finally block can disconnect it whether the request
        // succeeded or threw.
        HttpURLConnection urlConnection = null;
        BufferedInputStream input;
        String responseBody = null;
        try {
            // page is appended directly to Constant.BASE_URL, so callers pass a script name such
            // as "SignIn.php".
            URL url = new URL(Constant.BASE_URL + page);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            // setDoOutput must be set before getOutputStream is called; it makes the request carry
            // a body.
            urlConnection.setDoOutput(true);

            DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
            // writeBytes keeps only the low byte of each char. Values are ASCII after URLEncoder,
            // and the names every caller uses are ASCII literals.
            output.writeBytes(buildQueryString(postNVParams));
            output.flush();
            output.close();

            // For status codes of 400 and above, getInputStream would throw. The error stream is
            // read instead, so the server's error body still reaches the caller.
            if (urlConnection.getResponseCode() >= 400) {
                input = new BufferedInputStream(urlConnection.getErrorStream());
            } else {
                input = new BufferedInputStream(urlConnection.getInputStream());
            }

            // An InputStreamReader without a charset decodes with the platform default.
            BufferedReader br = new BufferedReader(new InputStreamReader(input));
            StringBuffer resultBuff = new StringBuffer();
            String lineString;
            while ((lineString = br.readLine()) != null) {
                // readLine strips line endings and each one is replaced by '\r'. For example, a
                // reply "a\nb" comes back as "a\rb\r", and JSON parsing treats the '\r' as
                // whitespace.
                resultBuff.append(lineString).append('\r');
            }
            br.close();
            responseBody = resultBuff.toString();
        } catch (Exception e) {
            // Any failure here, whether a bad URL, a connection error or an I/O error, leaves
            // responseBody null, and that null is what the caller receives.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Returns the body, which may be empty, or null on failure. The callers' JSONObject
        // constructor throws on either of those, which sends them to their generic error toast.
        return responseBody;
    }

    /**
     * Joins the pairs as name=value with '&' between them. Only values are URL-encoded; names are
     * written as they are. For example, email "a b" and token "x" give "email=a+b&token=x".
     */
    private static String buildQueryString(List<NameValuePair> lstNameValuePairs)
            throws UnsupportedEncodingException {
        boolean first = true;
        StringBuilder queryString = new StringBuilder();
        for (NameValuePair pair : lstNameValuePairs) {
            // The flag skips the separator before the first pair, so an empty list yields an empty
            // string.
            if (first)
                first = false;
            else
                queryString.append("&");
            queryString.append(pair.getName());
            queryString.append("=");
            // String.valueOf turns a null value into the text "null", which is then sent as it is.
            queryString.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
        }
        return queryString.toString();
    }

    /**
     * email, password, token -> SignIn.php. On "Login Successfully" the account is stored in "Spin"
     * and Home opens; otherwise the server's message is shown.
     */
    class SignInTask extends AsyncTask<String, Void, String> {

        /**
         * Built when the task is created, so each task owns its own spinner; an AsyncTask can be
         * executed only once.
         */
        private AlertDialog progressDialog = new SpotsDialog(SignInActivity.this, R.style.Custom);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> postNVParams = new ArrayList<NameValuePair>();
            // Parameters are positional: params[0] is the email, params[1] the password and
            // params[2] the token.
            postNVParams.add(new BasicNameValuePair("email", params[0]));
            postNVParams.add(new BasicNameValuePair("password", params[1]));
            postNVParams.add(new BasicNameValuePair("token", params[2]));
            return postData("SignIn.php", postNVParams);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                String msg = json.optString("message");
                // Success is recognised only by this exact message text. Any other message,
                // including a server error, is shown as a toast.
                if (msg.equals("Login Successfully")) {
                    // If user_info is absent, optJSONObject returns null and the next line throws;
                    // the generic toast then reports it.
                    JSONObject userInfo = json.optJSONObject("user_info");
                    SharedPreferences.Editor editor = getSharedPreferences("Spin", MODE_PRIVATE).edit();
                    editor.putString("user_id", userInfo.optString("user_id"));
                    editor.putString("Name", userInfo.optString("username"));
                    editor.putString("Email", userInfo.optString("email"));
                    // The coin count is kept as the server's string, which is the form
                    // WithdrawActivity reads back for display.
                    editor.putString("TotalCoins", userInfo.optString("coins"));
                    editor.putString("ReferralCode", userInfo.optString("referral_code"));
                    // commit writes synchronously, so the account is saved before HomeActivity is
                    // started.
                    editor.commit();

                    Intent intent = new Intent(SignInActivity.this, HomeActivity.class);
                    Bundle b = ActivityOptions.makeCustomAnimation(SignInActivity.this, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                    startActivity(intent, b);
                    // Finishing means the sign-in screen is not left underneath Home.
                    finish();
                } else {
                    Toast.makeText(SignInActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(SignInActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                // This runs on every path, whether success, server message or parse failure, so
                // the spinner is dismissed each time.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * email -> ForgotPassword.php; shows the server's message.
     */
    class SubmitEmailTask extends AsyncTask<String, Void, String> {

        /**
         * Same spinner lifecycle as SignInTask.
         */
        private AlertDialog progressDialog = new SpotsDialog(SignInActivity.this, R.style.Custom);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> postNVParams = new ArrayList<NameValuePair>();
            postNVParams.add(new BasicNameValuePair("email", params[0]));
            // Only the address is sent, and it must be in params[0].
            return postData("ForgotPassword.php", postNVParams);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                String msg = json.optString("message");
                // The message is shown whatever it says. optString returns an empty string when
                // "message" is absent, so the toast is then empty.
                Toast.makeText(SignInActivity.this, msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(SignInActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
