package com.welvonor.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.google.ads.AdView;
import com.welvonor.winslide.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
		assertEquals(WinslideActivity.class.getName(), launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(WinslideActivity.class, launcher).setup();
		activity = controller.get();
	}

	private int image(int button) {
		ImageView view = activity.findViewById(button);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsRainPageWithPlayButtonsAndAd() {
		ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
		assertEquals(3, flipper.getChildCount());
		assertEquals(R.id.linearLayout1, flipper.getCurrentView().getId());
		for (int button : WinslideActivity.btn) {
			assertEquals(R.drawable.start, image(button));
		}
		ViewGroup ad = activity.findViewById(R.id.ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}
}
