/*
 * Fills rowlist_music rows from a list of CommonDataModel tracks: thumbnail, title, artist, and
 * view and like counts followed by labels from string resources. The favourite and like icons are
 * picked from "0"/"1" flags. Like and play taps go to two listeners passed in by the caller, and
 * each of those views carries the row position as a string tag. Favourite taps are handled here:
 * when online, the row's flag is flipped and a CommonFavouriteAndLikeAsync task is started with
 * the activity, the track ID and the fragment. onRefesh swaps in a new list and redraws.
 */
package com.garrazo.carnivalapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.async.CommonFavouriteAndLikeAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MusicAdapter extends BaseAdapter {

	/**
	 * The backing list; onRefesh replaces this reference rather than editing the list it points
	 * to.
	 */
	private ArrayList<CommonDataModel> alModel;
	private LayoutInflater inflater;
	private Context context;
	private OnClickListener likeClickListener, playButtonListener;
	private Fragment musicfragment;
	/**
	 * musicID is overwritten with the tapped track's ID on each favourite tap, just before the
	 * task starts, and is shared by all rows.
	 */
	private String musicID, youTubeURL;
	private Picasso picasso;
	private String totalLike;

	public MusicAdapter(ArrayList<CommonDataModel> alModel, Context context,
			Fragment musicFragment, OnClickListener likeClickListener, OnClickListener playButtonListener) {
		super();
		this.alModel = alModel;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.musicfragment = musicFragment;
		this.likeClickListener = likeClickListener;
		this.playButtonListener = playButtonListener;
		picasso = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return alModel.size();
	}

	@Override
	public Object getItem(int position) {
		return alModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// With no view to recycle, the row is inflated and its child views are looked up once into
		// a ViewHolder stored as the tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rowlist_music, null);
			holder.ivTrack = (ImageView) convertView.findViewById(R.id.iv_track);
			holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.tvTrackName = (TextView) convertView.findViewById(R.id.tv_track_name);
			holder.tvArtistName = (TextView) convertView.findViewById(R.id.tv_artist_name);
			holder.tvViews = (TextView) convertView.findViewById(R.id.tv_no_of_views);
			holder.tvLikes = (TextView) convertView.findViewById(R.id.tv_no_of_like);
			holder.ivFavouriteIcon = (ImageView)convertView.findViewById(R.id.iv_favourite_music);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is caught and printed, and the row is returned with whatever
		// was bound before the failure.
		try {

			/**Sets thumbnail*/
			String imageUrl = alModel.get(position).post_thumnbail;
			// Uses the shared Picasso.with(context) instance.
			if(imageUrl!=null && imageUrl.length()>0)
				Picasso.with(context).load(imageUrl).into(holder.ivTrack);

			/**Sets post title*/
			if(alModel.get(position).post_title != null){
				holder.tvTrackName.setText(alModel.get(position).post_title);
			}

			/**Sets artist title*/
			if(alModel.get(position).artist_name != null){
				holder.tvArtistName.setText(alModel.get(position).artist_name);
			}

			/**Sets total view of music*/
			if(alModel.get(position).musicTotalView != null){
				// Example: a musicTotalView of "120" shows as "120", a space, then the watch_video
				// string.
				holder.tvViews.setText(alModel.get(position).musicTotalView + " "+context.getString(R.string.watch_video));
			}

			/**Sets favourite icon*/
			if(alModel.get(position).isFavorite != null){
				// Only "0" and "1" change the icon: "0" shows the plus heart and "1" the minus
				// heart. Any other value, or null, leaves the icon from this view's last bind.
				if (alModel.get(position).isFavorite.equals("0")) {
					holder.ivFavouriteIcon.setImageResource(R.drawable.heart_plus_blue);
				}else if(alModel.get(position).isFavorite.equals("1")){
					holder.ivFavouriteIcon.setImageResource(R.drawable.heart_minus_blue);
				}
			}

			/**Sets Like Drawable*/
			if(alModel.get(position).isLike != null){
				// The same rule applies to the drawable on the left of the likes text: "0" shows
				// gray, "1" blue, and anything else keeps the earlier one.
				if(alModel.get(position).isLike.equals("0")){
					holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_gray, 0, 0, 0);
				}else if(alModel.get(position).isLike.equals("1")){
					holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_blue, 0, 0, 0);
				}
			}

			/**Sets total likes of music*/
			if(alModel.get(position).musicTotalLike != null){
				holder.tvLikes.setText(alModel.get(position).musicTotalLike + " "+context.getString(R.string.like));
			}

			// Both tags hold the position as a string, e.g. "7". They are reset on every bind so a
			// recycled view points at the row it shows now.
			holder.tvLikes.setTag(""+position);
			holder.tvLikes.setOnClickListener(likeClickListener);

			holder.ivPlay.setTag(""+position);
			holder.ivPlay.setOnClickListener(playButtonListener);

			// A new listener is made on every bind and captures this call's position, so a tap
			// acts on the row the view currently shows.
			holder.ivFavouriteIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An offline tap only shows the connection alert; neither the flag nor the
					// server is touched.
					if(CommonUtils.isOnline(context)){
						// A row without an ID is ignored, so its flag stays as it was and no task
						// starts.
						if(alModel.get(position).ID != null){
							musicID = alModel.get(position).ID;
							// The row flips at once, as the event and player hearts do; the
							// reply only redraws the list.
							alModel.get(position).isFavorite = "1".equals(alModel.get(position).isFavorite) ? "0" : "1";
							// The context is cast to Activity when the tap happens, so the adapter
							// has to be built with an Activity context. This click code runs
							// outside the try block, so a failed cast is not caught.
							new CommonFavouriteAndLikeAsync((Activity)context, "setFavorite"
									, "music", musicID, musicfragment).execute();
						}
					}
					else
						CommonUtils.showIntenetConnectionAlert(context);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Replaces the list reference with rowItems and asks the attached view to rebind every row;
	 * the old list is no longer read.
	 */
	public void onRefesh(ArrayList<CommonDataModel> rowItems) {
		alModel = rowItems;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		private ImageView ivTrack, ivPlay, ivFavouriteIcon;
		private TextView tvTrackName, tvArtistName, tvViews, tvLikes;
	}
}
