// Stand-in for the Afinal library (net.tsz.afinal): the image loader. The app only configures
// it and never asks it to display, so it holds nothing.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap();
	}

	/**
	 * Both settings are dropped here, unlike Afinal, which sizes its loader threads and memory
	 * cache from them.
	 */
	public FinalBitmap configBitmapLoadThreadSize(int size) {
		return this;
	}

	public FinalBitmap configMemoryCacheSize(int size) {
		return this;
	}
}
