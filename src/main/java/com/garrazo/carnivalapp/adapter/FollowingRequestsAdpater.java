/*
 * Lists friend rows for one of two tabs chosen at construction: tab 1 shows people already
 * followed with a following icon, and tab 2 shows pending requests with accept and decline
 * buttons. getView fills the name, the favorites count and the avatar from tab-specific fields of
 * FriendListDataModel, then toggles which controls are visible. The click listeners are supplied
 * by the caller and shared by every row, and each clickable view is tagged with its row index so a
 * listener can tell which item was tapped.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.FriendListDataModel;
import com.garrazo.carnivalapp.common.utils.RoundedTransformation;
import com.garrazo.carnivalapp.fragment.FollowingAndRequestsFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FollowingRequestsAdpater extends BaseAdapter {
    private ArrayList<FriendListDataModel> alModel;
    private Context context;
    private LayoutInflater inflater;
    private String initiatorId, friendUserId;

    /**
     * These come from the caller and are attached unchanged to every row; the adapter itself never
     * reacts to the clicks.
     */
    private View.OnClickListener acceptClickListener, declineClickListener,
            removeClickListener;
    private Picasso picasso;
    private FollowingAndRequestsFragment followingAndRequestsFragment;
    /**
     * Selects which content getView binds: 1 for following, 2 for requests; any other value binds
     * no content, only the listeners and tags.
     */
    private int tab;

    public FollowingRequestsAdpater(Context context,
                                    ArrayList<FriendListDataModel> alModel, int tab,
                                    FollowingAndRequestsFragment followingAndRequestsFragment,
                                    View.OnClickListener acceptClickListener,
                                    View.OnClickListener declineClickListener,
                                    View.OnClickListener removeClickListener) {
        this.alModel = alModel;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.tab = tab;
        this.followingAndRequestsFragment = followingAndRequestsFragment;
        this.acceptClickListener = acceptClickListener;
        this.declineClickListener = declineClickListener;
        this.removeClickListener = removeClickListener;
        picasso = Picasso.with(context);
    }

    @Override
    public int getCount() {

        return alModel.size();
    }

    @Override
    public Object getItem(int position) {

        return alModel.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.rowlist_following_requests, null);
            holder.ivProfilePic = (ImageView) convertView
                    .findViewById(R.id.iv_profile_pic);
            holder.tvUserName = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.tvFollowersCount = (TextView) convertView
                    .findViewById(R.id.tv_favorites_count);
            holder.tvAccept = (TextView) convertView
                    .findViewById(R.id.tv_accept);
            holder.tvDecline = (TextView) convertView
                    .findViewById(R.id.tv_decline);
            holder.ivFollowing = (ImageView) convertView
                    .findViewById(R.id.iv_following);
            holder.llAcceptDecline = (LinearLayout) convertView
                    .findViewById(R.id.ll_accept_decline);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tab 1 reads user_name, totalFavorite and friendAvatar, while tab 2 reads userName,
        // totalfavorite and userProfile, so each tab depends on its own set of model fields being
        // filled.
        if (tab == 1) {
            // A non-empty first name wins and is joined to last_name with one space, so "first"
            // and "last" give "first last"; otherwise the username is shown.
            if (alModel.get(position).first_name != null
                    && alModel.get(position).first_name.length() > 0) {
                holder.tvUserName.setText(alModel.get(position).first_name
                        + " " + alModel.get(position).last_name);
            } else {
                holder.tvUserName.setText(alModel.get(position).user_name);
            }
            // A count string of "12" becomes "12 favorites"; a null or empty count clears the text
            // so a recycled row doesn't keep another user's number.
            if (alModel.get(position).totalFavorite != null
                    && alModel.get(position).totalFavorite.length() > 0)

                holder.tvFollowersCount.setText(""
                        + alModel.get(position).totalFavorite + " favorites");
            else
                holder.tvFollowersCount.setText("");

            if (alModel.get(position).friendAvatar != null
                    && alModel.get(position).friendAvatar.length() > 0) {
                // The avatar is loaded, passed through RoundedTransformation and resized to 100 by
                // 100 pixels; without a URL the default profile drawable is set.
                Picasso.with(context).load(alModel.get(position).friendAvatar)
                        .transform(new RoundedTransformation(20, 0))
                        .resize(100, 100).into(holder.ivProfilePic);
            } else {
                holder.ivProfilePic
                        .setImageResource(R.drawable.profile_icon_bg);

            }
            // Following rows hide the accept and decline pair and show the following icon, which
            // is wired to the remove listener below.
            holder.ivFollowing.setVisibility(View.VISIBLE);
            holder.llAcceptDecline.setVisibility(View.GONE);
            holder.tvFollowersCount.setVisibility(View.VISIBLE);

        }
        if (tab == 2) {
            if (alModel.get(position).first_name != null
                    && alModel.get(position).first_name.length() > 0) {
                holder.tvUserName.setText(alModel.get(position).first_name
                        + " " + alModel.get(position).last_name);
            } else {
                holder.tvUserName.setText(alModel.get(position).userName);
            }

            if (alModel.get(position).totalfavorite != null
                    && alModel.get(position).totalfavorite.length() > 0)
                holder.tvFollowersCount.setText(""
                        + alModel.get(position).totalfavorite + " favorites");
            else
                holder.tvFollowersCount.setText("");

            if (alModel.get(position).userProfile != null
                    && alModel.get(position).userProfile.length() > 0) {
                picasso.load(alModel.get(position).userProfile)
                        .transform(new RoundedTransformation(20, 0))
                        .resize(100, 100).into(holder.ivProfilePic);
            } else {
                holder.ivProfilePic.setImageResource(R.drawable.profile_icon_bg);

            }
            // Request rows show the reverse: accept and decline are visible and the following icon
            // is gone.
            holder.ivFollowing.setVisibility(View.GONE);
            holder.llAcceptDecline.setVisibility(View.VISIBLE);
            holder.tvFollowersCount.setVisibility(View.VISIBLE);
        }
        // Listeners and tags are set after both tab branches so every row carries them; the
        // position is stored as text, so a listener reading the tag gets "4" for the fifth row,
        // not an Integer.
        holder.tvAccept.setOnClickListener(acceptClickListener);
        holder.tvDecline.setOnClickListener(declineClickListener);
        holder.ivFollowing.setOnClickListener(removeClickListener);
        holder.tvAccept.setTag("" + position);
        holder.tvDecline.setTag("" + position);
        holder.ivFollowing.setTag("" + position);
        return convertView;
    }

    public static class ViewHolder {
        private TextView tvFollowersCount, tvUserName, tvAccept, tvDecline;
        private ImageView ivProfilePic, ivFollowing;
        private LinearLayout llAcceptDecline;

    }
}
