// Stand-in for the AnyThink (TopOn) ad SDK: a splash ad; there is never an ad, loading reports no ad.
package com.anythink.splashad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdDownloadListener;
import com.anythink.core.api.ATAdSourceStatusListener;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener adListener;
    private ATAdDownloadListener downloadListener;
    private ATAdSourceStatusListener sourceStatusListener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.adListener = listener;
    }

    /**
     * Reports onNoAdError on the main thread.
     */
    public void loadAd() {
        // Unlike the AnyThink SDK, which requests an ad from its networks, this stub never loads
        // one and only posts the no-ad error.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onNoAdError("no ad for placement " + placementId);
                }
            }
        });
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.adListener = listener;
    }

    public void setAdDownloadListener(ATAdDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }
}
