/*
 * Holds targeting values an app sets before a request. MediatorFactory hands the request to each
 * new mediator, and the package-private getters let code in this package read it back.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;

/**
 * Targeting details of an ad request. Gender, marital status, COPPA and test devices have no
 * setter yet, so the mediators see them unset.
 */
public class LVDOAdRequest {

    public enum LVDOGender { MALE, FEMALE }

    public enum LVDOMartialStatus { SINGLE, MARRIED }

    /**
     * Each string field stays null until its setter is called, and no value is checked or trimmed.
     */
    private String appStoreUrl;
    private String requester;
    private String appDomain;
    private String appName;
    private String category;
    private String publisherDomain;
    private String dmaCode;
    private String ethnicity;
    private String postalCode;
    private String currPostal;
    /**
     * Age is kept as a string and passed on as given, with no numeric check.
     */
    private String age;
    private LVDOGender gender;
    private LVDOMartialStatus maritalStatus;
    private String coppaConfig;

    /**
     * The context is neither used nor kept, so the constructor only makes an empty request.
     */
    public LVDOAdRequest(Context context) {
    }

    /**
     * Every setter overwrites the previous value, and passing null clears it.
     */
    public void setAppStoreUrl(String appStoreUrl) { this.appStoreUrl = appStoreUrl; }

    public void setRequester(String requester) { this.requester = requester; }

    public void setAppDomain(String appDomain) { this.appDomain = appDomain; }

    public void setAppName(String appName) { this.appName = appName; }

    public void setCategory(String category) { this.category = category; }

    public void setPublisherDomain(String publisherDomain) { this.publisherDomain = publisherDomain; }

    public void setDmaCode(String dmaCode) { this.dmaCode = dmaCode; }

    public void setEthnicity(String ethnicity) { this.ethnicity = ethnicity; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public void setCurrPostal(String currPostal) { this.currPostal = currPostal; }

    public void setAge(String age) { this.age = age; }

    /**
     * These getters return null when nothing was set; gender and marital status stay null because
     * no shown code assigns them.
     */
    String getAge() { return age; }

    LVDOGender getGender() { return gender; }

    LVDOMartialStatus getMaritalStatus() { return maritalStatus; }

    /** "True" (any case) asks for child-directed ads; null leaves it unset. */
    String getCOPPAConfig() { return coppaConfig; }

    /**
     * Always an empty, immutable set, so the request never marks any device as a test device.
     */
    Collection<String> getTestDevices() { return Collections.emptySet(); }
}
