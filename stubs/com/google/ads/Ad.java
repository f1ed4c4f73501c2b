// Stand-in for the AdMob ad network's SDK (com.google.ads), which is not rebuilt here.
package com.google.ads;

public interface Ad {
    void stopLoading();
}
