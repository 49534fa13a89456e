/*
 * Stand-in for the Cauly ad SDK, which no registry here serves. It keeps what it is given; the
 * network's answer reaches the listener only when a test plays the network.
 */
package com.fsn.cauly;

import android.app.Activity;

public class CaulyInterstitialAd {
    private CaulyAdInfo adInfo;
    private CaulyInterstitialAdListener listener;
    private Activity activity;

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** The request goes to Cauly's network, which is not reached here. */
    public void requestInterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void show() {
    }

    public void cancel() {
        activity = null;
    }
}
