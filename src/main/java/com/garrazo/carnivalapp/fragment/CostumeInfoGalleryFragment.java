package com.garrazo.carnivalapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrazo.carnivalapp.async.ReadGalleryAsync;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gallery tab of the costume screen: the thumbnail grid of EventInfoPhotosFragment over the
 * "gallery_images" argument. Showing the grid reports its images as read, which lowers the
 * costume's unread image count on the server.
 */
public class CostumeInfoGalleryFragment extends EventInfoPhotosFragment {

	public CostumeInfoGalleryFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The argument is null until CostumeInfoActivity has received the costume's gallery.
		if (getArguments() != null) {
			eventImagesList = (ArrayList<GalleryImageDataModel>) getArguments()
					.getSerializable("gallery_images");
		}
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (eventImagesList != null && eventImagesList.size() > 0) {
			markImagesRead();
		}
		return rootView;
	}

	/**
	 * The model has no read flag, so every shown image is reported. One request goes out per
	 * gallery id (gid), carrying the pids of that gallery's images; no dialog is shown. The costume
	 * id is the one the chat tab uses; CostumeInfoActivity stores it on creation.
	 */
	private void markImagesRead() {
		if (CommonUtils.isOnline(getActivity())) {
			LinkedHashMap<String, ArrayList<String>> imageIds = new LinkedHashMap<String, ArrayList<String>>();
			for (int i = 0; i < eventImagesList.size(); i++) {
				String gid = eventImagesList.get(i).gid;
				if (!imageIds.containsKey(gid)) {
					imageIds.put(gid, new ArrayList<String>());
				}
				imageIds.get(gid).add(eventImagesList.get(i).pid);
			}
			String costumeId = CommonUtils.getStringPreferences(getActivity(), "costumeId");
			for (Map.Entry<String, ArrayList<String>> entry : imageIds.entrySet()) {
				new ReadGalleryAsync(getActivity(), costumeId,
						entry.getKey(), entry.getValue(), this, false).execute();
			}
		}
	}
}
