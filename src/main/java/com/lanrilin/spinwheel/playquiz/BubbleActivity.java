/*
 * Runs the "lucky bubble" screen, where tapping a box awards a coin prize picked at random, and
 * keeps the shown coin total in step with the server. onCreate loads a banner ad and, when ads are
 * enabled, an interstitial. It reads the sound setting and the cached coin total from
 * SharedPreferences, picks the prize, and hands the box and home taps to listener classes.
 * UpdateCoinsTask posts the claim to the server. On the exact success message it stores today's
 * date and the server's new total, then shows a congratulation dialog; on any other reply it
 * restarts this screen. The interstitial is paused, resumed and destroyed along with the activity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BubbleActivity extends Activity implements LVDOInterstitialListener {
  /**
   * Chosen once per onCreate from the fixed list. The congratulation dialog shows this local
   * value, not a number returned by the server.
   */
  int prizeCoins;
  ImageView boxImage;
  TextViewCustom coinsView;
  ImageView homeButton;
  /**
   * Read from the "SpinSound" preferences. Both sound methods play only when it equals exactly
   * "On".
   */
  String soundSetting;
  LVDOAdRequest adRequest;
  LVDOInterstitialAd interstitialAd;
  LVDOInterstitialListener listener = null;
  private String adSlotId;
  /**
   * Kept as a field only for the banner load in onCreate.
   */
  EarnCode earnCode;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.luckybubble);
    earnCode = new EarnCode();
    earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));
    adSlotId = "ELMELIA_API_KEY";
    // The interstitial is built only when this flag is "Yes". Otherwise interstitialAd stays null,
    // which is why the lifecycle methods check it before use.
    if (Constant.ADDDATA.equals("Yes")) {
      initAds();
    }

    SharedPreferences soundPrefs = this.getSharedPreferences("SpinSound", MODE_PRIVATE);
    soundSetting = soundPrefs.getString("Sound", null);
    coinsView = findViewById(R.id.totalcoin);
    SharedPreferences spinPrefs = this.getSharedPreferences("Spin", MODE_PRIVATE);
    // This is the total last written by a successful update, kept as a string. It is null if
    // nothing has been stored yet.
    String totalCoins = spinPrefs.getString("TotalCoins", null);
    coinsView.setText(totalCoins);
    List<Integer> prizes = Arrays.asList(10, 20, 30, 40, 50);
    Random random = new Random();
    // nextInt(5) returns an index from 0 to 4, so the prize is one of 10, 20, 30, 40 or 50. For
    // example, index 2 gives 30 coins.
    prizeCoins = prizes.get(random.nextInt(prizes.size()));
    boxImage = findViewById(R.id.image);
    boxImage.setOnClickListener(new BubbleBoxClickListener(this));
    homeButton = findViewById(R.id.sound);
    homeButton.setOnClickListener(new BubbleHomeClickListener(this));
  }

  /**
   * Plays the click sound, then always goes to HomeActivity with the slide animation. finish()
   * drops this screen so it is not kept on the back stack.
   */
  public void onBackPressed() {
    playClickSound();
    startActivity(new Intent(this, HomeActivity.class), ActivityOptions.makeCustomAnimation(this, R.anim.left_to_right, R.anim.right_to_left).toBundle());
    finish();
  }

  protected void onDestroy() {
    // Null when initAds never ran because ads were turned off.
    if (null != interstitialAd) {
      interstitialAd.destroyView();
    }

    super.onDestroy();
  }

  public void onInterstitialClicked(LVDOInterstitialAd adInstance) {
  }

  public void onInterstitialDismissed(LVDOInterstitialAd adInstance) {
  }

  public void onInterstitialFailed(LVDOInterstitialAd adInstance, LVDOConstants.LVDOErrorCode errorCode) {
  }

  /**
   * Shows the ad as soon as it finishes loading, so it appears without any user action. This
   * callback only arrives when initAds built the interstitial with this activity as its listener.
   */
  public void onInterstitialLoaded(LVDOInterstitialAd adInstance) {
    interstitialAd.show();
  }

  public void onInterstitialShown(LVDOInterstitialAd adInstance) {
  }

  protected void onPause() {
    if (null != interstitialAd) {
      interstitialAd.pause();
    }

    super.onPause();
  }

  protected void onResume() {
    if (null != interstitialAd) {
      interstitialAd.resume();
    }

    super.onResume();
  }

  /**
   * Creates a new MediaPlayer on every call and hands it to SoundReleaseListener for its
   * completion.
   */
  final void playAlertSound() {
    if (soundSetting.equals("On")) {
      MediaPlayer player = MediaPlayer.create(this, R.raw.alert);
      player.setOnCompletionListener(new SoundReleaseListener());
      player.start();
    }
  }

  final void playClickSound() {
    if (soundSetting.equals("On")) {
      MediaPlayer player = MediaPlayer.create(this, R.raw.clickmp);
      player.setOnCompletionListener(new SoundReleaseListener());
      player.start();
    }
  }

  // Joins the pairs as name=value separated by '&', without encoding.
  private String buildQueryString(List<NameValuePair> pairs) throws UnsupportedEncodingException {
    StringBuilder builder = new StringBuilder();
    boolean first = true;
    // Example: the pairs (user_id, 7) and (coins, 30) become "user_id=7&coins=30".
    for (NameValuePair pair : pairs) {
      // The flag puts '&' only between pairs, never before the first one.
      if (first) {
        first = false;
      } else {
        builder.append("&");
      }

      builder.append(pair.getName());
      builder.append("=");
      builder.append(pair.getValue());
    }

    return builder.toString();
  }

  private void initAds() {
    // Passing this as the listener sends every interstitial callback to the methods above,
    // including onInterstitialLoaded, which shows the ad.
    interstitialAd = new LVDOInterstitialAd(this, adSlotId, this);
    adRequest = new LVDOAdRequest(this);
    adRequest.setAppStoreUrl("https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en");
    adRequest.setRequester("SampleStudio");
    adRequest.setAppDomain("com.lanrilin.spinwheel.playquiz");
    adRequest.setAppName("Earn Money - Spin & Play Quiz");
    adRequest.setCategory("<IAB1");
    adRequest.setPublisherDomain("http://samplestudio.example/");
    adRequest.setDmaCode("807");
    adRequest.setEthnicity("Asian");
    adRequest.setPostalCode("94538");
    adRequest.setCurrPostal("94539");
    adRequest.setDmaCode("807");
    adRequest.setAge("27");

    try {
      Handler handler = new Handler();
      // The handler belongs to the main thread, so BubbleAdLoader runs after onCreate has
      // returned, not inside it.
      handler.post(new BubbleAdLoader(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Expects three params in this order: user id, coins and a date/time string. It returns the raw
   * response body, or null if the request threw.
   */
  class UpdateCoinsTask extends AsyncTask<String, Void, String> {
    final BubbleActivity outer = BubbleActivity.this;
    /**
     * Created together with the task, shown in onPreExecute, and dismissed in the finally block of
     * onPostExecute.
     */
    private AlertDialog progressDialog = (new SpotsDialog(BubbleActivity.this, R.style.Custom));
    /**
     * Stays null when any step of the request throws.
     */
    private String response = null;

    protected void onPreExecute() {
      progressDialog.show();
    }

    protected String doInBackground(String... params) {
      HttpURLConnection connection = null;
      try {
        String url = Constant.BASE_URL + "UpdateCoinsBox.php";
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("user_id", params[0]));
        pairs.add(new BasicNameValuePair("coins", params[1]));
        pairs.add(new BasicNameValuePair("dtttimedate", params[2]));
        // The body is sent as a form-style query string built by buildQueryString.
        DataOutputStream output = new DataOutputStream(connection.getOutputStream());
        System.out.println(BubbleActivity.this.buildQueryString(pairs));
        output.writeBytes(BubbleActivity.this.buildQueryString(pairs));
        output.flush();
        output.close();
        BufferedInputStream input;
        // Codes of 400 or higher are read from the error stream, so the server's error body still
        // reaches onPostExecute and goes to its failure branch.
        if (connection.getResponseCode() >= 400) {
          input = new BufferedInputStream(connection.getErrorStream());
        } else {
          input = new BufferedInputStream(connection.getInputStream());
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        StringBuffer buffer = new StringBuffer();

        String line;
        while ((line = reader.readLine()) != null) {
          buffer.append(line);
          // Each line is joined with '\r', which JSON parsing treats as whitespace.
          buffer.append('\r');
        }

        reader.close();
        response = buffer.toString();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
      }

      return response;
    }

    protected void onProgressUpdate(Void... values) {
    }

    protected void onPostExecute(String result) {
      try {
        // A null or non-JSON result makes this constructor throw, which leads to the catch below
        // and its error toast.
        JSONObject json = new JSONObject(result);
        json.optString("status");
        String message = json.optString("message");
        // Success needs this exact message text. A missing message comes back from optString as
        // "", which fails the check and takes the else branch.
        if (message != null && !message.equals("") && message.equals("Coins Update Successfully")) {
          BubbleActivity.this.playAlertSound();
          Calendar calendar = Calendar.getInstance();
          SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
          // The date is formatted as zero-padded day/month/four-digit-year and stored under "Date"
          // in the "SpinBox" preferences.
          String today = dateFormat.format(calendar.getTime());
          SharedPreferences boxPrefs = BubbleActivity.this.getSharedPreferences("SpinBox", MODE_PRIVATE);
          SharedPreferences.Editor boxEditor = boxPrefs.edit();
          boxEditor.putString("Date", today);
          boxEditor.commit();
          JSONObject userInfo = json.optJSONObject("user_info");
          // The server's total replaces the cached total. The view is then refreshed from the
          // stored value, so the screen and the preferences agree.
          String coins = userInfo.optString("coins");
          SharedPreferences spinPrefs = BubbleActivity.this.getSharedPreferences("Spin", MODE_PRIVATE);
          SharedPreferences.Editor spinEditor = spinPrefs.edit();
          spinEditor.putString("TotalCoins", coins);
          spinEditor.commit();
          String totalCoins = BubbleActivity.this.getSharedPreferences("Spin", MODE_PRIVATE).getString("TotalCoins", null);
          BubbleActivity.this.coinsView.setText(totalCoins);
          View resultView = LayoutInflater.from(BubbleActivity.this).inflate(R.layout.spinresult, null);
          AlertDialog resultDialog = (new AlertDialog.Builder(BubbleActivity.this)).create();
          resultDialog.setView(resultView);
          resultDialog.setCanceledOnTouchOutside(false);
          resultDialog.setCancelable(false);
          TextViewCustom resultText = resultView.findViewById(R.id.settext);
          resultText.setText("Congratulations! " + String.valueOf(BubbleActivity.this.prizeCoins) + " Coins Added to Your Wallet");
          View okButton = resultView.findViewById(R.id.ok);
          okButton.setOnClickListener(new BubbleCloseDialogListener(this, resultDialog));
          resultDialog.show();
          // Called after show() so that the full-width size applies to the window that now exists.
          resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
          Toast.makeText(BubbleActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
          // On failure the screen is restarted, which also draws a new prize.
          Intent intent = new Intent(BubbleActivity.this, BubbleActivity.class);
          Bundle options = ActivityOptions.makeCustomAnimation(BubbleActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
          BubbleActivity.this.startActivity(intent, options);
          BubbleActivity.this.finish();
        }
      } catch (Exception e) {
        Toast.makeText(BubbleActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
        // Dismisses and returns early. The finally block still runs, but finds the dialog no
        // longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
          return;
        }
      } finally {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }

      }

    }
  }
}
