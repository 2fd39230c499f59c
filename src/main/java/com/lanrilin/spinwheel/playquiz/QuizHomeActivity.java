/*
 * Quiz landing screen that shows the stored coin total and the number of quiz plays left. The
 * plays-left count lives under key "counter" in the "QuizCounter" preferences and is seeded to 3
 * on first launch. A rewarded ad is created and requested on start. Finishing a rewarded video
 * adds one play and refreshes the shown count. Dismissing the video shows a warning dialog, and
 * both callbacks request a fresh ad. Tapping the counter area is handed to a separate start
 * listener, while the back key and the drawer button lead away from the screen.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDORewardedAd;
import com.elmelia.ads.lw.RewardedAdListener;
import com.elmelia.ads.lw.ElmeliaLogger;

public class QuizHomeActivity extends Activity implements RewardedAdListener
{
	
    ImageView scoreButton;
    TextViewCustom totalCoinView;
	TextViewCustom counterView;
	EarnCode earnCode;
	String soundSetting;
	ImageView drawerButton;
	TextViewCustom counterDataView;

	RewardedAdListener rewardedListener = null;
	/**
	 * Created once in onCreate before the first request, and the lifecycle overrides forward
	 * pause, resume and destroy to it only when it is non-null.
	 */
	LVDORewardedAd rewardedAd;




	/**
	 * Plays only when the stored sound setting is exactly "On". Each call creates a new
	 * MediaPlayer and hands it a SoundReleaseListener for completion.
	 */
	final void playAlertSound()
    {
        if(soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(QuizHomeActivity.this, R.raw.alert);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }

    final void playClickSound()
    {
        if(soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(QuizHomeActivity.this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }
	/**
	 * Opens HomeActivity with the slide animation, then finishes so this screen is not left
	 * underneath it.
	 */
	@Override
	public void onBackPressed() {
		playClickSound();
		Intent intent = new Intent(QuizHomeActivity.this,HomeActivity.class);
		ActivityOptions options = ActivityOptions.makeCustomAnimation(QuizHomeActivity.this, R.anim.left_to_right, R.anim.right_to_left);
		startActivity(intent,options.toBundle());
		finish();
	}

	private String adUnitId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quizhome);
		earnCode = new EarnCode();
		earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));




        ElmeliaLogger.enable(true);

		// Rewarded ad unit ID.
		adUnitId = "YOUR_AD_UNIT_ID";
		// This activity is passed as the listener, so the onRewardedVideo callbacks below receive
		// this ad's events.
		rewardedAd = new LVDORewardedAd(this, adUnitId,this);
        requestAd();

        SharedPreferences prefSound = getSharedPreferences("SpinSound",Context.MODE_PRIVATE);
        // Read before any sound can play, and null if the setting was never saved.
        soundSetting = prefSound.getString("Sound",null);

		// isFirstRun sets its flag as it checks it, so this branch runs only on the very first
		// launch.
		if(isFirstRun())
		{
			SharedPreferences counterPrefs = getSharedPreferences("QuizCounter",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = counterPrefs.edit();
			editor.putInt("counter", 3);
			// Committed synchronously so the read a few lines below already sees 3 rather than the
			// default 0.
			editor.commit();
		}

		scoreButton = findViewById(R.id.score);
		scoreButton.setOnClickListener(new QuizHomeScoreClickListener(this));

        totalCoinView = findViewById(R.id.totalcoin);
        SharedPreferences spinPrefs = getSharedPreferences("Spin", Context.MODE_PRIVATE);
        String totalCoins = spinPrefs.getString("TotalCoins",  null);
        totalCoinView.setText(totalCoins);

		SharedPreferences preferences= getSharedPreferences("QuizCounter",Context.MODE_PRIVATE);
		// Defaults to 0 when nothing was ever written.
		int count=preferences.getInt("counter", 0);
		counterView = findViewById(R.id.counter);
		counterView.setText(String.valueOf(count));
		counterDataView = findViewById(R.id.counterdata);
		counterDataView.setOnClickListener(new QuizStartClickListener(this));

		drawerButton = findViewById(R.id.btn_drawwer);
		drawerButton.setOnClickListener(new QuizHomeBackListener(this));

    }

    /**
     * Request LVDO ad.
     */
    private void requestAd() {
        // Builds a request with fixed app details and targeting fields. It then posts the ad
        // loader and the delay task to a Handler on the calling thread's looper, so both run after
        // the current callback returns. It is called from onCreate and again after each completed
        // or dismissed video.
        LVDOAdRequest adRequest = new LVDOAdRequest(this);
        adRequest.setAppStoreUrl("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en");
        adRequest.setRequester("SampleRequester");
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
        new Handler().post(new QuizAdLoaderRunnable(this, adRequest));
		// The try wraps only the second post.
		try{
            new Handler().post(new QuizHomeDelayTask(this));
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        if (null != rewardedAd) {
            rewardedAd.destroyView();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        if (null != rewardedAd) {
            rewardedAd.pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (null != rewardedAd) {
            rewardedAd.resume();
        }
        super.onResume();

    }

    @Override
    public void onRewardedVideoLoaded(LVDORewardedAd rewardedAd) {

    }
    @Override
    public void onRewardedVideoFailed(LVDORewardedAd rewardedAd,LVDOConstants.LVDOErrorCode errorCode) {

    }

    /**
     * Reads the plays left, writes back one more, commits and reads it again for display. For
     * example, a stored 0 becomes 1 and shows "1". A new ad is then requested so another reward
     * can be earned.
     */
    @Override
    public void onRewardedVideoCompleted(LVDORewardedAd rewardedAd) {
        SharedPreferences preferences= getSharedPreferences("QuizCounter",Context.MODE_PRIVATE);
		int count=preferences.getInt("counter", 0);

		SharedPreferences counterPrefs = getSharedPreferences("QuizCounter",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = counterPrefs.edit();
		editor.putInt("counter", count+1);
		editor.commit();

		SharedPreferences updatedPrefs= getSharedPreferences("QuizCounter",Context.MODE_PRIVATE);
		int updatedCount=updatedPrefs.getInt("counter", 0);

		// Only the displayed number is raised to 0, and a negative stored value stays as it is.
		if(updatedCount < 0)
		{
			updatedCount = 0;
		}
		counterView.setText(String.valueOf(updatedCount));

        requestAd();

    }

    @Override
    public void onRewardedVideoDismissed(LVDORewardedAd rewardedAd) {

		playAlertSound();

		LayoutInflater inflater = LayoutInflater.from(QuizHomeActivity.this);
		View dialogView = inflater.inflate(R.layout.quizwarning,null);

		final AlertDialog dialog = new AlertDialog.Builder(QuizHomeActivity.this).create();
		dialog.setView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		View okButton = dialogView.findViewById(R.id.ok);
		okButton.setOnClickListener(new QuizHomeDismissListener(this, dialog));

		dialog.show();

		// Called after show() so the full-width size applies to the dialog's created window.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        requestAd();
    }
    @Override
    public void onRewardedVideoShown(LVDORewardedAd rewardedAd) {

    }

    @Override
    public void onRewardedVideoShownError(LVDORewardedAd rewardedAd,LVDOConstants.LVDOErrorCode errorCode) {

    }
/**
 * Uses this activity's own preference file rather than "QuizCounter". It returns true once,
 * writing the flag on that call, and false on every later call.
 */
private boolean isFirstRun()
{
	SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
	boolean ranBefore = sharedPreferences.getBoolean("RanBeforeQuiz", false);
	if (!ranBefore) {
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putBoolean("RanBeforeQuiz", true);
	    editor.commit();
	}
	return !ranBefore;
}

}
