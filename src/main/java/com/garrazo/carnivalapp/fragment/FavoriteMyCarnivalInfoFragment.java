/*
 * Hosts a three-tab favourites screen whose content sits in a child fragment container. Each tab
 * click recolours the three tab labels and replaces the child with a CostumeEventMusicFragment for
 * index 1, 2 or 3. On view creation it saves 107 under "common_int_variable" and opens index 1.
 */
package com.garrazo.carnivalapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.lang.reflect.Field;

public class FavoriteMyCarnivalInfoFragment extends Fragment implements View.OnClickListener
{

	private TextView tvCostumeTab,tvEventTab,tvMusicTab;
	private FragmentTransaction ftTransaction;
	private View rootView;
	private Context mcontext;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mcontext=getActivity();
		rootView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_favourite_my_carnival_info, null);
		setIds();
		setListeners();
		
		//Update Tab Selected Value
		CommonUtils.saveIntPreferences(mcontext, "common_int_variable",107);
		// The costume content is shown first, but the tab colours are not set here, so they keep
		// whatever the layout gives them.
		setFragment(new CostumeEventMusicFragment(1));
		return rootView;
	}
	
	protected void setFragment(Fragment fragment) 
	{
		// Uses the child fragment manager, so the tab content lives inside this fragment and not
		// in the activity's stack.
		ftTransaction=getChildFragmentManager().beginTransaction();
		// Each tab switch adds a back-stack entry, so back first steps through earlier tab
		// contents; the tab colours are not changed when that happens.
		ftTransaction.replace(R.id.frame_cantainer_favourite, fragment).addToBackStack(null);
		ftTransaction.commit();
	}
	
	private void setIds() 
	{
		tvCostumeTab=(TextView) rootView.findViewById(R.id.tv_costumesTab_favorite);
		tvEventTab=(TextView) rootView.findViewById(R.id.tv_eventsTab_favorite);
		tvMusicTab=(TextView) rootView.findViewById(R.id.tv_musicTab_favorite);
		 	
	}
	
	private void setListeners()
	{
		tvCostumeTab.setOnClickListener(this);
		tvEventTab.setOnClickListener(this);
		tvMusicTab.setOnClickListener(this);		
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.tv_costumesTab_favorite:
			setCostumeTab();
			setFragment(new CostumeEventMusicFragment(1));
			break;
		case R.id.tv_eventsTab_favorite:
			setEventTab();
			setFragment(new CostumeEventMusicFragment(2));
			break;
		case R.id.tv_musicTab_favorite:
			setMusicTab();
			setFragment(new CostumeEventMusicFragment(3));
			break;
		default:
			break;
		}
	}

	/**
	 * The selected tab gets the violet background and the other two the blue one; the three
	 * setters differ only in which label is violet.
	 */
	private void setCostumeTab() {
		tvCostumeTab.setBackgroundResource(R.color.violet_bg_my_favorite);
		tvEventTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvMusicTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
	}
	
	private void setEventTab() {
		tvCostumeTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvEventTab.setBackgroundResource(R.color.violet_bg_my_favorite);
		tvMusicTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
	}
	
	private void setMusicTab() {
		tvCostumeTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvEventTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvMusicTab.setBackgroundResource(R.color.violet_bg_my_favorite);
	}
	
	@Override
	public void onDestroyView() 
	{
		// Closes any progress dialog a child tab's load left open.
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}
	
	@Override
    public void onDetach() 
	{
        super.onDetach();
        try 
        {
            // Same reflective clearing of the support Fragment's child manager as in
            // EventsFragment; it throws RuntimeException if the field is absent.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } 
        catch (NoSuchFieldException e) 
        {
            throw new RuntimeException(e);
        } 
        catch (IllegalAccessException e) 
        {
            throw new RuntimeException(e);
        }
	}
}
