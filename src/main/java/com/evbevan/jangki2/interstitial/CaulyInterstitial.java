/*
 * Serves a CaulyInterstitialAd through the custom-event interstitial contract.
 * requestInterstitialAd builds the ad with the server parameter as its code, attaches a
 * CaulyInterstitialEventForwarder and requests the ad against the Activity. showInterstitial
 * displays it later, so the load callback comes before any show. The interstitialAd field links
 * the request, show and destroy steps, and onPause and onResume do nothing.
 */
package com.evbevan.jangki2.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class CaulyInterstitial implements CustomEventInterstitial {
    static final String TAG = CaulyInterstitial.class.getCanonicalName();

    /**
     * Null until a request with an Activity context creates it; showInterstitial and onDestroy
     * skip their calls while it is null.
     */
    private CaulyInterstitialAd interstitialAd;
    @Override
    public void requestInterstitialAd(
            Context context,
            CustomEventInterstitialListener customEventInterstitialListener,
            String serverParameter,
            MediationAdRequest mediationAdRequest,
            Bundle bundle) {
        if (!(context instanceof Activity)) {
            // ApplicationContext 가 전달된 경우는 ErrorCode 1번과 함께 Ad 요청이 실패된 것을 알려줍니다.
            Log.w(TAG, "Context not an Activity. Returning error!");
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            Log.e("카울리전면","앱코드" + serverParameter);

            CaulyAdInfo adInfo = new CaulyAdInfoBuilder(serverParameter).build();
            interstitialAd = new CaulyInterstitialAd();
            interstitialAd.setAdInfo(adInfo);
            interstitialAd.setInterstialAdListener(new CaulyInterstitialEventForwarder(customEventInterstitialListener, interstitialAd));
            // The context is passed as an Activity here, which the instanceof check above
            // guarantees.
            interstitialAd.requestInterstitialAd((Activity) context);
        }
    }

    @Override
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // cancel is the only teardown call made, and the field stays set afterwards.
            interstitialAd.cancel();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
