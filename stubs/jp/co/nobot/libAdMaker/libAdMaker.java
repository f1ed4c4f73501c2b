// Stand-in for the AdMaker ad network's library (jp.co.nobot.libAdMaker), which is not rebuilt here:
// start serves a plain blue banner, received later on the main looper as from a network.
package jp.co.nobot.libAdMaker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class libAdMaker extends View {
    public String siteId;
    public String zoneId;
    private final Handler network = new Handler(Looper.getMainLooper());
    private final Runnable delivery = this::receive;
    private AdMakerListener listener;

    public libAdMaker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
    }

    public void setAdMakerListener(AdMakerListener listener) {
        this.listener = listener;
    }

    public void start() {
        network.post(delivery);
    }

    public void stop() {
        network.removeCallbacks(delivery);
    }

    public void destroy() {
        stop();
    }

    private void receive() {
        setBackgroundColor(0xFF1565C0);
        listener.onReceiveAdMaker();
    }
}
