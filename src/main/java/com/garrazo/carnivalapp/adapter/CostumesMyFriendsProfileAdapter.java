/*
 * Binds CostumeMyFriendsProfilePojo entries to rows listing a friend's costumes. Each row shows
 * the name, carnival name, days, likes, comments and views as text, plus a picture taken from a
 * drawable resource. Row views are recycled, and their child views are cached in a ViewHolder kept
 * as the view tag.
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
import com.garrazo.carnivalapp.common.datamodel.CostumeMyFriendsProfilePojo;

import java.util.ArrayList;

public class CostumesMyFriendsProfileAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private ArrayList<CostumeMyFriendsProfilePojo> alModel;
	private Context context;
	
	public CostumesMyFriendsProfileAdapter(ArrayList<CostumeMyFriendsProfilePojo> alModel, Context context){
		this.alModel = alModel;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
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
		// Ids are positions, so they are not stable when entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		
		// A new row is inflated and its seven child views are looked up once; a recycled row reads
		// its holder from the tag.
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rowlist_my_friends_profile_costumes, null);
			holder.ivuserPic = (ImageView) convertView.findViewById(R.id.iv_costumes_myFriendsProfile);
			holder.tvCostumeName = (TextView) convertView.findViewById(R.id.tv_costumeName_costumes_myFriendsProfile);
			holder.tvDays = (TextView) convertView.findViewById(R.id.tv_days_costumes_myFriendsProfile);
			holder.tvlikes = (TextView) convertView.findViewById(R.id.tv_favouritesCount_costumes_myFriendsProfile);
			holder.tvComments = (TextView) convertView.findViewById(R.id.tv_commentsCount_costumes_myFriendsProfile);
			holder.tvCarnivalName = (TextView) convertView.findViewById(R.id.tv_carnivalName_costumes_myFriendsProfile);
			holder.tvViews = (TextView) convertView.findViewById(R.id.tv_viewsCount_costumes_myFriendsProfile);
			
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		
		// toString is called on each getter's result, so a null value from any of them throws
		// NullPointerException and the row fails to bind.
		holder.tvCostumeName.setText(alModel.get(position).getCostumeName().toString());
		holder.tvDays.setText(alModel.get(position).getdays().toString());
		holder.tvlikes.setText(alModel.get(position).getlikes().toString());
		holder.tvViews.setText(alModel.get(position).getviews().toString());
		holder.tvComments.setText(alModel.get(position).getcomments().toString());
		holder.tvCarnivalName.setText(alModel.get(position).getCarnivalName().toString());
		// getuserPicImage supplies a drawable resource id that setImageResource loads from the
		// app's resources.
		holder.ivuserPic.setImageResource(alModel.get(position).getuserPicImage());
		
		return convertView;
	}

	/**
	 * The holder fields are private but remain reachable from the enclosing adapter, which is the
	 * only code that fills them.
	 */
	public static class ViewHolder
	{
		private ImageView ivuserPic;
		private TextView tvCostumeName;
		private TextView tvDays;
		private TextView tvlikes;
		private TextView tvViews;
		private TextView tvComments;
		private TextView tvCarnivalName;
	}
}
