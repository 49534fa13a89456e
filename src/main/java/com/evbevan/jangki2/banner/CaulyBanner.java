/*
 * Serves a CaulyAdView banner through the custom-event banner contract, holding the view in the
 * layout read from C.adLayout until the ad arrives. requestBannerAd checks that layout and the
 * context, destroys any earlier view, builds a new one from the server parameter, registers this
 * object as its listener and adds it to the layout. onReceiveAd removes the view from the layout
 * and passes it to the mediation listener; onFailedToReceiveAd maps the error and also removes it.
 * The request, the callbacks and the lifecycle methods share the layout, view and listener fields.
 */
package com.evbevan.jangki2.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.evbevan.jangki2.C;

public class CaulyBanner implements CustomEventBanner, CaulyAdViewListener {
    static final String TAG = "CaulyBanner";
    /**
     * Saved only on the Activity path, and the callbacks report through it, so they depend on a
     * request having reached that point.
     */
    private CustomEventBannerListener bannerListener;
    private CaulyAdView adView = null;
    private Activity bannerActivity = null;
    /**
     * Read from C.adLayout on each request; onDestroy and the callbacks remove the view from it.
     */
    private ViewGroup layout = null;

    @Override
    public void requestBannerAd(
            Context context,
            CustomEventBannerListener bannerListener,
            String serverParameter,
            AdSize adSize,
            MediationAdRequest mediationAdRequest,
            Bundle bundle) {
        Log.e(TAG, "caulyAdView requestBannerAd");
        layout = C.adLayout;
        // Checked before the context, so a null layout fails with internal error even when the
        // context is an Activity.
        if(layout == null) {
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }
        if (!(context instanceof Activity)) {
            // ApplicationContext 가 전달된 경우는 ErrorCode 1번과 함께 Ad 요청이 실패된 것을 알려줍니다.
            Log.e(TAG, "Context not an Activity. Returning error!");
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            try {
                this.bannerListener = bannerListener;
                bannerActivity = (Activity) context;

                // A repeated request on the same instance first destroys the earlier view and
                // clears its children before replacing the field.
                if(adView != null) {
                    Log.e(TAG, "caulyAdView null onDestroy");
                    adView.destroy();
                    adView.removeAllViews();
                }

                CaulyAdInfo adInfo = new CaulyAdInfoBuilder(serverParameter).effect("TopSlide").bannerHeight("Fixed").build();
                adView = new CaulyAdView(context);
                adView.setAdInfo(adInfo);
                adView.setAdViewListener(this);
                // The view is added to the layout and then paused; in this class, onResume is the
                // only place that calls resume on it.
                layout.addView(adView);
                adView.pause();
            } catch (Exception e){
                bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        if (adView != null) {
            adView.destroy();
            layout.removeView(adView);
            adView = null;
        }
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onReceiveAd(CaulyAdView caulyAdView, boolean isChargeableAd) {
        // The outer catch covers a failure of the first removeView and reports internal error. The
        // inner catch covers onAdLoaded throwing and reports no fill instead.
        try {
            Log.e(TAG, "onReceiveAd removeView");

            // Detach from the shared layout before handing the view to AdMob
            layout.removeView(adView);
            try {
                // This checks the field rather than the caulyAdView argument, so the view
                // delivered is the one most recently created by requestBannerAd.
                if (adView != null) {
                Log.e(TAG,"onReceiveAd onAdLoaded");
                    bannerListener.onAdLoaded(adView);
                }
            } catch (Exception e) {
                bannerListener.onAdFailedToLoad( AdRequest.ERROR_CODE_NO_FILL);
                Log.e(TAG,"onReceiveAd Exception ERROR_CODE_NO_FILL ");
                layout.removeView(adView);
            }

        } catch (Exception e) {
            Log.e(TAG, "onReceiveAd Exception");
            bannerListener.onAdFailedToLoad( AdRequest.ERROR_CODE_INTERNAL_ERROR);
            layout.removeView(adView);

        }
    }

    @Override
    public void onFailedToReceiveAd(CaulyAdView caulyAdView, int errorCode, String errorMsg) {
        Log.e(TAG, "onFailedToReceiveAd error-=-=-=-=-: " + errorCode + "  String " + errorMsg);
        // Codes 100 and 200 become no fill, 400 and -200 become invalid request, and 500, -100 and
        // any other value become internal error; for example, 300 falls to the final else.
        if(errorCode == 100){
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }else if(errorCode == 200){
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }else if(errorCode == 400){
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }else if(errorCode == 500){
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        }else if(errorCode == -100){
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        }else if(errorCode == -200){
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }else {
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        }
        // Runs after every branch so that a failed view is taken out of the shared layout.
        layout.removeView(adView);
    }

    /**
     * Landing-screen events are not forwarded, so the mediation listener is not told when one
     * opens or closes.
     */
    @Override
    public void onShowLandingScreen(CaulyAdView caulyAdView) {

    }

    @Override
    public void onCloseLandingScreen(CaulyAdView caulyAdView) {

    }
}
