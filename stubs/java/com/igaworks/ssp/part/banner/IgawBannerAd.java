/*
 * Stand-in for the IGAW SSP ad SDK, which no registry here serves. It keeps what it is given;
 * the network's answer reaches the listeners only when a test plays the network.
 */
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class IgawBannerAd extends FrameLayout {
    private String placementId;
    private AdSize adSize;
    private IBannerEventCallbackListener listener;
    private boolean autoBgColor;
    private BannerAnimType animType;
    private String currentNetwork;

    public IgawBannerAd(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    public void setAutoBgColor(boolean autoBgColor) {
        this.autoBgColor = autoBgColor;
    }

    public void setBannerAnimType(BannerAnimType animType) {
        this.animType = animType;
    }

    /** The request goes to the SSP's network, which is not reached here. */
    public void loadAd() {
    }

    public void stopAd() {
        currentNetwork = null;
    }

    /** The network whose ad is shown; none here. */
    public String getCurrentNetwork() {
        return currentNetwork;
    }
}
