/*
 * Runs a full-screen screen with a bag image that laughs when touched, then loads a banner through
 * the inherited setAdView. A press swaps in the pressed image and plays one of the SOUNDS clips at
 * random on the shared static player. The completion listener restores the normal image. Touches
 * are ignored while a clip is still playing, so clips never overlap.
 */
package evroria.laughingbag;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Random;

public class main extends AdActivity {
    // ロガー
    public static final String TAG = "main";
    private Resources res;
    private static final int[] SOUNDS = {
    	R.raw.laugh_1,
    	R.raw.laugh_2,
    	R.raw.laugh_3,
    	R.raw.laugh_4,
    	R.raw.laugh_5,
    	R.raw.laugh_6,
    	R.raw.laugh_7,
    	R.raw.laugh_8};

	private static Drawable normalBack;
	private static Drawable pushBack;
	/**
	 * A single player shared across touches; each accepted touch releases it and replaces it with
	 * one built for the chosen clip.
	 */
	private static MediaPlayer mp = new MediaPlayer();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);
        	
			// タイトルバー非表示
        	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	// ステータスバー非表示
        	Window wnd = getWindow();
        	wnd.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The content view is set only after requestWindowFeature, because Android rejects
			// window features requested once content exists.
			setContentView(R.layout.main);
			// Resourceをもらう
			this.res = getResources();

			// タッチリスナ登録
			ImageView imgView = findViewById(R.id.img);
			imgView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					ImageView imgView = findViewById(R.id.img);
					// 音を再生中でなければ処理
					if (!mp.isPlaying()) {
						// タッチしている時、カバンの絵を変えます。 ドラッグとかは無視
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// 初回のみ絵をDrawableに登録
							if (pushBack == null) {
								// Both drawables load lazily and are cached in static fields, so
								// later touches reuse them.
								pushBack = res.getDrawable(R.drawable.bag2);
							}
							imgView.setImageDrawable(pushBack);

							// 再生するサウンドをランダムで決めます
							Random rnd = new Random();
							// With eight entries, nextInt returns 0 to 7, always a valid index
							// into SOUNDS.
							int num = rnd.nextInt(SOUNDS.length);
							
				            try {
				                mp.release();
				                mp = MediaPlayer.create(getApplicationContext(), SOUNDS[num]);
				                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		                            public void onCompletion(MediaPlayer mp) {
		                            	ImageView imgView = findViewById(R.id.img);
		            					// 初回のみ絵をDrawableに登録
		            					if (normalBack == null) {
		            						normalBack = res.getDrawable(R.drawable.bag1);
		            					}
		                            	imgView.setImageDrawable(normalBack);
		                            }
                        		});
				                mp.start();
				            } catch (Exception e) {
				                Log.d(TAG, "Exception: " + e.toString());
				                // A fresh idle player keeps the isPlaying check on the next touch
				                // from using a released or missing one.
				                mp = new MediaPlayer();
				            }
						}
					}
					// The event is left unconsumed; only ACTION_DOWN does anything here.
					return false;
				}
			});

			// 音量設定を設定
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			// 広告を読み込みます
			setAdView();
        } catch (Exception e) {
            // Any failure during setup is logged and closes the activity.
            Log.d(TAG, "Exception: " + e.toString());
        	finish();
        }
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
