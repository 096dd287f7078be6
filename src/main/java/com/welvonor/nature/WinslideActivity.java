/*
 * Plays one of three looping nature sounds, picked by swiping between three pages in a
 * ViewFlipper, with a sleep timer that can stop playback. A touch listener compares the finger's X
 * position at press and release to choose the next or previous page. The page-change methods then
 * call playMp, which swaps to the new page's sound only if a sound is already playing. The buttons
 * start or stop sounds and share one play/stop icon state. A Handler ticks every second, and when
 * its count reaches the timer length chosen in the options menu, it stops the sounds.
 */
package com.welvonor.nature;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.welvonor.winslide.R;

public class WinslideActivity extends Activity implements
		View.OnClickListener {
	private ViewFlipper m_viewFlipper;
	/**
	 * X coordinate saved on ACTION_DOWN and compared on ACTION_UP to tell the swipe direction.
	 */
	private int m_nPreTouchPosX = 0;

	/**
	 * Every button gets this activity as click listener, and icon changes are applied to all three
	 * at once.
	 */
	static final int[] btn = { R.id.imageButton1, R.id.imageButton2,
			R.id.imageButton3 };

	static final int[] lay = { R.id.linearLayout1, R.id.linearLayout2,
			R.id.linearLayout3 };

	private MediaPlayer mp_rain;
	private MediaPlayer mp_fire;
	private MediaPlayer mp_wind;
	private AdView adView;
	/**
	 * Sleep timer length in seconds. Zero means loop forever, because elapsedSeconds is at least 1
	 * when the handler compares it, so it never equals 0.
	 */
	private int time = 0;

	/**
	 * Indexed like the flipper pages (0 rain, 1 fire, 2 wind); playMp and stopMp rely on this
	 * order.
	 */
	static final int[] mp_name = { R.raw.rain, R.raw.fire, R.raw.wind };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// controller
		m_viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		m_viewFlipper.setOnTouchListener(MyTouchListener);

		// button
		for (int i : btn) {
			ImageView btns = (ImageView) findViewById(i);
			btns.setOnClickListener(this);
		}

		// player
		mp_rain = MediaPlayer.create(this, mp_name[0]);
		mp_fire = MediaPlayer.create(this, mp_name[1]);
		mp_wind = MediaPlayer.create(this, mp_name[2]);

		// AdMob
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		layout.addView(adView);

		AdRequest request = new AdRequest();
		adView.loadAd(request);

		// Counter
		handler.sendEmptyMessage(0);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * rain
		 */
		case R.id.imageButton1:
			// If this sound is playing, every sound is stopped and all buttons show the play icon;
			// otherwise it starts looping and all buttons show the stop icon.
			if (mp_rain.isPlaying()) {
				stopMp();
				btnchgPlay();
			} else {
				mp_rain.setLooping(true);
				mp_rain.start();
				btnchgStop();
			}
			break;
		/**
		 * fire
		 */
		case R.id.imageButton2:
			if (mp_fire.isPlaying()) {
				stopMp();
				btnchgPlay();
			} else {
				mp_fire.setLooping(true);
				mp_fire.start();
				btnchgStop();
			}
			break;
		/**
		 * wind
		 */
		case R.id.imageButton3:
			if (mp_wind.isPlaying()) {
				stopMp();
				btnchgPlay();
			} else {
				mp_wind.setLooping(true);
				mp_wind.start();
				btnchgStop();
			}
			break;
		}
	}

	private void btnchgStop() {
		for (int i : btn) {
			ImageView btns = (ImageView) findViewById(i);
			btns.setImageResource(R.drawable.stop);
		}
	}

	private void btnchgPlay() {
		for (int i : btn) {
			ImageView btns = (ImageView) findViewById(i);
			btns.setImageResource(R.drawable.start);
		}
	}

	private void MoveNextView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.appear_from_right));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.disappear_to_left));

		m_viewFlipper.showNext();
		playMp();
	}

	private void MovePreviousView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.appear_from_left));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.disappear_to_right));

		m_viewFlipper.showPrevious();
		playMp();
	}

	/**
	 * swipe to play sound.
	 */
	private void playMp() {
		// Every page change restarts the sleep count. The new page's sound replaces the old one
		// only when something is already playing, so swiping while silent stays silent.
		this.elapsedSeconds = 0;
		if (mp_rain.isPlaying() || mp_fire.isPlaying() || mp_wind.isPlaying()) {
			switch (m_viewFlipper.getDisplayedChild()) {
			case 0:
				stopMp();
				mp_rain.setLooping(true);
				mp_rain.start();
				break;
			case 1:
				stopMp();
				mp_fire.setLooping(true);
				mp_fire.start();
				break;
			case 2:
				stopMp();
				mp_wind.setLooping(true);
				mp_wind.start();
				break;
			}
			btnchgStop();
		}
	}

	/**
	 * A stopped MediaPlayer must be prepared again before it can restart, so each playing player
	 * is released and replaced by a fresh one from the same resource. Players that are not playing
	 * are left as they are.
	 */
	private void stopMp() {
		if (mp_rain.isPlaying()) {
			mp_rain.stop();
			mp_rain.release();
			mp_rain = null;
			mp_rain = MediaPlayer.create(this, mp_name[0]);
		}
		if (mp_fire.isPlaying()) {
			mp_fire.stop();
			mp_fire.release();
			mp_fire = null;
			mp_fire = MediaPlayer.create(this, mp_name[1]);
		}
		if (mp_wind.isPlaying()) {
			mp_wind.stop();
			mp_wind.release();
			mp_wind = null;
			mp_wind = MediaPlayer.create(this, mp_name[2]);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		// Item ids 1 to 7 are matched in onOptionsItemSelected to the timer lengths.
		SubMenu sub = menu.addSubMenu("Settings Timer");
		sub.add(1, 1, 0, "loop");
		sub.add(1, 2, 0, "after 10 min");
		sub.add(1, 3, 0, "after 20 min");
		sub.add(1, 4, 0, "after 30 min");
		sub.add(1, 5, 0, "after 1 hour");
		sub.add(1, 6, 0, "after 2 hour");
		sub.add(1, 7, 0, "after 3 hour");

		return result;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		case 1:
			// Example: "after 20 min" is id 3, which sets 1200 seconds and resets the count, so
			// playback stops 1200 ticks later.
			this.time = 0;
			this.elapsedSeconds = 0;
			break;
		case 2:
			this.time = 600;
			this.elapsedSeconds = 0;
			break;
		case 3:
			this.time = 1200;
			this.elapsedSeconds = 0;
			break;
		case 4:
			this.time = 1800;
			this.elapsedSeconds = 0;
			break;
		case 5:
			this.time = 3600;
			this.elapsedSeconds = 0;
			break;
		case 6:
			this.time = 7200;
			this.elapsedSeconds = 0;
			break;
		case 7:
			this.time = 10800;
			this.elapsedSeconds = 0;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	protected void onDestroy() {
		// Removing the pending tick first keeps handleMessage from calling stopMp on players
		// released just below.
		handler.removeMessages(0);
		mp_rain.release();
		mp_fire.release();
		mp_wind.release();
		adView.destroy();
		super.onDestroy();
	}

	View.OnTouchListener MyTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Register current X value when pressing down
				m_nPreTouchPosX = (int) event.getX();
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				int nTouchPosX = (int) event.getX();

				// A finger moving right to left ends at a smaller X and shows the next page; equal
				// X values, as in a tap, change nothing.
				if (nTouchPosX < m_nPreTouchPosX) { // To The Next View
					MoveNextView();
				} else if (nTouchPosX > m_nPreTouchPosX) { // To The Previous
															// View
					MovePreviousView();
				}

				m_nPreTouchPosX = nTouchPosX;
			}
			return true;
		}
	};

	private int elapsedSeconds = 0;

	// Ticks once per second; stops playback when the timer runs out.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// With time 600, the 600th tick after a reset stops all sounds; later ticks pass 600
			// and do not fire again until something resets the count.
			elapsedSeconds++;
			if (elapsedSeconds == time) {
				stopMp();
				btnchgPlay();
			}
			// Rescheduled on every tick, even after the timer fires, so the count keeps running
			// while the activity lives.
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	};
}
