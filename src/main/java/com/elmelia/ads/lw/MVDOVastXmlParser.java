/*
 * Wraps a VAST XML string so it can travel through a Parcel. It does not parse the XML; it only
 * writes the text and reads it back as one string.
 */
package com.elmelia.ads.lw;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A VAST document, passed to ChocolateAdActivity in the "extra_vast_data" extra.
 */
class MVDOVastXmlParser implements Parcelable {
    /**
     * Android unparcels the class through this public static CREATOR; it reads the single string
     * that writeToParcel writes, so the two must stay in step.
     */
    public static final Creator<MVDOVastXmlParser> CREATOR = new Creator<MVDOVastXmlParser>() {
        @Override
        public MVDOVastXmlParser createFromParcel(Parcel in) {
            return new MVDOVastXmlParser(in.readString());
        }

        @Override
        public MVDOVastXmlParser[] newArray(int size) {
            return new MVDOVastXmlParser[size];
        }
    };

    private final String vastXml;

    MVDOVastXmlParser(String vastXml) {
        this.vastXml = vastXml;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vastXml);
    }
}
