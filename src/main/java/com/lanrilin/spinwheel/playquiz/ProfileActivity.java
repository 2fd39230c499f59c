/*
 * Profile screen that shows the stored name, email and coin total from the "Spin" preferences and
 * lets the user edit the name. onCreate loads the banner, sets up the interstitial when
 * Constant.ADDDATA is "Yes", fills the fields and wires the buttons to listener classes.
 * ProfileUpdateTask takes a user id and a name, posts them form-encoded to UpdateProfile.php, and
 * only when the reply's message exactly matches the success text does it save the name field into
 * the preferences. The interstitial is shown as soon as it loads and follows the activity's pause,
 * resume and destroy.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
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

public class ProfileActivity extends Activity implements LVDOInterstitialListener {
    EditTextCustom nameInput;
    TextViewCustom emailView, coinsView;
    ImageView drawerButton;
    ButtonCustom changePasswordButton, saveButton;
    String userId, soundSetting;
    private String adUnitId;
    LVDOInterstitialAd interstitialAd;
    LVDOAdRequest adRequest;
    EarnCode earnCode;

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd lvdoInterstitialAd) {
        // Shows the ad as soon as loading finishes, with no user action needed.
        interstitialAd.show();
    }

    @Override
    public void onInterstitialShown(LVDOInterstitialAd lvdoInterstitialAd) {

    }

    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd lvdoInterstitialAd) {

    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd lvdoInterstitialAd, LVDOConstants.LVDOErrorCode lvdoErrorCode) {

    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd lvdoInterstitialAd) {

    }

    @Override    protected void onPause() {
        // Null when ads are off, because only setupAds creates the interstitial.
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        super.onPause();
    }


    @Override    protected void onResume() {
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        super.onResume();
    }

    /**
     * Both interstitialAd and adRequest are assigned before ProfileAdLoaderRunnable is posted,
     * because its run reads both fields. Posting through a Handler on the current looper defers
     * the load until onCreate has returned.
     */
    private void setupAds() {
        interstitialAd = new LVDOInterstitialAd(this, adUnitId, this);
        adRequest = new LVDOAdRequest(this);
        adRequest.setAppStoreUrl(
                "https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en"
        );
        adRequest.setRequester("ExampleStudio");
        adRequest.setAppDomain("com.lanrilin.spinwheel.playquiz");
        adRequest.setAppName("Earn Money - Spin & Play Quiz");
        adRequest.setCategory("<IAB1");
        adRequest.setPublisherDomain("http://examplestudio.example/");
        adRequest.setDmaCode("807");
        adRequest.setEthnicity("Asian");
        adRequest.setPostalCode("94538");
        adRequest.setCurrPostal("94539");
        adRequest.setDmaCode("807");
        adRequest.setAge("27");
        try {
            new Handler().post(new ProfileAdLoaderRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyView();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        Intent i = new Intent(this, HomeActivity.class);
        Bundle b = ActivityOptions.makeCustomAnimation(this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        startActivity(i, b);
        finish();
    }

    LVDOInterstitialListener adListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));
        // Must be set before setupAds, which passes it to the interstitial constructor.
        adUnitId = "YOUR_ELMELIA_API_KEY";
        if (Constant.ADDDATA.equals("Yes")) {
            setupAds();
        }
        //sound
        SharedPreferences soundsp = getSharedPreferences("SpinSound", Context.MODE_PRIVATE);
        soundSetting = soundsp.getString("Sound", null);
        nameInput = findViewById(R.id.username);
        emailView = findViewById(R.id.email);
        coinsView = findViewById(R.id.coins);
        SharedPreferences sp = getSharedPreferences("Spin", Context.MODE_PRIVATE);
        // Stored as a string. When the key is missing, concatenation turns the null into the text
        // "null" before " Coins".
        String coins = sp.getString("TotalCoins", null);
        coinsView.setText(coins + " Coins");
        String name = sp.getString("Name", null);
        nameInput.setText(name);
        String email = sp.getString("Email", null);
        emailView.setText(email);
        // Read from the same "Spin" preferences as name and email, and kept in a package-visible
        // field.
        userId = sp.getString("user_id", null);
        saveButton = findViewById(R.id.signup);
        // The signup button is wired to ProfileSaveClickListener and the signin button to
        // ProfileChangePasswordClickListener.
        saveButton.setOnClickListener(new ProfileSaveClickListener(this));
        changePasswordButton = findViewById(R.id.signin);
        changePasswordButton.setOnClickListener(new ProfileChangePasswordClickListener(this));
        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new ProfileHomeClickListener(this));
    }


    /**
     * Called from onBackPressed and ProfileHomeClickListener. It plays only when the stored
     * setting is exactly "On", creating a new MediaPlayer each time.
     */
    final void playClickSound() {
        if (soundSetting.equals("On")) {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }

    /**
     * Joins the pairs as name=value with '&' between them, URL-encoding each part as UTF-8. A null
     * value is sent as the text "null". For example, user_id "12" and username "A B" give
     * "user_id=12&username=A+B".
     */
    private String buildQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        boolean first = true;

        for (NameValuePair nvp : params) {
            if (first)
                first = false;
            else
                query.append("&");
            query.append(URLEncoder.encode(nvp.getName(), "UTF-8"));
            query.append("=");
            query.append(URLEncoder.encode(nvp.getValue() == null ? "null" : nvp.getValue(), "UTF-8"));


        }
        return query.toString();
    }

    /**
     * Expects params[0] to be the user id and params[1] to be the new name. With fewer arguments,
     * the index error is caught, the response stays null and the error toast is shown.
     */
    class ProfileUpdateTask extends AsyncTask<String, Void, String> {

        private String response = null;
        private AlertDialog progressDialog;

        ProfileUpdateTask() {

            // Created in the constructor on the UI thread, so onPreExecute can show it at once.
            progressDialog = new SpotsDialog(ProfileActivity.this, R.style.Custom);

        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                String urlString = Constant.BASE_URL + "UpdateProfile.php";

                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                List<NameValuePair> httpParams = new ArrayList<>();
                httpParams.add(new BasicNameValuePair("user_id", params[0]));
                httpParams.add(new BasicNameValuePair("username", params[1]));
                DataOutputStream dataOutputStream = new DataOutputStream(
                        connection.getOutputStream());
                // buildQuery runs twice, once for the log line and once for the body. It has no
                // side effects, so both calls give the same text.
                System.out.println(buildQuery(httpParams));
                // writeBytes keeps only the low byte of each char. That is lossless here because
                // URLEncoder output is plain ASCII.
                dataOutputStream.writeBytes(buildQuery(httpParams));
                dataOutputStream.flush();
                dataOutputStream.close();
                BufferedInputStream bufferedInputStream = null;
                int responseCode = connection.getResponseCode();
                // For status codes of 400 and above the error stream is read, so the server's
                // error body is still parsed.
                if (responseCode >= 400) {
                    bufferedInputStream = new BufferedInputStream(connection
                            .getErrorStream());
                } else {
                    bufferedInputStream = new BufferedInputStream(connection
                            .getInputStream());
                }
                BufferedReader httpResponseReader = new BufferedReader(
                        new InputStreamReader(bufferedInputStream));
                String lineRead = null;
                StringBuffer stringBuffer = new StringBuffer();
                // Lines are joined with '\r', which the JSON parser treats as whitespace.
                while ((lineRead = httpResponseReader.readLine()) != null) {
                    stringBuffer.append(lineRead);
                    stringBuffer.append('\r');
                }
                httpResponseReader.close();
                response = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnects on success and after exceptions alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return response;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPreExecute() {

            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null or malformed result throws here and falls into the catch, which shows the
                // error toast.
                JSONObject parentObject = new JSONObject(result);
                String status = "", message = "";
                status = parentObject.optString("status");
                // optString returns "" for a missing key, so a reply without a message goes to the
                // error branch instead of throwing.
                message = parentObject.optString("message");
                // Requires this exact server text. Any other message, including a differently
                // spelled success message, shows the error toast.
                if (message != null && !message.equals("") && message.equals("Profile Update Sucessfully")) {
                    SharedPreferences sp = getSharedPreferences("Spin", Context.MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    // Saves whatever is in the name field now. If it was edited while the request
                    // was running, the stored name can differ from the one sent.
                    spe.putString("Name", nameInput.getText().toString());
                    // commit writes synchronously on the UI thread, so the next read of "Name"
                    // already sees the new value.
                    spe.commit();
                    Toast.makeText(ProfileActivity.this, "Profile Update Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileActivity.this, "Some Error Ocuured...Please Try again Later...", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(ProfileActivity.this, "Some Error Ocuured...Please Try again Later...", Toast.LENGTH_SHORT).show();
            } finally {

                // Dismissed in finally, so the dialog closes whether the update succeeded, failed
                // or threw.
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();

                }

            }

        }


    }
}
