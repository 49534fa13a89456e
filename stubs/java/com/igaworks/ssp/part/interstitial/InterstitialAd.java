/*
 * Stand-in for the IGAW SSP ad SDK, which no registry here serves. It keeps what it is given;
 * the network's answer reaches the listeners only when a test plays the network.
 */
package com.igaworks.ssp.part.interstitial;

import android.content.Context;

import com.igaworks.ssp.part.interstitial.listener.IInterstitialLoadEventCallbackListener;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialShowEventCallbackListener;

public class InterstitialAd {
    private String placementId;
    private IInterstitialShowEventCallbackListener showListener;
    private IInterstitialLoadEventCallbackListener loadListener;

    public InterstitialAd(Context context) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialShowEventCallbackListener(IInterstitialShowEventCallbackListener listener) {
        showListener = listener;
    }

    public void setInterstitialLoadEventCallbackListener(IInterstitialLoadEventCallbackListener listener) {
        loadListener = listener;
    }

    /** The request goes to the SSP's network, which is not reached here. */
    public void loadAd() {
    }

    public void showAd() {
    }

    public void destroy() {
        showListener = null;
        loadListener = null;
    }
}
