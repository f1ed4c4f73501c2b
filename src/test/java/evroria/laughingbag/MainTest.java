/*
 * Drives the main activity through touches on the bag and through the stub ad banners, checking
 * which bag drawable shows, which MediaPlayer laughs and where banners end up. Each test gets a
 * fresh activity from launch(), and players records every MediaPlayer made after setup, so the
 * newest one is the laugh just started; laughEnds advances the clock by one sound so completion
 * fires.
 */
package evroria.laughingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdListener;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.nobot.libAdMaker.AdMakerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static final int LAUGH_MS = 1000;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private main activity;
    private ImageView bag;

    @Before
    public void launch() {
        // The host decodes the sounds, as a device would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LAUGH_MS, 0));
        activity = Robolectric.buildActivity(main.class).setup().get();
        // Registered after setup, so only players made by touches are recorded, which lets a test
        // expect an empty list before any touch.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        bag = activity.findViewById(R.id.img);
    }

    /**
     * Builds an event with down time and event time of zero at x 10, y 10 and no meta state; the
     * result tells whether any view consumed it.
     */
    private boolean touch(View view, int action) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /**
     * Resource id the bag's current drawable was loaded from, e.g. R.drawable.bag1 while idle.
     */
    private int bagShown() {
        return shadowOf(bag.getDrawable()).getCreatedFromResId();
    }

    private static List<DataSource> sounds() {
        List<DataSource> sounds = new ArrayList<>();
        // Relies on laugh_1 to laugh_8 having consecutive ids, giving eight android.resource URIs
        // to compare with the data source a player recorded.
        for (int sound = R.raw.laugh_1; sound <= R.raw.laugh_8; sound++) {
            sounds.add(DataSource.toDataSource("android.resource://evroria.laughingbag/" + sound));
        }
        return sounds;
    }

    private void laughEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LAUGH_MS));
    }

    @Test
    public void launchShowsTheBagFullScreen() {
        assertFalse(activity.isFinishing());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(R.drawable.bag1, bagShown());
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void touchShowsBag2AndLaughsUntilTheSoundEnds() {
        touch(bag, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.bag2, bagShown());
        ShadowMediaPlayer laugh = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, laugh.getState());
        assertTrue(sounds().contains(laugh.getDataSource()));
        laughEnds();
        assertEquals(R.drawable.bag1, bagShown());
        touch(bag, MotionEvent.ACTION_DOWN);
        // Checked after the next touch: the finished player is reported in END, the state a
        // released player takes.
        assertEquals(ShadowMediaPlayer.State.END, laugh.getState());
    }

    @Test
    public void aSoundThatCannotOpenLeavesLaterTouchesWorking() {
        for (DataSource sound : sounds()) {
            ShadowMediaPlayer.addException(sound, new IOException());
        }
        touch(bag, MotionEvent.ACTION_DOWN);
        // Clears the injected exceptions but also the info provider and create listener, so
        // launch() is run again to restore them, which builds a fresh activity and bag too.
        ShadowMediaPlayer.resetStaticState();
        launch();
        touch(bag, MotionEvent.ACTION_DOWN);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        laughEnds();
    }

    @Test
    public void moveUpAndATouchWhileLaughingChangeNothing() {
        touch(bag, MotionEvent.ACTION_MOVE);
        touch(bag, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.bag1, bagShown());
        assertTrue(players.isEmpty());
        touch(bag, MotionEvent.ACTION_DOWN);
        // The second press lands while the first laugh plays, and the single recorded player shows
        // it started no new sound.
        touch(bag, MotionEvent.ACTION_DOWN);
        assertEquals(1, players.size());
        laughEnds();
    }

    @Test
    public void oneBannerReplacesTheLoadingText() {
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // Exactly one network should have shown its banner: AdMaker by making its view visible,
        // AdMob by adding its AdView to the admob layout.
        boolean adMaker = activity.findViewById(R.id.admakerview).getVisibility() == View.VISIBLE;
        boolean adMob = ((LinearLayout) activity.findViewById(R.id.admob)).getChildCount() == 1;
        assertNotEquals(adMaker, adMob);
        assertFalse(touch(activity.findViewById(R.id.detection), MotionEvent.ACTION_DOWN));
    }

    @Test
    public void adMobBannerGoesIntoItsAreaWhenItArrives() {
        View loading = activity.findViewById(R.id.loading);
        // Shown again so the test can see that only the ad's arrival, not showAdMob itself, hides
        // it.
        loading.setVisibility(View.VISIBLE);
        activity.adView = new AdView(activity, AdSize.BANNER, "test");
        activity.showAdMob();
        assertSame(activity.findViewById(R.id.admob), activity.adView.getParent());
        // The stub posts its delivery to the main looper, so loading stays visible until the idle
        // below runs it.
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void adMobIsAskedAgainInPlaceWhenBothNetworksFail() {
        activity.adView = new AdView(activity, AdSize.BANNER, "test");
        activity.showAdMob();
        // The stubs keep their listeners private, so reflection fetches them to report failures by
        // hand; the error is null since the stub's ErrorCode has no constants.
        ReflectionHelpers.<AdListener>getField(activity.adView, "listener").onFailedToReceiveAd(activity.adView, null);
        ReflectionHelpers.<AdMakerListener>getField(activity.AdMaker, "listener").onFailedToReceiveAdMaker("no ad");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.findViewById(R.id.admob), activity.adView.getParent());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }
}
