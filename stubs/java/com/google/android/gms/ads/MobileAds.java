/*
 * Stand-in for Google Mobile Ads (AdMob), which no registry here serves without some thirty
 * Play services AARs. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;
    private static String appId;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
