package evroria.laughingbag;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

import jp.co.nobot.libAdMaker.AdMakerListener;
import jp.co.nobot.libAdMaker.libAdMaker;

public abstract class AdActivity extends Activity {
	private static final String TAG = "AdActivity";
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public libAdMaker AdMaker;
	public AdView adView;

	public static boolean adFlag = true;
	public static boolean adClickFlag = false;
	/**
	 * prob is compared with rNumber in setAdView: a draw at or below it picks AdMaker, any other picks
	 * AdMob.
	 */
	private int prob = 90; // AdMakerを表示する確率(%)

	/**
	 * 広告をセットします
	 *
	 */
	protected void setAdView() {

		// 乱数を生成します
		Random rnd = new Random();
		// nextInt(100) gives 0 to 99, so rNumber runs from 1 to 100.
		int rNumber = rnd.nextInt(100) + 1;
		// adView is built before the choice because the AdMaker failure listener reads
		// adView.isReady() and can call showAdMob.
		adView = new AdView(this, AdSize.BANNER, AD_UNIT_ID);

		// 確率に従ってAdMakerかAdMobのどちらかを表示します
		if (rNumber <= prob) {
			showAdMaker();
		} else {
			if (!adView.isReady()) {
				showAdMob();
			}
		}

		// 広告を覆うレイヤーのタッチは処理しない
		findViewById(R.id.detection).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the cover layer does not keep
				// it.
				return false;
			}
		});
	}

	/**
	 * AdMob広告を表示します
	 *
	 */
	public void showAdMob() {

		LinearLayout admobLayout = findViewById(R.id.admob);
		// After AdMob and then AdMaker failed, adView is still in admob and is only loaded again.
		if (adView.getParent() == null) {
			admobLayout.addView(adView);
		}

		AdRequest request = new AdRequest();

		adView.loadAd(request);

		adView.setAdListener(new AdListener() {
			public void onReceiveAd(Ad ad) {
				Log.d(TAG, "AdListener.onReceiveAd called!");
				TextView tv = findViewById(R.id.loading);
                tv.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);

			}
			public void onPresentScreen(Ad ad) {
			}
			public void onLeaveApplication(Ad ad) {
				ad.stopLoading();
			}
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
				adView.stopLoading();
				adView.setVisibility(View.GONE);
				// On an AdMob failure, fall back to AdMaker, whose own failure listener can call
				// showAdMob again.
				showAdMaker();
			}
			public void onDismissScreen(Ad ad) {
			}
		});
	}

	/**
	 * AdMaker広告を表示します
	 *
	 */
	public void showAdMaker() {
		// AdMaker stays null until this runs, so the lifecycle methods below skip it when only
		// AdMob was shown.
		AdMaker = findViewById(R.id.admakerview);
		AdMaker.siteId = "YOUR_SITE_ID";
		AdMaker.zoneId = "YOUR_ZONE_ID";
		AdMaker.setUrl("http://images.ad-maker.info/apps/YOUR_APP_PAGE.html");
		AdMaker.setAdMakerListener(new AdMakerListener() {

			// 広告枠の取得に成功したときのメソッド。
			public void onReceiveAdMaker() {
				TextView tv = findViewById(R.id.loading);
				tv.setVisibility(View.GONE);
				AdMaker.setVisibility(View.VISIBLE);
			}

			// 広告枠の取得に失敗したときのメソッド。
			public void onFailedToReceiveAdMaker(String error) {
				AdMaker.stop();
				AdMaker.setVisibility(View.GONE);
	        	// Fall back to AdMob only when adView is not already ready.
	        	if (!adView.isReady()) {
	        		showAdMob();
	        	}
			}
		});
		AdMaker.setVisibility(View.VISIBLE);
		AdMaker.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AdMaker != null) {
			AdMaker.destroy();
			// Clearing the field keeps onStop and onRestart from using the destroyed view.
			AdMaker = null;
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (AdMaker != null) {
			AdMaker.stop();
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (AdMaker != null) {
			// The ad stopped in onStop starts again here, so it stays running while a dialog only
			// pauses the activity.
			AdMaker.start();
		}
	}
}
