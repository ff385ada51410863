/*
 * Binds CostumeEventsSongsPicksPojo entries to profile rows. Each row shows an image resource, two
 * lines of text, counts of likes, chats and views, and a posting-day text. The row layout is
 * inflated once per view, and its child views are cached in a ViewHolder kept as the view's tag.
 * All values come from the pojo's getters, so nothing is loaded over the network here.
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
import com.garrazo.carnivalapp.common.datamodel.CostumeEventsSongsPicksPojo;

import java.util.ArrayList;

public class CostumesEventsSongsPicksAdapter extends BaseAdapter
{
	/**
	 * A single holder field is shared across calls and is reassigned at the start of every
	 * getView, before any use.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	private ArrayList<CostumeEventsSongsPicksPojo> alModel;
	private Context context;
	
	public CostumesEventsSongsPicksAdapter(Context context, ArrayList<CostumeEventsSongsPicksPojo> alModel){
		this.context = context;
		this.alModel = alModel;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {		
		return alModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, and not the pojo. Callers that need
		// the entry must index the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a null convertView leads to inflation; otherwise the holder saved in the tag is
		// reused, so the view lookups run once per row view.
		if(convertView==null)
		{
			// A null parent means the root layout parameters from the row XML are not applied.
			convertView = inflater.inflate(R.layout.row_costume_event_songpicks_friend_profile, null);
			holder = new ViewHolder();
			
			holder.ivRowImage = (ImageView) convertView.findViewById(R.id.iv_costumes_myFriendsProfile);
			holder.tvfirstText = (TextView) convertView.findViewById(R.id.tv_costumeName_costumes_myFriendsProfile);
			holder.tvSecondText = (TextView) convertView.findViewById(R.id.tv_carnivalName_costumes_myFriendsProfile);
			holder.tvTotalLikes = (TextView) convertView.findViewById(R.id.tv_favouritesCount_costumes_myFriendsProfile);
			holder.tvTotalChats = (TextView) convertView.findViewById(R.id.tv_commentsCount_costumes_myFriendsProfile);
			holder.tvTotalViews = (TextView) convertView.findViewById(R.id.tv_viewsCount_costumes_myFriendsProfile);
			holder.tvpostingDays = (TextView) convertView.findViewById(R.id.tv_days_costumes_myFriendsProfile);
			
			convertView.setTag(holder);
			
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// getRowImage supplies a drawable resource id, so the image comes from the app's bundled
		// resources.
		holder.ivRowImage.setImageResource(alModel.get(position).getRowImage());
		// Every field is set on each bind, so a recycled row keeps no text from its earlier entry.
		holder.tvfirstText.setText(alModel.get(position).getFirstText());
		holder.tvSecondText.setText(alModel.get(position).getSecondText());
		holder.tvTotalLikes.setText(alModel.get(position).getTotalLikes());
		holder.tvTotalChats.setText(alModel.get(position).getTotalChats());
		holder.tvTotalViews.setText(alModel.get(position).getTotalViews());
		holder.tvpostingDays.setText(alModel.get(position).getPostingDay());
		
		
		return convertView;
	}

	/**
	 * As a private inner class, only this adapter can create or read its holders.
	 */
	private class ViewHolder {
		private ImageView ivRowImage;
	    private TextView tvfirstText;
	    private TextView tvSecondText;
	    private TextView tvTotalLikes;
	    private TextView tvTotalChats;
	    private TextView tvTotalViews;
	    private TextView tvpostingDays;
	}
}
