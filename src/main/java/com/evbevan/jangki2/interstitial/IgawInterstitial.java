/*
 * Serves an InterstitialAd through the custom-event interstitial contract. requestInterstitialAd
 * sets the server parameter as placement id, registers forwarders for both show and load events,
 * and starts loading. showInterstitial then calls showAd on the same object. The
 * igawInterstitialAd field ties these steps to onDestroy, and onPause and onResume do nothing.
 */
package com.evbevan.jangki2.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.igaworks.ssp.part.interstitial.InterstitialAd;

public class IgawInterstitial implements CustomEventInterstitial {
    static final String TAG = IgawInterstitial.class.getCanonicalName();
    private InterstitialAd igawInterstitialAd;

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener mCustomEventInterstitialListener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        if (!(context instanceof Activity)) {
            // ApplicationContext 가 전달된 경우는 ErrorCode 1번과 함께 Ad 요청이 실패된 것을 알려줍니다.
            Log.w(TAG, "Context not an Activity. Returning error!");
            mCustomEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            Log.e(TAG, "IgawInterstitial code: " + serverParameter);
            igawInterstitialAd = new InterstitialAd(context);
            igawInterstitialAd.setPlacementId(serverParameter);
            // Two separate IgawInterstitialEventForwarder instances are created, one per listener
            // interface, both wrapping the same mediation listener and ad. Each holds only those
            // references, so load and show events reach the same listener.
            igawInterstitialAd.setInterstitialShowEventCallbackListener(new IgawInterstitialEventForwarder(mCustomEventInterstitialListener, igawInterstitialAd));
            igawInterstitialAd.setInterstitialLoadEventCallbackListener(new IgawInterstitialEventForwarder(mCustomEventInterstitialListener, igawInterstitialAd));
            igawInterstitialAd.loadAd();
        }
    }

    @Override
    public void showInterstitial() {
        if (igawInterstitialAd != null) {
            // No check here confirms that loading finished; the order of load and show calls is
            // left to the mediation layer.
            igawInterstitialAd.showAd();
        }
    }

    @Override
    public void onDestroy() {
        if (igawInterstitialAd != null) {
            igawInterstitialAd.destroy();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
