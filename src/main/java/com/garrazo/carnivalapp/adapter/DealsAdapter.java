/*
 * Lists deals from CommonDataModel entries as rows with a thumbnail, the title shown in the date
 * field and the post content as details. Tapping the thumbnail opens DealsInfoActivity. onRefesh
 * swaps in a new list and redraws. Rows are recycled through a ViewHolder stored in the view tag.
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

import com.garrazo.carnivalapp.DealsInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DealsAdapter extends BaseAdapter 
{
	private Picasso picasso;
	private LayoutInflater inflater;
	private ArrayList<CommonDataModel> alModel;
	private Context context;
	/**
	 * Overwritten with the ID of each row as it is bound, so it holds the most recently bound
	 * row's ID.
	 */
	private String dealsID;
	
	public DealsAdapter(ArrayList<CommonDataModel> alModel, Context context){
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
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rowlist_deals, null);
			holder.ivDeals = (ImageView) convertView.findViewById(R.id.iv_deals);
			holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_date_Deals);
			holder.tvDealsDetails = (TextView) convertView.findViewById(R.id.tv_dealsInfo);

			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		
			// Runs for every bind, new or recycled, because the else above covers only the holder
			// lookup.
			dealsID  = alModel.get(position).ID;
			
			// Any exception while binding the image, the texts or the listener is printed, and the
			// row is still returned, possibly only partly bound.
			try
			{
				String imageUrl = alModel.get(position).post_thumnbail;
				{
					if(imageUrl!=null && imageUrl.trim().length() > 0) 
					{
						Picasso.with(context).load(imageUrl).into(holder.ivDeals);
					}
					else
					{
						// A blank or null URL cancels any pending load into the recycled ImageView
						// and clears it, so an earlier deal's image does not show.
						Picasso.with(context).cancelRequest(holder.ivDeals);
						holder.ivDeals.setImageDrawable(null);
					}
				}
				
				// The deal's post_title is what appears in the date-time text view.
				holder.tvDateTime.setText(alModel.get(position).post_title);
				holder.tvDealsDetails.setText(alModel.get(position).post_content);
	
				// Only the image responds to taps, not the whole row. Entries with a null ID
				// ignore the tap, and "url" is added only when a thumbnail exists.
				holder.ivDeals.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View arg0) 
					{
						if(alModel.get(position).ID != null)
						{
							Intent infoIntent = new Intent(context, DealsInfoActivity.class);
							infoIntent.putExtra("dealsId", alModel.get(position).ID);

							if(alModel.get(position).post_thumnbail != null)
							{
								infoIntent.putExtra("url", alModel.get(position).post_thumnbail);
							}
							context.startActivity(infoIntent);	
						}
					}
				});
		
			}catch(Exception e){
				e.printStackTrace();
			}
		
		return convertView;
	}
	
	/**
	 * Replaces the list reference instead of copying it, then calls notifyDataSetChanged so the
	 * list rereads the count and rebinds its rows from the new data.
	 */
	public void onRefesh(ArrayList<CommonDataModel> alModel){
		this.alModel = alModel;
		notifyDataSetChanged();
	}
	
	public static class ViewHolder
	{
		private TextView tvDateTime;
		private TextView tvDealsDetails;
		private ImageView ivDeals;
	}
}
