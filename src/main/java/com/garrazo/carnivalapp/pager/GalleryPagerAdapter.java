package com.garrazo.carnivalapp.pager;

import android.content.Context;

import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;

import java.util.ArrayList;

/**
 * One full-screen page per gallery image, loaded from its image_path. GalleryActivity reads the
 * shown image back through the pager's current item index.
 */
public class GalleryPagerAdapter extends EventInfoImagesViewPagerAdapter {

	public GalleryPagerAdapter(Context context, ArrayList<GalleryImageDataModel> alImages) {
		super(context, imagePaths(alImages));
	}

	private static String[] imagePaths(ArrayList<GalleryImageDataModel> alImages) {
		String[] paths = new String[alImages.size()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = alImages.get(i).image_path;
		}
		return paths;
	}
}
