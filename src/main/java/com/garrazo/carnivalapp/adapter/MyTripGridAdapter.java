/*
 * Fills a trip grid from a list of MyTripDataModel. A row titled "Plan Trip", in any letter case,
 * is drawn as an add-trip cell, and every other row as a saved trip. Cells come from
 * grid_cell_my_trip and are recycled through a ViewHolder kept in the view's tag. Each bind tags
 * the image and the corner icon with the row position as a string. It also gives them two
 * listeners from the caller, one for image taps and one for icon taps.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.MyTripDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyTripGridAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<MyTripDataModel> tripList;
	private OnClickListener clickListener;
	private OnClickListener tripDeleteClickListener;
	private int position;
	private LayoutInflater inflater;
	private Intent intent;
	private String TripID;
	private View ivSaveIcon;
	private Picasso picasso;

	public MyTripGridAdapter(Context ctx, ArrayList<MyTripDataModel> tripList,
			OnClickListener clickListener, OnClickListener tripDeleteClickListener) {
		context = ctx;
		this.tripList = tripList ;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clickListener = clickListener;
		this.tripDeleteClickListener = tripDeleteClickListener;

		picasso = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return tripList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the trip at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_cell_my_trip, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_tripimage_mycarnival_info);
			holder.ivMinus = (ImageView) convertView.findViewById(R.id.iv_minus_icon);
			holder.tvText = (TextView) convertView.findViewById(R.id.tv_text_plus_mycarnival_info);
			holder.tvAddTrip = (TextView)convertView.findViewById(R.id.tv_add_trip);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String title = "";
		String desc = "";
		// The constant is the receiver, so a null title simply compares false and that row takes
		// the saved-trip branch.
		if("Plan Trip".equalsIgnoreCase(tripList.get(position).tripTitle)){
			// The add-trip cell uses the local addtrip drawable instead of a loaded image. It
			// shows only its title, makes the tvAddTrip label visible and uses add_icon for the
			// corner icon.
			holder.image.setImageResource(R.drawable.addtrip);	
			holder.image.setClickable(true);
			holder.image.setFocusable(true);
			
			if(tripList.get(position).tripTitle != null){
				title = tripList.get(position).tripTitle;
			}
			
			holder.tvText.setText(title);
			holder.tvAddTrip.setVisibility(View.VISIBLE);
			holder.ivMinus.setBackgroundResource(R.drawable.add_icon);
		}else {

			// The URL is trimmed before loading so leading or trailing spaces never reach Picasso.
			String imageUrl = tripList.get(position).post_thumnbail;
			// With no URL the cell's pending load is cancelled and its image cleared.
			if(imageUrl!=null && imageUrl.length()>0)
				picasso.load(imageUrl.trim()).into(holder.image);
			else {
				picasso.cancelRequest(holder.image);
				holder.image.setImageDrawable(null);
			}

			if(tripList.get(position).tripTitle != null){
				title = tripList.get(position).tripTitle;
			}

			if( tripList.get(position).tripDesc != null){
				desc = tripList.get(position).tripDesc;
			}

			// A saved trip shows title and description on two lines, each empty when null. It
			// hides the add-trip label and switches the corner icon to minus_blue.
			holder.tvText.setText(title+ "\n" +desc);
			holder.tvAddTrip.setVisibility(View.INVISIBLE);
			holder.ivMinus.setBackgroundResource(R.drawable.minus_blue);
		}

		// Both listeners are set on every row, the add-trip cell included, so they receive taps
		// from either kind of cell. The position tag, e.g. "0" for the first row, tells them which
		// row it was.
		holder.image.setTag(""+position);
		holder.image.setOnClickListener(clickListener);
		holder.ivMinus.setTag(""+position);
		holder.ivMinus.setOnClickListener(tripDeleteClickListener);

		return convertView;
	}

	public class ViewHolder {
		private ImageView image;
		private ImageView ivMinus;
		private TextView tvText;
		private TextView tvAddTrip;
	}
}
