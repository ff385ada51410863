/*
 * Feeds a grid of event cells from a list of CommonDataModel items, showing each event's thumbnail
 * and a date split into day, month and year views. getView reuses recycled cells through a
 * ViewHolder tag, fills them from the item at the given position, and wires a tap that opens
 * EventInfoActivity with the event ID and thumbnail URL as extras. onRefesh swaps in a new list
 * and triggers a redraw, so getCount and getView read whichever list was set last.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.EventInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventsAdpater extends BaseAdapter {
    private ArrayList<CommonDataModel> alModel;
    private Context context;
    private LayoutInflater inflater;
    private String eventId;
    private Picasso picasso;

    public EventsAdpater(ArrayList<CommonDataModel> alModel, Context context) {
        this.alModel = alModel;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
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
            convertView = inflater.inflate(R.layout.grid_events, null);
            holder.ivEvents = (ImageView) convertView.findViewById(R.id.iv_events);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // post_date is split on single spaces and the tokens are read in order: three tokens
            // fill day, month and year in that order, two fill only day and month, and fewer than
            // two or a null date clear all three views.
            String dateStamp = alModel.get(position).post_date;
            String temp[] = dateStamp != null ? dateStamp.split(" ") : new String[0];
            if (temp.length >= 2) {
                holder.tvDay.setText(temp[0]);
                holder.tvMonth.setText(temp[1]);
                if (temp.length > 2) {
                    holder.tvYear.setText(temp[2]);
                }
            } else {
                holder.tvDay.setText("");
                holder.tvMonth.setText("");
                holder.tvYear.setText("");
            }
            String imageUrl = alModel.get(position).post_thumnbail;
            // With no usable URL, the pending Picasso request for this recycled view is cancelled
            // before the image is cleared, so a load started for an earlier row can't land in it
            // later.
            if (imageUrl != null && imageUrl.trim().length() > 0) {
                Picasso.with(context).load(imageUrl).into(holder.ivEvents);
            } else {
                Picasso.with(context).cancelRequest(holder.ivEvents);
                holder.ivEvents.setImageDrawable(null);
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on an event without an ID does nothing; the url extra is only added
                    // when the thumbnail is non-null, so EventInfoActivity may receive just
                    // eventId.
                    if (alModel.get(position).ID != null) {
                        Intent infoIntent = new Intent(context,
                                EventInfoActivity.class);

                        infoIntent.putExtra("eventId",
                                alModel.get(position).ID);

                        if (alModel.get(position).post_thumnbail != null) {
                            infoIntent.putExtra("url",
                                    alModel.get(position).post_thumnbail);
                        }
                        context.startActivity(infoIntent);
                    }

                }
            });

        } catch (Exception e) {
            // Any exception while binding is only printed, and the cell is still returned with
            // whatever was set before the failure.
            e.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder {
        private TextView tvDay, tvMonth, tvYear;
        private ImageView ivEvents;

    }

    /**
     * Replaces the held list reference rather than merging into it, then notifies the view so it
     * re-reads the count and rebinds the visible cells.
     */
    public void onRefesh(ArrayList<CommonDataModel> rowItems) {
        this.alModel = rowItems;
        notifyDataSetChanged();
    }
}
