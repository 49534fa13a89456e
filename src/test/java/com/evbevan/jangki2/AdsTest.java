/*
 * Calls the banner and interstitial methods of C and then runs idle() before each check, because
 * their work is posted to the main looper. A page banner is shown, hidden and shown again,
 * including after its ad was opened. The interstitial is put through three show calls and a close.
 */
package com.evbevan.jangki2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

import java.util.List;

public class AdsTest extends EngineHost {
    @Test
    public void showsAndHidesPageBannersAndTheInterstitial() {
        C.showBannerAd("ranking");
        idle();
        assertEquals(View.VISIBLE, C.adLayout.getVisibility());
        assertEquals(View.VISIBLE, C.lastAdView.getVisibility());
        // Showing the banner tells the engine the height of the ad view now on screen.
        assertEquals(List.of("sendMobNotification SHOW_BOTTOM_BANNER " + C.lastAdView.getHeight()), engine());
        C.hideBannerAd();
        idle();
        assertEquals(View.GONE, C.adLayout.getVisibility());
        // Hiding clears C.lastAdView as well as hiding the layout.
        assertNull(C.lastAdView);
        // The page's banner shows again after it was hidden, and after a tap opened its ad.
        C.showBannerAd("ranking");
        idle();
        assertEquals(View.VISIBLE, C.adLayout.getVisibility());
        C.lastAdView.getAdListener().onAdOpened();
        C.showBannerAd("ranking");
        idle();
        assertEquals(View.VISIBLE, C.adLayout.getVisibility());

        InterstitialAd interstitial = C.initInterstitialAd("unit");
        C.showInterstitialAd();
        idle();
        // Across the three show calls isLoaded reads false, true, false. After the shown ad is
        // closed it reads true again.
        assertFalse(interstitial.isLoaded());
        C.showInterstitialAd();
        idle();
        assertTrue(interstitial.isLoaded());
        C.showInterstitialAd();
        idle();
        assertFalse(interstitial.isLoaded());
        interstitial.getAdListener().onAdClosed();
        idle();
        assertTrue(interstitial.isLoaded());
    }
}
