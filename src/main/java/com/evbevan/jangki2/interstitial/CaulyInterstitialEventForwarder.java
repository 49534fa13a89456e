/*
 * Translates CaulyInterstitialAd callbacks into CustomEventInterstitialListener calls: receive
 * becomes loaded, close becomes closed, and leave becomes left-application.
 */
package com.evbevan.jangki2.interstitial;

import android.util.Log;

import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class CaulyInterstitialEventForwarder implements CaulyInterstitialAdListener {
    private CustomEventInterstitialListener mListener;
    private CaulyInterstitialAd mAdView;

    public CaulyInterstitialEventForwarder(CustomEventInterstitialListener listener, CaulyInterstitialAd adView){
        mListener = listener;
        mAdView = adView;
    }

    @Override
    public void onReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, boolean isChargeableAd) {
        mListener.onAdLoaded();
    }

    @Override
    public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd, int errorCode, String errorMsg) {
        // Every Cauly error code, whatever its value, is reported as no fill; the code and message
        // are kept only in the log line that follows.
        mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        Log.e("CAULY", "Interstitial onFailedToReceiveInterstitialAd - error: " + errorCode + "  String: " + errorMsg);
    }

    @Override
    public void onClosedInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
        mListener.onAdClosed();
    }

    @Override
    public void onLeaveInterstitialAd(CaulyInterstitialAd caulyInterstitialAd) {
        mListener.onAdLeftApplication();
    }
}
