/*
 * Shows a striped list of friends, each row with an avatar and a username taken from
 * FriendListDataModel. getView inflates rowlist_friends_my_carnival_info for new rows, caches
 * their views in a ViewHolder tag, and on each call loads the avatar through a Picasso instance
 * made once in the constructor. Rows alternate white and list_gray backgrounds by position.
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
import com.garrazo.carnivalapp.common.datamodel.FriendListDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FriendsMyCarnivalInfoAdapter extends BaseAdapter{

	
	
	private ArrayList<FriendListDataModel> alModel;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The holder lives in a field rather than a local, so it points at the holder of the row bound
	 * most recently.
	 */
	private ViewHolder holder;
	private Picasso picasso;
	public FriendsMyCarnivalInfoAdapter(Context context,ArrayList<FriendListDataModel> alModel)
	{
		this.context=context;
		this.alModel=alModel;
		inflater=(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		picasso = Picasso.with(context);
	}
	@Override
	public int getCount() {
		return alModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the friend model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.rowlist_friends_my_carnival_info, null);
			holder=new ViewHolder();
			holder.ivProfilePic=(ImageView) convertView.findViewById(R.id.iv_profilePic_friendsTab_myCarnivalInfo);
			holder.tvUsername=(TextView) convertView.findViewById(R.id.tv_userName_friendsTab_myCarnivalInfo);
			holder.tvFavourites=(TextView) convertView.findViewById(R.id.tv_favourites_friendsTab_myCarnivalInfo);
			holder.tvCarnivals=(TextView) convertView.findViewById(R.id.tv_carnivalsCount_friendsTab_myCarnivalInfo);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		 String profilePicUrl=alModel.get(position).friendAvatar;
		// A null or empty avatar URL falls back to the small placeholder drawable, which also
		// replaces any picture left from a recycled row.
		if(profilePicUrl!=null && profilePicUrl.length()>0)
		{
			picasso.load(profilePicUrl).into(holder.ivProfilePic);
		}
		else{

			holder.ivProfilePic.setImageResource(R.drawable.placeholder_small_icon);
		}
	
		holder.tvUsername.setText(alModel.get(position).user_name);
		// Even positions get white and odd ones gray, so rows 0, 1 and 2 read white, gray, white;
		// the background is set on every bind because recycled views keep their old color.
		if(position%2==0)
			convertView.setBackgroundResource(R.color.white);
		else
			convertView.setBackgroundResource(R.color.list_gray);
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivProfilePic;// iv_profilePic_friendsTab_myCarnivalInfo
		private TextView tvUsername,tvFavourites,tvCarnivals;
	}

}
