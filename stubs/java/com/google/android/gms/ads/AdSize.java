/*
 * Stand-in for Google Mobile Ads (AdMob), which no registry here serves without some thirty
 * Play services AARs. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** Full screen width, height by screen size. */
    public static final AdSize SMART_BANNER = new AdSize();
}
