/*
 * Relays BannerAdView events to a CustomEventBannerListener. On load it passes the view it was
 * built with, and on failure it turns the numeric code into one AdRequest error constant.
 */
package com.evbevan.jangki2.banner;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

public class AdfitBannerEventForwarder implements AdListener {
    private CustomEventBannerListener mBannerListener;
    private BannerAdView mAdView;
    public AdfitBannerEventForwarder(CustomEventBannerListener listener, BannerAdView banner){
        mBannerListener = listener;
        mAdView = banner;
    }

    @Override
    public void onAdLoaded() {
        // The mediation layer displays the view given at construction, not one taken from the
        // callback.
        mBannerListener.onAdLoaded(mAdView);
    }

    @Override
    public void onAdFailed(int errorCode) {
        Log.w("admob","adf:"+errorCode);
        // Codes 202, 301 and 302 map to network error, invalid request and no fill. Codes 501 and
        // 601 and every other value map to internal error, so an unlisted code such as 999 still
        // reports a failure.
        if(errorCode == 202) {
            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        } else if (errorCode == 301) {
            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else if (errorCode == 302) {
            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        } else if (errorCode == 501) {
            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        } else if (errorCode == 601) {
            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        } else {
            mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
        }
    }

    @Override
    public void onAdClicked() {
        mBannerListener.onAdClicked();
    }
}
