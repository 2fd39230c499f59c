/*
 * Checks that Chocolate's settings are written to the app's preferences. Values set in one run
 * survive ChocolateRestart, which clears the statics but keeps preferences, and read back after a
 * new init. It also checks init's guard: a second call is refused, with a warning logged under the
 * "Chocolate" tag once logging is on.
 */
package com.elmelia.ads.lw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lanrilin.spinwheel.playquiz.AppTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Chocolate's settings calls, kept in the app's preferences across starts. */
public class ChocolateSettingsTest extends AppTestBase {

    @Before
    @After
    public void freshAdPackage() {
        ChocolateRestart.restart();
    }

    /** Chocolate.init as an app's first screen calls it; a call after the first is refused with a warning. */
    private static void init() {
        // Each call builds a new activity; both callbacks ignore their result.
        Chocolate.init(Robolectric.buildActivity(Activity.class).setup().get(), "KEY", null, new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    @Test
    public void settingsLastAcrossARestartAndGdprConsentCountsOnlyOnceAStringIsStored() throws Exception {
        Context c = context();
        init();
        init();
        // No warning yet because logging is off until enableLogging below. After the restart the
        // same double init does log, so the logging switch, like test mode, outlasts the restart.
        assertTrue(ShadowLog.getLogsForTag("Chocolate").isEmpty());
        Chocolate.setUserId(c, "user-42");
        Chocolate.setTotalInAppPurchases(c, 4.99f);
        Chocolate.setGDPR(c, true, null);
        Chocolate.setCustomSegmentProperty(c, "level", "12");
        Chocolate.setCustomSegmentProperty(c, "tier", "gold");
        Chocolate.setCustomSegmentProperty(c, "club", "blue");
        Chocolate.deleteCustomSegmentProperty(c, "tier");
        Chocolate.enableChocolateTestAds(true);
        Chocolate.enableLogging(true);

        ChocolateRestart.restart();
        init();
        init();

        assertEquals("user-42", Chocolate.getUserId(c));
        assertEquals(4.99f, Chocolate.getTotalInAppPurchases(c), 0f);
        assertTrue(Chocolate.isSubjectToGDPR(c));
        assertNull(Chocolate.getGDPRConsentString(c));
        assertFalse(Chocolate.isGDPRConsentAvailable(c));
        assertEquals("12", Chocolate.getCustomSegmentProperty(c, "level"));
        assertNull(Chocolate.getCustomSegmentProperty(c, "tier"));
        JSONObject all = Chocolate.getAllCustomSegmentProperties(c);
        assertEquals(2, all.length());
        assertEquals("blue", all.getString("club"));
        assertTrue(Chocolate.isTestModeEnabled());
        assertEquals("init: already initialized or initializing", ShadowLog.getLogsForTag("Chocolate").get(0).msg);

        // Storing a non-null string is what makes consent available.
        Chocolate.setGDPR(c, true, "BOconsent");
        assertTrue(Chocolate.isGDPRConsentAvailable(c));
        assertEquals("BOconsent", Chocolate.getGDPRConsentString(c));
        Chocolate.deleteAllCustomSegmentProperties(c);
        assertEquals(0, Chocolate.getAllCustomSegmentProperties(c).length());
    }
}
