/*
 * A static, process-wide map of banner views keyed by partner name; put replaces any view already
 * stored under that name.
 */
package com.elmelia.ads.lw;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner views kept for reuse, keyed by partner name.
 */
class LVDOBannerPartnerHelper {

    /**
     * Views stay referenced here, together with their contexts, until remove is called; HashMap
     * also accepts a null partner name as a key.
     */
    private static final Map<String, View> views = new HashMap<>();

    static View get(String partnerName) {
        return views.get(partnerName);
    }

    static void put(String partnerName, View view) {
        views.put(partnerName, view);
    }

    static void remove(String partnerName) {
        views.remove(partnerName);
    }
}
