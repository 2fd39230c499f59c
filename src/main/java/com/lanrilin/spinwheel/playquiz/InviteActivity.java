/*
 * Runs the invite screen: it loads a banner, optionally requests an interstitial that shows as
 * soon as it loads, and displays the stored referral code. The copy and share listeners read
 * referralCodeView, and all three listeners call playClickSound, so onCreate sets both before any
 * tap can arrive. Back, by the hardware key or the drawer button, starts HomeActivity with a slide
 * animation and finishes this activity.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDOInterstitialAd;
import com.elmelia.ads.lw.LVDOInterstitialListener;

public class InviteActivity extends Activity implements LVDOInterstitialListener {
    ImageView drawerButton;
    /**
     * Shows the ReferralCode preference; the copy and share listeners read its current text.
     */
    TextViewCustom referralCodeView;
    TextViewCustom copyCodeView;
    ButtonCustom inviteButton;
    String soundSetting;
    private String adKey;
    /**
     * Null unless ADDDATA is Yes, which is why each lifecycle method checks it before use.
     */
    LVDOInterstitialAd interstitialAd;
    LVDOAdRequest adRequest;
    LVDOInterstitialListener interstitialListener = null;
    EarnCode earnCode;

    @Override
    public void onBackPressed() {

        playClickSound();
        // Opens HomeActivity and finishes, instead of the default back handling, using the
        // left_to_right and right_to_left animations.
        Intent intent = new Intent(InviteActivity.this, HomeActivity.class);
        Bundle bndlanimation = ActivityOptions
                .makeCustomAnimation(InviteActivity.this,
                        R.anim.left_to_right,
                        R.anim.right_to_left)
                .toBundle();
        startActivity(intent, bndlanimation);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite);

        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(InviteActivity.this, findViewById(R.id.linear_add));

        // Must be set before loadInterstitial, which passes it to the LVDOInterstitialAd
        // constructor.
        adKey = "YOUR_CHOCOLATE_API_KEY";

        // The interstitial is requested only when ADDDATA is exactly Yes, the same switch EarnCode
        // uses for banners.
        if (Constant.ADDDATA.equals("Yes")) {
            loadInterstitial();
        }
        // Read before the listeners are attached, because each of them calls playClickSound, which
        // compares this value.
        soundSetting = getSharedPreferences("SpinSound", MODE_PRIVATE).getString("Sound", null);


        referralCodeView = findViewById(R.id.code);
        // A missing preference gives null, which setText shows as empty text.
        String code = getSharedPreferences("Spin", MODE_PRIVATE).getString("ReferralCode", null);
        referralCodeView.setText(code);

        copyCodeView = findViewById(R.id.copycode);
        copyCodeView.setOnClickListener(new CopyCodeListener(this));

        inviteButton = findViewById(R.id.invite);
        inviteButton.setOnClickListener(new ShareInviteListener(this));

        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new InviteBackListener(this));

    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyView();

        }

        super.onDestroy();
    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd ad) {

    }

    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd ad) {

    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd ad, LVDOConstants.LVDOErrorCode errorCode) {

    }

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd lvdoAd) {
        // Shows the ad at once through the field, which loadInterstitial set before the load was
        // posted.
        interstitialAd.show();
    }

    @Override
    public void onInterstitialShown(LVDOInterstitialAd ad) {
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
     * Builds the ad and its targeting request, then posts LoadAdRunnable so loadAd runs after
     * onCreate returns. The runnable reads interstitialAd and adRequest, so both are assigned
     * before the post.
     */
    private void loadInterstitial() {
        interstitialAd = new LVDOInterstitialAd(this, adKey, InviteActivity.this);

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

            Handler handler = new Handler();

            handler.post(new LoadAdRunnable(this));


        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * A fresh MediaPlayer plays on each tap, but only when soundSetting is exactly On.
     */
    final void playClickSound() {
        if (soundSetting.equals("On")) {
        	MediaPlayer mp = MediaPlayer.create(InviteActivity.this, R.raw.clickmp);
        	mp.setOnCompletionListener(new SoundReleaseListener());
        	mp.start();
        }
    }

}
