package com.garrazo.carnivalapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.lang.reflect.Field;

/**
 * @description ProfileConnectionsFragment This fragment is used to show the
 *              connections of the particular user
 * */

public class ProfileConnectionsFragment extends Fragment implements
		View.OnClickListener {

	private View rootView;
	private TextView tvFollowingTab;
	private Context mcontext;
	private FrameLayout frameCantainerFavourite;
	private Fragment fragment;
	private Bundle bundle;
	private FragmentTransaction ftTransaction;
	private String friendUserId;
	

	/**
	 * @description onCreateView This is used to create the activity view
	 * @param savedInstanceState
	 * @return View
	 * */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mcontext = getActivity();
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_profile_my_carnival_info, null);

		setIds();

		setListeners();

		// Stored before the child fragment is added.
		CommonUtils.saveIntPreferences(mcontext,
				"common_int_variable",
				107);
	
		bundle = getArguments();
		
		// Without arguments friendUserId stays null and is still passed on to the child.
		if (bundle != null) {
			friendUserId = bundle.getString("userID");
		}
	
		fragment = new ProfileFollowingFragment();

	
		// ProfileFollowingFragment
		bundle = new Bundle();
		// The child receives a new Bundle holding only userID.
		bundle.putString("userID", friendUserId);
		fragment.setArguments(bundle);
		setFragment(fragment);

		return rootView;
	}

	/**
	 * @description setFragment this is used to set the Fragment
	 * @param Fragment
	 **/

	protected void setFragment(Fragment fragment) {
		// The child manager places the list inside this fragment's container, not the activity's.
		ftTransaction = getChildFragmentManager().beginTransaction();
		ftTransaction
				.replace(R.id.frame_cantainer_favourite, fragment)
				.addToBackStack(null);
		ftTransaction.commit();
	}

	/**
	 * @description setIds This is used to set ids to views
	 * 
	 * */
	private void setIds() {
		tvFollowingTab = (TextView) rootView.findViewById(R.id.tv_following);
		frameCantainerFavourite = (FrameLayout) rootView
				.findViewById(R.id.frame_cantainer_favourite);

	}

	/**
	 * @description setListeners This is used to set listserns
	 * 
	 * */
	private void setListeners() {
		tvFollowingTab.setOnClickListener(this);
	}

	/**
	 * @description onClick This is used to do the operation of there those
	 *              views.
	 * */

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		}
	}

	/**
	 * @description onDetach
	 * */

	@Override
	public void onDetach() {
		super.onDetach();
		// Reflection clears the support Fragment's private child manager after detach; a missing
		// field is rethrown as RuntimeException.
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
	public void onDestroyView() {
		super.onDestroyView();
		CommonUtils.dismissProgressDialog();
	}
}
