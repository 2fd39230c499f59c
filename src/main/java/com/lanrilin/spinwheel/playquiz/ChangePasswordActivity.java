/*
 * Runs the change-password screen for a signed-in user. onCreate reads the user id and the sound
 * setting from shared preferences. It wires the submit and drawer buttons to separate listener
 * classes, and it may request an interstitial ad. ChangePasswordTask posts the user id, old
 * password and new password as a form-encoded body to the web service, then shows the server's
 * message in a toast. The activity passes its pause, resume and destroy calls on to the
 * interstitial object, and the ad shows itself as soon as it reports loaded.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDOInterstitialAd;
import com.elmelia.ads.lw.LVDOInterstitialListener;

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

public class ChangePasswordActivity extends Activity implements LVDOInterstitialListener {

    /**
     * Both values are read once in onCreate, userId from the "Spin" preferences and soundSetting
     * from "SpinSound", so changes made elsewhere are only seen when this screen is created again.
     */
    String userId, soundSetting;
    ImageView drawerButton;

    ButtonCustom submitButton;
    EditTextCustom oldPasswordField, newPasswordField, rePasswordField;

    private String adPlacementId;
    LVDOInterstitialAd interstitialAd;
    LVDOInterstitialListener interstitialListener = null;
    LVDOAdRequest adRequest;

    EarnCode earnCode;

    @Override
    public void onBackPressed() {
        playClickSound();
        Intent i = new Intent(ChangePasswordActivity.this, ProfileActivity.class);
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(ChangePasswordActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        startActivity(i, bndlanimation);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

        adPlacementId = "YOUR_PLACEMENT_ID";
        // The interstitial is requested only when Constant.ADDDATA is exactly "Yes"; otherwise
        // interstitialAd stays null and the lifecycle methods skip it.
        if(Constant.ADDDATA.equals("Yes")) {
            loadInterstitialAd();
        }

        SharedPreferences sharedPreferences=getSharedPreferences("SpinSound", MODE_PRIVATE);
        soundSetting = sharedPreferences.getString("Sound", null);

        SharedPreferences spinPrefs=getSharedPreferences("Spin",MODE_PRIVATE);
        userId = spinPrefs.getString("user_id", null);

        oldPasswordField = findViewById(R.id.oldpassword);
        newPasswordField = findViewById(R.id.newpassword);
        rePasswordField = findViewById(R.id.repassword);
        submitButton = findViewById(R.id.signup);
        // Submit handling is delegated to ChangePasswordClickListener, which is given a reference
        // to this activity.
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));


        ////////////clicks///////////////////////////////////
        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new ChangePasswordProfileClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the ad object exists only if loadInterstitialAd ran.
        if (interstitialAd != null) {
            interstitialAd.destroyView();
        }
        super.onDestroy();
    }

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd interstitialAd) {
        this.interstitialAd.show();
    }

    @Override
    public void onInterstitialShown(LVDOInterstitialAd interstitialAd) {

    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd interstitialAd, LVDOConstants.LVDOErrorCode errorCode) {
    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd interstitialAd) {
    }

    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd interstitialAd) {

    }

    @Override
    protected void onPause() {
        // Pausing and resuming the ad alongside the activity keeps the ad view in step with the
        // screen's visibility.
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        super.onResume();
    }

    /**
     * Plays the click sound only when the stored setting is exactly "On". Each call creates a
     * fresh MediaPlayer and hands its completion to SoundReleaseListener.
     */
    final void playClickSound(){
        if(soundSetting.equals("On")) {
            final MediaPlayer clickSound = MediaPlayer.create(this, R.raw.clickmp);
            clickSound.setOnCompletionListener(new SoundReleaseListener());
            clickSound.start();
        }
    }


    /**
     * Joins the pairs into a form-encoded string: names are written as given, values are
     * URL-encoded as UTF-8, and pairs are separated by "&". Example: user_id "12" and old_password
     * "a b" give "user_id=12&old_password=a+b". String.valueOf turns a null value into the text
     * "null".
     */
    private String buildQueryString(List<NameValuePair> lstNameValuePairs)
            throws UnsupportedEncodingException {
        boolean first = true;
        StringBuilder queryString = new StringBuilder();
        for (NameValuePair pair : lstNameValuePairs) {
            // The first flag keeps a separator from being written before the first pair.
            if (first)
                first = false;
            else
                queryString.append("&");
            queryString.append(pair.getName());
            queryString.append("=");
            queryString.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
        }
        return queryString.toString();
    }

    /**
     * Builds the ad with this activity as its listener and fills in the request's targeting
     * details. It then posts ChangePasswordAdLoader to a handler on the current thread, so loading
     * runs only after the current call returns.
     */
    private void loadInterstitialAd() {
        interstitialAd = new LVDOInterstitialAd(this, adPlacementId, this);
        adRequest = new LVDOAdRequest(this);

        adRequest.setAppStoreUrl("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en");
        adRequest.setRequester("ExamplePublisher");
        adRequest.setAppDomain("com.lanrilin.spinwheel.playquiz");
        adRequest.setAppName("Earn Money - Spin & Play Quiz");
        adRequest.setCategory("<IAB1");
        adRequest.setPublisherDomain("http://quizspin.example/");
        adRequest.setDmaCode("807");
        adRequest.setEthnicity("Asian");
        adRequest.setPostalCode("94538");
        adRequest.setCurrPostal("94539");
        adRequest.setDmaCode("807");

        //set Age
        adRequest.setAge("27");

        try {
            new Handler().post(new ChangePasswordAdLoader(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Performs one password change. Params must be the user id, old password and new password in
     * that order. The spinner dialog is shown before the request and dismissed after the result is
     * handled.
     */
    class ChangePasswordTask extends AsyncTask<String, Void, String> {

        private String responseBody = null;
        private AlertDialog progressDialog = new SpotsDialog(ChangePasswordActivity.this, R.style.Custom);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception in this block leaves responseBody null, which onPostExecute then
            // reports as a generic error.
            HttpURLConnection urlConnection = null;
            BufferedInputStream input;
            try {
                String urlString = Constant.BASE_URL+"ChangePassword.php";
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                List<NameValuePair> postNVParams = new ArrayList<NameValuePair>();
                postNVParams.add(new BasicNameValuePair("user_id", params[0]));
                postNVParams.add(new BasicNameValuePair("old_password", params[1]));
                postNVParams.add(new BasicNameValuePair("new_password", params[2]));


                // The body must be written before getResponseCode is called, because asking for
                // the response sends the request.
                DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());

                // writeBytes keeps only the low byte of each char, which loses nothing here
                // because the field names are ASCII and the values are percent-encoded.
                output.writeBytes(buildQueryString(postNVParams));

                output.flush();
                output.close();

                // Status 400 and above is read from the error stream, so the server's error body
                // still reaches onPostExecute instead of throwing here.
                if (urlConnection.getResponseCode() >= 400) {
                    input = new BufferedInputStream(urlConnection.getErrorStream());
                } else {
                    input = new BufferedInputStream(urlConnection.getInputStream());
                }

                BufferedReader br = new BufferedReader(new InputStreamReader(input));
                StringBuffer resultBuff = new StringBuffer();
                String lineString;
                while ((lineString = br.readLine()) != null) {
                    // Lines are rejoined with '\r', which JSON parsing treats as whitespace.
                    resultBuff.append(lineString).append('\r');
                }
                br.close();

                responseBody = resultBuff.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally frees the connection on both the success path and the
                // exception path.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                String status = json.optString("status");
                String msg = json.optString("message");
                Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                Toast.makeText(ChangePasswordActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            }
            finally {
                // Dismissing in finally closes the spinner whether parsing succeeded or failed.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
