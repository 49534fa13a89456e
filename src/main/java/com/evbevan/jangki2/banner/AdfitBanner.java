/*
 * Adapts a BannerAdView to the Google Mobile Ads custom-event banner contract. requestBannerAd
 * builds the view and attaches an AdfitBannerEventForwarder, which relays load, failure and click
 * events to the mediation listener. It then starts the load, using serverParameter as the client
 * id. The lifecycle methods act on the one shared ad field, so they do nothing before a request
 * has created a view or after onDestroy has cleared it.
 */
package com.evbevan.jangki2.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.kakao.adfit.ads.ba.BannerAdView;

public class AdfitBanner implements CustomEventBanner {
	static final String TAG = AdfitBanner.class.getCanonicalName();
	/**
	 * Set only when the context is an Activity; null before the first request and after onDestroy,
	 * which the null checks below rely on.
	 */
	protected BannerAdView ad;

	@Override
	public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		if (!(context instanceof Activity)) {
			// ApplicationContext 가 전달된 경우는 ErrorCode 1번과 함께 Ad 요청이 실패된 것을 알려줍니다.
			Log.w(TAG, "Context not an Activity. Returning error!");
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		} else {
			ad = new BannerAdView(context);
			// The test is exact equality, so only API level 19 gets the software layer; levels 18
			// and 20 keep the default.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				ad.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ad.setLayoutParams(layoutParams);
			// The forwarder is given this same view so that its load callback can hand it to the
			// mediation listener.
			ad.setAdListener(new AdfitBannerEventForwarder(listener, ad));
			ad.setClientId(serverParameter);
			ad.loadAd();
		}
	}

	@Override
	public void onDestroy() {
		Log.w(TAG, "onDestroy");
		if (ad != null) {
			ad.destroy();
			// Cleared so that a later onPause or onResume does not touch a destroyed view.
			ad = null;
		}
	}

	@Override
	public void onPause() {
		Log.w(TAG, "onPause");
		if (ad != null) {
			ad.pause();
		}
	}

	@Override
	public void onResume() {
		Log.w(TAG, "onResume");
		if (ad != null) {
			ad.resume();
		}
	}
}
