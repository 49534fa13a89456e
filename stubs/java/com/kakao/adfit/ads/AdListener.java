/*
 * Stand-in for the Kakao AdFit SDK, which no registry here serves. It keeps what it is given;
 * the network's answer reaches the listener only when a test plays the network.
 */
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();
    void onAdFailed(int errorCode);
    void onAdClicked();
}
