/*
 * Shows events from a list of EventsDataModel in grid_events cells. Each cell shows its thumbnail
 * and its post date split into day, month and year views. Cells are recycled through a ViewHolder
 * in the view's tag, and thumbnails load through a Picasso instance made once in the constructor.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyTripEventsAdpater extends BaseAdapter{

	private ArrayList<EventsDataModel> alEventModel;
	private LayoutInflater inflater;
	private String eventId;
	private Context context;
	private Picasso picasso;

	public MyTripEventsAdpater(ArrayList<EventsDataModel> alEvent, Context ctx) {
		super();
		this.alEventModel = alEvent;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = ctx;
		
		picasso = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return alEventModel.size();
	}

	@Override
	public Object getItem(int position) {
		return alEventModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_events, null);
			holder.ivEvents = (ImageView) convertView.findViewById(R.id.iv_events);
			holder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
			holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
			holder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String date =  alEventModel.get(position).post_date;
		String delimiter =" ";
		// post_date is split on spaces. With three or more parts the first three fill day, month
		// and year, e.g. "A B C" shows A, B and C, and any further parts are dropped. With fewer
		// than three parts, all three views keep the text of their last bind.
		String[] temp = date.split(delimiter);
		if(temp.length >=3){
			holder.tvDay.setText(temp[0]);
			holder.tvMonth.setText(temp[1]);
			holder.tvYear.setText(temp[2]);
		}
		String imageUrl = alEventModel.get(position).post_thumnbail;
		// The URL is trimmed before loading so surrounding spaces never reach Picasso. A null or
		// empty URL shows ic_launcher instead.
		if(imageUrl!=null && imageUrl.length()>0)
			picasso.load(imageUrl.trim()).into(holder.ivEvents);

		else
			holder.ivEvents.setImageResource(R.drawable.ic_launcher);

		return convertView;
	}

	public static class ViewHolder {
		private ImageView ivEvents;
		private TextView tvDay, tvMonth, tvYear;
	}
}
