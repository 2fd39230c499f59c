/*
 * Runs the home screen. onCreate loads a banner, initializes the interstitial SDK only when
 * Chocolate.isInitialized reports false, reads the sound setting and wires each button to its own
 * listener. It also builds the grid menu and starts UserDataTask to refresh the coin total. The
 * coin view first shows the cached TotalCoins preference and is overwritten when the server reply
 * is parsed. refreshTask is posted 20 seconds after each resume and removed on pause and destroy.
 * Listeners call back into playClickSound, which needs soundSetting to have been read in onCreate.
 */
package com.lanrilin.spinwheel.playquiz;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.goka.blurredgridmenu.GridMenu;
import com.goka.blurredgridmenu.GridMenuFragment;
import com.elmelia.ads.lw.Chocolate;
import com.elmelia.ads.lw.InitCallback;
import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDOInterstitialAd;
import com.elmelia.ads.lw.LVDOInterstitialListener;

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

public class HomeActivity extends FragmentActivity implements LVDOInterstitialListener {
    ImageView soundButton;
    ImageView scoreButton;
    ImageView spinButton;
    ImageView quizButton;
    ImageView menuButton;
    ImageView shareButton;
    ImageView bubbleButton;
    EarnCode earnCode;
    TextViewCustom totalCoinView;
    /**
     * Value of the Sound key in the SpinSound preferences; only the exact string On enables click
     * sounds.
     */
    String soundSetting;
    private String adKey;
    /**
     * Created with the activity on the main thread; posting and removing refreshTask both go
     * through this one instance, so removeCallbacks can find what was posted.
     */
    final Handler handler = new Handler();
    LVDOInterstitialAd interstitialAd;
    LVDOInterstitialListener interstitialListener = null;
    LVDOAdRequest adRequest;
    GridMenuFragment gridMenuFragment;
    Runnable refreshTask;

    @Override
    public void onBackPressed() {

        playClickSound();
        // A non-empty fragment back stack is popped first, so Back closes the top fragment before
        // it leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        earnCode = new EarnCode();
        // The banner container itself is passed in; EarnCode's lookup of linear_add matches the
        // container's own id.
        earnCode.loadGoogleBannerAds(HomeActivity.this, findViewById(R.id.linear_add));




        LVDOAdRequest requestData = new LVDOAdRequest(this);

        requestData.setAppStoreUrl("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en");

        requestData.setRequester("ExamplePublisher");

        requestData.setAppDomain("com.lanrilin.spinwheel.playquiz");

        requestData.setAppName("Earn Money - Spin & Play Quiz");

        requestData.setCategory("<IAB1");

        requestData.setPublisherDomain("http://publisher.example/");

        // Init runs only when the SDK reports it is not yet initialized, so recreating the
        // activity does not repeat it; both callbacks only log.
        if (!(Chocolate.isInitialized(this)))

            Chocolate.init(this, "YOUR_CHOCOLATE_API_KEY", requestData, new InitCallback() {

                @Override
                public void onSuccess() {
                    Log.i("Chocolate", "Chocolate has been initialized, PreLoad Ad request successful");
                }

                @Override
                public void onFailure(String error) {
                    Log.e("Chocolate", error);
                }
            });

        // Stored for loadInterstitial, which passes it to the LVDOInterstitialAd constructor.
        adKey = "YOUR_CHOCOLATE_API_KEY";


        soundButton = findViewById(R.id.sound);
        soundSetting = getSharedPreferences("SpinSound", MODE_PRIVATE).getString("Sound", null);
        // Picks the on or off drawable to match the stored setting; any value other than On shows
        // the off drawable.
        if (soundSetting.equals("On"))
        {
            soundButton.setBackgroundResource(R.drawable.btn_sndon);

        }
        else
        {
            soundButton.setBackgroundResource(R.drawable.btn_sndoff);
        }

        // Built here so it already exists when onResume, which runs after onCreate, posts it.
        refreshTask = new HomeTimerRunnable(this);

        soundButton.setOnClickListener(new HomeSoundToggleListener(this));


        // Must exist before setupMenu and the menu listener below, because both use this field.
        gridMenuFragment = GridMenuFragment.newInstance(R.drawable.bg_app);


        // The stored user id is posted to the server in the background; the reply later overwrites
        // the coin text set just below.
        String userId = getSharedPreferences("Spin", MODE_PRIVATE).getString("user_id",null);
        new UserDataTask().execute(userId);
        totalCoinView  = findViewById(R.id.totalcoin);
        // Shows the cached total at once, so the view is filled before the network reply arrives.
        String totalcoins = getSharedPreferences("Spin", MODE_PRIVATE).getString("TotalCoins",null);
        totalCoinView.setText(totalcoins);






        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(new HomeFragmentClickListener(this));

        shareButton  = findViewById(R.id.share);
        shareButton.setOnClickListener(new HomeInviteClickListener(this));

        scoreButton  = findViewById(R.id.score);
        scoreButton.setOnClickListener(new HomeScoreBoardClickListener(this));


        quizButton = findViewById(R.id.quiz);
        quizButton.setOnClickListener(new HomeQuizClickListener(this));



        spinButton = findViewById(R.id.spin);
        spinButton.setOnClickListener(new HomeSpinClickListener(this));

        bubbleButton  = findViewById(R.id.bubble);
        bubbleButton.setOnClickListener(new BubbleClickListener(this));


        setupMenu();

        gridMenuFragment.setOnClickMenuListener(new HomeMenuClickListener(this));

    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyView();

        }
        // Removing the pending post keeps refreshTask from running after the activity is
        // destroyed.
        handler.removeCallbacks(refreshTask);

        super.onDestroy();
    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd ad) {
        System.out.println("onInterstitialClicked");
    }

    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd ad) {
        System.out.println("onInterstitialDismissed");
    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd ad, LVDOConstants.LVDOErrorCode errorCode) {
        System.out.println("onInterstitialFailed" + errorCode);
    }

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd lvdoAd) {
        // Shows the ad the moment it loads, through the field rather than the argument, so the
        // field must hold the ad that loaded.
        interstitialAd.show();
        System.out.println("onInterstitialLoaded");
    }

    @Override
    public void onInterstitialShown(LVDOInterstitialAd ad) {
        System.out.println("onInterstitialShown");
    }

    @Override
    protected void onPause() {
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        // onResume posts refreshTask again each time, so removing it here stops repeated resume
        // cycles from stacking extra delayed copies.
        handler.removeCallbacks(refreshTask);


        super.onPause();

    }

    @Override
    protected void onResume() {

        if (handler != null) {
            // Posts refreshTask to run 20000 ms, that is 20 seconds, after each resume.
            handler.postDelayed(refreshTask, 20000);
        }
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        super.onResume();
    }

    /**
     * Creates the interstitial with adKey and this activity as listener, then fills a targeting
     * request. It posts HomeAdLoadRunnable instead of loading inline, so that runnable runs after
     * the current main-thread message finishes.
     */
    final void loadInterstitial() {
        interstitialAd = new LVDOInterstitialAd(this, adKey, HomeActivity.this);

        adRequest = new LVDOAdRequest(this);

        adRequest.setAppStoreUrl("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en");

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

            // This local Handler shadows the field and is bound to the calling thread's looper;
            // interstitialAd and adRequest are both assigned before the post.
            Handler handler = new Handler();

            handler.post(new HomeAdLoadRunnable(this));


        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Creates a new MediaPlayer for every tap, so quick repeated taps play overlapping sounds.
     */
    final void playClickSound() {
        if (soundSetting.equals("On")) {
        	MediaPlayer mp = MediaPlayer.create(HomeActivity.this, R.raw.clickmp);
        	mp.setOnCompletionListener(new SoundReleaseListener());
        	mp.start();
        }
    }

    /**
     * The eight items go to the grid in this list order.
     */
    private void setupMenu() {
        List<GridMenu> menus = new ArrayList<>();
        menus.add(new GridMenu("Wallet", R.drawable.walleticon));
        menus.add(new GridMenu("Notification", R.drawable.notification));
        menus.add(new GridMenu("Rate Us", R.drawable.rateus));
        menus.add(new GridMenu("Profile", R.drawable.profile));
        menus.add(new GridMenu("Terms & Condition", R.drawable.termsconditions));
        menus.add(new GridMenu("Check Update", R.drawable.checkupdates));
        menus.add(new GridMenu("Invite", R.drawable.invite));
        menus.add(new GridMenu("Logout", R.drawable.logout));



        gridMenuFragment.setupMenu(menus);

    }
    /**
     * Background fetch of the user's profile. doInBackground POSTs user_id and returns the raw
     * body, or null after any exception. onPostExecute runs on the UI thread and updates the
     * preferences and the coin view.
     */
    private class UserDataTask extends AsyncTask<String, Void, String> {

        /**
         * Stays null when the request throws; parsing then fails in onPostExecute and nothing is
         * updated.
         */
        private String response = null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            try {
                String urlString = Constant.BASE_URL + "getUserData.php";
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                // POST with output enabled, so the form body can be written to the request stream.
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                List<NameValuePair> parms = new ArrayList<NameValuePair>();
                parms.add(new BasicNameValuePair("user_id", params[0]));
                DataOutputStream wr = new DataOutputStream(
                        connection.getOutputStream());
                System.out.println(buildQuery(parms));
                // writeBytes keeps only the low byte of each char, which is enough because
                // URLEncoder output is ASCII; a sample body is user_id=42.
                wr.writeBytes(buildQuery(parms));
                wr.flush();
                wr.close();
                BufferedInputStream is;
                int responseCode = connection.getResponseCode();
                // HttpURLConnection's getInputStream throws for codes of 400 and above, so those
                // bodies are read from the error stream instead.
                if (responseCode >= 400) {
                    is = new BufferedInputStream(connection.getErrorStream());
                } else {
                    is = new BufferedInputStream(connection.getInputStream());
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line = null;
                StringBuffer bufferOpCallResult = new StringBuffer();
                while ((line = br.readLine()) != null) {
                    // Each line ends with a carriage return instead of its original ending, which
                    // the JSON parser treats as whitespace.
                    bufferOpCallResult.append(line).append('\r');
                }
                br.close();
                response = bufferOpCallResult.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the connection is released even after an exception.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return response;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String success) {
            try {
                // Any parse or lookup failure, including a null response, lands in the empty catch
                // and leaves the preferences and the view unchanged.
                JSONObject jObject = new JSONObject(success);
                String status = jObject.optString("status");
                String message = jObject.optString("message");
                if (message != null && !message.equals("")) {
                    // Only the exact message Get Data Successfully updates anything.
                    if (message.equals("Get Data Successfully")) {
                        JSONObject jObjuserInfo = jObject.optJSONObject("user_info");
                        String name = jObjuserInfo.optString("username");
                        String totalcoins = jObjuserInfo.optString("coins");
                        SharedPreferences.Editor editor = getSharedPreferences("Spin",
                                MODE_PRIVATE).edit();
                        editor.putString("Name", name);
                        editor.putString("TotalCoins", totalcoins);

                        // commit writes synchronously, so the getString just after it reads the
                        // new TotalCoins.
                        editor.commit();
                        String totalcoin = getSharedPreferences("Spin", MODE_PRIVATE).getString(
                                "TotalCoins", null);
                        totalCoinView.setText(totalcoin);
                    }
                }
            } catch (Exception e) {
            } finally {
            }
        }
    }

    /**
     * Joins pairs as name=value separated by &, URL-encoding both sides in UTF-8. For example,
     * (user_id, a b) and (x, 1) give user_id=a+b&x=1, and a null value is sent as the text null.
     */
    private String buildQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            // Suppresses the separator before the first pair only.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(String.valueOf(pair.getName()), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
        }
        return result.toString();
    }
}
