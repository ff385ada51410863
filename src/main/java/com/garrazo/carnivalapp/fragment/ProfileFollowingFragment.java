/*
 * Shows a friend list for the profile user whose id arrives as the "userID" argument:
 * FriendsConnectionAsync fetches it and hands it back through insertData, which builds
 * ProfileFollowingAdpater around the rows. The adapter receives four click listeners, for accept,
 * decline, send and remove. Each one reads the row index from the tapped view's tag, records it in
 * position and the request kind in action, then starts an async task that calls back into
 * customNotify. customNotify reads those two shared fields to rewrite that row's friendStatus, so
 * both must be set before the task returns. Swipe-to-refresh repeats the whole fetch.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garrazo.carnivalapp.ProfileActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.ProfileFollowingAdpater;
import com.garrazo.carnivalapp.async.AcceptDeclineRequestAsnyc;
import com.garrazo.carnivalapp.async.FriendsConnectionAsync;
import com.garrazo.carnivalapp.async.ProfileSendFriendRequestAsnyc;
import com.garrazo.carnivalapp.async.RemoveFriendAsnyc;
import com.garrazo.carnivalapp.common.datamodel.FriendListDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProfileFollowingFragment extends Fragment implements
		ParsingInterface, SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	private Context context;
	private ListView lvFollowingRequests;;
	private Bundle bundle;
	private ProfileFollowingAdpater adapter;
	/**
	 * Rows as last delivered to insertData; every listener indexes into this list by tag position,
	 * so it must match the adapter the taps came from.
	 */
	private ArrayList<FriendListDataModel> commonList;
	/**
	 * friendUserId holds the profile user from the arguments. The listeners declare locals with
	 * the same name, so a row's id never overwrites it and refreshes keep querying the same
	 * profile. action and friendShipId carry state from a tap to customNotify or to the removal
	 * dialog.
	 */
	private String friendUserId, initiatorId, action, friendShipId;
	/**
	 * Index of the row last acted on; customNotify reads it when the request completes.
	 */
	protected int position;
	private SwipeRefreshLayout swipeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_following_requests, null);
		context = getActivity();
		lvFollowingRequests = (ListView) rootView
				.findViewById(R.id.lv_following_requests);
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		bundle = getArguments();
		if (bundle != null) {
			friendUserId = bundle.getString("userID");
		}

		getData();

		lvFollowingRequests
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The preference is written before any check, so a row with a null user_id
						// still stores 107 but opens nothing.
						CommonUtils.saveIntPreferences(context,
								"common_int_variable", 107);
						if (commonList.get(position).user_id != null) {
							Intent intent = new Intent(context,
									ProfileActivity.class);
							intent.putExtra(
									"userID",
									commonList.get(position).user_id);
							intent.putExtra("profilePic",
									commonList.get(position).friendAvatar);
							intent.putExtra("userName",
									commonList.get(position).user_name);
							startActivity(intent);
						}
					}
				});

		return rootView;
	}

	private void getData() {
		// When offline, only the alert shows and the list keeps what it last displayed, which is
		// nothing on the first load.
		if (CommonUtils.isOnline(context)) {
			new FriendsConnectionAsync("myFriendOfFriend",
					getActivity(), friendUserId, this).execute();

		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	View.OnClickListener acceptFriend = new View.OnClickListener() {
		public void onClick(android.view.View v) {

			// The adapter tags each button with its row index: a tag of 3 or "3" parses to 3. A
			// missing tag becomes "null" and throws NumberFormatException.
			position = Integer.parseInt(String.valueOf(v.getTag()));
			if (CommonUtils.isOnline(context)) {
				action = "acceptFriendRequest";

				String friendUserId = commonList.get(position).user_id;
				String initiatorId = CommonUtils.getStringPreferences(context,
						"mainUserId");

				new ProfileSendFriendRequestAsnyc(context, initiatorId,
						friendUserId, action, ProfileFollowingFragment.this)
						.execute();

			} else {
				Toast.makeText(context,
						"Please check your internet connection.",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	View.OnClickListener declineFriend = new View.OnClickListener() {
		public void onClick(android.view.View v) {

			position = Integer.parseInt(String.valueOf(v.getTag()));
			if (CommonUtils.isOnline(context)) {
				action = "cancelFriendRequest";

				String friendUserId = commonList.get(position).user_id;
				String initiatorId = CommonUtils.getStringPreferences(context,
						"mainUserId");

				new ProfileSendFriendRequestAsnyc(context, initiatorId,
						friendUserId, action, ProfileFollowingFragment.this)
						.execute();

			} else {
				Toast.makeText(context,
						"Please check your internet connection.",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	View.OnClickListener sendRequest = new View.OnClickListener() {
		public void onClick(android.view.View v) {

			position = Integer.parseInt(String.valueOf(v.getTag()));
			if (CommonUtils.isOnline(context)) {

				// Blocks a second request: after a successful send, customNotify sets this exact
				// status, so tapping again shows the toast instead of calling the server.
				if (commonList
						.get(position)
						.friendStatus
						.equalsIgnoreCase("Request Already sent")) {
					Toast.makeText(context, "Request already sent.",
							Toast.LENGTH_SHORT).show();
				} else {
					action = "sendFriendRequest";
					String friendUserId = commonList.get(position).user_id;
					String initiatorId = CommonUtils.getStringPreferences(context,
							"mainUserId");

					new AcceptDeclineRequestAsnyc(context, friendUserId,
							initiatorId, action,
							ProfileFollowingFragment.this).execute();
				}
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		};
	};

	View.OnClickListener removeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(android.view.View v) {
			position = Integer.parseInt(String.valueOf(v.getTag()));
			action = "removeFriend";
			// The removal call needs the friendship id, not the user id. It is kept in a field
			// because the dialog's Yes handler runs later, after this method has returned.
			friendShipId = commonList.get(position).friendShipId;
			removeFriendDialog(getString(R.string.app_name),
					getString(R.string.remove_friend));

		}
	};

	private void removeFriendDialog(String title, String meassage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog is not cancelable, so it closes only through Yes, which sends the removal, or
		// No, which does nothing.
		builder.setMessage(meassage)
				.setCancelable(false)
				.setTitle(title)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								if (CommonUtils.isOnline(context)) {
									new RemoveFriendAsnyc(context, friendShipId,
											action, ProfileFollowingFragment.this)
											.execute();

								} else {
									Toast.makeText(
											context,
											"Please check your internet connection.",
											Toast.LENGTH_SHORT).show();
								}

							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

		try {
			// Errors from showing the dialog are printed and swallowed, so the tap ends with no
			// dialog and no request.
			builder.show();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drop the support library's child fragment manager so a re-attached
		// fragment does not reuse a stale one.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void insertData(Object mData) {

		commonList = (ArrayList<FriendListDataModel>) mData;
		CommonUtils
				.getPreferences(context, "mainUserId");
		if (commonList != null) {
			adapter = new ProfileFollowingAdpater(context, commonList,
					ProfileFollowingFragment.this, acceptFriend, declineFriend,
					sendRequest, removeClickListener);
			lvFollowingRequests.setAdapter(adapter);
		}
	}

	@Override
	public void customNotify() {
		// Maps the finished request to the row's new status. Accept gives "Already Friend", cancel
		// and remove both give "Send Request", and send gives "Request Already sent", the string
		// that sendRequest checks. Any other action leaves the row as it is. Example: tapping send
		// on row 2 leaves row 2 in the sent state once the task completes.
		if (action.equalsIgnoreCase("acceptFriendRequest")) {
			commonList.get(position).friendStatus="Already Friend";
			adapter.notifyDataSetChanged();
		} else if (action
				.equalsIgnoreCase("cancelFriendRequest")) {
			commonList.get(position).friendStatus="Send Request";
			adapter.notifyDataSetChanged();
		}  else if (action
				.equalsIgnoreCase("removeFriend")) {
			commonList.get(position).friendStatus="Send Request";
			adapter.notifyDataSetChanged();
		} 
		else if(action.equalsIgnoreCase("sendFriendRequest")){
			commonList.get(position).friendStatus="Request Already sent";
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// The spinner is cleared at once rather than when the fetch completes; getData then starts
		// a new request.
		swipeLayout.setRefreshing(false);
		getData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the shared CommonUtils progress dialog in case a task left it open when the view
		// goes away.
		CommonUtils.dismissProgressDialog();
	}
}
