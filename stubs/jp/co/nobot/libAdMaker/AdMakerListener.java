// Stand-in for the AdMaker ad network's library (jp.co.nobot.libAdMaker), which is not rebuilt here.
package jp.co.nobot.libAdMaker;

public interface AdMakerListener {
    void onReceiveAdMaker();

    void onFailedToReceiveAdMaker(String error);
}
