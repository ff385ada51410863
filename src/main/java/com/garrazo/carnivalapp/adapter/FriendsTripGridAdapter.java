/*
 * Binds a list of MyTripDataModel trips into grid_cell_my_trip cells, reusing a recycled cell's
 * child views through the ViewHolder kept in its tag. For each cell, getView loads the trip
 * thumbnail through one Picasso instance made in the constructor. It joins title and description
 * into one text, hides the add-trip label and gives the corner icon a click listener. That one
 * listener is shared by every cell, so each icon is tagged with its row position as a string,
 * letting the listener tell which row was tapped.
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

public class FriendsTripGridAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<MyTripDataModel> tripList;
	private OnClickListener clickListener;
	private int position;
	private LayoutInflater inflater;
	private Intent intent;
	private String TripID;
	private View ivSaveIcon;
	private Picasso picasso;


	public FriendsTripGridAdapter(Context ctx, ArrayList<MyTripDataModel> tripList,
			OnClickListener clickListener) {
		context = ctx;
		this.tripList = tripList ;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clickListener = clickListener;

		picasso = Picasso.with(context);
	}

	@Override
	public int getCount() {
		// The list is held by reference, so additions or removals made by the caller change this
		// count once the grid is redrawn.
		return tripList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the trip at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no cell to recycle, so one is inflated and its child
		// views are looked up once and kept in a ViewHolder.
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

		// The icon is reset to add_icon on every bind, so a recycled cell shows the same icon
		// whatever row it held before.
		holder.ivMinus.setBackgroundResource(R.drawable.add_icon);
		String imageUrl = tripList.get(position).post_thumnbail;
		// With a null or empty URL the cell's pending load is cancelled and its image cleared.
		if(imageUrl!=null && imageUrl.length()>0)
			picasso.load(imageUrl).into(holder.image);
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

		// A null title or description becomes an empty string, so a trip with only a title shows
		// the title and then an empty second line.
		holder.tvText.setText(title+ "\n" +desc);
		holder.tvAddTrip.setVisibility(View.INVISIBLE);
		holder.ivMinus.setOnClickListener(clickListener);
		// The tag is rewritten on every bind, so a recycled icon always carries its current row,
		// e.g. "4" for the fifth trip.
		holder.ivMinus.setTag(""+position);

		return convertView;
	}

	public class ViewHolder {
		private ImageView image;
		private ImageView ivMinus;
		private TextView tvText;
		private TextView tvAddTrip;
	}

}
