/*
 * Stand-in for the Cauly ad SDK, which no registry here serves. It keeps what it is given; the
 * network's answer reaches the listener only when a test plays the network.
 */
package com.fsn.cauly;

public class CaulyAdInfo {
    final String appCode;
    final String effect;
    final String bannerHeight;

    CaulyAdInfo(String appCode, String effect, String bannerHeight) {
        this.appCode = appCode;
        this.effect = effect;
        this.bannerHeight = bannerHeight;
    }
}
