// Stand-in for the AnyThink (TopOn) ad SDK: the splash ad's events; there is never an ad.
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(String errorMessage);

    void onAdDismiss();
}
