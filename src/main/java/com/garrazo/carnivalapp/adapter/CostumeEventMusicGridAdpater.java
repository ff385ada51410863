/*
 * Fills grid cells for costumes, events or music from CommonDataModel entries. Each cell shows a
 * title, a thumbnail resized to 200 by 200 and center-cropped, and a lower line whose field
 * depends on the tab number given to the constructor. Cells are recycled through a ViewHolder kept
 * in each view's tag.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CostumeEventMusicGridAdpater extends BaseAdapter 
{
	private Picasso picasso;
	private LayoutInflater inflater;
	private ArrayList<CommonDataModel> alModel;
	private Context context;
	/**
	 * Chooses the lower text field: 1 shows band, 2 shows post_date and 3 shows artist_name.
	 */
	private int tab;

	public CostumeEventMusicGridAdpater(Context context,
			ArrayList<CommonDataModel> alModel, int tab) {
		this.alModel = alModel;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tab = tab;

		picasso = Picasso.with(context);
	}

	@Override
	public int getCount() 
	{
		return alModel.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return alModel.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		// Only a new cell inflates the layout and looks up its views; a recycled cell reuses the
		// holder in its tag.
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.grid_cell_costume_event_music, null);
			holder.ivEvents = (ImageView) convertView
					.findViewById(R.id.iv_image_costume_event_music);
			holder.tvupperText = (TextView) convertView
					.findViewById(R.id.tv_upertext_costume_event_music);
			holder.tvlowerText = (TextView) convertView
					.findViewById(R.id.tv_lowertext_costume_event_music);

			convertView.setTag(holder);
		} else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvupperText.setText(alModel.get(position).post_title);

		String imageUrl = alModel.get(position).post_thumnbail;
		// A null or blank URL cancels any pending load into this recycled ImageView and clears it,
		// so an earlier cell's image neither stays nor arrives late.
		if (imageUrl != null && imageUrl.trim().length() > 0)
			picasso.load(imageUrl.trim()).resize(200, 200).centerCrop()
					.into(holder.ivEvents);
		else
		{
			picasso.cancelRequest(holder.ivEvents);
			holder.ivEvents.setImageDrawable(null);
		}

		// The tab is fixed for the adapter's lifetime, so every cell takes the same branch. With
		// tab 2, for example, each cell shows post_date under its title.
		if(tab == 1)
		{
			holder.tvlowerText.setText(alModel.get(position).band);
		}
		else if (tab == 2)
		{
			holder.tvlowerText.setText(alModel.get(position).post_date);
		}
		else if (tab == 3)
		{
			holder.tvlowerText.setText(alModel.get(position).artist_name);
		}
		
		return convertView;
	}

	public static class ViewHolder 
	{
		private ImageView ivEvents;
		private TextView tvupperText;
		private TextView tvlowerText;
	}
}
