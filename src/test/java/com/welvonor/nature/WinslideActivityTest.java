/*
 * Drives WinslideActivity under Robolectric as a user would: launch builds it from the package's
 * launcher intent, and the tests then click the image buttons, swipe the ViewFlipper, pick
 * sleep-timer entries from the options menu and advance the main looper's clock. The checks read
 * the activity's private MediaPlayer fields and its handler by reflection, so renaming those
 * fields breaks the tests. Each test starts from a fresh activity with nothing playing, and
 * playing() also asserts that every button shows start or stop to match.
 */
package com.welvonor.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.time.Duration;

import com.google.ads.AdView;
import com.welvonor.winslide.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WinslideActivityTest {
	private ActivityController<WinslideActivity> controller;
	private WinslideActivity activity;

	@Before
	public void launch() {
		// Robolectric's MediaPlayer knows no media until told; a long duration keeps a looping player from
		// looping while a test idles.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails unless the manifest makes WinslideActivity the package's launcher activity.
		assertEquals(WinslideActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible before any test
		// touches its views.
		controller = Robolectric.buildActivity(WinslideActivity.class, launcher).setup();
		activity = controller.get();
	}

	/**
	 * Reads a private field of the activity by name; a renamed field fails with
	 * NoSuchFieldException rather than giving a wrong result.
	 */
	private Object field(String name) throws Exception {
		java.lang.reflect.Field field = WinslideActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	/**
	 * The players live in the fields mp_rain, mp_fire and mp_wind.
	 */
	private MediaPlayer player(String name) throws Exception {
		return (MediaPlayer) field("mp_" + name);
	}

	/** Which of rain, fire and wind plays, as a string such as "-f-"; all buttons must show one image. */
	private String playing() throws Exception {
		String state = "";
		for (String name : new String[] { "rain", "fire", "wind" }) {
			state += player(name).isPlaying() ? name.charAt(0) : '-';
		}
		// For example, with fire alone playing the state is "-f-", so every button must show the
		// stop drawable; only "---" expects start.
		int shown = state.equals("---") ? R.drawable.start : R.drawable.stop;
		for (int button : WinslideActivity.btn) {
			assertEquals(shown, image(button));
		}
		return state;
	}

	/**
	 * Only the x position differs between the down and up events; the tests treat 300 to 100 as
	 * the forward swipe to the next page.
	 */
	private void swipe(int fromX, int toX) {
		ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private int page() {
		return ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild();
	}

	/**
	 * Moves the paused main looper's clock and runs every message that falls due, which is how the
	 * sleep timer's delayed stop fires.
	 */
	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Goes through the activity's own menu code: the first item holds the seven-entry timer
	 * submenu, and item is a submenu item id.
	 */
	private void chooseTimer(int item) {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		Menu sub = menu.getItem(0).getSubMenu();
		assertEquals("Settings Timer", menu.getItem(0).getTitle().toString());
		assertEquals(7, sub.size());
		MenuItem chosen = sub.findItem(item);
		assertTrue(activity.onOptionsItemSelected(chosen));
	}

	private int image(int button) {
		ImageView view = activity.findViewById(button);
		// Compares by the resource id the drawable was created from, not by the Drawable object.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsRainPageWithPlayButtonsAndAd() throws Exception {
		ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
		assertEquals(3, flipper.getChildCount());
		assertEquals(R.id.linearLayout1, flipper.getCurrentView().getId());
		assertEquals("---", playing());
		ViewGroup ad = activity.findViewById(R.id.ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	@Test
	public void buttonPlaysItsSoundLoopingAndStopsAll() throws Exception {
		activity.findViewById(R.id.imageButton1).performClick();
		assertEquals("r--", playing());
		assertTrue(player("rain").isLooping());
		activity.findViewById(R.id.imageButton1).performClick();
		assertEquals("---", playing());
	}

	@Test
	public void swipeTurnsPageAndCarriesThePlayingSound() throws Exception {
		swipe(300, 100);
		assertEquals(1, page());
		assertEquals("---", playing());
		// Starts page 1's sound, fire, so the next swipe must hand playback to page 2's wind.
		activity.findViewById(R.id.imageButton2).performClick();
		swipe(300, 100);
		assertEquals(2, page());
		assertEquals("--w", playing());
		// Equal x does not turn the page, and three backward swipes over the three pages must end
		// on page 2 again.
		swipe(100, 100);
		assertEquals(2, page());
		swipe(100, 300);
		swipe(100, 300);
		swipe(100, 300);
		assertEquals(2, page());
		assertEquals("--w", playing());
	}

	@Test
	public void sleepTimerStopsAfterItsTimeAndSwipeRestartsIt() throws Exception {
		activity.findViewById(R.id.imageButton1).performClick();
		// Item 2 is a 600-second timer, and the swipe at 300 s restarts it, so the stop falls at
		// 900 s: 599 s after the swipe fire still plays, and one more second stops it.
		chooseTimer(2);
		idle(300);
		swipe(300, 100);
		idle(599);
		assertEquals("-f-", playing());
		idle(1);
		assertEquals("---", playing());
	}

	@Test
	public void loopTimerNeverStops() throws Exception {
		activity.findViewById(R.id.imageButton3).performClick();
		chooseTimer(2);
		// Choosing item 1 after item 2 must drop the pending stop, so wind still plays three hours
		// and a second later.
		chooseTimer(1);
		idle(3 * 3600 + 1);
		assertEquals("--w", playing());
	}

	@Test
	public void leavingStopsPlaybackAndFreesPlayersAndTimer() throws Exception {
		activity.findViewById(R.id.imageButton1).performClick();
		controller.pause().stop().destroy();
		for (String name : new String[] { "rain", "fire", "wind" }) {
			// END is the state a MediaPlayer reaches after release().
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(name)).getState());
		}
		// Message what 0 on the activity's handler is taken here as the pending timer stop, and
		// destroy must remove it.
		assertFalse(((Handler) field("handler")).hasMessages(0));
	}
}
