/*
 * Shows the user's profile counts and three tabs (favourites, connections, trips), each swapping a
 * fragment into one container, plus a profile-picture editor and a search icon that works by
 * dragging. onCreate starts a CountCommonAsync request whose result reaches insertData, which
 * fills the counts and only then enables the tabs; customNotify, a callback of the implemented
 * interfaces, opens the first tab based on the launching intent's "home_request" extra. The
 * picture flow runs addPhotoDialog, then camera or gallery, then crop, then onActivityResult,
 * which Base64-encodes the cropped file and uploads it. EventBus CountStatus events adjust the
 * trip and friend counts while the activity is registered.
 */
package com.garrazo.carnivalapp;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.async.CountCommonAsync;
import com.garrazo.carnivalapp.async.EditProfilePicAsync;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.utils.CountStatus;
import com.garrazo.carnivalapp.fragment.ConnectionsCarnivalInfoFragment;
import com.garrazo.carnivalapp.fragment.FavoriteMyCarnivalInfoFragment;
import com.garrazo.carnivalapp.fragment.MyTripsMyCarnivalInfoFragment;
import com.garrazo.carnivalapp.imageUtils.TakePictureUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterfaceNew;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyCarnivalInfoActivity extends FragmentActivity implements OnClickListener,
ParsingInterface,ParsingInterfaceNew{

	private Button btnEditPic;
	private LinearLayout llFavouriteTab,llConnectionsTab,llMyTrips;
	private View viewFavSelect,viewConnectionsSelect,viewTripsSelect;
	private ImageView ivSearch;
	private FrameLayout	flSearch;
	private FragmentTransaction ftTransaction;
	private JsonResponseCommon jsonResponseCommon;
	private TextView tvFavoriteCount,tvFriendCount,tvTripCount;

	/**
	 * imageName is set when a photo source is chosen and must survive until onActivityResult,
	 * which builds "<imageName>.png" from it; friendCount holds the server's friend total as text.
	 */
	private String imageName,friendCount;
	private String path, imageDataString = "";
	private String imageRealPath = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_carnival_info_new);
		if (CommonUtils.isOnline(this)) {
			new CountCommonAsync("getMyFavoriteCostume","costumes", CommonUtils.getStringPreferences(this, "mainUserId"), this).execute();
		}else{
			CommonUtils.showIntenetConnectionAlert(this);
		}
		try {
			EventBus.getDefault().registerSticky(this);
		} catch (Exception e) {
		}
		setIds();
		setListeners();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}


	protected void setFragment(Fragment fragment) {
		ftTransaction= getSupportFragmentManager().beginTransaction();
		// Each tab switch is added to the back stack, so Back returns to the previously shown tab
		// fragment before leaving the activity.
		ftTransaction.replace(R.id.frame_cantainer_my_carnival_info, fragment).addToBackStack(null);
		// Allows the commit even after the activity state has been saved, as can happen when
		// callbacks from async work arrive late, at the cost of the change being lost on restore.
		ftTransaction.commitAllowingStateLoss();
	}



	private void setIds() {
		llFavouriteTab = (LinearLayout)findViewById(R.id.llFavouritesTab_myCarnivalInfo);
		llConnectionsTab = (LinearLayout)findViewById(R.id.llFriendsTab_myCarnivalInfo);
		llMyTrips = (LinearLayout)findViewById(R.id.llmyTripsTab_myCarnivalInfo);
		ivSearch=(ImageView)findViewById(R.id.iv_search);
		btnEditPic=(Button)findViewById(R.id.btn_edit_pic);
		// Tabs stay disabled until insertData has the counts, so the connections tab can't open
		// before friendCount is known.
		llFavouriteTab.setEnabled(false);
		llFavouriteTab.setFocusable(false);

		llConnectionsTab.setEnabled(false);
		llConnectionsTab.setFocusable(false);

		llMyTrips.setEnabled(false);
		llMyTrips.setFocusable(false);

		tvFavoriteCount= (TextView)findViewById(R.id.tv_costumeCount_myFriendProfile);
		tvFriendCount= (TextView)findViewById(R.id.eventsCount_myFriendProfile);
		tvTripCount= (TextView)findViewById(R.id.tv_songsCount_myFriendProfile);
		flSearch=(FrameLayout)findViewById(R.id.fl_search);

		viewFavSelect=findViewById(R.id.view_fav_select);
		viewConnectionsSelect=findViewById(R.id.view_connections_select);
		viewTripsSelect=findViewById(R.id.view_trips_select);

		ImageView ivBack=(ImageView)findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchDrag();
		// onLongClick uses this tag as both the clip label and the clip text, so it must be set
		// before any long press.
		ivSearch.setTag("drag");
	}

	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void searchDrag(){
		ivSearch.setOnLongClickListener( new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipData.Item item= new ClipData.Item((CharSequence)v.getTag());
				String[] clipDesc={ClipDescription.MIMETYPE_TEXT_PLAIN};
				ClipData dragData= new ClipData(v.getTag().toString(),clipDesc,item);
				View.DragShadowBuilder mayShadow= new View.DragShadowBuilder(ivSearch);
				// No local state and no flags are passed; the drag itself exists only to trigger
				// the listener below.
				v.startDrag(dragData, mayShadow, null, 0);
				return true;
			}
		});

		// Starting a drag on the search icon opens the user search screen
		ivSearch.setOnDragListener(new OnDragListener() {

			@Override
			public boolean onDrag(View v, DragEvent event) {
				switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_STARTED:
					Intent intent=new Intent(MyCarnivalInfoActivity.this,SearchUsersActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
				// Returning true for ACTION_DRAG_STARTED keeps this view receiving the drag's
				// remaining events.
				return true;
			}
		});
	}

	private void setListeners() {
		llFavouriteTab.setOnClickListener(this);
		llConnectionsTab.setOnClickListener(this);
		llMyTrips.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		btnEditPic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit_pic:
			addPhotoDialog();
			break;

		case R.id.llFavouritesTab_myCarnivalInfo:
			setFavoriteTab();
			setFragment(new FavoriteMyCarnivalInfoFragment());
			break;

		case R.id.llFriendsTab_myCarnivalInfo:
			setFriendsTab();
			Fragment fragment = new ConnectionsCarnivalInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("friendCount",friendCount);
			// An empty friendRequest opens the connections list without the pending-request view
			// that customNotify can request.
			bundle.putString("friendRequest", "");
			fragment.setArguments(bundle);
			setFragment(fragment);
			break;

		case R.id.llmyTripsTab_myCarnivalInfo:
			setMyTripTab();
			setFragment(new MyTripsMyCarnivalInfoFragment());
			break;

		case R.id.iv_search:
			// A short tap only shows this hint; the search screen opens only through the
			// long-press drag.
			Toast.makeText(this, "Press and hold to search for users.", Toast.LENGTH_SHORT).show();
			break;


		default:
			break;
		}



	}


	protected void addPhotoDialog() {
		LayoutInflater inflater = LayoutInflater.from(MyCarnivalInfoActivity.this);
		final Dialog dialog = new Dialog(MyCarnivalInfoActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// Dims the screen behind the bottom-anchored sheet to 70 percent.
		dialog.getWindow().getAttributes().dimAmount = 0.7f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		View dialoglayout = inflater.inflate(R.layout.dialog_for_addphoto, null);
		dialog.setContentView(dialoglayout);

		TextView tvphotoByGallery = (TextView) dialog.findViewById(R.id.tv_photo_bygallery);
		TextView tvPhotoByCamera = (TextView) dialog.findViewById(R.id.tv_photo_bycamera);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		tvPhotoByCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is picture_ followed by the current millisecond count, so each capture
				// gets a fresh file name.
				imageName="picture_"+System.currentTimeMillis();

				TakePictureUtils.takePicture(
						MyCarnivalInfoActivity.this, imageName);
				dialog.dismiss();
			}
		});

		tvphotoByGallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set here too because the gallery result is copied into a file named from
				// imageName before cropping.
				imageName="picture_"+System.currentTimeMillis();
				TakePictureUtils.openGallery(MyCarnivalInfoActivity.this);
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		switch (requestCode) {



		// picture taken with the camera; a cancelled camera wrote no file to crop
		case 1:
			if (resultCode == RESULT_OK) {
				TakePictureUtils.startCropImage(this,imageName+".png");
			}
			break;



		// picture picked from the gallery
		case 2:
			try {
				// A cancelled pick leaves data null and, like an unreadable stream, lands in the
				// catch, which shows a toast instead of cropping.
				InputStream inputStream = getContentResolver().openInputStream(data.getData());
				// Copies the picked image into the app's external "temp" folder so the cropper
				// works on a local file with the same naming as camera shots.
				FileOutputStream fileOutputStream = new FileOutputStream(new File(getExternalFilesDir("temp"), imageName+".png"));
				TakePictureUtils.copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				TakePictureUtils.startCropImage(this,imageName+".png");
			} catch (Exception e) {
				Toast.makeText(this, "Error in picture", Toast.LENGTH_SHORT).show();
			}
			break;	


		// cropped image
		case 3:

			// A cancelled or failed crop gives no path, so nothing is uploaded (not an earlier crop).
			path = null;
			if (resultCode == RESULT_OK && data != null) {
				path = data.getStringExtra("image-path");
			}
			if (path == null) {
				return;
			}

			imageRealPath = path;
			File newfile = new File(imageRealPath);

			try {
				// When the path names no file this creates an empty one, which then reads as zero
				// bytes; an existing file is left as is.
				newfile.createNewFile();
			} catch (IOException e) {
			}
			FileInputStream imageInFile;
			try {
				//Read the file
				imageInFile = new FileInputStream(newfile);    
				ByteArrayOutputStream bos = new ByteArrayOutputStream();


				int readNum;
				// Reads in 1024-byte chunks; a 2500-byte file gives reads of 1024, 1024 and 452,
				// then -1 ends the loop.
				byte[] buf = new byte[1024];

				try {
					while ((readNum = imageInFile.read(buf)) != -1) {
						bos.write(buf, 0, readNum);
					}
				} catch (IOException e) {
				}
				byte[] imageData = bos.toByteArray();
				imageDataString = encodeImage(imageData);
				if (CommonUtils.isOnline(this)) {
					// The upload runs only when online; otherwise the encoded image is kept in
					// imageDataString and an alert is shown.
					new EditProfilePicAsync(imageDataString, this).execute();
				}else{
					CommonUtils.showIntenetConnectionAlert(this);
				}

			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Base64.DEFAULT wraps output with line breaks every 76 characters and ends it with a newline;
	 * every 3 input bytes become 4 characters.
	 */
	public static String encodeImage(byte[] imageByteArray) {
		return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
	}


	private void setFavoriteTab() {
		viewFavSelect.setBackgroundResource(R.color.orange);
		viewConnectionsSelect.setBackgroundResource(R.color.lightgray02);
		viewTripsSelect.setBackgroundResource(R.color.lightgray02);
		flSearch.setVisibility(View.GONE);
	}

	private void setFriendsTab() {
		viewFavSelect.setBackgroundResource(R.color.lightgray02);
		viewConnectionsSelect.setBackgroundResource(R.color.orange);
		viewTripsSelect.setBackgroundResource(R.color.lightgray02);
		flSearch.setVisibility(View.VISIBLE);
	}

	private void setMyTripTab() {
		viewFavSelect.setBackgroundResource(R.color.lightgray02);
		viewConnectionsSelect.setBackgroundResource(R.color.lightgray02);
		viewTripsSelect.setBackgroundResource(R.color.orange);
		flSearch.setVisibility(View.GONE);
	}

	@Override
	public void insertData(Object mData) {
		// Casts the result of the CountCommonAsync request started in onCreate; friendCount is
		// kept as text for the connections fragment and for later decrements.
		jsonResponseCommon=(JsonResponseCommon)mData;
		tvFavoriteCount.setText(jsonResponseCommon.totalfavoriteCostume.toString());
		tvTripCount.setText(jsonResponseCommon.totalTripCount.toString());
		tvFriendCount.setText(jsonResponseCommon.totalFriendCount.toString());
		friendCount=jsonResponseCommon.totalFriendCount.toString();
		llFavouriteTab.setEnabled(true);
		llFavouriteTab.setFocusable(true);

		llConnectionsTab.setEnabled(true);
		llConnectionsTab.setFocusable(true);

		llMyTrips.setEnabled(true);
		llMyTrips.setFocusable(true);
	}

	/**
	 * Reloads the trips tab with a fresh fragment so the shown list reflects a removed trip.
	 */
	public void deletTrip() {
		setMyTripTab();
		setFragment(new MyTripsMyCarnivalInfoFragment());
	}

	@Override
	public void customNotify() {
		// Skipped while the activity is finishing so no fragment transaction is started on a
		// closing screen.
		if (!isFinishing()) {
			String requestTab = getIntent().getStringExtra("home_request");
			// Only a "HOME" value, in any letter case, opens connections; a missing or other value
			// opens favourites.
			if(requestTab!=null && requestTab.length()>0 && requestTab.equalsIgnoreCase("HOME")){
				setFriendsTab();
				Fragment fragment = new ConnectionsCarnivalInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putString("friendCount",friendCount);
				// Expects a request_count extra whenever home_request is HOME; "0" opens the plain
				// list, any other value adds the "Request" flag.
				if(!getIntent().getStringExtra("request_count").equalsIgnoreCase("0")){
					bundle.putString("friendRequest", "Request");
				}else{
					bundle.putString("friendRequest", "");
				}
				fragment.setArguments(bundle);
				setFragment(fragment);
			}
			else{
				setFavoriteTab();
				setFragment(new FavoriteMyCarnivalInfoFragment());
			}
		}

	}

	@Override
	public void updateUI() {
		setMyTripTab();
		setFragment(new MyTripsMyCarnivalInfoFragment());
	}

	/**
	 * EventBus delivers this on the main thread, which the view updates need.
	 */
	public void onEventMainThread(CountStatus event) {
		// A "trip" event sets the trip count straight from the event; any other type is treated as
		// one friend removed.
		if(event.type.equalsIgnoreCase("trip")){
			tvTripCount.setText(event.totalCount);
		}
		else{
			// friendCount must hold a number here; for example "12" becomes 11, shown and stored
			// back as text.
			int count=Integer.parseInt(friendCount);
			count--;
			friendCount=String.valueOf(count);
			tvFriendCount.setText(""+count);
		}
	}
}
