/*
 * Binds UserListDataModel search results to rows showing a name, a favorites count and a rounded
 * avatar, with action views chosen from each record's friendStatus. The user id stored under
 * "mainUserId" is read once in the constructor and compared with each record's userId. Four click
 * listeners from the caller are shared by all rows. Each action view carries its row position as a
 * string tag so the listener can find the clicked record. Rows are recycled through a ViewHolder
 * stored in the view tag.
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
import com.garrazo.carnivalapp.common.datamodel.UserListDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.utils.RoundedTransformation;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter class to show filtered search list when clicked on the user
 */

public class SearchUsersAdpater extends BaseAdapter {

    public static int position;
    /**
     * Held by reference; count, items and rows read it directly, so caller changes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<UserListDataModel> alModel;
    private String status, friendUserId, initiatorId;
    private ParsingInterface parsingInterface;
    /**
     * These come from the caller and are attached to the matching view of every row on each bind.
     */
    private View.OnClickListener acceptClickListener, removeClickListener, declineClickListener,
            sendClickListener;
    private Context context;
    private LayoutInflater inflater = null;
    private String userId = "";         // storing the userId of user
    private Picasso picasso;

    /**
     * Acts as the constructor of the class <tt>SearchUsersAdpater</tt>
     *
     * @param context               the context of the class from which it is being called
     * @param alModel               the arraylist of data containing user information for the
     *                              search screen
     * @param parsingInterface      the <tt>ParsingInterface</tt> instance
     * @param acceptClickListener   the click listener of the accept button
     * @param declineClickListener  the click listener of the decline button
     * @param sendClickListener     the click listener of the add option
     * @param removeClickListener   the click listener of the following tile
     */
    public SearchUsersAdpater(Context context, ArrayList<UserListDataModel> alModel, ParsingInterface
            parsingInterface, View.OnClickListener acceptClickListener, View.OnClickListener
                                      declineClickListener, View.OnClickListener sendClickListener,
                              View.OnClickListener removeClickListener) {
        this.alModel = alModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.parsingInterface = parsingInterface;
        this.acceptClickListener = acceptClickListener;
        this.declineClickListener = declineClickListener;
        this.sendClickListener = sendClickListener;
        this.removeClickListener = removeClickListener;
        // Read once, so a later change to the stored id needs a new adapter. getView compares it,
        // ignoring case, with each record's userId.
        userId = CommonUtils.getPreferences(context, "mainUserId");
        // Picasso.with returns the shared instance used for avatar loads.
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
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated and its eight child views are looked up once. A recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.rowlist_search_users, null);
            holder.ivProfilePic = (ImageView) convertView.findViewById(R.id.iv_profile_pic);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvFavoritesCount = (TextView) convertView.findViewById(R.id.tv_favorites_count);
            holder.tvAccept = (TextView) convertView.findViewById(R.id.tv_accept);
            holder.tvDecline = (TextView) convertView.findViewById(R.id.tv_decline);
            holder.ivFollowing = (ImageView) convertView.findViewById(R.id.iv_following);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            holder.llAcceptDecline = (LinearLayout) convertView.findViewById(R.id.ll_accept_decline);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Each known status sets the Add view, the accept/decline group and the following icon
        // together, because a recycled row keeps the visibilities its previous record left.
        // Matching ignores case. For example, "Accept Request" shows only the accept/decline
        // group, and "Already Friend" shows only the following icon.
        String status = alModel.get(position).friendStatus;
        if (status.equalsIgnoreCase("Send Request") && userId.equalsIgnoreCase(alModel.get
                (position).userId)) {
            holder.tvAdd.setVisibility(View.GONE);
            holder.llAcceptDecline.setVisibility(View.GONE);
            holder.ivFollowing.setVisibility(View.GONE);
        } else if (status.equalsIgnoreCase("Send Request") && !userId.equalsIgnoreCase
                (alModel.get(position).userId)) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            // Clears the bottom drawable a recycled row may still hold from the request-sent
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
        } else if(status.equalsIgnoreCase("Request Already sent")) {
            holder.llAcceptDecline.setVisibility(View.GONE);
            holder.ivFollowing.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            // Drawable ids are ordered left, top, right, bottom, so add_blue sits under the
            // request-sent text.
            holder.tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.add_blue);
            holder.tvAdd.setText(R.string.request_sent);
        }
        // The name is set only when userName is non-empty; otherwise the row shows none.
        if (alModel.get(position).userName != null && alModel.get(position).userName.length() > 0)
            holder.tvUserName.setText(alModel.get(position).userName);
        else
            holder.tvUserName.setText("");

        String imageUrl = alModel.get(position).userProfile;
        // The URL is trimmed before loading. The image passes through RoundedTransformation(20, 0)
        // and is resized to 100x100. Without a URL the placeholder resource is shown.
        if (imageUrl != null && imageUrl.length() > 0) {
            picasso.load(imageUrl.trim())
                    .transform(new RoundedTransformation(20, 0)).resize(100, 100)
                    .into(holder.ivProfilePic);
        } else
            holder.ivProfilePic.setImageResource(R.drawable.profile_icon_bg);

        // A value of "7" reads "7 favorites". A null or empty value clears the text so no old
        // count remains on a reused row.
        if (alModel.get(position).totalFavorite != null && alModel.get(position)
                .totalFavorite.length() > 0)
            holder.tvFavoritesCount.setText(alModel.get(position).totalFavorite + " favorites");
        else
            holder.tvFavoritesCount.setText("");
        // Listeners and tags are set again on every bind, so a reused view reports its current
        // position. For example, the fifth row's views are tagged "4" for the shared listeners to
        // look up.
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
        private TextView tvAccept, tvDecline, tvUserName, tvFavoritesCount, tvAdd;
        private LinearLayout llAcceptDecline;
    }
}
