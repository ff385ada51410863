/*
 * Hosts the three favourite tabs (costumes, events, music) as clickable TextViews above a child
 * container. onCreateView shows the costume tab first. Each tab tap builds a new
 * ProfileCostumeEventMusicFragment for tab 1, 2 or 3, adds the userID from this fragment's
 * arguments to the child's arguments, and swaps the child in through setFragment. The highlight
 * changes only in the click handler: the chosen TextView turns violet and the other two blue.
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

public class ProfileFavoriteFragment extends Fragment implements
        View.OnClickListener {

    private View rootView;
    private Context mcontext;
    /**
     * Overwritten by each setFragment call, so it holds only the latest transaction.
     */
    private FragmentTransaction ftTransaction;
    private Fragment fragment;
    private TextView tvCostumeTab, tvEventTab, tvMusicTab;
    /**
     * Reused: it first holds this fragment's own arguments, then each new child's arguments.
     */
    private Bundle bundle;
    private String userId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mcontext = getActivity();
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_favourite_my_carnival_info, null);
        setIds();
        setListeners();

        bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userID");
        }
        // Stores the same number that a costume tap stores in the child fragment, before the first
        // child is shown.
        CommonUtils.saveIntPreferences(mcontext, "common_int_variable", 107);
        // The int constructor always creates an arguments Bundle, so getArguments below returns
        // non-null.
        fragment = new ProfileCostumeEventMusicFragment(1);
        // Each child's own arguments (its tab) get userID too. userId is null when this fragment
        // received no arguments.
        bundle = fragment.getArguments();
        bundle.putString("userID", userId);
        fragment.setArguments(bundle);
        setFragment(fragment);
        return rootView;
    }


    protected void setFragment(Fragment fragment) {
        // The child manager keeps the tab content inside this fragment's container. Each call
        // replaces the current child and records the switch on the child back stack.
        ftTransaction = getChildFragmentManager()
                .beginTransaction();
        ftTransaction
                .replace(R.id.frame_cantainer_favourite, fragment).addToBackStack(null);
        ftTransaction.commit();

    }


    private void setIds() {
        tvCostumeTab = (TextView) rootView.findViewById(R.id.tv_costumesTab_favorite);
        tvEventTab = (TextView) rootView.findViewById(R.id.tv_eventsTab_favorite);
        tvMusicTab = (TextView) rootView.findViewById(R.id.tv_musicTab_favorite);
    }


    private void setListeners() {
        tvCostumeTab.setOnClickListener(this);
        tvEventTab.setOnClickListener(this);
        tvMusicTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab already shown still builds a new child fragment, adds a new back stack
        // entry and reloads the list.
        switch (v.getId()) {

            case R.id.tv_costumesTab_favorite:
                setCostumeTab();
                fragment = new ProfileCostumeEventMusicFragment(1);
                bundle = fragment.getArguments();
                bundle.putString("userID", userId);
                fragment.setArguments(bundle);
                setFragment(fragment);
                break;
            case R.id.tv_eventsTab_favorite:
                setEventTab();
                fragment = new ProfileCostumeEventMusicFragment(2);
                bundle = fragment.getArguments();
                bundle.putString("userID", userId);
                fragment.setArguments(bundle);
                setFragment(fragment);
                break;
            case R.id.tv_musicTab_favorite:
                setMusicTab();
                fragment = new ProfileCostumeEventMusicFragment(3);
                bundle = fragment.getArguments();
                bundle.putString("userID", userId);
                fragment.setArguments(bundle);
                setFragment(fragment);
                break;
            default:
                break;
        }
    }

    /**
     * The selected tab gets the violet background and the others blue; setEventTab and setMusicTab
     * follow the same pattern for their tab.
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
    public void onDetach() {
        super.onDetach();

        try {
            // Same reflective clearing as in the child fragment, here for the manager holding the
            // tab fragments. A missing or unwritable field is rethrown unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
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
        // Performs the same progress dialog dismissal as the child fragment's onDestroyView.
        CommonUtils.dismissProgressDialog();
    }


}
