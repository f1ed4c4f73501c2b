// Stand-in for the AdMob ad network's SDK (com.google.ads), which is not rebuilt here.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
