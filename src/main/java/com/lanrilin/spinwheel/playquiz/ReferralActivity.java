/*
 * Shows the user's referral history. On create it loads a banner, sets up an interstitial only
 * when ads are enabled, reads the click-sound setting, and starts a background task with the
 * stored user id. The task posts that id to the server and reads the reply as text. Back on the
 * main thread, the reply either shows the empty view or fills the list with one row per referral
 * record. The interstitial is paused, resumed and destroyed from the activity's own lifecycle
 * callbacks, and back navigation returns to the wallet screen.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Referral Activity History Activity
 */
public class ReferralActivity extends Activity implements LVDOInterstitialListener{

    LVDOInterstitialAd interstitialAd;
    LVDOAdRequest adRequest;
    private String adUnitId;
    ImageView drawerButton;
    TextViewCustom noDataView;
    ListView listView;
    EarnCode earnCode;
    String soundSetting;

    LVDOInterstitialListener adListener = null;
    /**
     * The post-execute step fills this list and hands the same list to the adapter; it is cleared
     * before each parse so rows never pile up across runs.
     */
    ArrayList<DataReferral> referrals = new ArrayList<DataReferral>();

    /**
     * Back pressed method
     */
    @Override
    public void onBackPressed() {
        // The click sound plays before navigation; playClickSound reads soundSetting, which
        // onCreate loads.
        playClickSound();
        Intent intent = new Intent(ReferralActivity.this, WalletActivity.class);
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(ReferralActivity.this, R.anim.left_to_right, R.anim.right_to_left);
        startActivity(intent, activityOptions.toBundle());
        // Finishing here takes this screen off the back stack, so back from the wallet does not
        // return to it.
        finish();
    }

    /**
     * OnCreate method
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referralhistory);

        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));
        adUnitId = "YOUR_ELMELIA_API_KEY";
        // The interstitial exists only when the ADDDATA flag is exactly "Yes"; otherwise
        // interstitialAd stays null and the pause, resume and destroy guards skip it.
        if(Constant.ADDDATA.equals("Yes")) {
            initAds();
        }

        SharedPreferences preferences = getSharedPreferences("SpinSound", MODE_PRIVATE);
        // Read once per creation; playClickSound plays only when this equals "On".
        soundSetting = preferences.getString("Sound", null);

        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new ReferralWalletClickListener(ReferralActivity.this));


        listView = findViewById(R.id.list);
        noDataView = findViewById(R.id.nodata);


        SharedPreferences spinPrefs = getSharedPreferences("Spin", MODE_PRIVATE);
        // If no user id has been stored this is null, and buildQuery then writes the text
        // user_id=null.
        String userId = spinPrefs.getString("user_id", null);
        // execute runs doInBackground on a worker thread and runs onPreExecute and onPostExecute
        // on the main thread.
        new ReferralHistoryTask().execute(userId);
    }

    /**
     * Referral History Task
     */
    private class ReferralHistoryTask extends AsyncTask<String, Void, String> {

        /**
         * Stays null if any step of the request throws, and that null is what onPostExecute
         * receives.
         */
        private String response = null;
        /**
         * Built when the task is constructed, which happens on the main thread inside onCreate, so
         * the dialog belongs to this activity.
         */
        private AlertDialog progressDialog = new SpotsDialog(ReferralActivity.this, R.style.Custom);

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(Constant.BASE_URL + "getReferralHistory.php");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // The user id comes from execute(userId). Calling execute() with no argument
                // throws here, the catch runs, and the task returns null.
                String userId = params[0];
                List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                postParams.add(new BasicNameValuePair("user_id", userId));

                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                // For a user id of 42 the body is user_id=42; writeBytes sends the low byte of
                // each char.
                out.writeBytes(buildQuery(postParams));
                out.flush();
                out.close();

                int status = connection.getResponseCode();
                BufferedInputStream bufferedInputStream;

                // HttpURLConnection throws from getInputStream on status 400 or higher, so those
                // replies are read from the error stream and still reach the parser.
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST){
                    bufferedInputStream = new BufferedInputStream(connection.getErrorStream());
                }else {
                    bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                StringBuffer result = new StringBuffer();

                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line break becomes a carriage return, which the JSON parser skips as
                    // whitespace.
                    result.append(line).append('\r');
                }
                reader.close();
                response = result.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    // Runs on both success and failure, so the connection is released even when
                    // the read throws.
                    connection.disconnect();
                }
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        protected void onProgressUpdate(Void... progress) {

        }

        /**
         * With a null or non-JSON result the JSONObject constructor fails, the catch shows the
         * error toast, and the finally still closes the dialog.
         */
        protected void onPostExecute(String result) {
            try {
                referrals.clear();
                JSONObject obj = new JSONObject(result);

                // Only the exact message "Some Error Occured" selects the empty view; any other
                // message counts as success, and Data must then exist or the catch runs.
                if (obj.getString("message").equals("Some Error Occured")) {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                else {
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray = obj.getJSONArray("Data");
                    // Each record needs all four keys; a missing key throws mid-loop, leaving the
                    // earlier records in referrals and no adapter set.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String promoHistoryId = jsonObject.getString("promohistory_id");
                        String name = jsonObject.getString("username");
                        String coins = jsonObject.getString("coins");
                        String dttime = jsonObject.getString("dttime");

                        DataReferral dataReferral = new DataReferral();
                        dataReferral.setId(promoHistoryId);
                        // For example, username "sam" is shown as "Used By sam".
                        dataReferral.setTitle("Used By " + name);
                        dataReferral.setDttime(dttime);
                        dataReferral.setCoins(coins);

                        referrals.add(dataReferral);
                    }

                    listView.setAdapter(new MyCustomBaseAdapterReferral(ReferralActivity.this, referrals));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ReferralActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            }
            finally {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * onDestroy Method
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyView();
        }
        super.onDestroy();
    }

    /**
     * Getting the interstitial Ads Success
     */
    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd ad) {
        // The ad is shown as soon as the library reports it loaded; the other listener callbacks
        // take no action.
        interstitialAd.show();
    }

    /**
     * Intersititial Ads Failed
     */
    @Override
    public void onInterstitialFailed(LVDOInterstitialAd ad, LVDOConstants.LVDOErrorCode lvdoErrorCode) {

    }

    /**
     * Intersitital Ads Clicked
     */
    @Override
    public void onInterstitialClicked(LVDOInterstitialAd ad) {

    }

    /**
     * Intersittial Ads Shown
     */
    @Override
    public void onInterstitialShown(LVDOInterstitialAd ad) {

    }

    /**
     * Interstitial Ads Dismissed
     */
    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd ad) {

    }

    /**
     *  onPause method
     */
    @Override
    protected void onPause() {
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        super.onPause();
    }

    /**
     * onResume method
     */
    @Override
    protected void onResume() {
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        super.onResume();
    }

    /**
     * Click sound setting
     */
    final void playClickSound() {
        // Each click creates a new MediaPlayer and attaches SoundReleaseListener for when playback
        // completes.
        if (soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(ReferralActivity.this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }

    /**
     * Joins the pairs as name=value separated by "&", so [(a,1),(b,2)] gives "a=1&b=2" and an
     * empty list gives "". Values are appended as they are, without URL encoding.
     */
    private String buildQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params) {
            if (first) {
                first = false;
            }
            else {
                result.append("&");
            }

            result.append(pair.getName());
            result.append("=");
            result.append(pair.getValue());
        }

        return result.toString();
    }

    /**
     * Init Ads method
     */
    private void initAds() {
        // This activity is passed as the listener, so the onInterstitial callbacks above receive
        // this ad's events.
        interstitialAd = new LVDOInterstitialAd(this, adUnitId, this);

        // The request is filled with the app store URL, the app's identity, a category and fixed
        // targeting fields.
        adRequest = new LVDOAdRequest(this);

        String outPutStr = "https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en";
        adRequest.setAppStoreUrl(outPutStr);
        adRequest.setRequester("ExamplePublisher");
        adRequest.setAppDomain("com.lanrilin.spinwheel.playquiz");
        adRequest.setAppName("Earn Money - Spin & Play Quiz");
        adRequest.setCategory("<IAB1");
        adRequest.setPublisherDomain("http://publisher.example/");
        adRequest.setDmaCode("807");
        adRequest.setEthnicity("Asian");
        adRequest.setPostalCode("94538");
        adRequest.setCurrPostal("94539");
        adRequest.setDmaCode("807");
        adRequest.setAge("27");

        try {
            // The Handler is created on the main thread during onCreate, so the posted load runs
            // only after onCreate returns.
            new Handler().post(new ReferralAdLoadRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
