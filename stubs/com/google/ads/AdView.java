// Stand-in for the AdMob ad network's SDK (com.google.ads), which is not rebuilt here: loadAd
// serves a plain green banner, received later on the main looper as from a network.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final Handler network = new Handler(Looper.getMainLooper());
    private final Runnable delivery = this::receive;
    private AdListener listener;
    private boolean ready;

    /**
     * Ignores size and unit id, unlike the SDK's AdView, which sizes and requests ads by them.
     */
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
        network.post(delivery);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void stopLoading() {
        network.removeCallbacks(delivery);
    }

    public void destroy() {
        stopLoading();
    }

    private void receive() {
        ready = true;
        setBackgroundColor(0xFF2E7D32);
        listener.onReceiveAd(this);
    }
}
