/*
 * Backs a grid of events being edited, where each cell shows the event's thumbnail and a minus
 * icon that drops that event from the list. getView inflates grid_selection_common only for a new
 * cell, caches its views in a ViewHolder tag, and rebinds the image, the icon and the click
 * handler on every call. The constructor stores the caller's list reference, so a removal made
 * here also shows in the caller's list, and notifyDataSetChanged makes the grid ask getCount again
 * and redraw.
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
import com.garrazo.carnivalapp.common.datamodel.EventsDataModel;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EditEventAdapter extends BaseAdapter {
	private ArrayList<EventsDataModel> alEventModel;
	private Context context;
	private ParsingInterface parsingInterface;
	private LayoutInflater inflater;

	public EditEventAdapter(Context c,
			ArrayList<EventsDataModel> result) {
		this.context = c;
		this.alEventModel = result;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return alEventModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the index itself, so getItem(3) yields the Integer 3 rather than the event
		// model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_selection_common, null);
			holder = new ViewHolder();
			holder.tvLowerText = (TextView) convertView
					.findViewById(R.id.tv_lower_common);
			holder.tvUpperText = (TextView) convertView
					.findViewById(R.id.tv_upper_common);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_image_common);
			holder.addIcon = (ImageView) convertView
					.findViewById(R.id.iv_add_icon_common);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = alEventModel.get(position).post_thumnbail;
		// A null or empty thumbnail skips the load; the URL is trimmed so surrounding spaces don't
		// reach Picasso.
		if (url != null && url.length() > 0) {
			CarnivalApplication.picasso.with(context).load(url.trim())
					.into(holder.image);
		}
		holder.addIcon.setVisibility(View.VISIBLE);
		holder.addIcon.setImageResource(R.drawable.minus_blue);
		holder.tvUpperText.setVisibility(View.GONE);
		
		// The listener captures this call's position, so a tap on cell 2 removes element 2 and the
		// grid redraws with one fewer cell.
		holder.addIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alEventModel.remove(position);
				notifyDataSetChanged();
			}
		});
	
		return convertView;
	}

	public static class ViewHolder {
		private TextView tvLowerText, tvUpperText;
		private ImageView image, addIcon;
	}
}
