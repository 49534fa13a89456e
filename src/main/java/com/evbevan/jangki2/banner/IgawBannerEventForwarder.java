/*
 * Relays IgawBannerAd callbacks to a CustomEventBannerListener. On success it hands over the
 * banner it was built with and then logs which network served it. On failure it logs the code and
 * message and maps the SSPErrorCode's numeric code to one AdRequest constant.
 */
package com.evbevan.jangki2.banner;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class IgawBannerEventForwarder implements IBannerEventCallbackListener {
    private CustomEventBannerListener mBannerListener;
    private  IgawBannerAd igawBanner;
    private Context context;

    public IgawBannerEventForwarder(CustomEventBannerListener listener,  IgawBannerAd bannerAdView, Context cx){
        mBannerListener = listener;
        igawBanner = bannerAdView;
        context=cx;
    }

    @Override
    public void OnBannerAdReceiveSuccess() {
        // The banner is reported before getCurrentNetwork is read, so the log line runs after the
        // mediation layer already has the view.
        mBannerListener.onAdLoaded(igawBanner);

        // 실제 수신된 광고가 어떤 네트워크의 광고인지 확인하여 로그로 확인할 수 있습니다.
        Log.e("IgawBanner", "320x50 bannerAdView.getCurrentNetwork() : " + igawBanner.getCurrentNetwork());
    }

    @Override
    public void OnBannerAdReceiveFailed(SSPErrorCode errorCode) {
        Log.e("IgawBanner", "Fail Loading Banner Ad, ResultCode : " + errorCode.getErrorCode() + ", ResultMsg : " + errorCode.getErrorMessage() );
        // IGAW codes map as follows: 3300, 1000, 2000 and 2030 to invalid request, 100001 to
        // network error, 5002 and any other code to no fill and 5003 to internal error.
        switch (errorCode.getErrorCode()) {
            case 3300 :
            case 1000 :
            case 2000 :
            case 2030 :
                mBannerListener.onAdFailedToLoad( AdRequest.ERROR_CODE_INVALID_REQUEST);
                break;
            case 100001 :
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                break;

            case 5002:
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                break;
            case 5003:
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                break;
            default:
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                break;
        }
    }
}
