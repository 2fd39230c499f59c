// Stand-in for the AdColony SDK's AdColonyZone class (ad service, not rebuilt).
package com.adcolony.sdk;

public class AdColonyZone {

    AdColonyZone() {
    }
}
