/*
 * Feeds a grid from the list given to the constructor, which it keeps by reference rather than
 * copying, so later changes to that list appear when the grid next asks for views. getView reuses
 * recycled cells and keeps the ImageView in a ViewHolder stored as the view's tag, so findViewById
 * runs only when a cell is first inflated.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Thumbnail grid over gallery images (image_path). Cells set no click listener, so the GridView's
 * OnItemClickListener receives the taps.
 */
public class ImageListAdapter extends BaseAdapter {

	private ArrayList<GalleryImageDataModel> alImages;
	private Context context;
	private LayoutInflater inflater;

	public ImageListAdapter(Context context, ArrayList<GalleryImageDataModel> alImages) {
		this.context = context;
		this.alImages = alImages;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return alImages.size();
	}

	@Override
	public Object getItem(int position) {
		return alImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// convertView is null only for a new cell; otherwise it is a recycled cell whose tag holds
		// the ViewHolder set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_image_list, null);
			holder = new ViewHolder();
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.iv_grid_image_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = alImages.get(position).image_path;
		// Picasso rejects an empty path, so images without one keep an empty cell.
		if (url != null && url.length() > 0) {
			// Surrounding whitespace is trimmed from the path before it is loaded.
			Picasso.with(context).load(url.trim()).into(holder.ivImage);
		} else {
			// Clearing is needed because a recycled cell would otherwise still show the image of
			// the row it held before.
			holder.ivImage.setImageDrawable(null);
		}
		return convertView;
	}

	public static class ViewHolder {
		private ImageView ivImage;
	}
}
