package com.garrazo.carnivalapp.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes large drawables (the coach mark backgrounds) down-sampled to about the size they are
 * shown at, so they do not take full-resolution memory.
 */
public class BitmapResLoader {

	/**
	 * Decodes a drawable with a power-of-two sample size that keeps it at least
	 * reqWidth x reqHeight.
	 * 
	 * @param config
	 *            pixel format of the result
	 * @return the bitmap, or null if the resource cannot be decoded
	 */
	public static Bitmap decodeBitmapFromResource(Bitmap.Config config, Resources res, int resId,
			int reqWidth, int reqHeight) {
		// First pass reads only the size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Largest power of two that keeps both sides at least the requested size.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
