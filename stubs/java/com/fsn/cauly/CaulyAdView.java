/*
 * Stand-in for the Cauly ad SDK, which no registry here serves. It keeps what it is given; the
 * network's answer reaches the listener only when a test plays the network.
 */
package com.fsn.cauly;

import android.content.Context;
import android.widget.RelativeLayout;

public class CaulyAdView extends RelativeLayout {
    private CaulyAdInfo adInfo;
    private CaulyAdViewListener listener;
    private boolean paused;

    public CaulyAdView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        listener = null;
    }
}
