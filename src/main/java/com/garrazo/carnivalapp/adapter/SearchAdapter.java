/*
 * Shows SelectBandData posts as deal rows with a thumbnail, title, date and post type. An Activity
 * is used both for inflation and for Picasso. Rows are recycled through a ViewHolder kept in the
 * view tag. Each bind resets the thumbnail, so a reused row does not keep a picture from another
 * post.
 */
package com.garrazo.carnivalapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.SelectBandData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 *Adapter class to show search list of band deals
 */

public class SearchAdapter extends BaseAdapter {

    /**
     * Held by reference; count, items and row contents all read it directly.
     */
    private ArrayList<SelectBandData> alModel;
    private Activity context;
    private LayoutInflater inflater = null;
    private Picasso picasso;

    /**
     * Needs an Activity.
     */
    public SearchAdapter(ArrayList<SelectBandData> alModel, Activity context) {
        this.alModel = alModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Picasso.with returns the shared instance used for thumbnail loads.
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses the deals row layout. The title view is made visible once at inflation, and
            // getView never hides it, so recycled rows keep it visible.
            convertView = inflater.inflate(R.layout.rowlist_deals, null);
            holder.ivDeals = (ImageView) convertView.findViewById(R.id.iv_deals);
            holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_date_Deals);
            holder.tvDealsDetails = (TextView) convertView.findViewById(R.id.tv_dealsInfo);
            holder.tvArticalTitle = (TextView) convertView.findViewById(R.id.tv_articleTitle_dealsInfo);
            holder.tvArticalTitle.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // A thumbnail is requested only for a non-empty URL, and surrounding whitespace is trimmed
        // before it is handed to Picasso. Without one the row's pending load and picture are
        // cleared.
        String imageUrl = alModel.get(position).post_thumnbail;
        if (imageUrl != null && imageUrl.length() > 0)
            picasso.load(imageUrl.trim()).into(holder.ivDeals);
        else {
            // Cancelling matters on a recycled row: a load started for its previous post could
            // otherwise still finish and replace the cleared image.
            picasso.cancelRequest(holder.ivDeals);
            holder.ivDeals.setImageDrawable(null);
        }

        // The three texts are set on every bind without null checks; post_type fills the details
        // view.
        holder.tvArticalTitle.setText(alModel.get(position).post_title);
        holder.tvDateTime.setText(alModel.get(position).post_date);
        holder.tvDealsDetails.setText(alModel.get(position).post_type);
        return convertView;
    }

    public static class ViewHolder {
        private ImageView ivDeals;
        private TextView tvDateTime, tvDealsDetails, tvArticalTitle;
    }
}
