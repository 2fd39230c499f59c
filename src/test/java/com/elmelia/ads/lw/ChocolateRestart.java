package com.elmelia.ads.lw;

import android.support.v4.app.JobIntentService;

import com.adcolony.sdk.AdColony;
import com.amazon.device.ads.AdRegistration;
import com.applovin.sdk.AppLovinSdk;
import com.criteo.Criteo;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * For tests: puts the ad package and the network stand-ins back as a new start of the app finds them
 * (the init state, the networks' cached ads, test mode, logging, every noFill switch, and JobIntentService's
 * enqueuers, which keep the JobScheduler of the first application), while the app's SharedPreferences
 * stay. Nothing in the package resets its statics, so this clears them.
 */
public final class ChocolateRestart {

    private ChocolateRestart() {
    }

    public static void restart() {
        // The singleton's instance fields are reset before SdkCore's static fields are cleared in
        // the loop below.
        clear(SdkCore.instance(), SdkCore.class);
        for (Class<?> type : new Class<?>[]{SdkCore.class, Chocolate.class, ElmeliaLogger.class, Mediator.class,
                GoogleMediator.class, AdColonyMediator.class, AmazonMediator.class, CriteoMediator.class,
                MobileAds.class, AdColony.class, AdRegistration.class, AppLovinSdk.class, Criteo.class}) {
            clear(null, type);
        }
        try {
            // The field is private to the support library and is reached by name; if it is absent
            // or inaccessible, restart throws an AssertionError.
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the static fields (or, given an object, its instance fields) that are not final to their defaults. */
    private static void clear(Object object, Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Final fields cannot be reset and synthetic fields are left alone. Static fields are
            // cleared only when object is null, and instance fields only when an object is given.
            if (Modifier.isFinal(modifiers) || field.isSynthetic() || Modifier.isStatic(modifiers) != (object == null)) {
                continue;
            }
            field.setAccessible(true);
            try {
                // A primitive's default comes from a one-element array of that type, e.g. 0 for
                // int and false for boolean; reference fields become null.
                field.set(object, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
