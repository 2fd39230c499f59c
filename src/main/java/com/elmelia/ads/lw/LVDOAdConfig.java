/*
 * Parcelable holder for a named on/off config flag; the constructor reads the name then a byte in
 * writeToParcel's order, where any nonzero byte means enabled.
 */
package com.elmelia.ads.lw;

import android.os.Parcel;
import android.os.Parcelable;

class LVDOAdConfig implements Parcelable {
	
	public static final Parcelable.Creator<LVDOAdConfig> CREATOR = new LVDOAdConfigCreator();
	
	private String configName;
	private boolean enabled = false;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(configName);
		out.writeByte(enabled?(byte)1:(byte)0);
	}
	
	LVDOAdConfig(Parcel in){
		configName = in.readString();
		enabled = in.readByte() != 0;
	}

}
