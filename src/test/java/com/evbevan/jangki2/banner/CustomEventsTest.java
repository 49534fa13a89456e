/*
 * Checks the Adfit, Cauly and Igaw custom events that AdMob mediation loads, using AdMob, a
 * listener that appends every callback to the admob list. take() drains that list, so each check
 * sees only the callbacks since the last one. Banners must hand their loaded view to AdMob. Each
 * network's failure codes must map to AdMob error codes. The interstitial forwarders must relay
 * load, open, failure, close and leave callbacks.
 */
package com.evbevan.jangki2.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.evbevan.jangki2.C;
import com.evbevan.jangki2.EngineHost;
import com.evbevan.jangki2.interstitial.CaulyInterstitial;
import com.evbevan.jangki2.interstitial.CaulyInterstitialEventForwarder;
import com.evbevan.jangki2.interstitial.IgawInterstitial;
import com.evbevan.jangki2.interstitial.IgawInterstitialEventForwarder;
import com.fsn.cauly.CaulyAdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CustomEventsTest extends EngineHost {
    /** Plays AdMob's mediation: what it heard from a custom event. */
    final List<Object> admob = new ArrayList<>();
    /**
     * This one listener serves both the banner and interstitial requests.
     */
    final AdMob listener = new AdMob();

    /**
     * Each callback appends a view, a marker string or an Integer error code.
     */
    class AdMob implements CustomEventBannerListener, CustomEventInterstitialListener {
        public void onAdLoaded(View view) { admob.add(view); }
        public void onAdLoaded() { admob.add("loaded"); }
        public void onAdFailedToLoad(int errorCode) { admob.add(errorCode); }
        public void onAdOpened() { admob.add("opened"); }
        public void onAdClicked() { admob.add("clicked"); }
        public void onAdClosed() { admob.add("closed"); }
        public void onAdLeftApplication() { admob.add("left"); }
    }

    @Test
    public void bannersHandTheLoadedViewToAdMob() {
        AdfitBanner adfit = new AdfitBanner();
        adfit.requestBannerAd(activity, listener, "adfit-id", null, null, null);
        // Adfit hands AdMob its own ad view when that view's listener reports a load.
        adfit.ad.getAdListener().onAdLoaded();
        assertSame(adfit.ad, admob.get(0));

        CaulyBanner cauly = new CaulyBanner();
        cauly.requestBannerAd(activity, listener, "cauly-code", null, null, null);
        // Cauly adds its view to C.adLayout after the four views placed there at start-up, so it
        // sits at index 4.
        CaulyAdView caulyView = (CaulyAdView) C.adLayout.getChildAt(4);
        cauly.onReceiveAd(caulyView, true);
        assertSame(caulyView, admob.get(1));
        // Once the view is handed to AdMob it is no longer in C.adLayout. A second request
        // followed by onDestroy leaves the count at 4 as well.
        assertEquals(4, C.adLayout.getChildCount());
        cauly.requestBannerAd(activity, listener, "cauly-code", null, null, null);
        cauly.onDestroy();
        assertEquals(4, C.adLayout.getChildCount());
    }

    @Test
    public void failuresMapToAdMobCodes() {
        new AdfitBanner().requestBannerAd(RuntimeEnvironment.getApplication(), listener, "", null, null, null);
        new CaulyBanner().requestBannerAd(RuntimeEnvironment.getApplication(), listener, "", null, null, null);
        new IgawBanner().requestBannerAd(RuntimeEnvironment.getApplication(), listener, "", null, null, null);
        new CaulyInterstitial().requestInterstitialAd(RuntimeEnvironment.getApplication(), listener, "", null, null);
        new IgawInterstitial().requestInterstitialAd(RuntimeEnvironment.getApplication(), listener, "", null, null);
        C.adLayout = null;
        new CaulyBanner().requestBannerAd(activity, listener, "", null, null, null);
        // Each request made from the Application context fails with 1. A Cauly request from the
        // activity while C.adLayout is null fails with 0.
        assertEquals(List.of(1, 1, 1, 1, 1, 0), take());

        AdfitBannerEventForwarder adfit = new AdfitBannerEventForwarder(listener, null);
        for (int code : new int[] {202, 301, 302, 501, 601, 999}) adfit.onAdFailed(code);
        // Adfit maps 202 to 2, 301 to 1 and 302 to 3. 501, 601 and the unknown 999 all give 0.
        assertEquals(List.of(2, 1, 3, 0, 0, 0), take());

        CaulyBanner cauly = new CaulyBanner();
        // A layout is set so that this request succeeds and the failure calls that follow are the
        // only ones heard.
        C.adLayout = new android.widget.LinearLayout(activity);
        cauly.requestBannerAd(activity, listener, "", null, null, null);
        for (int code : new int[] {100, 200, 400, 500, -100, -200, 7}) cauly.onFailedToReceiveAd(null, code, "");
        // Cauly maps 100 and 200 to 3, 400 and -200 to 1, and 500, -100 and 7 to 0.
        assertEquals(List.of(3, 3, 1, 0, 0, 1, 0), take());

        IgawBannerEventForwarder igaw = new IgawBannerEventForwarder(listener, new IgawBannerAd(activity), activity);
        for (int code : new int[] {3300, 1000, 2000, 2030, 100001, 5002, 5003, 42}) igaw.OnBannerAdReceiveFailed(new SSPErrorCode(code, ""));
        // Igaw maps 3300, 1000, 2000 and 2030 to 1, 100001 to 2, 5002 and the unknown 42 to 3, and
        // 5003 to 0.
        assertEquals(List.of(1, 1, 1, 1, 2, 3, 0, 3), take());
        igaw.OnBannerAdReceiveSuccess();
        // On success, the IgawBannerAd given to the forwarder is what AdMob receives.
        assertEquals(IgawBannerAd.class, take().get(0).getClass());

        CaulyInterstitialEventForwarder caulyFull = new CaulyInterstitialEventForwarder(listener, null);
        caulyFull.onReceiveInterstitialAd(null, true);
        caulyFull.onFailedToReceiveInterstitialAd(null, 500, "");
        caulyFull.onClosedInterstitialAd(null);
        caulyFull.onLeaveInterstitialAd(null);
        IgawInterstitialEventForwarder igawFull = new IgawInterstitialEventForwarder(listener, null);
        igawFull.OnInterstitialLoaded();
        igawFull.OnInterstitialOpened();
        igawFull.OnInterstitialOpenFailed(new SSPErrorCode(1, ""));
        igawFull.OnInterstitialReceiveFailed(new SSPErrorCode(1, ""));
        igawFull.OnInterstitialClosed(0);
        // With the same code 1, Igaw's open failure gives 3 and its receive failure gives 2.
        // Cauly's failure 500 gives 3.
        assertEquals(List.of("loaded", 3, "closed", "left", "loaded", "opened", 3, 2, "closed"), take());
    }

    private List<Object> take() {
        // The list is copied before it is cleared, so the returned list stays unchanged after the
        // clear.
        List<Object> heard = new ArrayList<>(admob);
        admob.clear();
        return heard;
    }
}
