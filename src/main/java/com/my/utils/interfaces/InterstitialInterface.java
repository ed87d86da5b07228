/*
 * Contract for interstitial ads: start loading one, then show the one loaded.
 */
package com.my.utils.interfaces;

public interface InterstitialInterface {
    void launchLoadFlow();

    void showLoadedInterstitial();
}
