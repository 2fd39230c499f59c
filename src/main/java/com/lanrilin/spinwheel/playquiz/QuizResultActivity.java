/*
 * Round results screen that counts the shared Constant.questionResults into correct, wrong and
 * missed tallies and awards 2 coins per correct answer. The award is posted to the server by
 * UpdateCoinsTask while a loading dialog is shown. On the expected success message, the task
 * stores the returned coin total, uses up one quiz play and shows a congratulation dialog. On any
 * other reply it shows a toast, resets the shared round state and returns to the quiz home screen.
 * An interstitial ad is loaded only when Constant.ADDDATA is "Yes" and is shown as soon as it
 * loads.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuizResultActivity extends Activity implements LVDOInterstitialListener {
	
	TextViewCustom playAgainView;
	TextViewCustom correctCountView;
	TextViewCustom wrongCountView;
	TextViewCustom totalScoreView;
	TextViewCustom missedCountView;
    String soundSetting;
	
	/**
	 * Filled by the loop in onCreate before the task starts. onPostExecute later reads
	 * correctCount to word its dialog.
	 */
	int correctCount = 0;
	int wrongCount = 0;
	int missedCount = 0;
	EarnCode earnCode;
	private String adUnitId;
	LVDOInterstitialListener interstitialListener = null;
	LVDOInterstitialAd interstitialAd;
	LVDOAdRequest adRequest;
	ImageView drawerButton;

	/**
	 * Inner class, so it uses this activity's preferences, sounds and UI. It shows the loading
	 * dialog, posts the award off the main thread, then parses the reply on the main thread.
	 */
	class UpdateCoinsTask extends AsyncTask<String, Void, String>
	{
		private AlertDialog loadingDialog;
		/**
		 * Stays null when the request throws, and the JSONObject constructor in onPostExecute then
		 * fails into its catch block.
		 */
		private String responseBody=null;
		
		private UpdateCoinsTask()
		{
	        loadingDialog = new SpotsDialog(QuizResultActivity.this,R.style.Custom);
		}

		@Override
	    protected void onPreExecute()
	    {
			loadingDialog.show();
	    }
		
		 @Override
	    protected String doInBackground(String... params)
	    {
		        // params must hold the user id, the coin amount and the timestamp in that order,
		        // matching the array built in onCreate.
		        HttpURLConnection urlConnection=null;

		        try
		        {
		            String myUrl =Constant.BASE_URL+"UpdateCoinsQuiz.php";
		            URL url = new URL(myUrl);
		            urlConnection=(HttpURLConnection) url.openConnection();
		            urlConnection.setRequestMethod("POST");
		            urlConnection.setUseCaches(false);
		            urlConnection.setDoInput(true);
		            urlConnection.setDoOutput(true);

		            List<NameValuePair> nameValuePairs;
		            nameValuePairs = new ArrayList<NameValuePair>();
		            nameValuePairs.add(new BasicNameValuePair("user_id", params[0]));
                    nameValuePairs.add(new BasicNameValuePair("coins",params[1] ));
                    nameValuePairs.add(new BasicNameValuePair("dtttimedate",params[2] ));

		            DataOutputStream dataOutput= new DataOutputStream(urlConnection.getOutputStream());
	            System.out.println(buildQueryString(nameValuePairs));
		            // buildQueryString joins raw name=value pairs with '&' and no encoding. The
		            // timestamp's spaces and slashes are therefore sent as they are.
		            dataOutput.writeBytes(buildQueryString(nameValuePairs));
		            dataOutput.flush();
		            dataOutput.close();

		            // InputStreamReader block.
		            BufferedInputStream in;
		            // For status 400 and above the body is read from the error stream, so the
		            // server's error reply still becomes the response.
		            if (urlConnection.getResponseCode() >= 400)
		                in= new BufferedInputStream(urlConnection.getErrorStream());
		            else
		                in= new BufferedInputStream(urlConnection.getInputStream());
		            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
		            String line;
		            StringBuffer response = new StringBuffer();
		            while ((line = bufferedReader.readLine()) != null)
		            {
		                response.append(line);
		                // Lines are rejoined with '\r' after each, which JSON parsing treats as
		                // whitespace.
		                response.append('\r');
		            }
		            bufferedReader.close();
		            responseBody=response.toString();
		        }
		        catch(Exception e)
		        {
		           e.printStackTrace();
		        }
		        finally
		        {
		            if (urlConnection != null)
		                urlConnection.disconnect();
		        }

		        return responseBody;
		 }

		    /**
		     * Success is recognised only by the exact message "Coins Update Successfully".
		     */
		    @Override
		    protected void onPostExecute(String result)
		    {
		    	try
		    	{
				String status="";
				String message="";
				String coins="";
				JSONObject json = new JSONObject(result);
				
				status=json.optString("status");
				message=json.optString("message");

				if(message!=null && !message.equals("") && message.equals("Coins Update Successfully"))
				{
					playAlertSound();
					JSONObject userInfo = json.optJSONObject("user_info");
					// A missing user_info object makes this line throw, which falls into the catch
					// block.
					coins=userInfo.optString("coins");
					int count=0;
					SharedPreferences preferences= getSharedPreferences("QuizCounter",Context.MODE_PRIVATE);
					count=preferences.getInt("counter", 0);
					SharedPreferences counter = getSharedPreferences("QuizCounter",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = counter.edit();
					// Uses up one play, for example 3 becomes 2.
					editor.putInt("counter", count-1);
					editor.commit();

					SharedPreferences spinPrefs = getSharedPreferences("Spin",Context.MODE_PRIVATE);
					SharedPreferences.Editor spinEditor = spinPrefs.edit();
					// The server's coin total replaces the stored string, while the dialog below
					// words the award from the local count.
					spinEditor.putString("TotalCoins", coins);
					spinEditor.commit();

					LayoutInflater inflater = LayoutInflater.from(QuizResultActivity.this);
					View dialogView = inflater.inflate(R.layout.answerresult,null);

					final AlertDialog dialog = new AlertDialog.Builder(QuizResultActivity.this).create();
					dialog.setView(dialogView);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					TextViewCustom messageView = dialogView.findViewById(R.id.settext);
					messageView.setText("Congratulations! "+String.valueOf(correctCount*2)+" Coins Added to Your Wallet");

					View okButton = dialogView.findViewById(R.id.ok);
					okButton.setOnClickListener(new QuizResultDialogDismissListener(this, dialog));

					dialog.show();

					dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				}
				else
				{
					// Any other message leads here, resetting the shared round state and leaving
					// for the quiz home screen.
					Toast.makeText(QuizResultActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
					Constant.QUESTION_COUNTER = 1;
					Constant.questionResults.clear();
					Intent intent = new Intent(QuizResultActivity.this,QuizHomeActivity.class);
					ActivityOptions options = ActivityOptions.makeCustomAnimation(QuizResultActivity.this, R.anim.left_to_right, R.anim.right_to_left);
					startActivity(intent,options.toBundle());
					finish();
				}
		    	}
		    	catch(Exception e)
		    	{
		    		// Parse or null failures keep the user on this screen, and the finally block
		    		// below dismisses the loading dialog on every path.
		    		Toast.makeText(QuizResultActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
		    		if(loadingDialog!=null && loadingDialog.isShowing())
					{
						loadingDialog.dismiss();
					}
		    	}
		    	finally
		    	{
		    		if(loadingDialog!=null && loadingDialog.isShowing())
					{
						loadingDialog.dismiss();
					}
		    	}
		    	
		       }
		    
		    @Override
	    protected void onProgressUpdate(Void... values) {
	            }
	}


	/**
	 * Runs only when the stored sound setting equals "On".
	 */
	private void playAlertSound()
	{
		if(soundSetting.equals("On"))
		{
			MediaPlayer mp = MediaPlayer.create(QuizResultActivity.this, R.raw.alert);
			mp.setOnCompletionListener(new SoundReleaseListener());
			mp.start();
		}
	}

    final void playClickSound()
    {
        if(soundSetting.equals("On")){
            MediaPlayer mp = MediaPlayer.create(QuizResultActivity.this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }
    }
	/**
	 * Clears the same shared round state as the failure path before going to the quiz home screen.
	 */
	@Override
	public void onBackPressed() {
		playClickSound();
		Constant.QUESTION_COUNTER = 1;
		Constant.questionResults.clear();
		Intent intent = new Intent(QuizResultActivity.this,QuizHomeActivity.class);
		ActivityOptions options = ActivityOptions.makeCustomAnimation(QuizResultActivity.this, R.anim.left_to_right, R.anim.right_to_left);
		startActivity(intent,options.toBundle());
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quizesult);
		earnCode = new EarnCode();
		earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

		adUnitId = "YOUR_AD_UNIT_ID";
		// The interstitial is loaded only when this shared flag is exactly "Yes".
		if(Constant.ADDDATA.equals("Yes")) {
			loadInterstitial();
		}

        SharedPreferences prefSound = getSharedPreferences("SpinSound",Context.MODE_PRIVATE);
        // onPostExecute, which plays sounds, is always delivered on the main thread after onCreate
        // returns, so this field is set by then.
        soundSetting = prefSound.getString("Sound",null);

		// Messages other than "Correct", "Wrong" and "Missed" are counted in no tally.
		for(int i=0;i<Constant.questionResults.size();i++)
		{
			if(Constant.questionResults.get(i).getMessage().equals("Correct"))
			{
				correctCount++;
			}
			else if(Constant.questionResults.get(i).getMessage().equals("Wrong"))
			{
				wrongCount++;
			}
			else if(Constant.questionResults.get(i).getMessage().equals("Missed"))
			{
				missedCount++;
			}
		}

		SharedPreferences spinPrefs= getSharedPreferences("Spin",Context.MODE_PRIVATE);
		String userId=spinPrefs.getString("user_id", null);

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// The timestamp is day/month/year with 24-hour time in the device's default time zone.
		String time = sdf.format(cal.getTime());

		UpdateCoinsTask task = new UpdateCoinsTask();
		// The coin amount is correctCount*2, for example 4 correct answers send "8".
		task.execute(new String[] { userId,String.valueOf(correctCount*2),time });

		correctCountView = findViewById(R.id.question);
		wrongCountView = findViewById(R.id.question1);
		missedCountView = findViewById(R.id.question2);
		totalScoreView = findViewById(R.id.total);
		// The score is shown from the local count before the server replies.
		totalScoreView.setText("Your Score "+String.valueOf(correctCount*2)+" Coins");
		correctCountView.setText(String.valueOf(correctCount));
		wrongCountView.setText(String.valueOf(wrongCount));
		missedCountView.setText(String.valueOf(missedCount));
		
		playAgainView = findViewById(R.id.counter);
		playAgainView.setOnClickListener(new QuizResultSpinnerClickListener(this));

		drawerButton = findViewById(R.id.btn_drawwer);
		drawerButton.setOnClickListener(new QuizResultHomeClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		if (null != interstitialAd)
		{
			interstitialAd.destroyView();
		}
		super.onDestroy();
	}

	@Override
	public void onInterstitialLoaded(LVDOInterstitialAd lvdoInterstitialAd)
	{
		// Shown as soon as it has loaded.
		interstitialAd.show();
	}

	@Override
	public void onInterstitialFailed(LVDOInterstitialAd lvdoInterstitialAd,LVDOConstants.LVDOErrorCode errorCode)
	{

	}

	@Override
	public void onInterstitialClicked(LVDOInterstitialAd lvdoInterstitialAd)
	{

	}

	@Override
	public void onInterstitialDismissed(LVDOInterstitialAd lvdoInterstitialAd)
	{

	}

	@Override
	public void onInterstitialShown(LVDOInterstitialAd lvdoInterstitialAd)
	{

	}

	@Override
	protected void onPause()
	{
		if (null != interstitialAd)
		{
			interstitialAd.pause();
		}
		super.onPause();

	}

	@Override
	protected void onResume()
	{
		if (null != interstitialAd)
		{
			interstitialAd.resume();
		}
		super.onResume();

	}

	/**
	 * Joins the pairs in list order and adds '&' only between them. For example, [user_id=u1,
	 * coins=8] gives "user_id=u1&coins=8", and an empty list gives "".
	 */
	private String buildQueryString(final List<NameValuePair> params) throws UnsupportedEncodingException
	{
		final StringBuilder result=new StringBuilder();
		boolean first=true;
		for(final NameValuePair pair : params)
		{
			if(first)
				first=false;
			else
				result.append("&");
			result.append(pair.getName());
			result.append("=");
			result.append(pair.getValue());
		}

		return result.toString();
	}
	
	/**
	 * The request is kept in the adRequest field rather than passed to the posted runnable, which
	 * receives only the activity.
	 */
	private void loadInterstitial() {
		interstitialAd = new LVDOInterstitialAd(QuizResultActivity.this,adUnitId, this);
		adRequest = new LVDOAdRequest(QuizResultActivity.this);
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

        try{
            new Handler().post(new QuizResultAdLoadRunnable(this));
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
	}
}
