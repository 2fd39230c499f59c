/*
 * Shows the user's coin history. onCreate reads the user id from the "Spin" preferences and starts
 * CoinHistoryTask right away, which posts that id to the web service. Each entry in the JSON reply
 * becomes a DataCoins object in the activity's coinsList, and MyCustomBaseAdapterCoins renders
 * that list in the list view. When the server's message is exactly "Some Error Occured", the
 * empty-state text is shown instead of the list. Back always goes to the wallet screen.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CoinsActivity extends Activity {

    EarnCode earnCode;
    ImageView drawerButton;
    /**
     * The activity owns this list, and it is cleared at the start of every result, so running the
     * task again replaces the entries instead of appending to them.
     */
    ArrayList<DataCoins> coinsList = new ArrayList<DataCoins>();
    ListView historyList;
    TextViewCustom noDataText;
    String soundSetting;

    @Override
    public void onBackPressed() {
        playClickSound();
        Intent i = new Intent(CoinsActivity.this, WalletActivity.class);
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(CoinsActivity.this, R.anim.left_to_right, R.anim.right_to_left).toBundle();
        startActivity(i, bndlanimation);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coinhistory);
        earnCode = new EarnCode();
        earnCode.loadGoogleBannerAds(this, findViewById(R.id.linear_add));

        SharedPreferences sharedPreferences=getSharedPreferences("SpinSound", MODE_PRIVATE);
        soundSetting = sharedPreferences.getString("Sound", null);

        drawerButton = findViewById(R.id.btn_drawwer);
        drawerButton.setOnClickListener(new CoinsWalletClickListener(this));


        historyList = findViewById(R.id.list);
        noDataText = findViewById(R.id.nodata);

        SharedPreferences spinPrefs = getSharedPreferences("Spin",MODE_PRIVATE);
        String userId = spinPrefs.getString("user_id", null);

        // The fetch runs on every onCreate, so a recreated activity fetches the history again. A
        // missing user_id is sent as the text "null" by buildQueryString.
        new CoinHistoryTask().execute(userId);
    }

    /**
     * Same encoding as in the change-password screen: names as given, values UTF-8 URL-encoded,
     * pairs separated by "&".
     */
    private String buildQueryString(List<NameValuePair> lstNameValuePairs)
            throws UnsupportedEncodingException {
        boolean first = true;
        StringBuilder queryString = new StringBuilder();
        for (NameValuePair pair : lstNameValuePairs) {
            if (first)
                first = false;
            else
                queryString.append("&");
            queryString.append(pair.getName());
            queryString.append("=");
            queryString.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
        }
        return queryString.toString();
    }

    /**
     * The click sound plays only when the stored setting is exactly "On", with a new MediaPlayer
     * for each click.
     */
    final void playClickSound(){
        if(soundSetting.equals("On")) {
            final MediaPlayer clickSound = MediaPlayer.create(this, R.raw.clickmp);
            clickSound.setOnCompletionListener(new SoundReleaseListener());
            clickSound.start();
        }
    }


    /**
     * Fetches the history for the single user id passed to execute, showing a spinner until
     * onPostExecute has finished.
     */
    private class CoinHistoryTask extends AsyncTask<String, Void, String> {

        private String responseBody = null;
        private AlertDialog progressDialog = new SpotsDialog(CoinsActivity.this, R.style.Custom);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedInputStream input;
            try {
                String urlString = Constant.BASE_URL+"getCoinHistory.php";
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                List<NameValuePair> postNVParams = new ArrayList<NameValuePair>();
                postNVParams.add(new BasicNameValuePair("user_id", params[0]));

                // The body is written and closed before the response code is requested, because
                // reading the code sends the request.
                DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
                output.writeBytes(buildQueryString(postNVParams));

                output.flush();
                output.close();

                // Error statuses are read from the error stream so the server's JSON still gets
                // parsed.
                if (urlConnection.getResponseCode() >= 400) {
                    input = new BufferedInputStream(urlConnection.getErrorStream());
                } else {
                    input = new BufferedInputStream(urlConnection.getInputStream());
                }

                BufferedReader br = new BufferedReader(new InputStreamReader(input));
                StringBuffer resultBuff = new StringBuffer();
                String lineString;
                while ((lineString = br.readLine()) != null) {
                    resultBuff.append(lineString).append('\r');
                }
                br.close();

                // A network or stream failure skips this line, leaving responseBody null.
                responseBody = resultBuff.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Clearing before parsing means a failed parse leaves the list empty rather than
                // showing stale entries.
                coinsList.clear();
                JSONObject json = new JSONObject(result);
                // getString throws if "message" is absent, which leads to the error toast.
                String msg = json.getString("message");
                // Only this exact message counts as no data; any other message is treated as
                // success and "Data" must then be present.
                if (msg.equals("Some Error Occured")) {
                    noDataText.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.GONE);
                } else {
                    noDataText.setVisibility(View.GONE);
                    historyList.setVisibility(View.VISIBLE);
                    // The empty array created here is replaced straight away by the parsed "Data"
                    // array.
                    JSONArray jArray = new JSONArray();
                    jArray = json.getJSONArray("Data");
                    // Each entry needs history_id, message, coins and dttime. If any key is
                    // missing, the exception skips setting the adapter, even though the list has
                    // already been made visible.
                    for (int i=0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        String id = obj.getString("history_id");
                        String title = obj.getString("message");
                        String coins = obj.getString("coins");
                        String dttime = obj.getString("dttime");
                        DataCoins dataCoins = new DataCoins();
                        dataCoins.setId(id);
                        dataCoins.setTitle(title);
                        dataCoins.setDttime(dttime);
                        dataCoins.setCoins(coins);
                        coinsList.add(dataCoins);
                    }
                    MyCustomBaseAdapterCoins adapter;
                    // A new adapter is built on every result and given the shared coinsList.
                    adapter = new MyCustomBaseAdapterCoins(CoinsActivity.this, coinsList);
                    historyList.setAdapter(adapter);
                }

            } catch (Exception e){
                e.printStackTrace();
                Toast.makeText(CoinsActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
            } finally {
                // Dismissing in finally closes the spinner on both the success path and the error
                // path.
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
