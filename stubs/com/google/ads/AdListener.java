// Stand-in for the AdMob ad network's SDK (com.google.ads), which is not rebuilt here.
package com.google.ads;

public interface AdListener {
    void onReceiveAd(Ad ad);

    void onPresentScreen(Ad ad);

    void onLeaveApplication(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onDismissScreen(Ad ad);
}
