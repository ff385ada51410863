/*
 * Binds a list of CommonDataModel costume entries to rows that show a thumbnail, a title and a
 * band, and opens CostumeInfoActivity when a row is tapped. Each row view is inflated once and
 * then recycled. A ViewHolder stored as the view's tag caches the row's child views, so rebinding
 * does not repeat findViewById. The adapter keeps a reference to the list passed in, so changes to
 * that list appear once the host calls notifyDataSetChanged.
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

import com.garrazo.carnivalapp.CostumeInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CostumeChatAdapter extends BaseAdapter 
{
	private Picasso picasso;
	private LayoutInflater inflater;
	private ArrayList<CommonDataModel> alModel;
	private Context context;
	
	public CostumeChatAdapter(ArrayList<CommonDataModel> rowItems, Context context)
	{
		alModel = rowItems;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		
		
		// One Picasso instance is fetched here and reused for every row's image load and cancel.
		picasso = Picasso.with(context);
	}

	@Override
	public int getCount() 
	{
		return alModel.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return alModel.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Item ids are just positions, so they change when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are cached. Otherwise the cached holder is read back from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			// Inflating with a null parent means the layout parameters on the row XML's root are
			// not applied.
			convertView = inflater.inflate(R.layout.rowlist_costume, null);
			
			holder.ivCostume = (ImageView) convertView.findViewById(R.id.iv_costume);
			holder.tvCostumeName = (TextView) convertView.findViewById(R.id.tv_costume_name);
			holder.tvBand = (TextView) convertView.findViewById(R.id.tv_band);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		String imageUrl = alModel.get(position).post_thumnbail;
		// A null or blank URL skips the load and clears the image a recycled ImageView showed
		// for its previous row.
		if(imageUrl!=null && imageUrl.trim().length() > 0)
			picasso.load(imageUrl.trim()).into(holder.ivCostume);
		else
		{
			picasso.cancelRequest(holder.ivCostume);
			holder.ivCostume.setImageDrawable(null);
		}
		
		holder.tvCostumeName.setText(alModel.get(position).post_title);
		holder.tvBand.setText(alModel.get(position).band);
		
		// Writes 0 under the "common_int_variable" preference key each time a row is bound.
		CommonUtils.saveIntPreferences(context, "common_int_variable", 0);
		
		// A fresh listener replaces the old one on every bind, so a recycled row opens the entry
		// at its current position and not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Rows with a null ID do nothing when tapped. The thumbnail URL is added as the
				// "url" extra next to "costumeId" only when it is non-null.
				if(alModel.get(position).ID != null)
				{
					Intent infoIntent = new Intent(context, CostumeInfoActivity.class);
					infoIntent.putExtra("costumeId", alModel.get(position).ID);
					
					if(alModel.get(position).post_thumnbail != null)
					{
						infoIntent.putExtra("url", alModel.get(position).post_thumnbail);
					}
					
					context.startActivity(infoIntent);	
				}				
			}
		});
		return convertView;
	}

	public static class ViewHolder
	{
		private ImageView ivCostume;
		private TextView tvCostumeName;
		private TextView tvBand;
	}
}
