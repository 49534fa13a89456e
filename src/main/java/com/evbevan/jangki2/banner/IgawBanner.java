/*
 * Serves an IgawBannerAd through the custom-event banner contract. requestBannerAd configures a
 * 320x50 banner with the server parameter as placement id, no animation and automatic background
 * colour. It then attaches an IgawBannerEventForwarder and starts loading, and results reach the
 * mediation listener only through that forwarder. onDestroy stops the banner, while onPause and
 * onResume do nothing.
 */
package com.evbevan.jangki2.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.part.banner.IgawBannerAd;

public class IgawBanner implements CustomEventBanner {
    static final String TAG = IgawBanner.class.getCanonicalName();
    /**
     * Null until a request with an Activity context creates it; onDestroy skips stopAd while it is
     * null.
     */
    private IgawBannerAd igawBannerAd;

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener bannerListener, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        if (!(context instanceof Activity)) {
            // ApplicationContext 가 전달된 경우는 ErrorCode 1번과 함께 Ad 요청이 실패된 것을 알려줍니다.
            Log.w(TAG, "Context not an Activity. Returning error!");
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            Log.e("IGAW banner","IGAW requestBannerAd: " + serverParameter);
            igawBannerAd = new IgawBannerAd(context);
            igawBannerAd.setPlacementId(serverParameter);
            // The size is fixed here; the AdSize argument passed in by mediation is not consulted.
            igawBannerAd.setAdSize(com.igaworks.ssp.AdSize.BANNER_320x50);
            igawBannerAd.setBannerEventCallbackListener(new IgawBannerEventForwarder(bannerListener, igawBannerAd, context));
            igawBannerAd.setAutoBgColor(true);
            igawBannerAd.setBannerAnimType(BannerAnimType.NONE);

            igawBannerAd.loadAd();

        }
    }

    @Override
    public void onDestroy() {
        if (igawBannerAd != null) {
            igawBannerAd.stopAd();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
