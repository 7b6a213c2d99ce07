// Stand-in for the ad SDK: there is no ad network here, so every load is answered on the main
// thread, after loadAd returns, with onFailedToReceiveAd(NO_FILL). Only what Propaganda uses.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad. */
public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
            }
        }
    };

    /**
     * Both arguments are ignored here; the SDK keeps the ad unit ID.
     */
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        handler.post(noFill);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No ad is ever received here, so there is nothing to show. */
    public void show() {
    }

    public void stopLoading() {
        handler.removeCallbacks(noFill);
    }
}
