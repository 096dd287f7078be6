// Stand-in for the legacy AdMob SDK's AdSize, which no registry serves: only the members WinslideActivity uses.
package com.google.ads;

public class AdSize {
	/** The standard banner, 320 x 50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
