// Stand-in for the ad SDK: there is no ad network here. Only what Propaganda uses.
package com.google.ads;

/** Callbacks of an ad's life. */
public interface AdListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
