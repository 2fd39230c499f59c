/*
 * Hosts one full-screen ad, choosing a VPAID player (string data) or a VAST player (parcelled
 * data) from the launch intent, and loading the ad into it from onCreate. Each outcome leaves
 * through sendBroadCastWithReason; closeAdActivityWithReason also finishes the activity with no
 * exit animation. VPAID state changes drive the result: an in-progress session reports "Load" and
 * keeps the screen open, while error and every other state close it. Rewarded VPAID ads also start
 * a countdown timer, and back presses on rewarded ads are ignored until isApocalypse is true.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Full-screen host for one VAST or VPAID ad. It reports results as local broadcasts named
 * "ELMELIA_BROADCAST_NAME", with "Load", "Fail" or "Close" in the "Message" extra.
 */
public class ChocolateAdActivity extends Activity implements VpaidPlayer.VpaidPlayerListener {
    /**
     * Total countdown in milliseconds for startApocalypseTimer, which ticks every 1000 ms, so
     * eleven ticks; only rewarded VPAID ads use it.
     */
    public static final int APOCALYPSE_TIMEOUT = 11000;
    private static final String TAG = "ChocolateAdActivity";

    /**
     * Read from "extra_is_vpaid" in onCreate; it decides which data and player fields get filled
     * and whether resume and destroy are forwarded to vpaidPlayer.
     */
    private boolean isVpaid;
    private boolean isRewarded;
    private VpaidPlayer vpaidPlayer;
    /**
     * Holds the string form of "extra_vast_data" and is set only when isVpaid is true.
     */
    private String vpaidData;

    /**
     * Holds the parcelled form of the same "extra_vast_data" key and is set only when isVpaid is
     * false.
     */
    private MVDOVastXmlParser vastData;
    private MVDOMediaPlayer vastPlayer;
    private RelativeLayout mLayout;

    private VastPlayerListener listener;

    /**
     * Package-visible and never assigned in this class; while it is false, a rewarded ad swallows
     * back presses.
     */
    boolean isApocalypse;
    private CountDownTimer apocalypseTimer;

    /**
     * The broadcast goes out before finish, so receivers get the reason even as the activity
     * closes; overridePendingTransition(0, 0) right after finish turns off the exit animation.
     */
    final void closeAdActivityWithReason(String reason) {
        sendBroadCastWithReason(reason);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Posts the event to the UI thread, so it can be called from any thread, including the catch
     * block in loadVASTAd.
     */
    private void fireEvent(String event) {
        runOnUiThread(new FireEventRunnable(this, event));
    }

    private void loadVASTAd() {
        // A black container that fills the window is the surface passed to vastPlayer.start.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mLayout = new RelativeLayout(this);
        mLayout.setLayoutParams(params);
        mLayout.setBackgroundColor(Color.BLACK);
        setContentView(mLayout);

        listener = new VastListenerAdapter(this);
        // Uses the same unit-type strings, "rewardvideo" and "interstitial", that the mediators
        // compare against.
        String adUnitType = isRewarded ? "rewardvideo" : "interstitial";
        vastPlayer = new MVDOMediaPlayer(this, adUnitType);
        try {
            vastPlayer.setListener(listener);
            vastPlayer.start(mLayout, vastData, 0, null);

        } catch (Throwable e) {
            ElmeliaLogger.e(TAG, "loadVASTAd failed", e);
            fireEvent("Fail");
        }
    }

    private void loadVPAIDAd() {
        // Orientation is locked only while loading; onVPAIDAdStateChanged returns it to the user's
        // choice once the session is in progress.
        if (VpaidConfig.isLandscapeOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        vpaidPlayer = new VpaidPlayer(this);

        setContentView(vpaidPlayer);

        vpaidPlayer.setListener(this, new VpaidListener(this));
        // Rewarded ads cannot be skipped, and non-rewarded ones can.
        vpaidPlayer.setSkippable(!isRewarded);
        vpaidPlayer.setMuted(false);
        // With autoplay off, playback begins only through the explicit loadAd and then start calls
        // below.
        vpaidPlayer.setAutoPlay(false);

        vpaidPlayer.loadAd(vpaidData);
        vpaidPlayer.start();
    }

    final void sendBroadCastWithReason(String reason) {
        Intent intent = new Intent("ELMELIA_BROADCAST_NAME");
        intent.putExtra("Message", reason);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void startApocalypseTimer() {
        // Non-rewarded ads leave apocalypseTimer null, which is why onDestroy checks for null
        // before cancelling.
        if (!isRewarded) {
            return;
        }

        apocalypseTimer = new ApocalypseTimer(this, APOCALYPSE_TIMEOUT, 1000);
        apocalypseTimer.start();
    }

    @Override
    public void onBackPressed() {
        // A non-rewarded ad closes with "Close" on back; a rewarded one does so only once
        // isApocalypse is set, and otherwise the press does nothing.
        if (!isRewarded || isApocalypse) {
            super.onBackPressed();
            closeAdActivityWithReason("Close");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Immersive sticky mode exists only from API 19, so older devices just hide navigation;
        // these are the same flags onCreate sets, applied again after a handled configuration
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, which happens later in this
        // method inside loadVPAIDAd or loadVASTAd.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Both extras default to false, so an intent with neither extra shows a non-rewarded VAST
        // ad.
        isRewarded = getIntent().getBooleanExtra("extra_ad_reward", false);
        isVpaid = getIntent().getBooleanExtra("extra_is_vpaid", false);
        if (isVpaid) {
            vpaidData = getIntent().getStringExtra("extra_vast_data");
        } else {
            vastData = getIntent().getParcelableExtra("extra_vast_data");
        }

        // Only the VPAID path starts the timer; VAST ads never set apocalypseTimer.
        if (isVpaid) {
            loadVPAIDAd();
            startApocalypseTimer();
        } else {
            loadVASTAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer from firing into a destroyed activity.
        if (apocalypseTimer != null) apocalypseTimer.cancel();

        // When isVpaid is true, onCreate has called loadVPAIDAd, so vpaidPlayer is set here.
        if (isVpaid) {
            vpaidPlayer.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isVpaid) {
            // Only the VPAID player gets resume; the VAST player gets no lifecycle calls from this
            // activity.
            vpaidPlayer.resume();
        }
    }

    @Override
    public void onVPAIDAdStateChanged(VpaidConfig.VpaidAdState adState) {
        Log.d(TAG, "onVPAIDAdStateChanged. adState: " + adState.name());
        switch (adState) {
            // Reports "Load" without closing, so the ad stays on screen while the session runs.
            case ad_session_in_progress:
                if (VpaidConfig.isLandscapeOnly) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                sendBroadCastWithReason("Load");
                break;
            case error:
                closeAdActivityWithReason("Fail");
                break;
            // Any state other than in-progress and error closes the activity with "Close".
            default:
                closeAdActivityWithReason("Close");
                break;
        }
    }
}
