/*
 * Stand-in for Google Mobile Ads (AdMob), which no registry here serves without some thirty
 * Play services AARs. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner: every loadAd is filled, onAdLoaded arriving through the main looper, until the view
 * is destroyed. Nothing refreshes here, so pause and resume have nothing to stop or restart.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;
    private final Runnable loaded = () -> adListener.onAdLoaded();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** What opens the ad on a tap calls the listener's onAdOpened. */
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        if (!destroyed) {
            post(loaded);
        }
    }

    /** Nothing is mediated here. */
    public String getMediationAdapterClassName() {
        return null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeCallbacks(loaded);
    }
}
