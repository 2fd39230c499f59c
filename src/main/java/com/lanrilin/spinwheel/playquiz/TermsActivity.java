/*
 * Terms screen: it shows the terms layout, optionally runs an interstitial ad, and returns to
 * HomeActivity from either the back key or the drawer button. When Constant.ADDDATA is "Yes",
 * onCreate builds the ad and its request, then posts TermsAdLoaderRunnable, which reads both
 * fields back and calls loadAd. The loaded callback shows the ad at once. The pause, resume and
 * destroy overrides act on the ad only when it was created. The click sound depends on the
 * SpinSound preference read in onCreate.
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

public class TermsActivity extends Activity implements LVDOInterstitialListener {

    ImageView drawerButton;

    /**
     * Value of the Sound key from the SpinSound preferences; playClickSound plays only when it
     * equals "On".
     */
    String   soundSetting;
    private String adPlacementId;

    /**
     * Stays null unless ADDDATA was "Yes" at creation, which is why every lifecycle override
     * checks it first.
     */
    LVDOInterstitialAd interstitialAd;
    /**
     * Kept as a field rather than a local so that TermsAdLoaderRunnable can read it after onCreate
     * returns.
     */
    LVDOAdRequest adRequest;

    // Provide optional listener for various notifications
    LVDOInterstitialListener interstitialListener = null;


    @Override
    public void onBackPressed(){
        // super is not called; this does the same as TermsBackClickListener: click sound,
        // HomeActivity with the slide animation, then finish.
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
        setContentView(R.layout.terms);

        adPlacementId = "YOUR_ELMELIA_API_KEY";

        // Constant.ADDDATA works as a global switch; any value other than "Yes" leaves
        // interstitialAd and adRequest null.
        if(Constant.ADDDATA.equals("Yes")){
            loadInterstitialAd();
        }

        SharedPreferences soundSettings = getSharedPreferences("SpinSound", MODE_PRIVATE);
        soundSetting = soundSettings.getString("Sound", null);

        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new TermsBackClickListener(this));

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
        // Shows the interstitial as soon as it is ready, so it appears over the terms screen
        // without any user action.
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
     * Creates the ad with this activity as its listener, fills the request's targeting fields, and
     * posts the load to a Handler made on the main thread during onCreate.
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
            // Posting delays loadAd until the main thread has finished onCreate. The runnable
            // reads interstitialAd and adRequest, which are both set above.
            new Handler().post(new TermsAdLoaderRunnable(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each click builds a new MediaPlayer from the clickmp raw resource and registers
     * SoundReleaseListener for its completion; it plays nothing unless the setting is "On".
     */
    final void playClickSound(){
        if(soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }
}
