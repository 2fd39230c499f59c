/*
 * Holds one waterfall entry as SdkCore parses it: the ad type key it was listed under, plus fields
 * read from the JSON object and fixed at construction.
 */
package com.elmelia.ads.lw;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One network's placement for one ad type, as the waterfall file names it.
 */
class Partner {

    private final String type;
    private final String adNetworkId;
    private final String partnerName;
    private final String partnerId;
    private final String adUnitId;
    private final String zoneId;
    private final String sdkKey;
    private final String adURLSecure;
    private final float floor;

    Partner(String type, JSONObject json) {
        this.type = type;
        // optString with a null fallback leaves missing keys null, while a key holding JSON null
        // comes back as the text "null".
        adNetworkId = json.optString("adNetworkId", null);
        partnerName = json.optString("partnerName", null);
        partnerId = json.optString("partnerId", null);
        adUnitId = json.optString("adUnitId", null);
        zoneId = json.optString("zoneId", null);
        sdkKey = json.optString("sdkKey", null);
        adURLSecure = json.optString("adURLSecure", null);
        // A missing or non-numeric floor becomes 0, so that partner sorts after every positive
        // floor under partnerComparator; a value of 1.25 is stored as 1.25f.
        floor = (float) json.optDouble("floor", 0);
    }

    String getType() { return type; }

    String getAdNetworkId() { return adNetworkId; }

    String getPartnerName() { return partnerName; }

    String getPartnerId() { return partnerId; }

    String getAdUnitId() { return adUnitId; }

    String getZoneId() { return zoneId; }

    String getSdkKey() { return sdkKey; }

    float getFloor() { return floor; }

    /**
     * True only when adURLSecure is neither null nor an empty string.
     */
    boolean isAdURLSecure() { return !TextUtils.isEmpty(adURLSecure); }

    String getAdURLSecure() { return adURLSecure; }
}
