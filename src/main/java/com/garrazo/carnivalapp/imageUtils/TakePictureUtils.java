package com.garrazo.carnivalapp.imageUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import eu.janmuller.android.simplecropimage.CropImage;

/**
 * Starts the camera, the gallery picker and the crop screen for MyCarnivalInfoActivity. The
 * request codes are the cases of its onActivityResult: 1 camera, 2 gallery, 3 crop. All files
 * live in getExternalFilesDir("temp").
 */
public class TakePictureUtils {
	private static final int TAKE_PICTURE = 1;
	private static final int PICK_GALLERY = 2;
	private static final int CROP_FROM_CAMERA = 3;

	/**
	 * The camera writes its picture to imageName + ".png", the file startCropImage later crops.
	 */
	public static void takePicture(Activity activity, String imageName) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File imageFile = new File(activity.getExternalFilesDir("temp"), imageName + ".png");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		activity.startActivityForResult(intent, TAKE_PICTURE);
	}

	public static void openGallery(Activity activity) {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		activity.startActivityForResult(photoPickerIntent, PICK_GALLERY);
	}

	/**
	 * Copies until the input ends; neither stream is closed.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * The crop screen overwrites the file and returns its path in the "image-path" extra.
	 */
	public static void startCropImage(Activity activity, String fileName) {
		Intent intent = new Intent(activity, CropImage.class);
		File imageFile = new File(activity.getExternalFilesDir("temp"), fileName);
		intent.putExtra(CropImage.IMAGE_PATH, imageFile.getPath());
		activity.startActivityForResult(intent, CROP_FROM_CAMERA);
	}
}
