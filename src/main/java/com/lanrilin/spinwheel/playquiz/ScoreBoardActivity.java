/*
 * Shows a leaderboard. On create it loads a banner, sets up an interstitial only when ads are
 * enabled, reads the click-sound setting, and starts a background task. The task sends an empty
 * POST to the score board endpoint. On the main thread the reply either shows the empty view or
 * fills the list with entries ranked in the order the server returns them. Interstitial pause,
 * resume and destroy follow the activity's lifecycle, and back navigation returns to the home
 * screen.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Score Board Activity
 */
public class ScoreBoardActivity extends Activity implements LVDOInterstitialListener{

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
     * Shared between the post-execute parse and the adapter; it is cleared before each parse so
     * entries never pile up.
     */
    ArrayList<DataScoreBoard> scores = new ArrayList<DataScoreBoard>();

    /**
     * On Back Pressed
     */
    @Override
    public void onBackPressed() {
        // playClickSound depends on soundSetting, which onCreate loads.
        playClickSound();
        Intent intent = new Intent(ScoreBoardActivity.this, HomeActivity.class);
        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(ScoreBoardActivity.this, R.anim.left_to_right, R.anim.right_to_left);
        startActivity(intent, activityOptions.toBundle());

        // Finishing removes this screen from the back stack after the home screen starts.
        finish();
    }

    /**
     *  Oncreate Method
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreboard);

        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));
        adUnitId = "YOUR_ELMELIA_API_KEY";
        // The interstitial is created only when ADDDATA equals "Yes"; otherwise the lifecycle
        // guards below find it null.
        if(Constant.ADDDATA.equals("Yes")) {
            initAds();
        }
        SharedPreferences preferences = getSharedPreferences("SpinSound", MODE_PRIVATE);
        soundSetting = preferences.getString("Sound", null);


        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new ScoreBoardHomeClickListener(ScoreBoardActivity.this));


        listView = findViewById(R.id.list);
        noDataView = findViewById(R.id.nodata);


        // Called with no arguments; the task never reads params.
        new ScoreBoardTask().execute();
    }

    /**
     * Score Task Get Method
     */
    private class ScoreBoardTask extends AsyncTask<String, Void, String> {

        /**
         * Null whenever the request throws, and onPostExecute then fails to parse it.
         */
        private String response = null;
        private AlertDialog progressDialog = new SpotsDialog(ScoreBoardActivity.this, R.style.Custom);

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(Constant.BASE_URL + "getScoreBoard.php");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);


                // The output stream is opened and closed without any writes, so the POST carries
                // an empty body.
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.flush();
                out.close();

                int status = connection.getResponseCode();
                BufferedInputStream bufferedInputStream;

                // Replies with status 400 or above come from the error stream, so their body still
                // reaches the parser instead of getInputStream throwing.
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    bufferedInputStream = new BufferedInputStream(connection.getErrorStream());
                } else {
                    bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                StringBuffer result = new StringBuffer();

                String line;
                while ((line = reader.readLine()) != null) {
                    // Line breaks become carriage returns, which JSON parsing treats as
                    // whitespace.
                    result.append(line).append('\r');
                }
                reader.close();
                response = result.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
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
         * Runs on the main thread; any parse failure lands in the catch, which shows the toast,
         * and the finally closes the dialog.
         */
        protected void onPostExecute(String result) {
            try {
                scores.clear();
                JSONObject obj = new JSONObject(result);
                // Only the exact message "Some Error Occured" shows the empty view; any other
                // message requires a Data array.
                if (obj.getString("message").equals("Some Error Occured")) {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);


                    JSONArray jsonArray = new JSONArray();
                    jsonArray = obj.getJSONArray("Data");
                    // The rank comes from array position, not from the server: the first record
                    // gets "1" and the third gets "3", so the server's order must already be the
                    // ranking.
                    int rank = 1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userId = jsonObject.getString("user_id");
                        String name = jsonObject.getString("username");
                        String coins = jsonObject.getString("coins");

                        DataScoreBoard dataScoreBoard = new DataScoreBoard();
                        dataScoreBoard.setId(String.valueOf(rank));
                        dataScoreBoard.setTitle(name);
                        // Coins must parse as an int, so "150" becomes 150, while "12.5" or ""
                        // throws NumberFormatException and no adapter is set.
                        dataScoreBoard.setCoins(Integer.parseInt(coins));
                        scores.add(dataScoreBoard);
                        rank = rank + 1;
                    }
                    listView.setAdapter(new MyCustomBaseAdapterScoreBoard(ScoreBoardActivity.this, scores));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ScoreBoardActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                // Closing the dialog in finally means it closes whether parsing succeeds or
                // throws.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * On Destroy Method
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyView();
        }
        super.onDestroy();
    }

    /**
     * InterstitialLoaded
     */
    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd ad) {
        // The ad is shown as soon as the library reports it loaded.
        interstitialAd.show();
    }

    /**
     * Interstitial Failed
     */
    @Override
    public void onInterstitialFailed(LVDOInterstitialAd ad, LVDOConstants.LVDOErrorCode lvdoErrorCode) {

    }

    /**
     * Interstitial Clicked
     */
    @Override
    public void onInterstitialClicked(LVDOInterstitialAd ad) {

    }

    /**
     * Interstitial Show
     */
    @Override
    public void onInterstitialShown(LVDOInterstitialAd ad) {

    }

    /**
     * Intersitial Dismissed
     */
    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd ad) {

    }

    /**
     * On Pause Method
     */
    @Override
    protected void onPause() {
        // The null check covers runs where ads were disabled and initAds never ran.
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        super.onPause();
    }

    /**
     * On Resume
     */
    @Override
    protected void onResume() {
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        super.onResume();
    }

    private void initAds() {
        // This activity is passed as the listener for the interstitial callbacks above.
        interstitialAd = new LVDOInterstitialAd(this, adUnitId, this);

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
            // The Handler belongs to the main thread, so the posted load runs after onCreate
            // finishes.
            new Handler().post(new ScoreBoardAdLoadRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void playClickSound() {
        // Plays only when the stored setting equals "On", creating a new player on each call.
        if (soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(ScoreBoardActivity.this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }
}
