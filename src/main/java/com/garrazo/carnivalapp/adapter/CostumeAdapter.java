/*
 * Shows costumes from a CommonDataModel list, one rowlist_costume row each. Each row gets a
 * Picasso-loaded thumbnail, the post title, and a band line built from sub-category, carnival and
 * year. Tapping a row that has an ID opens CostumeInfoActivity with that ID and, when present, the
 * thumbnail URL. onRefesh swaps in a new list and redraws.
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

public class CostumeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CommonDataModel> alModel;
	private Picasso picasso;

	public CostumeAdapter(ArrayList<CommonDataModel> alModelObj,
			Context context) {
		alModel = alModelObj;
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

		// On first use the row is inflated and its three child views are cached in a ViewHolder;
		// recycled rows fetch that holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rowlist_costume, null);
			holder.ivCostume = (ImageView) convertView
					.findViewById(R.id.iv_costume);
			holder.tvCostumeName = (TextView) convertView
					.findViewById(R.id.tv_costume_name);
			holder.tvBand = (TextView) convertView.findViewById(R.id.tv_band);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		try {
			String imagetURL = alModel.get(position).post_thumnbail;

			// A missing or blank URL cancels any pending load for this recycled ImageView and
			// clears it, so an earlier row's image does not linger here.
			if (imagetURL != null && imagetURL.trim().length() > 0) {

				Picasso.with(context).load(imagetURL).into(holder.ivCostume);

			} else {
				Picasso.with(context).cancelRequest(holder.ivCostume);
				holder.ivCostume.setImageDrawable(null);
			}

			String subCategory = alModel.get(position).subCategory;
			String carnival = alModel.get(position).carnival;
			String year = alModel.get(position).year;

			// Null parts become empty strings so the band line never shows "null".
			if(subCategory == null)
				subCategory = "";
			if(carnival == null)
				carnival = "";
			if(year == null)
				year = "";
			
			holder.tvCostumeName.setText(alModel.get(position).post_title);
			// A comma follows the sub-category only when there is one: sub-category "A", carnival
			// "B" and year "Y" give "A,B Y", and without a sub-category "B Y".
			if (subCategory.length() > 0)
				holder.tvBand.setText(subCategory + "," + carnival + " " + year);
			else
				holder.tvBand.setText(subCategory + carnival + " " + year);

			CommonUtils.saveIntPreferences(context, "common_int_variable", 0);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Rows without an ID do nothing when tapped.
					if (alModel.get(position).ID != null) {
						Intent info = new Intent(context,
								CostumeInfoActivity.class);
						info.putExtra("costumeId", alModel.get(position).ID);
						if (alModel.get(position).post_thumnbail != null) {
							info.putExtra("url", alModel.get(position).post_thumnbail);
						}
						context.startActivity(info);
					}

				}
			});

		} catch (Exception e) {
			// Any exception while binding is printed, and the row is returned as far as it was
			// filled.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Replaces the backing list and asks the list view to redraw from it.
	 */
	public void onRefesh(ArrayList<CommonDataModel> alModel1) {
		alModel = alModel1;
		notifyDataSetChanged();

	}

	// VIEW HOLDER CLASS FOR OPTIMIZATION
	public static class ViewHolder {
		private ImageView ivCostume;
		private TextView tvCostumeName;
		private TextView tvBand;

	}

}
