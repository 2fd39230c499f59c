// Stand-in for the AdColony SDK's AdColonyUserMetadata class (ad service, not rebuilt).
package com.adcolony.sdk;

public class AdColonyUserMetadata {

    /**
     * The setters store nothing here; the SDK keeps these values.
     */
    public AdColonyUserMetadata setUserAge(int age) {
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        return this;
    }

    public AdColonyUserMetadata setUserMaritalStatus(String maritalStatus) {
        return this;
    }
}
