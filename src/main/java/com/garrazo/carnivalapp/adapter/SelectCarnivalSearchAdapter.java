/*
 * Shows each carnival's name in a recycled row, reading from the list passed to the constructor
 * without copying it. The position serves as both the list index and the item id.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.SearchCategoryDataModel;

import java.util.ArrayList;

/**
 * One row per carnival, showing its name. Rows set no click listener of their own, so a tap
 * reaches the ListView's OnItemClickListener in SelectCarnivalSearchActivity.
 */
public class SelectCarnivalSearchAdapter extends BaseAdapter {

	private ArrayList<SearchCategoryDataModel> alModel;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * The list comes first and the context second, the reverse of ImageListAdapter's constructor.
	 */
	public SelectCarnivalSearchAdapter(ArrayList<SearchCategoryDataModel> alModel, Context context) {
		this.alModel = alModel;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is nothing to recycle; its TextView is cached in
		// the tag so reused rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_select_carnival_search, null);
			holder = new ViewHolder();
			holder.tvCarnivalName = (TextView) convertView
					.findViewById(R.id.tv_carnival_name_search);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every call, new or recycled, so a reused row never keeps the previous
		// carnival's name; a null name shows an empty row.
		holder.tvCarnivalName.setText(alModel.get(position).name);
		return convertView;
	}

	public static class ViewHolder {
		private TextView tvCarnivalName;
	}
}
