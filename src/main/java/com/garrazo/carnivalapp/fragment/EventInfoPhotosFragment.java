package com.garrazo.carnivalapp.fragment;

import android.annotation.SuppressLint;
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
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Photos tab of the event screen: a thumbnail grid of the event's gallery images. A tap opens
 * GalleryActivity at that image. CostumeInfoGalleryFragment shows the costume's gallery the same way.
 */
public class EventInfoPhotosFragment extends Fragment {

	private View rootView;
	private Context context;
	private GridView gvPhotos;
	protected ArrayList<GalleryImageDataModel> eventImagesList;
	private ImageListAdapter adapter;

	/**
	 * The list is held only in a field, like EventInfoInfoFragment's values. A fragment recreated
	 * through the no-arg constructor shows an empty grid.
	 */
	@SuppressLint("ValidFragment")
	public EventInfoPhotosFragment(ArrayList<GalleryImageDataModel> eventImagesList) {
		this.eventImagesList = eventImagesList;
	}

	/**
	 * Required so the framework can re-instantiate the fragment.
	 */
	public EventInfoPhotosFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_gallery_grid, null);
		context = getActivity();
		gvPhotos = (GridView) rootView.findViewById(R.id.gv_gallery_grid);
		if (eventImagesList != null && eventImagesList.size() > 0) {
			adapter = new ImageListAdapter(context, eventImagesList);
			gvPhotos.setAdapter(adapter);
		}
		gvPhotos.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, GalleryActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("image_list", eventImagesList);
				startActivity(intent);
			}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}
}
