/** Stand-in for the simple-crop-image library's CropImage activity: crops the centre square of the image at "image-path" in place, no UI. */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the file named by the "image-path" extra, keeps its centre square scaled to at most
 * MAX_SIDE pixels, writes it back to the same file as PNG and returns RESULT_OK with
 * "image-path". A file that cannot be read or written gives RESULT_CANCELED.
 */
public class CropImage extends Activity {
	public static final String IMAGE_PATH = "image-path";
	private static final int MAX_SIDE = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(IMAGE_PATH);
		Bitmap cropped = path == null ? null : cropCentre(path);
		if (cropped != null && save(cropped, path)) {
			setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Decodes at the largest power-of-two reduction that still leaves the short side at least
	 * MAX_SIDE, so a camera photo does not have to fit in memory at full size.
	 */
	private static Bitmap cropCentre(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int shortSide = Math.min(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (shortSide / (options.inSampleSize * 2) >= MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap image = BitmapFactory.decodeFile(path, options);
		if (image == null) {
			return null;
		}
		int side = Math.min(image.getWidth(), image.getHeight());
		Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2,
				side, side);
		int target = Math.min(side, MAX_SIDE);
		return Bitmap.createScaledBitmap(square, target, target, true);
	}

	private static boolean save(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
