/*
 * Runs a screen where the user searches other app users by name and manages friendships from the
 * result rows, with an invite panel that shares a promo message through Facebook, Twitter,
 * Google+, Pinterest or email. A search sets the shared action field, starts SearchUsersAsnyc, and
 * insertData fills the list when results for "searchUser" arrive. Row buttons record the tapped
 * row in position and the request kind in action before starting a friend task. customNotify then
 * reads that same pair to update the row's friendStatus label and refresh the adapter. Facebook
 * login results come back through onActivityResult.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.garrazo.carnivalapp.adapter.SearchUsersAdpater;
import com.garrazo.carnivalapp.async.AcceptDeclineRequestAsnyc;
import com.garrazo.carnivalapp.async.ProfileSendFriendRequestAsnyc;
import com.garrazo.carnivalapp.async.RemoveFriendAsnyc;
import com.garrazo.carnivalapp.async.SearchUsersAsnyc;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.datamodel.UserListDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.google.android.gms.plus.PlusShare;
import com.pinterest.pinit.PinIt;
import com.pinterest.pinit.PinItListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class SearchUsersActivity extends Activity implements ParsingInterface, OnRefreshListener,OnClickListener{
	private Context context;
	private ListView lvSearchUsers;
	private EditText etSearch;
	/**
	 * Rows from the last search; stays null until insertData receives a non-null search result,
	 * and row listeners index into it by view tag.
	 */
	private ArrayList<UserListDataModel> alSearchUser;
	private SearchUsersAdpater adapter;
	/**
	 * action holds the kind of server request started most recently; insertData and customNotify
	 * both branch on it, so it must be set before each task starts.
	 */
	private String action, userName,title,friendShipId;
	private SwipeRefreshLayout swipeLayout;
	private LinearLayout llInviteFriends;
	private TextView tvInviteFriends;
	private SocialAuthAdapter socialAuthAdapter;
	private String messageNew;
	private JsonResponseCommon jsonResponseCommon;
	private ParsingInterface parsingInterface;
	/**
	 * Row index of the last tapped row button, parsed from the view's tag; customNotify updates
	 * the row at this index.
	 */
	protected int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_users);
		context = SearchUsersActivity.this;
		lvSearchUsers = (ListView) findViewById(R.id.lv_search_users);
		etSearch = (EditText) findViewById(R.id.et_search);
		llInviteFriends = (LinearLayout) findViewById(R.id.ll_invite_friends);
		tvInviteFriends = (TextView) findViewById(R.id.tv_invite_friends);
		tvInviteFriends.setOnClickListener(this);
		parsingInterface = this;
		/** Swipe refresh to perform refresh and implement listeners */
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		// The list stays hidden and the invite panel visible until a non-empty search is
		// submitted.
		swipeLayout.setVisibility(View.GONE);
		llInviteFriends.setVisibility(View.VISIBLE);
		/** Swipe Color Scheme */
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Promo text shared by every share channel, each of which appends the app's mobile link to
		// it.
		title="I am using the Carnival Info App Download it today";
		
		ImageView ivBack= (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		etSearch.setOnEditorActionListener(new OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	boolean flag=false;
	            // Only the keyboard's search action is handled; returning true for it consumes the
	            // event, and any other action falls through with false.
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	userName = etSearch.getText().toString().trim();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard so the results are not covered.
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
					llInviteFriends.setVisibility(View.GONE);
					swipeLayout.setVisibility(View.VISIBLE);
					// Input is trimmed first, so "   " becomes "" with length 0, which shows the
					// toast and restores the invite panel instead of searching.
					if(userName.length()!=0){
						getUserListData();
					}else{
						Toast.makeText(context, "Please enter user name.", Toast.LENGTH_SHORT).show();
						swipeLayout.setVisibility(View.GONE);
						llInviteFriends.setVisibility(View.VISIBLE);						}
					flag= true;
	            }
	            return flag;
	        }

			
	    });
	}
	/**
	 * To search users on the basis of name
	 */
	private void getUserListData() {
		// Set before the task starts so that insertData accepts the returned rows; when offline no
		// task runs but action still reads "searchUser".
		action = "searchUser";
		if (CommonUtils.isOnline(context))
			new SearchUsersAsnyc(SearchUsersActivity.this, userName, action).execute();
		else
			Toast.makeText(context, "Please check your internet connection.",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a full-screen translucent dialog with five share options and a close icon; every
	 * option dismisses the dialog after starting its share, or after the connection alert when
	 * offline.
	 */
	protected void shareDailog() {
		LayoutInflater inflater = LayoutInflater.from(SearchUsersActivity.this);
		final Dialog dialog = new Dialog(SearchUsersActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// With FLAG_DIM_BEHIND, a dim amount of 0.75 darkens the activity behind the dialog to
		// three quarters.
		dialog.getWindow().getAttributes().dimAmount = 0.75f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow();
		View dialoglayout = inflater.inflate(R.layout.dialog_share, null);
		// set the custom dialog components - text, image and button
		dialog.setContentView(dialoglayout);
		TextView tvFacebook = (TextView) dialog
				.findViewById(R.id.tv_facebook_costume_info);
		TextView tvTwitter = (TextView) dialog
				.findViewById(R.id.tv_twitter_costume_info);
		TextView tvGooglePlus = (TextView) dialog
				.findViewById(R.id.tv_google_costume_info);
		TextView tvPintrest = (TextView) dialog
				.findViewById(R.id.tv_pintrest_costume_info);
		TextView tvEmail = (TextView) dialog
				.findViewById(R.id.tv_email_costume_info);
		ImageView btnCancel = (ImageView) dialog
				.findViewById(R.id.iv_cross_icon);

		tvFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context))
					loginWithFBSdk();
				else
					CommonUtils.showIntenetConnectionAlert(context);
				dialog.dismiss();
			}
		});
		tvTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// logIn runs its own connectivity check, so none is needed here.
				logIn();
				dialog.dismiss();
			}
		});
		tvGooglePlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context)) {

					// Builds a Google+ share intent carrying the promo text and link as plain
					// text.
					Intent shareIntent = new PlusShare.Builder(
							SearchUsersActivity.this)
							.setType("text/plain")
							.setText(
									title + "\nhttp://festival-app.example/mobile")
							.getIntent();

					startActivity(shareIntent);

				} else
					CommonUtils.showIntenetConnectionAlert(context);
				dialog.dismiss();
			}
		});
		tvPintrest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context)) {
					PinIt pinIt = new PinIt();
					PinIt.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
					pinIt.setUrl("http://festival-app.example/mobile");
					pinIt.setImageUrl("http://festival-app.example/wp-content/uploads/2015/01/icon_1024.png");
					pinIt.setDescription(title
							+ "\nhttp://festival-app.example/mobile");
					// Each listener callback only delegates to PinItListener's default behaviour.
					pinIt.setListener(new PinItListener() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onComplete(boolean completed) {
							super.onComplete(completed);
						}

						@Override
						public void onException(Exception e) {
							super.onException(e);
						}
					});

					pinIt.doPinIt(SearchUsersActivity.this);
				} else
					CommonUtils.showIntenetConnectionAlert(context);
				dialog.dismiss();
			}
		});

		tvEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context)) {
					final Intent emailIntent = new Intent();
					emailIntent.setAction(Intent.ACTION_SEND);
					// The message/rfc822 type limits the chooser to apps that handle mail
					// messages.
					emailIntent.setType("message/rfc822");
					emailIntent.putExtra(Intent.EXTRA_TEXT, title
							+ "\nhttp://festival-app.example/mobile");
					startActivity(Intent.createChooser(emailIntent, "Share"));
				} else
					CommonUtils.showIntenetConnectionAlert(context);
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Showing a dialog on an activity that is finishing can fail because its window may be
		// gone.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Opens the active Facebook session with the login UI allowed; once it is open, the user's
	 * profile is requested, and only a non-null user leads to the feed dialog.
	 */
	protected void loginWithFBSdk() {
		Session.openActiveSession(SearchUsersActivity.this, true,
				new StatusCallback() {

					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						if (session.isOpened()) {

							Request.newMeRequest(session,
									new Request.GraphUserCallback() {
										// Builds the feed dialog's name, link, description and
										// picture parameters on the current active session.
										private void publishFeedDialog() {
											Bundle params = new Bundle();
											params.putString(
													"name",
													title
															+ "\nhttp://festival-app.example/mobile");
											// Html.fromHtml(...).toString() drops the anchor
											// markup and keeps only the link's visible text.
											params.putString(
													"link",
													Html.fromHtml(
															"<a href='http://festival-app.example/mobile'>http://festival-app.example/mobile</a>")
															.toString());
											params.putString("description", " ");
											params.putString(
													"picture",
													"http://festival-app.example/wp-content/uploads/2015/01/icon_1024.png");
											WebDialog mDialogFace;
											mDialogFace = new WebDialog.FeedDialogBuilder(
													SearchUsersActivity.this,
													Session.getActiveSession(),
													params)
													.setOnCompleteListener(new OnCompleteListener() {
														@Override
														public void onComplete(
																Bundle values,
																FacebookException error) {
															// There are three outcomes: no error with a post_id
															// means posted, no error without one or a cancel
															// exception means cancelled, and any other error
															// means failure.
															if (error == null) {
																// A post id means the story was posted
																final String postId = values
																		.getString("post_id");
																if (postId != null) {
																	Toast.makeText(
																			SearchUsersActivity.this,
																			"Succesfully posted on wall.",
																			Toast.LENGTH_SHORT)
																			.show();
																} else {
																	// User
																	// clicked
																	// the
																	// Cancel
																	// button
																	Toast.makeText(
																			SearchUsersActivity.this,
																			"Publish cancelled.",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															} else if (error instanceof FacebookOperationCanceledException) {
																Toast.makeText(
																		SearchUsersActivity.this,
																		"Publish cancelled.",
																		Toast.LENGTH_SHORT)
																		.show();
															} else {
																Toast.makeText(
																		SearchUsersActivity.this,
																		"Error posting story.",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}
													}).build();
											mDialogFace.show();
										}

										@Override
										public void onCompleted(
												GraphUser user, Response response) {
											// A null user, for example when the profile request
											// fails, shows nothing.
											if (user != null) {
												publishFeedDialog();

											}

										}
									}).executeAsync();
						}

					}
				});

	}

	/** Used to login user with twitter **/
	private void logIn() {
		if (CommonUtils.isOnline(SearchUsersActivity.this)) {

			// A new adapter is created on each tap; its LoginResponseListener posts the status
			// once Twitter authorization completes.
			socialAuthAdapter = new SocialAuthAdapter(
					new LoginResponseListener());
			socialAuthAdapter.authorize(SearchUsersActivity.this,
					Provider.TWITTER);

		} else
			CommonUtils.showIntenetConnectionAlert(context);

	}

	/**
	 * Opens a Facebook session for reading when a token is cached or the
	 * login UI is allowed
	 **/
	private static Session openActiveSession(Activity mContext,
			boolean allowLoginUI, StatusCallback callback,
			List<String> permissions) {
		// Builds a new session and opens it for reading only when a cached token is loaded or
		// login UI is allowed; otherwise it returns null and leaves the active session unchanged.
		Session.OpenRequest openRequest = new Session.OpenRequest(mContext)
				.setPermissions(permissions).setCallback(callback);
		Session session = new Session.Builder(mContext).build();
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
				|| allowLoginUI) {
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		}
		return null;
	}
	
	/** Used to Authorize app and post status on twitter **/
	private final class LoginResponseListener implements DialogListener {
		public LoginResponseListener() {
			// The constructor stores the same promo text and link that onComplete posts.
			messageNew = title + "\nhttp://festival-app.example/mobile";
		}
		/**
		 * Blocks while it downloads and decodes the image; it returns null when an IOException
		 * occurs or when BitmapFactory cannot decode the stream.
		 */
		public Bitmap getBitmapFromURL(String src) {
			Bitmap myBitmap=null;
		    try {
		        URL url = new URL(src);
		        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		        connection.setDoInput(true);
		        connection.connect();
		        InputStream input = connection.getInputStream();
		         myBitmap = BitmapFactory.decodeStream(input);
		        
		    } catch (IOException e) {
		        e.printStackTrace();
		         
		    }
			return myBitmap;
		}
		
		@Override
		public void onComplete(Bundle values) {
			try {
				String message = title + "\nhttp://festival-app.example/mobile";
				socialAuthAdapter.updateStatus(message,new MessageListener(),false);
				
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onBack() {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(SocialAuthError error) {
		}
	}

	private final class MessageListener implements
			SocialAuthListener<Integer> {
		@Override
		public void onExecute(String provider, Integer statusCode) {
			Integer status = statusCode;
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204)
				Toast.makeText(SearchUsersActivity.this, "Message posted",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(SearchUsersActivity.this, "Message not posted",
						Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SocialAuthError error) {
		}
	}

	@Override
	public void onClick(View view) {
		// Only the invite text is registered with this activity as its click listener; other ids
		// fall to the empty default.
		switch (view.getId()) {
		case R.id.tv_invite_friends:
			shareDailog();
			break;

		default:
			break;
		}

	}

	/**
	 * Asks to confirm before removing a friend and cannot be dismissed by back or outside taps.
	 * Yes starts RemoveFriendAsnyc with the friendShipId and action that removeClickListener
	 * stored, or shows a toast when offline.
	 */
	private void removeFriendDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SearchUsersActivity.this);
		builder.setMessage(message).setCancelable(false).setTitle(title)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (CommonUtils.isOnline(context))
							new RemoveFriendAsnyc(context, friendShipId, action,null).execute();
						else
							Toast.makeText(
									context,
									"Please check your internet connection.",
									Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		// Any exception from showing the dialog is printed rather than thrown.
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Accepts the friend request of the user at the tapped position
	 */
	OnClickListener acceptFriend=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The row button's tag holds its row index. A tag of 3 becomes "3" and then 3, while a
			// null tag becomes "null", which parseInt rejects with NumberFormatException.
			position=Integer.parseInt(String.valueOf(v.getTag()));
			if (CommonUtils.isOnline(context)) {

				// For accepting, the signed-in user (the "mainUserId" preference) is the friend
				// and the listed user is the initiator who sent the request.
				action="acceptFriendRequest";
				String friendUserId=CommonUtils.getStringPreferences(context, "mainUserId");
				String initiatorId=alSearchUser.get(position).userId;
				
				new ProfileSendFriendRequestAsnyc(context, friendUserId, initiatorId, action,parsingInterface).execute();
			} else
				Toast.makeText(context,
						 "Please check your internet connection.",
						Toast.LENGTH_SHORT).show();
			
		}
	};
	 
	OnClickListener declineFriend=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			position=Integer.parseInt(String.valueOf(v.getTag()));
			if (CommonUtils.isOnline(context)) {

				// Declining passes the same ids as accepting, with action "cancelFriendRequest".
				action="cancelFriendRequest";
				String friendUserId=CommonUtils.getStringPreferences(context, "mainUserId");
				String initiatorId=alSearchUser.get(position).userId;
				
				new ProfileSendFriendRequestAsnyc(context, friendUserId, initiatorId, action,parsingInterface).execute();
			} else
				Toast.makeText(context,
						 "Please check your internet connection.",
						Toast.LENGTH_SHORT).show();
			
		}
	};
	OnClickListener sendRequest=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			position=Integer.parseInt(String.valueOf(v.getTag()));
			if (CommonUtils.isOnline(context)) {
				// The label is compared case-insensitively with the status that customNotify sets
				// after a send, so a repeat tap only shows a toast.
				if (alSearchUser.get(position).friendStatus.equalsIgnoreCase("Request Already sent"))
					Toast.makeText(context, "Request already sent.", Toast.LENGTH_SHORT).show();
				else{
					// The roles are reversed from accepting: the listed user is the friend and the
					// signed-in user is the initiator.
					action="sendFriendRequest";
					String friendUserId=alSearchUser.get(position).userId;
					String initiatorId=CommonUtils.getStringPreferences(context, "mainUserId");
					
					new AcceptDeclineRequestAsnyc(context, friendUserId, initiatorId, action,parsingInterface).execute();
				}
			} else
				CommonUtils.showIntenetConnectionAlert(context);
		}
	};
	@Override
	public void insertData(Object mData) {
		// Only results for a search are stored. Clearing action to empty afterwards means a later
		// insertData call does nothing until the next search sets it again.
		if(action=="searchUser"){
			alSearchUser=(ArrayList<UserListDataModel>) mData;
			CommonUtils.getPreferences(context, "mainUserId");
			// Null data leaves the previous list, adapter and action as they were.
			if(alSearchUser!=null){
				// The adapter receives all four row listeners, so each row button can route back
				// to this activity.
				adapter=new SearchUsersAdpater(context, alSearchUser, parsingInterface,acceptFriend,declineFriend,sendRequest,removeClickListener);
				lvSearchUsers.setAdapter(adapter);
				action="";
			}
		}

	}
	@Override
	public void customNotify() {
		// Maps the last friend action to the new label of the row at position. For example, after
		// a send on row 2, row 2 reads "Request Already sent", which sendRequest then uses to
		// block repeats. Any other action, including "", changes nothing.
		if(action.equalsIgnoreCase("acceptFriendRequest")){
			alSearchUser.get(position).friendStatus="Already Friend";
			adapter.notifyDataSetChanged();
		}else if(action.equalsIgnoreCase("cancelFriendRequest")){
			alSearchUser.get(position).friendStatus="Send Request";
			adapter.notifyDataSetChanged();
		}else if(action.equalsIgnoreCase("removeFriend")){
			alSearchUser.get(position).friendStatus="Send Request";
			adapter.notifyDataSetChanged();
		}else if(action.equalsIgnoreCase("sendFriendRequest")){
			alSearchUser.get(position).friendStatus="Request Already sent";
			adapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Call on swipe refresh through the swipelayout instance
	 */
	@Override
	public void onRefresh() {
		// Stops the spinner at once and repeats the search for the last submitted userName.
		swipeLayout.setRefreshing(false);
		getUserListData();

	}

	OnClickListener removeClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
				// Tapping only records the row and friendship id and asks for confirmation; the
				// request starts in the dialog's Yes handler.
				position=Integer.parseInt(String.valueOf(v.getTag()));
				action="removeFriend";
				friendShipId=alSearchUser.get(position).friendShipId;
				removeFriendDialog(getString(R.string.app_name), getString(R.string.remove_friend));
			
		}
	};
	@Override
	public void onDestroy() {
		// Dismisses the shared progress dialog so it does not outlive this activity's window.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the active Facebook session only when an intent comes back,
		// which completes the login started by loginWithFBSdk.
		if(data!=null){
		Session.getActiveSession().onActivityResult(SearchUsersActivity.this, requestCode, resultCode, data);
		}

	}
	@Override
	public void onBackPressed() {
		// Default back handling finishes the activity, and the explicit finish() follows it.
		super.onBackPressed();
		finish();
	}
}
