/*
 * Relays interstitial load and show callbacks to a CustomEventInterstitialListener, logging each
 * event. Loaded, opened and closed map straight across. Both failure paths report
 * onAdFailedToLoad: a load failure becomes network error and a show failure becomes no fill,
 * whatever the SSPErrorCode value. The one class serves as both the load and the show listener.
 */
package com.evbevan.jangki2.interstitial;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.interstitial.InterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialLoadEventCallbackListener;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialShowEventCallbackListener;

public class IgawInterstitialEventForwarder implements IInterstitialLoadEventCallbackListener, IInterstitialShowEventCallbackListener, IInterstitialEventCallbackListener {
    private CustomEventInterstitialListener mListener;
    private InterstitialAd interstitialAd;
    private Context context;

    public IgawInterstitialEventForwarder(CustomEventInterstitialListener mListener, InterstitialAd interstitialAd) {
        this.mListener = mListener;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void OnInterstitialLoaded() {
        Log.e("IgawInterstitial", "OnInterstitialLoaded");
        mListener.onAdLoaded();
    }

    @Override
    public void OnInterstitialOpened() {
        Log.e("IgawInterstitial", "OnInterstitialOpened");
        mListener.onAdOpened();
    }

    @Override
    public void OnInterstitialOpenFailed(SSPErrorCode errorCode) {
        Log.e("IgawInterstitial", "OnInterstitialOpenFailed interstitial Ad, ResultCode : " + errorCode.getErrorCode() + ", ResultMsg : " + errorCode.getErrorMessage());
        // A failure at show time is still reported through onAdFailedToLoad, since no separate
        // open-failure call on the mediation listener is used.
        mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    @Override
    public void OnInterstitialClosed(int closeCode) {
        Log.e("IgawInterstitial", "OnInterstitialClosed");
        mListener.onAdClosed();
    }

    @Override
    public void OnInterstitialReceiveFailed(SSPErrorCode errorCode) {
        Log.e("IgawInterstitial", "OnInterstitialReceiveFailed interstitial Ad, ResultCode : " + errorCode.getErrorCode() + ", ResultMsg : " + errorCode.getErrorMessage());
        // Every receive-failure code becomes network error, unlike the banner forwarder, which
        // maps codes individually.
        mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
    }
}
