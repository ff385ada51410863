/*
 * Binds a list of FriendListDataModel records to rows of the following-requests layout. Each row
 * shows a name, a favorites count and a rounded avatar. Which action views are visible comes from
 * the record's friendStatus and from a comparison with the signed-in user id, which is read once
 * at construction. The four click listeners come from the caller and are shared by every row. Each
 * action view is tagged with its row position so a listener can tell which record was clicked, and
 * rows are recycled through a ViewHolder kept in the view tag.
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
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.utils.RoundedTransformation;
import com.garrazo.carnivalapp.fragment.ProfileFollowingFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as an adapter for showing following requests
 */

public class ProfileFollowingAdpater extends BaseAdapter {

    /**
     * The list is held by reference, not copied. Count, items and row contents all read it
     * directly, so the caller's changes appear after notifyDataSetChanged.
     */
    private ArrayList<FriendListDataModel> alModel;
    private String friendUserId, initiatorId;
    private ProfileFollowingFragment followingFragment;
    /**
     * These come from the caller and are attached to the matching view of every row in getView, so
     * one instance serves all rows.
     */
    private View.OnClickListener acceptClickListener, sendClickListener, declineClickListener,
            removeClickListener;
    private Context context;
    private LayoutInflater inflater = null;
    private String userId = "";         // storing the userId of user
    private Picasso picasso;

    /**
     * Acts as the constructor of the class <tt>ProfileFollowingAdpater</tt>
     *
     * @param context               the context of the class from which it is being called
     * @param alModel               the arraylist of data containing user information for following screen
     * @param followingFragment     the instance of <tt>ProfileFollowingFragment</tt> class
     * @param acceptClickListener   the click listener of the accept button
     * @param declineClickListener  the click listener of the decline button
     * @param sendClickListener     the click listener of the add option
     * @param removeClickListener   the click listener of the following tile
     */
    public ProfileFollowingAdpater(Context context, ArrayList<FriendListDataModel> alModel,
                                   ProfileFollowingFragment followingFragment,
                                   View.OnClickListener acceptClickListener, View.OnClickListener
                                           declineClickListener,
                                   View.OnClickListener sendClickListener, View.OnClickListener
                                           removeClickListener) {
        this.alModel = alModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.followingFragment = followingFragment;
        this.acceptClickListener = acceptClickListener;
        this.declineClickListener = declineClickListener;
        this.sendClickListener = sendClickListener;
        this.removeClickListener = removeClickListener;
        // Read once here, so a later change to the stored id is seen only by a new adapter.
        // getView compares it, ignoring case, with each record's user_id.
        userId = CommonUtils.getPreferences(context, "mainUserId");
        // Picasso.with returns the shared instance, kept to start avatar loads in getView.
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
        // The position doubles as the id, so an id follows the slot, not the record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Only a new row is inflated and has its child views looked up. A recycled row reuses the
        // holder stored in its tag, so the lookups run once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.rowlist_following_requests, null);
            holder.ivProfilePic = (ImageView) convertView.findViewById(R.id.iv_profile_pic);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvFollowersCount = (TextView) convertView.findViewById(R.id.tv_favorites_count);
            holder.tvAccept = (TextView) convertView.findViewById(R.id.tv_accept);
            holder.tvDecline = (TextView) convertView.findViewById(R.id.tv_decline);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            holder.ivFollowing = (ImageView) convertView.findViewById(R.id.iv_following);
            holder.llAcceptDecline = (LinearLayout) convertView.findViewById(R.id.ll_accept_decline);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Each known status sets all three action areas, because a recycled row keeps whatever
        // visibility its previous record left. Comparisons ignore case. For example, "send
        // request" with a user_id equal to userId hides every action, while the same status with
        // another id shows "Add".
        String status = alModel.get(position).friendStatus;
        if (status.equalsIgnoreCase("Send Request") && userId.equalsIgnoreCase(alModel.get
                (position).user_id)) {
            holder.tvAdd.setVisibility(View.GONE);
            holder.llAcceptDecline.setVisibility(View.GONE);
            holder.ivFollowing.setVisibility(View.GONE);
        } else if (status.equalsIgnoreCase("Send Request") && !userId.equalsIgnoreCase
                (alModel.get(position).user_id)) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            // Clears the bottom drawable that a recycled row may still carry from the request-sent
            // branch.
            holder.tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.tvAdd.setText("Add");
            holder.llAcceptDecline.setVisibility(View.GONE);
            holder.ivFollowing.setVisibility(View.GONE);
        } else if (status.equalsIgnoreCase("Already Friend")) {
            holder.llAcceptDecline.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivFollowing.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("Accept Request")) {
            holder.llAcceptDecline.setVisibility(View.VISIBLE);
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivFollowing.setVisibility(View.GONE);
        } else if (status.equalsIgnoreCase("Request Already sent")) {
            holder.llAcceptDecline.setVisibility(View.GONE);
            holder.ivFollowing.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            // Drawable ids are ordered left, top, right, bottom, so add_blue is drawn below the
            // request-sent text.
            holder.tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.add_blue);
            holder.tvAdd.setText(R.string.request_sent);
        }
        // A non-empty first_name wins and is joined to last_name with one space, so "Sam" and
        // "Roe" give "Sam Roe". Otherwise user_name is shown.
        if (alModel.get(position).first_name != null && alModel.get(position).first_name.length
                () > 0)
            holder.tvUserName.setText(alModel.get(position).first_name + " " + alModel.get
                    (position).last_name);
        else
            holder.tvUserName.setText(alModel.get(position).user_name);
        // A value of "12" shows "12 favorites". A null or empty value blanks the text, so a
        // recycled row keeps no old count.
        if (alModel.get(position).totalFavorite != null && alModel.get(position).totalFavorite
                .length() > 0)
            holder.tvFollowersCount.setText(alModel.get(position).totalFavorite + " favorites");
        else
            holder.tvFollowersCount.setText("");
        String imageUrl = alModel.get(position).friendAvatar;
        // Avatars load through Picasso, pass through RoundedTransformation(20, 0) and are resized
        // to 100x100. Without a URL the placeholder drawable is set directly.
        if (imageUrl != null && imageUrl.length() > 0) {
            picasso.load(alModel.get(position).friendAvatar)
                    .transform(new RoundedTransformation(20, 0)).resize(100, 100)
                    .into(holder.ivProfilePic);
        } else
            holder.ivProfilePic.setImageResource(R.drawable.profile_icon_bg);

        // Listeners and tags are set on every bind; otherwise a recycled view would report its
        // former position. Tags are position strings, such as "3" for the fourth row, which the
        // shared listeners can map back to a record.
        holder.tvAccept.setOnClickListener(acceptClickListener);
        holder.tvDecline.setOnClickListener(declineClickListener);
        holder.tvAdd.setOnClickListener(sendClickListener);
        holder.ivFollowing.setOnClickListener(removeClickListener);
        holder.tvAccept.setTag(position + "");
        holder.tvDecline.setTag(position + "");
        holder.tvAdd.setTag(position + "");
        holder.ivFollowing.setTag(position + "");
        return convertView;
    }

    /**
     * Caches a row's child views and is stored as that row's tag.
     */
    public static class ViewHolder {
        private ImageView ivProfilePic, ivFollowing;
        private TextView tvAccept, tvDecline, tvUserName, tvFollowersCount, tvAdd;
        private LinearLayout llAcceptDecline;
    }
}
