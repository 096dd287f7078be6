// Stand-in for the legacy AdMob SDK's AdView, which no registry serves: a plain banner-sized grey box
// that loads no ad and reaches no network. Only the members WinslideActivity calls.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
		setBackgroundColor(Color.DKGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
				resolveSize((int) (size.height * density), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Empty in this stub, whereas the real AdView's destroy tears down the ad and frees its
	 * resources.
	 */
	public void destroy() {
	}
}
