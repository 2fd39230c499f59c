/*
 * Transaction history screen whose back paths lead to WalletActivity. onCreate shows a banner
 * through EarnCode and optionally starts an interstitial, as the other screens do. It then reads
 * the stored user_id and starts FetchTransactionsTask. The task shows a spinner and POSTs user_id
 * as form data to getTransaction.php on a background thread. Back on the main thread, it parses
 * the JSON reply into DataTransaction rows for the list, or switches to the no-data view when the
 * server reports its error message. Both the back key and the drawer button return to
 * WalletActivity.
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
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionActivity extends Activity implements LVDOInterstitialListener {

    ImageView drawerButton;
    TextViewCustom noDataView;
    ListView transactionList;
    EarnCode earnCode;

    /**
     * Backing list for the adapter; onPostExecute clears it and refills it from each parsed
     * response.
     */
    ArrayList<DataTransaction> transactions = new ArrayList<>();
    String   soundSetting;
    private String adPlacementId;

    /**
     * Stays null unless ADDDATA was "Yes" in onCreate; the pause, resume and destroy overrides
     * check for that.
     */
    LVDOInterstitialAd interstitialAd;
    LVDOAdRequest adRequest;

    // Provide optional listener for various notifications
    LVDOInterstitialListener interstitialListener = null;

    @Override
    public void onBackPressed(){
        // super is not called; this returns to WalletActivity with the slide animation and
        // finishes, the same as TransactionBackListener.
        playClickSound();
        Intent intent = new Intent(this, WalletActivity.class);
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(this,R.anim.left_to_right,R.anim.right_to_left);
        startActivity(intent, options.toBundle());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionhistory);

        earnCode = new EarnCode();
        // The banner goes into the linear_add container regardless of Constant.ADDDATA, which
        // gates only the interstitial.
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

        adPlacementId = "YOUR_ELMELIA_API_KEY";

        if(Constant.ADDDATA.equals("Yes")){
            loadInterstitialAd();
        }

        SharedPreferences soundSettings = getSharedPreferences("SpinSound", MODE_PRIVATE);
        soundSetting = soundSettings.getString("Sound", null);

        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new TransactionBackListener(this));

        transactionList = findViewById(R.id.list);
        noDataView = findViewById(R.id.nodata);

        SharedPreferences sharedPreferences = getSharedPreferences("Spin",MODE_PRIVATE);
        // The id saved under user_id in the Spin preferences is the only parameter sent to the
        // server.
        String userId = sharedPreferences.getString("user_id",null);

        // The network call runs off the main thread; the parsing and view updates happen in
        // onPostExecute on the main thread.
        new FetchTransactionsTask().execute(userId);
    }

    @Override
    protected void onDestroy() {
        if(interstitialAd!=null)
            interstitialAd.destroyView();
        super.onDestroy();
    }

    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd interstitialAd) {
        // Shows the interstitial as soon as it finishes loading, over the transaction list.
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

    /**
     * Background task that
     * get all transactions of user.
     */
    private class FetchTransactionsTask extends AsyncTask<String, Void, String> {

        /**
         * Holds the body read in doInBackground; it stays null when the request throws, which
         * makes the JSON parse in onPostExecute fail and end in the error toast.
         */
        private String result = null;
        /**
         * Created with the task, shown in onPreExecute, and dismissed in the finally block of
         * onPostExecute whatever the outcome.
         */
        private AlertDialog progressDialog = new SpotsDialog(TransactionActivity.this,R.style.Custom);

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            HttpURLConnection urlConnection = null;

            // request method is POST
            try {

                URL url = new URL(Constant.BASE_URL + "getTransaction.php");

                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("POST");

                urlConnection.setUseCaches(false);

                urlConnection.setDoInput(true);

                // Enables a request body; without it, getOutputStream would throw a
                // ProtocolException.
                urlConnection.setDoOutput(true);

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                params.add(new BasicNameValuePair("user_id",args[0]));

                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());

                // The body is form-style text such as user_id=42, built by encodeParams;
                // writeBytes sends only the low byte of each char.
                wr.writeBytes(encodeParams(params));

                wr.flush();

                wr.close();

                BufferedInputStream in;

                // Statuses of 400 and above are read from the error stream, so a server error body
                // still reaches onPostExecute and is parsed like a normal reply.
                if (urlConnection.getResponseCode() >= 400)
                    in = new BufferedInputStream(urlConnection.getErrorStream());
                else
                    in = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                StringBuffer strBuff = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are rejoined with carriage returns, which JSON parsing treats as
                    // whitespace.
                    strBuff.append(line).append('\r');
                }
                reader.close();

                result = strBuff.toString();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and failure, releasing the connection before the result is
                // returned.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... params) {

        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Clearing first keeps rows of an earlier response from mixing into this one.
                transactions.clear();
                JSONObject jsonObject = new JSONObject(response);

                // Check for error message
                String message = jsonObject.getString("message");

                // Only this exact server text switches to the empty view; any other message counts
                // as success and requires a Data array.
                if (message.equals("Some Error Occured")) {

                    noDataView.setVisibility(View.VISIBLE);
                    transactionList.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    transactionList.setVisibility(View.VISIBLE);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray = jsonObject.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);

                        String id = row.getString("payout_id");
                        String payment = row.getString("payment");
                        String approve = row.getString("approve");
                        String dttime = row.getString("dttime");

                        DataTransaction dataTransaction = new DataTransaction();
                        dataTransaction.setId(id);
                        // The title is built from the payment field; for example, payment "500"
                        // gives "Withdrawal Request For 500".
                        dataTransaction.setTitle("Withdrawal Request For " + payment);
                        dataTransaction.setDttime(dttime);
                        dataTransaction.setApprove(approve);
                        transactions.add(dataTransaction);

                    }

                    // A new adapter is set over the refilled list every time.
                    transactionList.setAdapter(new MyCustomBaseAdapterTransaction(TransactionActivity.this,transactions));

                }
            } catch (Exception e) {
                // Any failure here, including a null or non-JSON body or a row missing one of the
                // four keys, is logged and reported with a short toast.
                e.printStackTrace();
                Toast.makeText(TransactionActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                // Dismising the progress dialog
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    // Encoding parameters
    private String encodeParams(List<NameValuePair> nameValuePairs) throws UnsupportedEncodingException {

        // Joins the pairs as name=value separated by &; for example, [(user_id, 42), (a, b)] gives
        // user_id=42&a=b.
        StringBuilder sb = new StringBuilder();

        // The flag skips the separator before the first pair only; an empty list returns an empty
        // string.
        boolean first = true;

        for (NameValuePair pair : nameValuePairs) {
            if (first)
                first = false;
            else
                sb.append("&");
            sb.append(pair.getName()).append("=").append(pair.getValue());
        }

        return sb.toString();

    }


    /**
     * Builds the interstitial with this activity as its listener and fills the request's targeting
     * fields; the load itself is posted to TransactionAdLoader.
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
            // Deferred like the other screens, so loadAd runs after onCreate returns.
            new Handler().post(new TransactionAdLoader(this));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
