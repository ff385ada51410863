/*
 * Builds one featured row per costume, each pairing the costume, the song and the event found at
 * the same index of three separate lists. The row count comes from the costume list alone, and
 * getView reads all three lists at that index to fill the banner, artist and event images along
 * with their titles and subtitles. Each of the three sections gets its own tap handler: the event
 * and costume sections open their info activities with ID and thumbnail extras, and the song
 * section opens the track's YouTube link with an ACTION_VIEW intent.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.CostumeInfoActivity;
import com.garrazo.carnivalapp.EventInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeaturedAdapter extends BaseAdapter {
	private ArrayList<CommonDataModel> alCostumes, alEvents, alMusic;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * youTubeURL is shared by all rows and only written inside a song tap, so it holds the link of
	 * the last song tapped.
	 */
	private String eventId, costumeId, musicId, youTubeURL;

	public FeaturedAdapter(ArrayList<CommonDataModel> alcostumes,
			ArrayList<CommonDataModel> alMusic,
			ArrayList<CommonDataModel> alEvents, Context context) {
		this.alCostumes = alcostumes;
		this.alEvents = alEvents;
		this.alMusic = alMusic;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {

		// Only the costume list sets the count; alMusic and alEvents are read at the same
		// positions, so each must hold at least as many items as alCostumes or getView throws
		// IndexOutOfBoundsException.
		return alCostumes.size();
	}

	@Override
	public Object getItem(int position) {

		return alCostumes.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rowlist_featured, null);
			holder.ivBanner = (ImageView) convertView
					.findViewById(R.id.iv_featuredBanner);
			holder.ivArtist = (ImageView) convertView
					.findViewById(R.id.iv_artist_featured);
			holder.ivEvent = (ImageView) convertView
					.findViewById(R.id.iv_eventName_featured);
			holder.tvCostumeName = (TextView) convertView
					.findViewById(R.id.tv_costume_name_featured);
			holder.tvBandName = (TextView) convertView
					.findViewById(R.id.tv_band_featured);
			holder.tvSongTitle = (TextView) convertView
					.findViewById(R.id.tv_songTitle_featured);
			holder.tvEventNAme = (TextView) convertView
					.findViewById(R.id.tv_eventName_featured);
			holder.tvCarnivalName = (TextView) convertView
					.findViewById(R.id.tv_carnivalName_featured);
			holder.tvArtistName = (TextView) convertView
					.findViewById(R.id.tv_artistName_featured);
			holder.linearEvent = (LinearLayout) convertView
					.findViewById(R.id.linear_event_featured);
			holder.linearSong = (LinearLayout) convertView
					.findViewById(R.id.linear_song_featured);
			holder.lineraCostume = (LinearLayout) convertView
					.findViewById(R.id.linear_costume_featured);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each section takes its first line from post_title and its second from sub_title, so the
		// costume name sits over the band name, the song title over the artist name, and the event
		// name over the carnival name.
		Picasso.with(context).load(alCostumes.get(position).post_thumnbail)
				.into(holder.ivBanner);
		holder.tvCostumeName.setText(alCostumes.get(position).post_title);
		holder.tvBandName.setText(alCostumes.get(position).sub_title);
		Picasso.with(context).load(alMusic.get(position).post_thumnbail)
				.into(holder.ivArtist);
		holder.tvSongTitle.setText(alMusic.get(position).post_title);
		holder.tvArtistName.setText(alMusic.get(position).sub_title);
		Picasso.with(context).load(alEvents.get(position).post_thumnbail)
				.into(holder.ivEvent);
		holder.tvEventNAme.setText(alEvents.get(position).post_title);
		holder.tvCarnivalName.setText(alEvents.get(position).sub_title);

		holder.linearEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on an event without an ID does nothing; url is only added when a thumbnail
				// exists.
				if (alEvents.get(position).ID != null) {
					Intent infoIntent = new Intent(context,
							EventInfoActivity.class);

					infoIntent.putExtra("eventId", alEvents.get(position).ID);

					if (alEvents.get(position).post_thumnbail != null) {
						infoIntent.putExtra("url",
								alEvents.get(position).post_thumnbail);
					}
					context.startActivity(infoIntent);
				}
			}
		});

		holder.linearSong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// A null or empty youtube_link leaves the tap doing nothing; otherwise the system
				// picks an app that can view the parsed URI.
				if (alMusic.get(position).youtube_link != null) {
					youTubeURL = alMusic.get(position).youtube_link;
				} else {
					youTubeURL = null;
				}
				if (youTubeURL != null && youTubeURL.length() > 0) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(youTubeURL));
					context.startActivity(intent);
				}
			}
		});

		// Works like the event handler but targets CostumeInfoActivity and passes the ID under the
		// key costumeId instead of eventId.
		holder.lineraCostume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alCostumes.get(position).ID != null) {
					Intent infoIntent = new Intent(context,
							CostumeInfoActivity.class);

					infoIntent.putExtra("costumeId",
							alCostumes.get(position).ID);

					if (alCostumes.get(position).post_thumnbail != null) {
						infoIntent.putExtra("url",
								alCostumes.get(position).post_thumnbail);
					}
					context.startActivity(infoIntent);
				}
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		private TextView tvCostumeName, tvBandName, tvSongTitle,
				tvArtistName, tvEventNAme, tvCarnivalName;
		private ImageView ivBanner, ivArtist, ivEvent;
		private LinearLayout linearEvent, linearSong, lineraCostume;
	}
}
