package com.garrazo.carnivalapp.youtube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.async.CommonFavouriteAndLikeAsync;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.squareup.picasso.Picasso;

/**
 * Music item screen opened from the music lists and notifications. It shows the title, artist,
 * like count and image from the extras; the play button hands "youTubeURL" to the system viewer.
 * The heart toggles the favourite ("setFavorite", type "music") and reports the new state back
 * through CarnivalApplication (read by MusicFragment.onActivityResult) and a local "favAction"
 * broadcast (read by NotificationsActivity and CostumeEventMusicFragment).
 */
public class Youtube_Player extends Activity implements View.OnClickListener,
		ParsingInterface {

	public static final String action = "favAction";
	private Context context;
	private String title, image, likeCount, artistName, isFavorite, musicID,
			youTubeURL;
	private TextView tvTitle, tvArtistName, tvLikeCount;
	private ImageView ivMusicImage, ivFavourite;
	private Button btnPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_player);
		context = this;
		title = getIntent().getStringExtra("Title");
		image = getIntent().getStringExtra("Image");
		likeCount = getIntent().getStringExtra("LIKECOUNT");
		artistName = getIntent().getStringExtra("actionName");
		isFavorite = getIntent().getStringExtra("isFavorite");
		musicID = getIntent().getStringExtra("musicID");
		// "band_id" carries the same music id; it stands in when "musicID" is absent.
		if (musicID == null) {
			musicID = getIntent().getStringExtra("band_id");
		}
		youTubeURL = getIntent().getStringExtra("youTubeURL");
		// The application keeps the result between player visits; it is cleared here so that a
		// toggle made for an earlier item is not applied to this one by MusicFragment.
		((CarnivalApplication) getApplication())
				.setAcitivytResult(Activity.RESULT_CANCELED);
		setResult(RESULT_OK);
		loadId();

		tvTitle.setText(title);
		tvArtistName.setText(artistName);
		if (likeCount != null) {
			tvLikeCount.setText(likeCount + " " + getString(R.string.like));
		}
		if (image != null && image.length() > 0) {
			Picasso.with(context).load(image.trim()).into(ivMusicImage);
		}
		setFavouriteIcon();
	}

	private void loadId() {
		tvTitle = (TextView) findViewById(R.id.tv_title_player);
		tvArtistName = (TextView) findViewById(R.id.tv_artist_name_player);
		tvLikeCount = (TextView) findViewById(R.id.tv_like_count_player);
		ivMusicImage = (ImageView) findViewById(R.id.iv_music_image_player);
		ivFavourite = (ImageView) findViewById(R.id.iv_favourite_player);
		btnPlay = (Button) findViewById(R.id.btn_play_player);
		ivFavourite.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
	}

	/**
	 * "1" shows the minus heart (already a favourite), anything else the plus heart.
	 */
	private void setFavouriteIcon() {
		if ("1".equals(isFavorite)) {
			ivFavourite.setImageResource(R.drawable.heart_minus_icon);
		} else {
			ivFavourite.setImageResource(R.drawable.heart_plus_icon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play_player:
			if (youTubeURL != null && youTubeURL.length() > 0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youTubeURL)));
			}
			break;
		case R.id.iv_favourite_player:
			if (CommonUtils.isOnline(context)) {
				// The icon flips at once, before the server replies, as on the costume and
				// event screens; the server toggles the same way.
				isFavorite = "1".equals(isFavorite) ? "0" : "1";
				setFavouriteIcon();
				reportFavourite();
				new CommonFavouriteAndLikeAsync(this, "setFavorite", "music",
						musicID, null).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hands the new favourite state to the screen that opened the player.
	 */
	private void reportFavourite() {
		CarnivalApplication application = (CarnivalApplication) getApplication();
		application.setAcitivytResult(Activity.RESULT_OK);
		application.setFavorateValue(isFavorite);
		Intent intent = new Intent(action);
		intent.putExtra("isFavorite", isFavorite);
		intent.putExtra("musicID", musicID);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}

	/**
	 * The setFavorite reply carries nothing this screen shows.
	 */
	@Override
	public void insertData(Object mData) {
	}

	@Override
	public void customNotify() {
	}

	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}
}
