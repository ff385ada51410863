/*
 * Binds a list of CommonDataModel entries to rows showing a trip title, a date-time and a date.
 * Recycled row views are reused through a ViewHolder kept in each row's tag, and item ids are
 * simply positions. Each time a row with a non-empty date is bound, that date is also written to
 * preferences under "date", so the stored value comes from whichever such row was bound last.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.util.ArrayList;

public class AllCarnivalListAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private ArrayList<CommonDataModel> alModel;
	/**
	 * Reused across getView calls; it holds only the date of the row currently being bound.
	 */
	private String date;
	private Context context;

	public AllCarnivalListAdapter(ArrayList<CommonDataModel> alModel,Context context) {

		this.alModel = alModel;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {

		return this.alModel.size();
	}

	@Override
	public Object getItem(int position) {

		return this.alModel.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;

		// A null convertView means no recycled row is available, so one is inflated with no parent
		// and its three text views are cached. Otherwise the cached holder is read back from the
		// tag.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.rowlist_carnival_dates,null);
			viewHolder.tvTripTitle = (TextView) convertView.findViewById(R.id.trip_title);
			viewHolder.tvTripDateTime = (TextView) convertView.findViewById(R.id.trip_dateTime);
			viewHolder.tvTripDate = (TextView)convertView.findViewById(R.id.tv_trip_date);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//for set date
		date = this.alModel.get(position).date;
		// Every branch sets text, using an empty string when a value is null or empty, so a
		// recycled row never keeps a previous entry's values.
		if(date != null && date.length() > 0){
			viewHolder.tvTripDate.setText(alModel.get(position).date);
			CommonUtils.saveStringPreferences(context, "date", date);
		} else {
			viewHolder.tvTripDate.setText("");
		}

		if(alModel.get(position).tripTitle != null && alModel.get(position).tripTitle.length() > 0){
			viewHolder.tvTripTitle.setText(alModel.get(position).tripTitle);
		} else {
			viewHolder.tvTripTitle.setText("");
		}
		if(alModel.get(position).dateTime != null && alModel.get(position).dateTime.length() > 0){
			viewHolder.tvTripDateTime.setText(alModel.get(position).dateTime);
			
		} else {
			viewHolder.tvTripDateTime.setText("");
		}

		return convertView;
	}

	public static class ViewHolder {

		private TextView tvTripTitle, tvTripDateTime, tvTripDate;
	}
}
