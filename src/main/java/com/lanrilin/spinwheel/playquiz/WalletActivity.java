/*
 * Wallet screen: it shows the stored coin total and wires four buttons plus the drawer button to
 * listener classes, each given this activity. onCreate also loads a banner through EarnCode. When
 * Constant.ADDDATA is "Yes", it creates an interstitial whose load is posted to WalletAdLoader and
 * which is shown as soon as it loads. The back key leads to HomeActivity. interstitialAd is null
 * when ads are off, and the lifecycle overrides check for that.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDOInterstitialAd;
import com.elmelia.ads.lw.LVDOInterstitialListener;

public class WalletActivity extends Activity implements LVDOInterstitialListener {

    ImageView drawerButton;
    TextViewCustom totalCoinsView;
    ButtonCustom withdrawButton,transactionHistoryButton,coinHistoryButton,referralHistoryButton;
    /**
     * Value of the Sound key from the SpinSound preferences; playClickSound plays only for "On".
     */
    String soundSetting;
    EarnCode earnCode;

    private String adPlacementId;

    /**
     * Stays null unless ADDDATA was "Yes" during onCreate; onPause, onResume and onDestroy skip it
     * when null.
     */
    LVDOInterstitialAd interstitialAd;
    LVDOAdRequest adRequest;

    // Provide optional listener for various notifications
    LVDOInterstitialListener interstitialListener = null;
    
    @Override
    public void onBackPressed() {
        // super is not called; this plays the click sound, opens HomeActivity with the slide
        // animation, and finishes the wallet screen.
        playClickSound();
        Intent intent = new Intent(this, HomeActivity.class);
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(this,R.anim.left_to_right,R.anim.right_to_left);
        startActivity(intent, options.toBundle());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet);

        earnCode = new EarnCode();
        // The banner loads regardless of ADDDATA, which gates only the interstitial.
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

        adPlacementId = "YOUR_ELMELIA_API_KEY";

        if(Constant.ADDDATA.equals("Yes")){
            loadInterstitialAd();
        }

        SharedPreferences soundSettings = getSharedPreferences("SpinSound", MODE_PRIVATE);
        soundSetting = soundSettings.getString("Sound", null);

        totalCoinsView = findViewById(R.id.totalcoins);

        SharedPreferences sharedPreferences = getSharedPreferences("Spin",MODE_PRIVATE);

        // Shows the TotalCoins text exactly as stored under the Spin preferences; when nothing is
        // stored, setText gets null and the view shows no text.
        totalCoinsView.setText(sharedPreferences.getString("TotalCoins",null));

        withdrawButton = findViewById(R.id.withdrawnow);
        withdrawButton.setOnClickListener(new WalletWithdrawClickListener(this));

        transactionHistoryButton = findViewById(R.id.transactionhistory);
        transactionHistoryButton.setOnClickListener(new WalletTransactionClickListener(this));

        referralHistoryButton = findViewById(R.id.referralhistory);
        referralHistoryButton.setOnClickListener(new WalletReferralClickListener(this));

        coinHistoryButton = findViewById(R.id.coinhistory);
        coinHistoryButton.setOnClickListener(new WalletCoinsClickListener(this));

        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new WalletHomeClickListener(this));

    }

    @Override
    protected void onDestroy() {
        // Destroys the ad view only when an ad was created, before the activity's own teardown.
        if(interstitialAd!=null)
            interstitialAd.destroyView();
        super.onDestroy();
    }

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd interstitialAd) {
        // Shows the interstitial immediately once it has loaded, over the wallet screen.
        this.interstitialAd.show();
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
    public void onInterstitialShown(LVDOInterstitialAd interstitialAd) {

    }

    @Override
    protected void onPause() {
        // Pauses the ad, when present, before the activity's own pause; onResume resumes it in the
        // same way.
        if(interstitialAd!=null)
            interstitialAd.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(interstitialAd!=null)
            interstitialAd.resume();
        super.onResume();
    }

    /**
     * Builds the interstitial with this activity as its listener, fills the request's targeting
     * fields, and posts WalletAdLoader to a Handler made on the main thread during onCreate.
     */
    private void loadInterstitialAd(){

        // Instantiate LVDOInterstitialAd
        interstitialAd = new LVDOInterstitialAd(this, adPlacementId, this);

        //create ad request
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

        //Location
        adRequest.setDmaCode("807");

        adRequest.setAge("27");

        //Initiate Video Ad Load
        try{
            // Load the interstitial
            // Posting delays loadAd until onCreate has finished on the main thread.
            new Handler().post(new WalletAdLoader(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each click creates a new MediaPlayer for clickmp and registers SoundReleaseListener for
     * completion; it plays nothing unless the setting is "On".
     */
    final void playClickSound(){
        if(soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }
}
