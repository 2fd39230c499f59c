/*
 * Rebuilds LVDOAdConfig objects from a Parcel through its Parcel constructor and makes typed
 * arrays, as the Parcelable contract requires.
 */
package com.elmelia.ads.lw;

import android.os.Parcel;
import android.os.Parcelable;

class LVDOAdConfigCreator implements Parcelable.Creator<LVDOAdConfig> {

    @Override
    public LVDOAdConfig createFromParcel(Parcel in) {
        return new LVDOAdConfig(in);
    }

    @Override
    public LVDOAdConfig[] newArray(int size) {
        return new LVDOAdConfig[size];
    }
}
