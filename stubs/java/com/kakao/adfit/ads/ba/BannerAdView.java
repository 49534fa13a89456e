/*
 * Stand-in for the Kakao AdFit SDK, which no registry here serves. It keeps what it is given;
 * the network's answer reaches the listener only when a test plays the network.
 */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {
    private AdListener adListener;
    private String clientId;
    private boolean paused;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /** The request goes to AdFit's network, which is not reached here. */
    public void loadAd() {
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        adListener = null;
    }
}
