/*
 * Lists the user's notifications and opens the screen that matches each one's type. onCreate
 * registers a local receiver for "favAction", requests the list through NotificationAsync, and,
 * when started with extras, first navigates straight to the item named by alertType. insertData
 * replaces the list and builds a new adapter for it; a swipe-to-refresh requests the list again.
 * Favourite changes broadcast by other screens update the matching row at once and are also kept
 * in fav and favMusicID. The next insertData uses them to restore the flag on the last tapped row.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrazo.carnivalapp.adapter.NotificationsAdapter;
import com.garrazo.carnivalapp.async.NotificationAsync;
import com.garrazo.carnivalapp.common.datamodel.NotificationDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.youtube.Youtube_Player;

import java.util.ArrayList;

public class NotificationsActivity extends Activity implements
		ParsingInterface, SwipeRefreshLayout.OnRefreshListener {
	private ListView lvNotifications;
	private Context context;
	private String notificationType = "", notificationID, postThumnbail,
			musicTotalLike, postTitle, id, alertType, isFavorite, musicID,
			fav, favMusicID, youTubeURL;
	/**
	 * Shared by list taps and push navigation; each branch replaces it before starting an
	 * activity.
	 */
	private Intent intent;
	/** Empty until the first load, so a favourite broadcast before it finds no row. */
	private ArrayList<NotificationDataModel> notificationList = new ArrayList<NotificationDataModel>();
	private SwipeRefreshLayout swipeLayout;
	private NotificationsAdapter adapter;
	/**
	 * Index of the last tapped row; insertData uses it to restore the favourite flag after a
	 * reload.
	 */
	private int pos;
	private int RECOVERY_DIALOG_REQUEST = 1;
	/**
	 * Broadcasts must use this exact action string to reach mUpdateUIReceiver.
	 */
	public final String action = "favAction";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications);
		context = this;
		lvNotifications = (ListView) findViewById(R.id.lv_notifications);
		// Registered on the application context through LocalBroadcastManager; onDestroy
		// unregisters it with the same manager.
		LocalBroadcastManager.getInstance(getApplicationContext())
		.registerReceiver(mUpdateUIReceiver,
				new IntentFilter(action));
		
		getNotificationData();
		// When any extras are present, alertType is expected among them, because
		// pushNotificationNavigation compares it directly.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			alertType = bundle.getString("alertType");
			id = bundle.getString("id");
			musicTotalLike = bundle.getString("musicTotalLike");
			postThumnbail = bundle.getString("postThumnbail");
			postTitle = bundle.getString("postTitle");
			isFavorite = bundle.getString("isFavorite");
			musicID = bundle.getString("musicID");
			youTubeURL = bundle.getString("youTubeURL");
			pushNotificationNavigation();
		}
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		// The spinner cycles through these four colours while refreshing.
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		lvNotifications.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's type, id and thumbnail are copied only when non-empty, so an empty
				// field keeps the value from an earlier tap or from the push extras.
				pos = position;
				if (notificationList.get(position).NotificationType != null
						&& notificationList.get(position).NotificationType
								.length() > 0) {
					notificationType = notificationList.get(position).NotificationType;
				}
				if (notificationList.get(position).NotificationID != null
						&& notificationList.get(position).NotificationID
								.length() > 0) {
					notificationID = notificationList.get(position).NotificationID;
				}
				if (notificationList.get(position).post_thumnbail != null
						&& notificationList.get(position).post_thumnbail
								.length() > 0) {
					postThumnbail = notificationList.get(position).post_thumnbail;
				}
				// notificationType starts as "", so an untyped first tap matches no branch; the
				// comparisons ignore case, so "Event" matches "event".
				if (notificationType.equalsIgnoreCase("event")) {
					intent = new Intent(NotificationsActivity.this,
							EventInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("eventId", notificationID);
					intent.putExtra("url", postThumnbail);
					startActivity(intent);
				}
				if (notificationType.equalsIgnoreCase("deal")) {
					intent = new Intent(NotificationsActivity.this,
							DealsInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("dealsId", notificationID);
					intent.putExtra("url", postThumnbail);
					startActivity(intent);
				}
				if (notificationType.equalsIgnoreCase("costumes")) {
					intent = new Intent(NotificationsActivity.this,
							CostumeInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("costumeId", notificationID);
					intent.putExtra("url", postThumnbail);
					startActivity(intent);
				}
				// The two request types open the same screen and differ only in request_count: ""
				// here and "0" for accept_request.
				if (notificationType.equalsIgnoreCase("send_request")) {
					intent = new Intent(NotificationsActivity.this,
							MyCarnivalInfoActivity.class);
					intent.putExtra("home_request", "HOME");
					intent.putExtra("request_count", "");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				if (notificationType.equalsIgnoreCase("accept_request")) {
					intent = new Intent(NotificationsActivity.this,
							MyCarnivalInfoActivity.class);
					intent.putExtra("home_request", "HOME");
					intent.putExtra("request_count", "0");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				// Music is the only type that checks the connection, and the player opens only
				// when the row's musicUrl is non-null and non-empty.
				if (notificationType.equalsIgnoreCase("music")) {
					if (notificationList.get(position).NotificationID != null)
						musicID = notificationList.get(position).NotificationID;
					if (notificationList.get(position).musicUrl != null) {
						youTubeURL = notificationList.get(position).musicUrl;
						if (CommonUtils.isOnline(context)) {
							
							if (youTubeURL != null && youTubeURL.length() > 0) {
								Intent intent = new Intent(context,
										Youtube_Player.class);
								intent.putExtra("LIKECOUNT", notificationList
										.get(position).musicTotalLike);
								intent.putExtra("Image", notificationList
										.get(position).post_thumnbail);
								intent.putExtra("Title", notificationList
										.get(position).post_title);
								intent.putExtra("isFavorite", notificationList
										.get(position).isFavorite);
								intent.putExtra("musicID", musicID);
								// band_id gets the row's NotificationID, which is also the value
								// copied into musicID above.
								intent.putExtra("band_id", notificationList
										.get(position).NotificationID);
								intent.putExtra("youTubeURL", youTubeURL);
								startActivityForResult(intent,100);
							}

						} else {
							CommonUtils.showIntenetConnectionAlert(context);
						}
					}
				}
			}
		});

	} 

	// UPDATE like to ui
		private BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
					// Kept in fields so that a later insertData can apply it to row pos when that
					// row is this item.
					fav = intent.getStringExtra("isFavorite");
					String musicId = intent.getStringExtra("musicID");
					favMusicID = musicId;
					if (fav != null && musicId !=null) {
						// Only the first row whose NotificationID matches ignoring case is
						// updated, and the adapter is refreshed so the list shows the new flag.
						for (int i = 0; i < notificationList.size(); i++) {
							if (notificationList.get(i).NotificationID
									.equalsIgnoreCase(musicId)) {
								notificationList.get(i).isFavorite = fav;
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
		};


	/**
	 * The first three types form one else-if chain and the later ones are separate ifs, but the
	 * names differ, so at most one intent starts. These intents carry no "url" extra, unlike the
	 * list taps.
	 */
	private void pushNotificationNavigation() {
		if (alertType.equalsIgnoreCase("event")) {
			intent = new Intent(NotificationsActivity.this,
					EventInfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("eventId", id);
			startActivity(intent);
		} else if (alertType.equalsIgnoreCase("deal")) {
			intent = new Intent(NotificationsActivity.this,
					DealsInfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("dealsId", id);
			startActivity(intent);
		} else if (alertType.equalsIgnoreCase("costumes")) {
			intent = new Intent(NotificationsActivity.this,
					CostumeInfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("costumeId", id);
			startActivity(intent);
		}
		if (alertType.equalsIgnoreCase("music")) {
			intent = new Intent(NotificationsActivity.this,
					Youtube_Player.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("LIKECOUNT", musicTotalLike);
			intent.putExtra("Image", postThumnbail);
			intent.putExtra("Title", postTitle);
			intent.putExtra("isFavorite", isFavorite);
			intent.putExtra("musicID", musicID);
			// Both extras get the pushed musicID here, whereas a list tap sets band_id from the
			// row's NotificationID.
			intent.putExtra("band_id", musicID);
			intent.putExtra("youTubeURL", youTubeURL);
			startActivity(intent);
		}
		if (alertType.equalsIgnoreCase("send_request")) {
			intent = new Intent(NotificationsActivity.this,
					MyCarnivalInfoActivity.class);
			intent.putExtra("home_request", "HOME");
			intent.putExtra("request_count", "");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		if (alertType.equalsIgnoreCase("accept_request")) {
			intent = new Intent(NotificationsActivity.this,
					MyCarnivalInfoActivity.class);
			intent.putExtra("home_request", "HOME");
			intent.putExtra("request_count", "0");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	private void getNotificationData() {
		if (CommonUtils.isOnline(context)) {
			// The request is tied to the user id stored in preferences under "mainUserId".
			new NotificationAsync("notification", CommonUtils
					.getStringPreferences(this, "mainUserId"),
					NotificationsActivity.this,102,null).execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void insertData(Object mData) {
		// A null result leaves the current adapter, and the rows it shows, in place.
		notificationList = (ArrayList<NotificationDataModel>) mData;
		if (notificationList != null) {
			// The last broadcast flag goes back on the last tapped row only when that row is the
			// broadcast's item; the bounds check skips a reload that returns fewer rows.
			if(fav != null && favMusicID != null && pos < notificationList.size()
					&& favMusicID.equalsIgnoreCase(notificationList.get(pos).NotificationID))notificationList.get(pos).isFavorite = fav;
			// A new adapter is made for each load, so the receiver's notifyDataSetChanged always
			// reaches the adapter for the current list.
			adapter = new NotificationsAdapter(notificationList, context);
			lvNotifications.setAdapter(adapter);
		}
	}

	@Override
	public void customNotify() {

	}

	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		// The receiver is removed here, before super.onDestroy, so broadcasts sent after the
		// screen closes do not touch its views.
		LocalBroadcastManager.getInstance(getApplicationContext())
		.unregisterReceiver(mUpdateUIReceiver);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// The spinner stops at once instead of waiting for the reload; the rows change only when
		// insertData receives the new list.
		swipeLayout.setRefreshing(false);
		getNotificationData();
	}
}
