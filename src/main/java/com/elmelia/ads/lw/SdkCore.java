/*
 * Singleton that runs SDK initialization. init saves the API key, restores test mode, reads the
 * asset waterfall, groups partners by network and calls each network mediator's init with its
 * partners, then reports success or failure on the main thread. getWaterfall lets ads read the
 * same parsed file before or without init. init and getWaterfall are synchronized on the instance,
 * so only one thread at a time reads and assigns the shared waterfall. Custom segment properties
 * live in their own private preferences file.
 */
package com.elmelia.ads.lw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The SDK's one init state (ChocolateController hands out the same object). The waterfall comes
 * from a settings file shipped in the app's assets, in place of the ad server's answer: for each ad
 * type ("interstitial", "rewardvideo") the partners in the order they are tried.
 */
final class SdkCore {

    private static final String TAG = "SdkCore";
    static final String WATERFALL_FILE = "chocolate_waterfall.json";
    private static final String TEST_MODE = "com.elmelia.ads.lw.TEST_MODE";
    private static final String SEGMENTS = "com.elmelia.ads.lw.SEGMENTS";
    private static final SdkCore INSTANCE = new SdkCore();

    /**
     * Static so Mediator can read it without the instance; it starts false, init replaces it with
     * the saved value, and saveTestMode writes it back.
     */
    static boolean testMode;

    /**
     * volatile so threads checking the flags see changes made inside the synchronized init without
     * taking the lock.
     */
    private volatile boolean initialized;
    private volatile boolean initializing;
    /**
     * The parsed file, keyed by ad type in file order; null until init or getWaterfall reads it.
     */
    private Map<String, List<Partner>> waterfall;
    private Map<String, List<Partner>> partnerMap;

    private SdkCore() {
    }

    static SdkCore instance() {
        return INSTANCE;
    }

    boolean isInitialized() {
        return initialized;
    }

    boolean isInitializing() {
        return initializing;
    }

    void initialize(Activity activity, String apiKey, LVDOAdRequest options, InitCallback callback) {
        // Uses the activity's Application for networks that configure with it, and the activity
        // itself as the context.
        init(activity.getApplication(), activity, apiKey, options, callback);
    }

    void init(Application application, Context context, String apiKey, InitCallback callback) {
        // Passes no request options, so mediators built during this init get no LVDOAdRequest.
        init(application, context, apiKey, null, callback);
    }

    /**
     * Saves the key, reads the waterfall and initializes each network with its partners, then
     * tells the callback on the main thread.
     */
    private synchronized void init(Application application, Context context, String apiKey,
                                   LVDOAdRequest options, final InitCallback callback) {
        // Set before any work so isInitializing reports true while init runs; both return paths
        // clear it.
        initializing = true;
        Chocolate.captureContext(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // getLastApiKey sees the new key immediately.
        prefs.edit().putString(LVDOAdUtil.API_KEY, apiKey).apply();
        // The current value is the default, so a flag set in memory before init survives when
        // nothing was saved.
        testMode = prefs.getBoolean(TEST_MODE, testMode);
        Mediator.application = application;
        try {
            // A failed read returns without touching partnerMap or initialized, so those keep
            // their earlier values and a later init can try again.
            waterfall = readWaterfall(context);
        } catch (final Exception e) {
            ElmeliaLogger.e(TAG, "cannot read " + WATERFALL_FILE, e);
            initializing = false;
            LVDOAdUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message includes the exception text; when init runs off the main thread,
                    // the callback runs after init has returned.
                    callback.onFailure("cannot read " + WATERFALL_FILE + ": " + e);
                }
            });
            return;
        }
        // LinkedHashMap keeps networks in order of first appearance and merges a network's
        // partners across ad types: interstitial [x1 net x, y1 net y] and rewardvideo [x2 net x]
        // give x [x1, x2] and y [y1].
        Map<String, List<Partner>> networks = new LinkedHashMap<>();
        for (List<Partner> partners : waterfall.values()) {
            for (Partner partner : partners) {
                if (!networks.containsKey(partner.getAdNetworkId())) {
                    networks.put(partner.getAdNetworkId(), new ArrayList<Partner>());
                }
                networks.get(partner.getAdNetworkId()).add(partner);
            }
        }
        for (List<Partner> partners : networks.values()) {
            // One mediator per network, built from its first partner and given the whole list,
            // with the options passed in through sNextRequest; networks the factory does not know
            // give null and are skipped, and no mediator is kept after init.
            Mediator mediator = MediatorFactory.create(partners.get(0), context, options);
            if (mediator != null) mediator.init(context, partners);
        }
        // Assigned only after every network's init has returned, so getPartnerMap never exposes a
        // map that is still being filled.
        partnerMap = networks;
        initialized = true;
        initializing = false;
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Each network's partners, keyed by network id; null before init. */
    Map<String, List<Partner>> getPartnerMap() {
        return partnerMap;
    }

    /**
     * The partners of an ad type in waterfall order. Before init the file is read here, so no ad
     * waits for init; an unreadable file gives no partners.
     */
    synchronized List<Partner> getWaterfall(Context context, String adType) {
        // Cached after the first successful read; a failed read is tried again on the next call,
        // because waterfall stays null.
        if (waterfall == null) {
            try {
                waterfall = readWaterfall(context);
            } catch (Exception e) {
                ElmeliaLogger.e(TAG, "cannot read " + WATERFALL_FILE, e);
                return Collections.emptyList();
            }
        }
        List<Partner> partners = waterfall.get(adType);
        // Returns the cached list itself, so all callers share it; an ad type missing from the
        // file gives an empty, immutable list.
        return partners == null ? Collections.<Partner>emptyList() : partners;
    }

    private static Map<String, List<Partner>> readWaterfall(Context context) throws IOException, JSONException {
        InputStream in = context.getAssets().open(WATERFALL_FILE);
        try {
            // The \A delimiter matches only the start of the input, so a single next() returns the
            // whole file; an empty file gives "", and JSONObject then throws.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            JSONObject json = new JSONObject(scanner.hasNext() ? scanner.next() : "");
            Map<String, List<Partner>> result = new LinkedHashMap<>();
            for (Iterator<String> types = json.keys(); types.hasNext(); ) {
                String type = types.next();
                // Every top-level value must be an array of objects; anything else throws
                // JSONException, and the whole read fails.
                JSONArray array = json.getJSONArray(type);
                List<Partner> partners = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    partners.add(new Partner(type, array.getJSONObject(i)));
                }
                result.put(type, partners);
            }
            return result;
        } finally {
            // Closed in finally so the asset stream is released even when parsing throws.
            in.close();
        }
    }

    /** Keeps the test mode flag, which init takes up again after a restart. */
    static void saveTestMode() {
        // Does nothing until Chocolate has captured a context, so until then the flag is kept only
        // in memory.
        Context context = Chocolate.getApplicationContext();
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(TEST_MODE, testMode).apply();
        }
    }

    private static SharedPreferences segments(Context context) {
        // A separate private file, so clearing all segments never touches the API key or the test
        // mode flag in the default preferences.
        return context.getSharedPreferences(SEGMENTS, Context.MODE_PRIVATE);
    }

    static void setCustomSegmentProperty(Context context, String key, String value) {
        segments(context).edit().putString(key, value).apply();
    }

    static String getCustomSegmentProperty(Context context, String key) {
        // Returns null when the key was never set or has been deleted.
        return segments(context).getString(key, null);
    }

    static JSONObject getAllCustomSegmentProperties(Context context) {
        // Builds a JSON object from every stored entry; the values are strings, as
        // setCustomSegmentProperty stores them.
        return new JSONObject(segments(context).getAll());
    }

    static void deleteCustomSegmentProperty(Context context, String key) {
        segments(context).edit().remove(key).apply();
    }

    static void deleteAllCustomSegmentProperties(Context context) {
        segments(context).edit().clear().apply();
    }
}
