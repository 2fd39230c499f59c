/*
 * Starts the app: it resets the quiz state in Constant, writes a default sound setting of On on
 * first launch, and fetches a remote config when any network is connected. The config supplies
 * BASE_URL, ADDDATA and an expected version code and name. When both match the installed package,
 * after 3000 ms the user goes to sign-in if no user_id is stored, otherwise to the home screen. A
 * mismatch shows an update dialog that opens the store page, while a parse failure or missing
 * network closes the splash.
 */
package com.lanrilin.spinwheel.playquiz;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Wait before leaving the splash once the config version has matched.
     */
    private final int splashDelayMs = 3000;

    /**
     * The first call ever returns true and records RanBeforeData in activity-private preferences,
     * so the sound default is written only once.
     */
    private boolean isFirstLaunch() {
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        boolean ranBefore = sp.getBoolean("RanBeforeData", false);
        if (!ranBefore) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("RanBeforeData", true);
            ed.commit();
        }
        return !ranBefore;
    }

    /**
     * Static so other screens, such as SpinActivity's play button, can call it. It returns true as
     * soon as any network reports CONNECTED; a missing connectivity service or a null list counts
     * as offline.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return false;

        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Every app start begins the quiz from question 1 with no stored results.
        Constant.QUESTION_COUNTER = 1;
        Constant.questionResults.clear();
        if (isFirstLaunch()) {
            SharedPreferences soundPrefs = getSharedPreferences("SpinSound", MODE_PRIVATE);
            SharedPreferences.Editor editor = soundPrefs.edit();
            editor.putString("Sound", "On");
            editor.commit();
        }

        if (isNetworkAvailable(SplashActivity.this)) {
            // Without a connection nothing is fetched, and the dialog's OK button closes the
            // splash.
            new FetchConfigTask().execute();
        } else {
            View dialogView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.errorbox, null);
            AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this).create();
            dialog.setView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            View ok = dialogView.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View btn) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        }

    }

    /**
     * Fetches the config off the main thread and acts on it on the main thread; the response stays
     * null if the request fails.
     */
    class FetchConfigTask extends AsyncTask<String, Void, String> {
        final SplashActivity splashActivity = SplashActivity.this;

        private String response;

        @Override
        protected String doInBackground(String... em) {
            HttpURLConnection connection = null;
            try {
                String link = Constant.CONFIG_URL;
                   URL url = new URL(link);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    // The stream is opened and closed with nothing written, so the POST carries an
                    // empty body.
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.flush();
                    wr.close();
                    int status = connection.getResponseCode();
                    InputStream is;
                    // Error replies are read through getErrorStream, so their body is still parsed
                    // and normally fails in the catch.
                    if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        is = new BufferedInputStream(connection.getErrorStream());
                    } else {
                        is = new BufferedInputStream(connection.getInputStream());
                    }

                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    String line;
                    StringBuffer content = new StringBuffer();
                    while ((line = rd.readLine()) != null) {
                        content.append(line).append('\r');
                    }
                    rd.close();
                    response = content.toString();
            } catch (Exception ex) {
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
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject json;
            JSONArray outerJsonArray;
            JSONArray innerJsonArray;

            try {
                // Keeps the text from the second '{' up to, but not including, the last '}'. For
                // cb({"x":1,"table":{"rows":[]}}) that leaves {"rows":[]}, the object nested one
                // level in. A null result throws here and ends in the catch.
                int jsonStart = result.indexOf("{");
                int innerJsonStart = result.indexOf("{", jsonStart + 1);
                int jsonLast = result.lastIndexOf("}");
                String jsonString = result.substring(innerJsonStart, jsonLast);
                json = new JSONObject(jsonString);
                outerJsonArray = new JSONArray();
                outerJsonArray = json.getJSONArray("rows");

                // Rows are applied in order, so the values left in Constant are those of the last
                // row.
                for (int x = 0; x < outerJsonArray.length(); x++) {

                    JSONObject row = outerJsonArray.getJSONObject(x);
                    innerJsonArray = new JSONArray();
                    innerJsonArray = row.getJSONArray("c");

                    // Cells 0 and 1 are read from their v field and cells 2 and 3 from their f
                    // field; a missing cell or field throws into the catch.
                    String baseUrl = innerJsonArray.getJSONObject(0).getString("v");
                    String addData = innerJsonArray.getJSONObject(1).getString("v");
                    String configVersionCode = innerJsonArray.getJSONObject(2).getString("f");
                    String configVersionName = innerJsonArray.getJSONObject(3).getString("f");



                    // Set before the version check, so SpinActivity's BASE_URL test sees the
                    // config value.
                    Constant.BASE_URL = baseUrl;
                    Constant.ADDDATA = addData;
                    PackageInfo pInfo = null;
                    String installedVersionCode = null;
                    String installedVersionName = null;
                    try {
                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        installedVersionName = pInfo.versionName;
                        // The version code is compared as text; for example, installed 12 must
                        // match the config string "12" exactly. If the package lookup fails, both
                        // values stay null and the check below fails, which leads to the update
                        // dialog.
                        installedVersionCode = String.valueOf(pInfo.versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (configVersionCode.equals(installedVersionCode) && configVersionName.equals(installedVersionName)) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The user_id in the Spin preferences decides where to go: if it
                                // is absent, the user goes to sign-in.
                                SharedPreferences spinPrefs = getSharedPreferences("Spin", Context.MODE_PRIVATE);
                                String userId = spinPrefs.getString("user_id", null);
                                if (userId == null) {
                                    Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
                                    Bundle b = ActivityOptions.makeCustomAnimation(SplashActivity.this, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                                    startActivity(intent, b);
                                    finish();
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                    Bundle b = ActivityOptions.makeCustomAnimation(SplashActivity.this, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                                    startActivity(intent, b);
                                    finish();
                                }
                            }
                        }, splashDelayMs);
                    } else {
                        // Back and outside taps cannot close this dialog; its only button opens
                        // the store listing and closes the splash.
                        View dialogView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.updateapp, null);
                        AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this).create();
                        dialog.setView(dialogView);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        View ok = dialogView.findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View btn) {
                                String link = "https://play.google.com/store/apps/details?id=com.lanrilin.spinwheel.playquiz";
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(link));
                                startActivity(intent);
                                finish();
                            }
                        });
                        dialog.show();
                        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while parsing or applying the config shows a toast and closes the
                // splash.
                Toast.makeText(SplashActivity.this, "Some Error Occured...Try Again Later", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

}
