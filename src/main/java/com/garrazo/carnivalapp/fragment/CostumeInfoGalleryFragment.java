package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.garrazo.carnivalapp.GalleryActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.ImageListAdapter;
import com.garrazo.carnivalapp.async.ReadGalleryAsync;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gallery tab of the costume screen: a thumbnail grid of the "gallery_images" argument. A tap opens
 * GalleryActivity at that image. Showing the grid reports its images as read, which lowers the
 * costume's unread image count on the server.
 */
public class CostumeInfoGalleryFragment extends Fragment {

	private View rootView;
	private Context context;
	private GridView gvGallery;
	private ArrayList<GalleryImageDataModel> galleryImages;
	private ImageListAdapter adapter;
	private String costumeId;

	public CostumeInfoGalleryFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_gallery_grid, null);
		context = getActivity();
		// Same costume id the chat tab uses; CostumeInfoActivity stores it on creation.
		costumeId = CommonUtils.getStringPreferences(context, "costumeId");
		gvGallery = (GridView) rootView.findViewById(R.id.gv_gallery_grid);
		// The argument is null until CostumeInfoActivity has received the costume's gallery.
		if (getArguments() != null) {
			galleryImages = (ArrayList<GalleryImageDataModel>) getArguments()
					.getSerializable("gallery_images");
		}
		if (galleryImages != null && galleryImages.size() > 0) {
			adapter = new ImageListAdapter(context, galleryImages);
			gvGallery.setAdapter(adapter);
			markImagesRead();
		}
		gvGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, GalleryActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("image_list", galleryImages);
				startActivity(intent);
			}
		});
		return rootView;
	}

	/**
	 * The model has no read flag, so every shown image is reported. One request goes out per
	 * gallery id (gid), carrying the pids of that gallery's images; no dialog is shown.
	 */
	private void markImagesRead() {
		if (CommonUtils.isOnline(context)) {
			LinkedHashMap<String, ArrayList<String>> imageIds = new LinkedHashMap<String, ArrayList<String>>();
			for (int i = 0; i < galleryImages.size(); i++) {
				String gid = galleryImages.get(i).gid;
				if (!imageIds.containsKey(gid)) {
					imageIds.put(gid, new ArrayList<String>());
				}
				imageIds.get(gid).add(galleryImages.get(i).pid);
			}
			for (Map.Entry<String, ArrayList<String>> entry : imageIds.entrySet()) {
				new ReadGalleryAsync((Activity) context, costumeId,
						entry.getKey(), entry.getValue(), this, false).execute();
			}
		}
	}

	@Override
	public void onDestroyView() {
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}
}
