/*
 * Shows a list of notifications fetched from the server, with a banner and, when Constant.ADDDATA
 * is "Yes", an interstitial that shows itself once loaded. onCreate loads the banner, sets up the
 * interstitial, reads the click-sound preference, looks up the views and then starts
 * NotificationLoadTask. The task sends an empty POST on a background thread. Back on the UI thread
 * it parses the JSON reply into DataNotification rows in the shared notifications list and binds
 * them through MyCustomBaseAdapterNotification, or shows the no-data view instead. The
 * interstitial is paused, resumed and destroyed along with the activity.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends Activity implements LVDOInterstitialListener{
    ListView listView;
    String soundSetting;

    TextViewCustom noDataView;
    private String adUnitId;
    LVDOInterstitialAd interstitialAd;
    LVDOAdRequest adRequest;
    EarnCode earnCode;
    ImageView drawerButton;

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd lvdoInterstitialAd) {
        // Shows the ad the moment it finishes loading, so it appears on this screen with no user
        // action.
        interstitialAd.show();
    }

    @Override
    public void onInterstitialShown(LVDOInterstitialAd lvdoInterstitialAd) {

    }

    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd lvdoInterstitialAd) {

    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd lvdoInterstitialAd, LVDOConstants.LVDOErrorCode lvdoErrorCode) {

    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd lvdoInterstitialAd) {

    }


    @Override    protected void onPause() {
        // interstitialAd is only created by setupAds, so it stays null when ads are turned off,
        // and each lifecycle hook has to check for that.
        if (interstitialAd != null) {
            interstitialAd.pause();
        }
        super.onPause();
    }


    @Override    protected void onResume() {
        if (interstitialAd != null) {
            interstitialAd.resume();
        }
        super.onResume();
    }

    /**
     * Builds the interstitial with adUnitId, so adUnitId must be set before this is called. It
     * then fills in the request and posts an AdLoadRunnable through a Handler on the current
     * looper, so that runnable runs after onCreate returns rather than inside it.
     */
    private void setupAds() {
        interstitialAd = new LVDOInterstitialAd(this, adUnitId, this);
        adRequest = new LVDOAdRequest(this);
        adRequest.setAppStoreUrl(
                "https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz&hl=en"
        );
        adRequest.setRequester("ExampleStudio");
        adRequest.setAppDomain("com.lanrilin.spinwheel.playquiz");
        adRequest.setAppName("Earn Money - Spin & Play Quiz");
        adRequest.setCategory("<IAB1");
        adRequest.setPublisherDomain("http://examplestudio.example/");
        adRequest.setDmaCode("807");
        adRequest.setEthnicity("Asian");
        adRequest.setPostalCode("94538");
        adRequest.setCurrPostal("94539");
        adRequest.setDmaCode("807");
        adRequest.setAge("27");
        try {
            new Handler().post(new AdLoadRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyView();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Plays the click sound, opens HomeActivity with the slide animation, then finishes so
        // this screen is not left on the back stack.
        playClickSound();
        Intent i=new Intent(this,HomeActivity.class);
        Bundle b = ActivityOptions.makeCustomAnimation(this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        startActivity(i,b);
        finish();

    }

    /**
     * Shared between onCreate and the task. onPostExecute clears it before refilling, so a second
     * load does not duplicate rows.
     */
    ArrayList<DataNotification> notifications=new ArrayList<DataNotification>();
    LVDOInterstitialListener adListener = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifivations);


         earnCode=new EarnCode();
         earnCode.loadGoogleBannerAds(this,findViewById(R.id.linear_add));
         // Assigned before setupAds, which reads it when it constructs the interstitial.
         adUnitId = "YOUR_ELMELIA_API_KEY";
         if(Constant.ADDDATA.equals("Yes")){
            setupAds();
        }

        //sound
        SharedPreferences soundsp=getSharedPreferences("SpinSound", Context.MODE_PRIVATE);
        // Read once here. playClickSound compares it with "On", so a change to the setting takes
        // effect only when the activity is created again.
        soundSetting=soundsp.getString("Sound",null);

        drawerButton=findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new NotificationBackListener(this));
        listView =findViewById(R.id.list);

        noDataView=findViewById(R.id.nodata);

        // Started only after listView and noDataView are looked up, because onPostExecute writes
        // to both.
        NotificationLoadTask notificationLoadTask=new NotificationLoadTask();
        notificationLoadTask.execute();
    }


    /**
     * Creates a new MediaPlayer for each click, only when the setting is exactly "On", and
     * attaches a SoundReleaseListener for completion.
     */
    final void playClickSound() {
        if (soundSetting.equals("On")) {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.clickmp);
            mp.setOnCompletionListener(new SoundReleaseListener());
            mp.start();
        }

    }

    private class NotificationLoadTask extends AsyncTask<String, Void, String> {

        private String response = null;
        private AlertDialog progressDialog;

        NotificationLoadTask(){

            // Built in the constructor, which runs on the UI thread here, so the dialog belongs to
            // the activity's window before onPreExecute shows it.
            progressDialog = new SpotsDialog(NotificationActivity.this,R.style.Custom);

        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                String urlString = Constant.BASE_URL+"getNotofications.php";

                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // The output stream is opened and closed with nothing written, so the request goes
                // out as a POST with an empty body.
                DataOutputStream dataOutputStream = new DataOutputStream(
                        connection.getOutputStream());
                dataOutputStream.flush();
                dataOutputStream.close();


                BufferedInputStream bufferedInputStream = null;
                int responseCode = connection.getResponseCode();
                // For 4xx and 5xx codes the error stream is read instead, so a server error body
                // still reaches onPostExecute as text.
                if (responseCode >= 400) {
                    bufferedInputStream = new BufferedInputStream(connection
                            .getErrorStream());
                } else {
                    bufferedInputStream = new BufferedInputStream(connection
                            .getInputStream());
                }
                BufferedReader httpResponseReader = new BufferedReader(
                        new InputStreamReader(bufferedInputStream));
                String lineRead = null;
                StringBuffer stringBuffer = new StringBuffer();
                // readLine drops line endings, so each line is followed by '\r'. The JSON parser
                // treats that as whitespace; for example, "{" and "}" on two lines become
                // "{\r}\r".
                while ((lineRead = httpResponseReader.readLine()) != null) {
                    stringBuffer.append(lineRead);
                    stringBuffer.append('\r');
                }
                httpResponseReader.close();
                response = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success path and the exception path, so the connection is
                // always released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Null if any exception was thrown. The JSONObject constructor in onPostExecute then
            // throws, and the catch shows the error toast.
            return response;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPreExecute() {

            // Shown on the UI thread before doInBackground starts. The finally block in
            // onPostExecute is the only place that dismisses it.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Cleared before parsing, so if parsing fails partway, the list holds only the
                // rows added before the failure and no adapter is set.
                notifications.clear();
                JSONObject parentObject = new JSONObject(result);
                String status="0",message="";
                // The status comes from the "message" key. If the key is missing, getString throws
                // and the catch shows the error toast.
                status=parentObject.getString("message");

                // Only this exact text selects the empty state. Any other message is treated as
                // success and must come with a "Data" array.
                if(status.equals("Some Error Occured")) {

                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                else{

                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    JSONArray notificationArray=new JSONArray();
                    notificationArray = parentObject.getJSONArray("Data");
                    // Each item needs notification_id, message and dttime. If any key is missing,
                    // getString throws and the list stays hidden behind the toast; for example,
                    // three complete items give three rows.
                    for (int i = 0; i < notificationArray.length(); i++) {
                        JSONObject item = notificationArray.getJSONObject(i);

                        String id = item.getString("notification_id");
                        String title = item.getString("message");
                        String createdAt = item.getString("dttime");

                        DataNotification t= new DataNotification();
                        t.setId(id);
                        t.setTitle(title);
                        t.setDttime(createdAt);
                        notifications.add(t);
                    }
                    // A new adapter is made on each load, wrapping the same notifications list.
                    MyCustomBaseAdapterNotification adapter = new MyCustomBaseAdapterNotification(NotificationActivity.this,notifications);
                    listView.setAdapter(adapter);
                }

            }

            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(NotificationActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            }

            finally{

                // isShowing guards against dismissing a dialog that is no longer on screen.
                if (progressDialog!=null && progressDialog.isShowing()){

                    progressDialog.dismiss();

                }

            }

        }


    }
}
