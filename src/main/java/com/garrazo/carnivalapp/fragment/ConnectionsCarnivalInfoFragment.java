/*
 * Shows the connections screen with Following and Requests tabs, and on creation uses the
 * friendCount and friendRequest arguments to choose between opening a tab and showing the
 * search-user panel. onCreateView must run setIds before setListeners and before any tab is
 * highlighted, because those steps use the bound view fields. setFragment opens a tab by putting a
 * FollowingAndRequestsFragment into the frame container through the child fragment manager, with
 * mode 1 for following and 2 for requests. onClick makes the same choice again when a tab is
 * tapped.
 */
package com.garrazo.carnivalapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.lang.reflect.Field;

public class ConnectionsCarnivalInfoFragment extends Fragment implements View.OnClickListener {
	/** Defining all the Element related to this fragment */

	private TextView tvFollowingTab, tvRequestsTab;
	private LinearLayout llSearchUser;
	private FrameLayout frameCantainerFavourite;
	private Context mcontext;
	private String friendCount;
	private String friendRequest;
	private View rootView;
	private FragmentTransaction ftTransaction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mcontext = getActivity();
		/** Inflating the layout for this fragment **/
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_connections_my_carnival_info, null);

		/** Setting Resource Id for all the element related to this fragment **/
		setIds();
		/** Registering all the click Listeners **/
		setListeners();
		/** Fetching data from argument passed during fragment transaction **/
		Bundle bundle = getArguments();
		if (bundle != null) {
			friendCount = bundle.getString("friendCount");
			friendRequest = bundle.getString("friendRequest");
		}
		CommonUtils.saveIntPreferences(mcontext, "common_int_variable", 107);
		// A friendRequest of "Request" in any letter case, for example "request", opens the
		// requests tab first and takes priority over friendCount.
		if (friendRequest != null && friendRequest.length() > 0 && friendRequest.equalsIgnoreCase("Request")) {
			setRequestsTab();
			llSearchUser.setVisibility(View.GONE);
			frameCantainerFavourite.setVisibility(View.VISIBLE);
			setFragment(new FollowingAndRequestsFragment(2));
		} else {
			// friendCount must parse as an integer here: "3" opens the following list, while "0",
			// a negative value or a missing argument shows the search panel instead. A non-numeric
			// string throws NumberFormatException.
			if (friendCount != null && Integer.parseInt(friendCount) > 0) {
				setFollowingTab();
				llSearchUser.setVisibility(View.GONE);
				frameCantainerFavourite.setVisibility(View.VISIBLE);
				setFragment(new FollowingAndRequestsFragment(1));
			} else {
				llSearchUser.setVisibility(View.VISIBLE);
				frameCantainerFavourite.setVisibility(View.GONE);
			}
		}
		return rootView;
	}

	/**
	 * Replaces whatever is in the frame container with the given child and adds the step to the
	 * child back stack, so each tab tap adds one back-stack entry.
	 */
	protected void setFragment(Fragment childfragment) {
		ftTransaction = getChildFragmentManager().beginTransaction();
		ftTransaction.replace(R.id.frame_cantainer_favourite, childfragment).addToBackStack(null);
		ftTransaction.commit();
	}

	private void setIds() {
		tvFollowingTab = (TextView) rootView.findViewById(R.id.tv_following);
		tvRequestsTab = (TextView) rootView.findViewById(R.id.tv_requests);
		llSearchUser = (LinearLayout) rootView.findViewById(R.id.ll_search_user);
		frameCantainerFavourite = (FrameLayout) rootView.findViewById(R.id.frame_cantainer_favourite);
	}

	private void setListeners() {
		tvFollowingTab.setOnClickListener(this);
		tvRequestsTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_following:
			setFollowingTab();
			// Here the code only checks that a count string is present and non-empty, so a count
			// of "0" still opens the following list.
			if (friendCount != null && friendCount.length() > 0) {
				llSearchUser.setVisibility(View.GONE);
				frameCantainerFavourite.setVisibility(View.VISIBLE);
				setFragment(new FollowingAndRequestsFragment(1));
			} else {
				llSearchUser.setVisibility(View.VISIBLE);
				frameCantainerFavourite.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_requests:
			setRequestsTab();
			llSearchUser.setVisibility(View.GONE);
			frameCantainerFavourite.setVisibility(View.VISIBLE);
			setFragment(new FollowingAndRequestsFragment(2));
			break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private mChildFragmentManager field to null by
			// reflection once detached. If the field is missing or cannot be written, the
			// exception is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The selected tab gets the violet background and the other tab the blue one; setRequestsTab
	 * swaps the two.
	 */
	private void setFollowingTab() {
		tvFollowingTab.setBackgroundResource(R.color.violet_bg_my_favorite);
		tvRequestsTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
	}

	private void setRequestsTab() {
		tvFollowingTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvRequestsTab.setBackgroundResource(R.color.violet_bg_my_favorite);
	}
	@Override
	public void onDestroyView() {
		/**
		 * This Method is used to used to dismiss dialogs before this view is
		 * destroyed
		 */
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}

}
