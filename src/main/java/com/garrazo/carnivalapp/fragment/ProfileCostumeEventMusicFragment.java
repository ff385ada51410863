/*
 * Shows one of three favourite lists for a user (costumes, events or music, chosen by tabSelected)
 * in a grid, and opens a detail screen or the video player when an item is tapped. onResume and
 * pull-to-refresh both call getData, which starts a MyFavouriteCommonAsync with this fragment as
 * its ParsingInterface callback. The result arrives in insertData, which stores it in commonList
 * and builds a new grid adapter. The click handler reads that same commonList by position, so it
 * relies on insertData having run. userId and tabSelected are read from the arguments in
 * onCreateView, which runs before getData uses them.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garrazo.carnivalapp.CostumeInfoActivity;
import com.garrazo.carnivalapp.EventInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.CostumeEventMusicGridAdpater;
import com.garrazo.carnivalapp.async.MyFavouriteCommonAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.youtube.Youtube_Player;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProfileCostumeEventMusicFragment extends Fragment implements ParsingInterface, SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private Context context;
    private GridView gridViewPhotos;
    private String userId;
    private int tabSelected;
    private CostumeEventMusicGridAdpater adapter;
    /**
     * Last list delivered to insertData. The click handler indexes it with the grid position,
     * which lines up because the adapter is built from this same list.
     */
    private ArrayList<CommonDataModel> commonList;

    /**
     * Set only on music taps. It is null when the tapped item has no ID, and it is passed to the
     * player as "musicID".
     */
    private String musicID;
    private String youTubeURL;

    private SwipeRefreshLayout swipeLayout;

    /**
     * tabSelected must be 1, 2 or 3. No other value matches any branch, so nothing loads and grid
     * taps do nothing. It is also kept in the arguments; a caller adds "userID" to that Bundle.
     */
    public ProfileCostumeEventMusicFragment(int tabSelected) {
        this.tabSelected = tabSelected;
        Bundle bundle = new Bundle();
        bundle.putInt("tabSelected", tabSelected);
        setArguments(bundle);
    }

    /**
     * Used when the fragment is recreated: tabSelected then comes back from the arguments. Without
     * arguments it stays 0, so getData and the click handler do nothing.
     */
    public ProfileCostumeEventMusicFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root gets no layout params from the
        // container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_costume_event_music, null);
        // This is the hosting Activity; getData later casts it to Activity for the async task.
        context = getActivity();
        gridViewPhotos = (GridView) rootView.findViewById(R.id.gridview_costume_event_music);
        Bundle bundle = getArguments();
        // Without arguments, userId stays null and tabSelected keeps the value set by the
        // constructor.
        if (bundle != null) {
            userId = bundle.getString("userID");
            tabSelected = bundle.getInt("tabSelected");
        }

        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // Pulling down calls onRefresh, which reloads through getData.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        gridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // For tabs 1 and 2, a tap opens a detail screen only when the item has an ID;
                // otherwise it just saves the number under "common_int_variable". The thumbnail is
                // added as "url" only when it is non-null, so a missing thumbnail leaves the extra
                // absent rather than null.
                if (tabSelected == 1) {
                    CommonUtils.saveIntPreferences(context, "common_int_variable", 107);
                    if (commonList.get(position).ID != null) {
                        Intent intent = new Intent(
                                context,
                                CostumeInfoActivity.class);

                        intent.putExtra("costumeId", commonList.get(position).ID);

                        if (commonList.get(position).post_thumnbail != null) {
                            intent.putExtra("url", commonList.get(position).post_thumnbail);
                        }

                        startActivity(intent);
                    }
                } else if (tabSelected == 2) {
                    CommonUtils.saveIntPreferences(context, "common_int_variable", 105);
                    if (commonList.get(position).ID != null) {
                        Intent intent = new Intent(
                                context,
                                EventInfoActivity.class);
                        intent.putExtra("eventId", commonList.get(position).ID);
                        if (commonList.get(position).post_thumnbail != null) {
                            intent.putExtra("url", commonList.get(position).post_thumnbail);
                        }
                        startActivity(intent);
                    }

                } else if (tabSelected == 3) {
                    CommonUtils.saveIntPreferences(context, "common_int_variable", 104);
                    if (commonList.get(position).ID != null) {
                        musicID = commonList.get(position).ID;
                    } else {
                        musicID = null;
                    }
                    if (commonList.get(position).youtube_link != null) {
                        youTubeURL = commonList.get(position).youtube_link;
                        if (CommonUtils.isOnline(context)) {
                            if (youTubeURL != null && youTubeURL.length() > 0) {
                                Intent intnet = new Intent(context, Youtube_Player.class);
                                intnet.putExtra("actionName", commonList.get(position).artist_name);
                                intnet.putExtra("LIKECOUNT", commonList.get(position).musicTotalLike);
                                intnet.putExtra("Image", commonList.get(position).post_thumnbail);
                                intnet.putExtra("Title", commonList.get(position).post_title);
                                intnet.putExtra("isFavorite", commonList.get(position).isFavorite);
                                intnet.putExtra("musicID", musicID);
                                intnet.putExtra("band_id", commonList.get(position).ID);
                                intnet.putExtra("youTubeURL", youTubeURL);
                                // Started from the context rather than through the fragment,
                                // unlike the other two branches.
                                context.startActivity(intnet);
                            }
                        } else {
                            CommonUtils.showIntenetConnectionAlert(context);
                        }
                    }
                }

            }
        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Sets the support Fragment's private mChildFragmentManager field to null through
            // reflection once detached. If that field does not exist in the support library in
            // use, or cannot be written, the checked exception is rethrown unchecked, so detaching
            // crashes instead of continuing.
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
     * Each call starts a new task, so a resume and a pull-to-refresh can both be loading at once;
     * whichever delivers to insertData last decides the grid. When offline, only the connection
     * alert is shown and the grid keeps its current contents.
     */
    private void getData() {

        if (tabSelected == 1) {
            if (CommonUtils.isOnline(context)) {
                new MyFavouriteCommonAsync("getMyFavoriteCostume", "costumes", userId, (Activity) context, this, tabSelected).execute();
            } else {
                CommonUtils.showIntenetConnectionAlert(context);
            }
        } else if (tabSelected == 2) {
            if (CommonUtils.isOnline(context)) {
                new MyFavouriteCommonAsync("getMyFavoriteEvent", "event", userId, (Activity) context, this, tabSelected).execute();
            } else {
                CommonUtils.showIntenetConnectionAlert(context);
            }
        } else if (tabSelected == 3) {
            if (CommonUtils.isOnline(context)) {
                new MyFavouriteCommonAsync("getMyFavoriteMusic", "music", userId, (Activity) context, this, tabSelected).execute();
            } else {
                CommonUtils.showIntenetConnectionAlert(context);
            }
        }
    }

    /**
     * insert favourites to adapter
     */
    @Override
    public void insertData(Object mData) {
        // The unchecked cast expects an ArrayList<CommonDataModel>; any other type throws
        // ClassCastException here. A null result leaves the grid's current adapter in place.
        commonList = (ArrayList<CommonDataModel>) mData;
        CommonUtils.printLog(context, "== ====== response list for favourite ===========" + commonList);
        if (commonList != null) {
            adapter = new CostumeEventMusicGridAdpater(getActivity(), commonList, tabSelected);
            gridViewPhotos.setAdapter(adapter);
        }
    }

    /**
     * Nothing is done when this fragment is notified.
     */
    @Override
    public void customNotify() {

    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, before any data arrives, so it does not track the load.
        swipeLayout.setRefreshing(false);
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks CommonUtils to dismiss its progress dialog as this view is destroyed.
        CommonUtils.dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume: the first display, and each return from a detail or player
        // screen opened by a tap.
        getData();
    }

}
