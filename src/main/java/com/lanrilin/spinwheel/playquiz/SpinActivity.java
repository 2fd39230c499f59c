/*
 * Runs the spin-the-wheel screen. The play button checks connectivity and the spin count stored
 * under SpinCounter/counter. It then spins the wheel to a random slot, keeps that slot's coin
 * value in randomCoin, and stays disabled until the wheel reports a selection. With no spins left,
 * a loaded rewarded video is shown, and completing it adds three spins. UpdateCoinsTask posts a
 * coin award and, on success, spends one spin and stores the server's total under Spin/TotalCoins.
 * SpinSound/Sound gates every sound, and the rewarded ad follows the activity lifecycle and is
 * reloaded after each use.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elmelia.ads.lw.LVDOAdRequest;
import com.elmelia.ads.lw.LVDOConstants;
import com.elmelia.ads.lw.LVDORewardedAd;
import com.elmelia.ads.lw.RewardedAdListener;
import com.elmelia.ads.lw.ElmeliaLogger;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinActivity extends Activity implements RewardedAdListener {

    /**
     * Wheel slots in display order; indexes from randomPrizeIndex and from the wheel's selection
     * callback are positions in this list, and every text must parse as an int.
     */
    List<LuckyItem> data = new ArrayList<>();
    private String adId;
    EarnCode earnCode;
    LVDORewardedAd rewardedAd;
    TextViewCustom coinText,counterView;
    /**
     * Coin value of the slot chosen by the last spin, parsed from its label; the success dialog in
     * UpdateCoinsTask reads it later.
     */
    int randomCoin;
    RewardedAdListener rewardedAdListener = null;
    /**
     * Cached copy of SpinSound/Sound; only the exact value "On" enables sounds, and the sound
     * button refreshes it after each toggle.
     */
    String soundSetting;
    ImageView scoreButton,soundButton;

    /**
     * Builds a request with fixed app and targeting fields and queues loadAd on the main-thread
     * looper; the HTML5 option is posted afterwards, so on the same looper it runs after loadAd.
     * Called from onCreate and again after each completed or dismissed video, so a new ad can be
     * ready for the next out-of-spins tap.
     */
    private void createAndLoadRewardedAd() {
        LVDOAdRequest adRequest = new LVDOAdRequest(SpinActivity.this);
        adRequest.setAppStoreUrl("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en");
        adRequest.setRequester("ExampleStudio");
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

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd(adRequest);
            }
        });

        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.setHTML5EnableOptions("CustomControlView");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Creates a new MediaPlayer on every call, so overlapping alerts each get their own player,
     * with SoundReleaseListener as its completion callback; nothing plays unless the cached
     * setting is exactly "On".
     */
    final void playAlertSound() {
        if(soundSetting.equals("On")) {
            MediaPlayer mp = MediaPlayer.create(SpinActivity.this, R.raw.alert);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }

    /**
     * Same pattern as playAlertSound, using the click clip.
     */
    final void playClickSound() {
        if(soundSetting.equals("On")) {
            MediaPlayer mp = MediaPlayer.create(SpinActivity.this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }

    /**
     * Replaces the default back handling: opens HomeActivity with the left/right animation and
     * finishes this screen so it is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        playClickSound();
        Intent intent = new Intent(SpinActivity.this, HomeActivity.class);
        Bundle b = ActivityOptions.makeCustomAnimation(SpinActivity.this,R.anim.left_to_right , R.anim.right_to_left).toBundle();
        startActivity(intent,b);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinnow);
        earnCode =  new EarnCode();

        earnCode.loadGoogleBannerAds(this,findViewById(R.id.linear_add));
        ElmeliaLogger.enable(true);
        adId = "YOUR_ELMELIA_API_KEY";
        // The activity itself is passed as the RewardedAdListener, so the onRewardedVideo
        // callbacks below receive this ad's events.
        rewardedAd = new LVDORewardedAd(this, adId, this);

        createAndLoadRewardedAd();
        SharedPreferences soundPrefs = getSharedPreferences("SpinSound", MODE_PRIVATE);
        // SplashActivity writes "On" here on the app's first launch; this read decides whether
        // sounds play until the toggle button changes it.
        soundSetting = soundPrefs.getString("Sound",null);


        scoreButton = findViewById(R.id.score);

        // Leaves for the score board and finishes this screen, so coming back creates a new
        // SpinActivity that re-reads every stored value.
        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpinActivity.this, ScoreBoardActivity.class);
                Bundle b = ActivityOptions.makeCustomAnimation(SpinActivity.this,R.anim.left_to_right2 , R.anim.right_to_left2).toBundle();
                startActivity(intent,b);
                finish();
            }
        });

        // The empty branch means later launches do nothing; only the first run of this screen
        // seeds three free spins. isFirstRun flips its flag as a side effect, so calling it again
        // would always take the empty branch.
        if(!isFirstRun()) {
        } else {
                SharedPreferences spinCounter = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spinCounter.edit();
                editor.putInt("counter", 3);
                editor.commit();
        }
        coinText = findViewById(R.id.totalcoin);
        SharedPreferences spinPrefs = getSharedPreferences("Spin", MODE_PRIVATE);
        // Null until something has written Spin/TotalCoins; after a successful award it holds the
        // server's coin total.
        String totalCoin = spinPrefs.getString("TotalCoins",null);
        coinText.setText(totalCoin);

        SharedPreferences spinCounterPrefs = getSharedPreferences("SpinCounter", MODE_PRIVATE);
        // A missing counter reads as 0, which sends the next play tap to the rewarded-ad branch.
        int counterSpin = spinCounterPrefs.getInt("counter",0);
        counterView = findViewById(R.id.counter);
        counterView.setText(String.valueOf(counterSpin));

        // initialize LuckyWheelView
        final LuckyWheelView luckyWheelView = findViewById(R.id.luckyWheel);
        luckyWheelView.setLuckyWheelBackgrouldColor(Color.parseColor("#2E3453"));
        luckyWheelView.setLuckyWheelTextColor(Color.parseColor("#ffffff"));
        luckyWheelView.setLuckyWheelCenterImage(getResources().getDrawable(R.drawable.spinnow));
        luckyWheelView.setLuckyWheelCursorImage(R.drawable.spinarrow);
        // Eight slots labelled 0, 10, 20, 30 and then the same again; since randomPrizeIndex is
        // uniform, each coin value comes up with probability 2/8 = 1/4.
        LuckyItem luckyItem0 = new LuckyItem();
        luckyItem0.text = "0";
        luckyItem0.icon = R.drawable.coin;
        luckyItem0.color = Color.parseColor("#00A6C9");
        data.add(luckyItem0);

        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = "10";
        luckyItem1.icon = R.drawable.coin;
        luckyItem1.color = Color.parseColor("#0018C9");
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "20";
        luckyItem2.icon = R.drawable.coin;
        luckyItem2.color = Color.parseColor("#9700C9");
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "30";
        luckyItem3.icon = R.drawable.coin;
        luckyItem3.color = Color.parseColor("#C9002B");
        data.add(luckyItem3);


        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "0";
        luckyItem5.icon = R.drawable.coin;
        luckyItem5.color = Color.parseColor("#C92B00");
        data.add(luckyItem5);


        LuckyItem luckyItem6= new LuckyItem();
        luckyItem6.text = "10";
        luckyItem6.icon = R.drawable.coin;
        luckyItem6.color = Color.parseColor("#C97200");
        data.add(luckyItem6);


        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = "20";
        luckyItem7.icon = R.drawable.coin;
        luckyItem7.color = Color.parseColor("#C7C900");
        data.add(luckyItem7);


        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = "30";
        luckyItem8.icon = R.drawable.coin;
        luckyItem8.color = Color.parseColor("#00C918");
        data.add(luckyItem8);





        luckyWheelView.setData(data);
        // Number of full turns before the wheel stops, from 10 to 19.
        luckyWheelView.setRound(randomRoundCount());




        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only the error box appears; no spin starts and no ad is
                // shown.
                if(SplashActivity.isNetworkAvailable(SpinActivity.this)) {
                playAlertSound();
                SharedPreferences spinCounter = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
                int count = spinCounter.getInt("counter",0);
                // The counter is not decremented at this point; in this class the decrement
                // happens in UpdateCoinsTask.onPostExecute after a success reply.
                if(count > 0) {
                    // Example: index 5 selects luckyItem6, so randomCoin becomes 10 and the wheel
                    // is told to stop on slot 5.
                    int index = randomPrizeIndex();
                    randomCoin = Integer.parseInt(data.get(index).text);
                    luckyWheelView.startLuckyWheelWithTargetIndex(index);
                    // Disabled so a second tap cannot start another spin and overwrite randomCoin
                    // mid-turn; the selection listener re-enables it.
                    findViewById(R.id.play).setEnabled(false);
                } else {
                    // SplashActivity fills BASE_URL from the remote config; while it is null the
                    // error box is shown instead of an ad.
                    if(Constant.BASE_URL!=null) {
                        // no spins left: offer a rewarded video for more
                        if(rewardedAd.isReady()) {
                            rewardedAd.show();
                        }
                    } else {
                            View dialogView = LayoutInflater.from(SpinActivity.this).inflate(R.layout.errorbox, null);
                            AlertDialog dialog = new AlertDialog.Builder(SpinActivity.this).create();
                            dialog.setView(dialogView);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            View ok = dialogView.findViewById(R.id.ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View btn) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    }

                 }
                } else {
                    View dialogView = LayoutInflater.from(SpinActivity.this).inflate(R.layout.errorbox, null);
                    AlertDialog dialog = new AlertDialog.Builder(SpinActivity.this).create();
                    dialog.setView(dialogView);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    View ok = dialogView.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View btn) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                }
            }
        });



        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Re-enables play first, then hands the selected index to a new SpinResultListener
                // built on this activity.
                findViewById(R.id.play).setEnabled(true);
                new SpinResultListener(SpinActivity.this).LuckyRoundItemSelected(index);
            }
        });

        soundButton = findViewById(R.id.sound);

        soundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click plays before the flip, so it is heard when sound is turned off but
                    // not when it is turned on.
                    playClickSound();
                    SharedPreferences soundPrefs = getSharedPreferences("SpinSound", MODE_PRIVATE);
                    // The stored value, not the cached field, decides which way to flip; a stored
                    // string other than On or Off changes nothing.
                    soundSetting = soundPrefs.getString("Sound",null);
                    if(soundSetting.equals("On")) {
                        SharedPreferences homeSound = getSharedPreferences("SpinSound", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = homeSound.edit();
                        editor.putString("Sound","Off");
                        editor.commit();
                        soundButton.setImageResource(R.drawable.soundoff);
                    }
                    else if(soundSetting.equals("Off")){
                        SharedPreferences homeSound = getSharedPreferences("SpinSound", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = homeSound.edit();
                        editor.putString("Sound","On");
                        editor.commit();
                        soundButton.setImageResource(R.drawable.soundon);

                    }
                    // Refreshes the cache so later sound calls follow the new setting.
                    soundSetting = soundPrefs.getString("Sound",null);

                }
            });

    }

    /**
     * Releases the ad view before the activity is torn down; pause and resume below are forwarded
     * the same way.
     */
    @Override
    protected void onDestroy() {
        if (rewardedAd != null) {
            rewardedAd.destroyView();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (rewardedAd != null) {
            rewardedAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (rewardedAd != null) {
            rewardedAd.resume();
        }
        super.onResume();
    }

    /**
     * Load, show and failure events need no handling; readiness is checked with isReady() when
     * play is tapped.
     */
    @Override
    public void onRewardedVideoLoaded(LVDORewardedAd rewardedAd) {

    }

    @Override
    public void onRewardedVideoShown(LVDORewardedAd rewardedAd) {
    }

    @Override
    public void onRewardedVideoFailed(LVDORewardedAd rewardedAd, LVDOConstants.LVDOErrorCode errorCode) {
    }

    /**
     * Grants three spins for a watched video; for example, a stored counter of 0 becomes 3. Only
     * the displayed number is floored at 0, and another ad load is started for next time.
     */
    @Override
    public void onRewardedVideoCompleted(LVDORewardedAd rewardedAd) {
        SharedPreferences spinCounter = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
        int count = spinCounter.getInt("counter",0);
        SharedPreferences spinCounter2 = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spinCounter2.edit();
        editor.putInt("counter", count + 3);
        editor.commit();

        SharedPreferences spinCounter3 = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
        int newCount = spinCounter3.getInt("counter",0);
            if(newCount<0) {
                newCount = 0;
            }
        counterView.setText(String.valueOf(newCount));
        createAndLoadRewardedAd();
    }


    @Override
    public void onRewardedVideoShownError(LVDORewardedAd rewardedAd, LVDOConstants.LVDOErrorCode errorCode) {

    }

    /**
     * When the video is closed, shows the spinwarning dialog, which only the OK button can close,
     * and starts a new ad load.
     */
    @Override
    public void onRewardedVideoDismissed(LVDORewardedAd ad) {
        playAlertSound();
        View dialogView = LayoutInflater.from(SpinActivity.this).inflate(R.layout.spinwarning, null);
        AlertDialog dialog = new AlertDialog.Builder(SpinActivity.this).create();
        dialog.setView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View ok = dialogView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View btn) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        createAndLoadRewardedAd();
    }

    private int randomRoundCount() {
        Random rand = new Random();
        // nextInt(10) yields 0 to 9, so the result lies from 10 to 19.
        return rand.nextInt(10) + 10;
    }

    /**
     * Uses this activity's private preferences, separate from the named files. It returns true
     * only on the first call ever, because it stores RanBefore=true before returning.
     */
    private boolean isFirstRun() {

        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        boolean ranBefore = sp.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // First run was executed- save this fact, so that it won't be called again
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("RanBefore", true);
            ed.commit();
        }
        return !ranBefore;
    }





    final int randomPrizeIndex() {
        Random rand = new Random();
        // Uniform over the list: 0 to 7 for the eight slots.
        return rand.nextInt(data.size());
    }

    /**
     * Sends a coin award to the server off the main thread and applies the reply on the main
     * thread. The params are the user id, coin amount and dtttimedate value, in that order. The
     * SpotsDialog is shown from onPreExecute until the finally block in onPostExecute.
     */
    class UpdateCoinsTask extends AsyncTask<String, Void, String> {

        private String response = null;

        private AlertDialog progressDialog = new SpotsDialog(SpinActivity.this, R.style.Custom);


        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                // The endpoint is built from BASE_URL, so this depends on SplashActivity having
                // loaded the config.
                String link = Constant.BASE_URL+"UpdateCoinsSpin.php";

                URL url = new URL(link);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                List<NameValuePair> postParams = new ArrayList<>();
                postParams.add(new BasicNameValuePair("user_id", params[0]));
                postParams.add(new BasicNameValuePair("coins", params[1]));
                postParams.add(new BasicNameValuePair("dtttimedate", params[2]));
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                System.out.println(buildQuery(postParams));
                // The body is buildQuery's text written as bytes, for example
                // user_id=7&coins=20&dtttimedate= followed by the third value.
                wr.writeBytes(buildQuery(postParams));
                wr.flush();
                wr.close();
                int status = connection.getResponseCode();
                InputStream is = null;
                // Replies with status 400 or higher are read through getErrorStream, so their body
                // still reaches onPostExecute.
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    is = new BufferedInputStream(connection.getErrorStream());
                } else {
                    is = new BufferedInputStream(connection.getInputStream());
                }
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer content = new StringBuffer();
                while ((line = rd.readLine()) != null) {
                    // readLine strips line endings, so lines are rejoined with '\r'; this does not
                    // affect JSON parsing.
                    content.append(line).append('\r');
                }
                rd.close();
                response = content.toString();
            } catch (Exception ex) {
                // On any failure the response stays null, and the JSON parse in onPostExecute then
                // throws into its catch.
                ex.printStackTrace();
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

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                JSONObject json = new JSONObject(result);
                String code = json.optString("status");
                String message = json.optString("message");
                JSONObject userObject = json.optJSONObject("user_info");

                // Success is recognised only by this exact message text.
                if (
                        (message != null && !message.equals("")) && message.equals("Coins Update Successfully")) {

                    playAlertSound();

                    SharedPreferences spinCounter = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
                    int countSpin = spinCounter.getInt("counter", 0);
                    SharedPreferences spinCounter2 = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = spinCounter2.edit();
                    // Spends one spin; for example, 3 becomes 2. The stored value is not clamped,
                    // and only the displayed count is floored at 0.
                    edit.putInt("counter", countSpin - 1);
                    edit.commit();

                    SharedPreferences spinCounter3 = getSharedPreferences("SpinCounter", Context.MODE_PRIVATE);
                    int newCount = spinCounter3.getInt("counter", 0);
                    if (newCount < 0) {
                        newCount = 0;
                    }
                    counterView.setText(String.valueOf(newCount));


                        // The server's total replaces the stored total; randomCoin is not added
                        // locally.
                        String coins = userObject.optString("coins");

                    SharedPreferences spinPrefs = getSharedPreferences("Spin", Context.MODE_PRIVATE);
                    SharedPreferences.Editor saveData = spinPrefs.edit();
                    saveData.putString("TotalCoins", coins);
                    saveData.commit();

                    SharedPreferences spinPrefs2 = getSharedPreferences("Spin", MODE_PRIVATE);
                    String totalCoin = spinPrefs2.getString("TotalCoins", null);
                    coinText.setText(totalCoin);
                    View dialogView = LayoutInflater.from(SpinActivity.this).inflate(R.layout.spinresult, null);
                    AlertDialog dialog = new AlertDialog.Builder(SpinActivity.this).create();
                    dialog.setView(dialogView);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    TextViewCustom messageView = dialogView.findViewById(R.id.settext);
                    // randomCoin still holds the value chosen by the last spin.
                    messageView.setText("Congratulations! " + String.valueOf(randomCoin) + " Coins Added to Your Wallet");
                    View ok = dialogView.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View btn) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

                } else {

                    // Any other message shows a toast and restarts this activity, so the screen
                    // re-reads the stored counts and coins.
                    Toast.makeText(SpinActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(SpinActivity.this, SpinActivity.class);
                    Bundle b = ActivityOptions.makeCustomAnimation(SpinActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
                    startActivity(intent, b);
                    finish();

                }

            } catch (Exception ex) {
                // A null or non-JSON reply ends here with a toast only; the activity is not
                // restarted.
                Toast.makeText(SpinActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                // Runs on every path, so the progress dialog never stays up after the reply.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

        }
    }

    /**
     * Joins pairs as name=value separated by &, with no separator before the first pair; for
     * example, (a,1),(b,2) gives a=1&b=2, and an empty list gives an empty string. Names and
     * values are appended as given.
     */
    private String buildQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(pair.getName());
            result.append("=");
            result.append(pair.getValue());

        }
        return result.toString();
    }

}
