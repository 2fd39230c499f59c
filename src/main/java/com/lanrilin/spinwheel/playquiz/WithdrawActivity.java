/*
 * Withdraw screen. It shows the cached coin balance, binds the two payout buttons and the drawer
 * button to listener classes, and may load an interstitial ad. WithdrawDialogHolder, used under
 * its two subclass names, posts a payout request through SignInActivity.postData. On success it
 * writes the server's new balance to the "Spin" preferences and to the on-screen counter before
 * showing a result dialog. Back takes the same path as the drawer button, and the interstitial is
 * paused, resumed and destroyed along with the activity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDOInterstitialAd;
import com.elmelia.ads.lw.LVDOInterstitialListener;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Redeem coins through PayPal or Paytm.
 */
public class WithdrawActivity extends Activity implements AdapterView.OnItemSelectedListener, LVDOInterstitialListener {

    LVDOInterstitialAd interstitialAd;
    LVDOAdRequest adRequest;
    private String adUnitId;
    ImageView drawerButton;
    TextViewCustom totalCoinsView;
    EarnCode earnCode;
    /**
     * soundSetting is read once in onCreate; the other strings are set by code outside this class.
     */
    String soundSetting, messageText, amountLabel, paypalEmail, phoneNumber;
    String[] countryCodes = {"+91"};
    /**
     * With a single entry, countryCode can only ever hold that value.
     */
    String countryCode = countryCodes[0];

    @Override
    public void onBackPressed() {
        // Back reuses the drawer button's listener, so both leave this screen the same way.
        new WithdrawWalletClickListener(this).onClick(drawerButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw);

        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));
        adUnitId = "YOUR_ELMELIA_API_KEY";
        // The interstitial is set up only when Constant.ADDDATA is exactly "Yes". Otherwise
        // interstitialAd stays null, and the lifecycle methods skip it.
        if(Constant.ADDDATA.equals("Yes")) {
            initAds();
        }

        soundSetting = getSharedPreferences("SpinSound", MODE_PRIVATE).getString("Sound", null);

        totalCoinsView = findViewById(R.id.totalcoin);
        // Shows the balance cached by sign-in or by the last withdrawal, or "0" if none is stored.
        totalCoinsView.setText(getSharedPreferences("Spin", MODE_PRIVATE).getString("TotalCoins", "0"));

        findViewById(R.id.paypal).setOnClickListener(new WithdrawClickListener(this));
        findViewById(R.id.paytm).setOnClickListener(new WithdrawSecondClickListener(this));
        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new WithdrawWalletClickListener(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes countryCodes; with one entry, only position 0 is valid.
        countryCode = countryCodes[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * user_id, payment_id, payment_method, coins, amount, dttime -> Withdraw.php. On success the new
     * total is stored and a result dialog shows; otherwise the server's message is shown.
     * WithdrawTask (PayPal) and WithdrawSubmitTask (Paytm) are this task under the callers' names.
     */
    class WithdrawDialogHolder extends AsyncTask<String, Void, String> {

        /**
         * Each task owns one spinner, shown in onPreExecute and dismissed in the finally block.
         */
        private AlertDialog progressDialog = new SpotsDialog(WithdrawActivity.this, R.style.Custom);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Parameters are user id, payment id, method, coins, amount and date-time, in that
            // order.
            List<NameValuePair> postNVParams = new ArrayList<NameValuePair>();
            postNVParams.add(new BasicNameValuePair("user_id", params[0]));
            postNVParams.add(new BasicNameValuePair("payment_id", params[1]));
            postNVParams.add(new BasicNameValuePair("payment_method", params[2]));
            postNVParams.add(new BasicNameValuePair("coins", params[3]));
            postNVParams.add(new BasicNameValuePair("amount", params[4]));
            postNVParams.add(new BasicNameValuePair("dttime", params[5]));
            return SignInActivity.postData("Withdraw.php", postNVParams);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                String msg = json.optString("message");
                // Only this exact message counts as success; anything else becomes a toast.
                if (msg.equals("Withdraw Request Sent Successfully")) {
                    // The server's remaining balance replaces both the cached value and the
                    // on-screen count, so the two stay in step.
                    String coins = json.optJSONObject("user_info").optString("coins");
                    SharedPreferences.Editor editor = getSharedPreferences("Spin", MODE_PRIVATE).edit();
                    editor.putString("TotalCoins", coins);
                    // commit writes synchronously, so other screens read the new balance from
                    // "Spin".
                    editor.commit();
                    totalCoinsView.setText(coins);

                    View dialogView = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.spinresult, null);
                    AlertDialog dialog = new AlertDialog.Builder(WithdrawActivity.this).create();
                    dialog.setView(dialogView);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    ((TextViewCustom) dialogView.findViewById(R.id.settext)).setText(msg);
                    // The OK listener receives the task and the dialog it belongs to.
                    dialogView.findViewById(R.id.ok).setOnClickListener(new WithdrawDialogDismissListener(this, dialog));
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Reached for a null or non-JSON reply, or for a success reply without user_info.
                Toast.makeText(WithdrawActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    class WithdrawTask extends WithdrawDialogHolder {
    }

    class WithdrawSubmitTask extends WithdrawDialogHolder {
    }

    @Override
    protected void onDestroy() {
        // interstitialAd is null when ads are turned off, hence the checks here and in onPause and
        // onResume.
        if (interstitialAd != null) {
            interstitialAd.destroyView();
        }
        super.onDestroy();
    }

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd ad) {
        // Shows the ad as soon as it has loaded. Only one interstitial is ever created, so it is
        // the same object as ad.
        interstitialAd.show();
    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd ad, LVDOConstants.LVDOErrorCode lvdoErrorCode) {
    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd ad) {
    }

    @Override
    public void onInterstitialShown(LVDOInterstitialAd ad) {
    }

    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd ad) {
    }

    @Override
    protected void onPause() {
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
     * No sound plays unless the setting is exactly "On". Each click creates a fresh player, which
     * SoundReleaseListener releases when it finishes.
     */
    final void playClickSound() {
        if (soundSetting.equals("On")) {
            MediaPlayer mp = MediaPlayer.create(WithdrawActivity.this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }

    private void initAds() {
        // The activity is passed as both context and listener, so the callbacks above receive this
        // ad's events.
        interstitialAd = new LVDOInterstitialAd(this, adUnitId, this);
        adRequest = new LVDOAdRequest(this);
        // Fixed app and targeting metadata for the request; none of it comes from the user's
        // input.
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
        adRequest.setAge("27");

        try {
            // Loading is posted to the main looper instead of running inline, so it starts after
            // onCreate returns.
            new Handler().post(new WithdrawAdLoadRunnable(this));
        } catch (Exception e) {
            // Catches only a failure to create or post the runnable, not errors from the later
            // load.
            e.printStackTrace();
        }
    }
}
