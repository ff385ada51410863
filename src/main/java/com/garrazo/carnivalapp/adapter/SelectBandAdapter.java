/*
 * Backs a list of selectable band rows. Each row is a checked text view whose check state and
 * trailing check drawable mirror the selected flag of the matching SelectBandData entry. Tapping a
 * row flips that flag in the caller's list and calls notifyDataSetChanged, so the rows are redrawn
 * from the model rather than from the tapped view.
 */
package com.garrazo.carnivalapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.SelectBandData;

import java.util.ArrayList;

public class SelectBandAdapter extends BaseAdapter {
	/**
	 * The caller's list is held by reference. Selection changes are written straight into its
	 * entries, so the caller can read them back.
	 */
	private ArrayList<SelectBandData> alModel;
	private LayoutInflater inflater;
	private Activity context;

	public SelectBandAdapter(ArrayList<SelectBandData> rowItems,
			Activity context) {
		this.alModel = rowItems;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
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
		// The position doubles as the id, so an id follows the slot, not the band, if the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_common_serach, null);
			holder.CheckTextViewData = (CheckedTextView) view
					.findViewById(R.id.checkedTextView_selection);

			// Storing the holder in the tag lets recycled rows skip findViewById.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null name leaves a recycled row's previous text in place.
		if (alModel.get(position).name != null)
			holder.CheckTextViewData.setText(alModel.get(position).name);

		// The check mark is drawn as a right-hand compound drawable. Clearing all four drawables
		// removes it for unselected rows.
		if (alModel.get(position).isSelected()) {
			holder.CheckTextViewData.setChecked(true);
			holder.CheckTextViewData.setCompoundDrawablesWithIntrinsicBounds(0,
					0, R.drawable.chk, 0);
		} else {
			holder.CheckTextViewData.setChecked(false);
			holder.CheckTextViewData.setCompoundDrawablesWithIntrinsicBounds(0,
					0, 0, 0);
		}

		// The listener is replaced on every bind, so a recycled row always captures its current
		// position and holder.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (alModel.get(position).isSelected()) {

					holder.CheckTextViewData.setChecked(false);
					alModel.get(position).setSelected(false);

				} else {
					holder.CheckTextViewData.setChecked(true);
					alModel.get(position).setSelected(true);
				}
				// Redrawing runs getView again, which also updates the check drawable that this
				// handler does not touch.
				notifyDataSetChanged();
			}
		});
		return view;
	}

	public static class ViewHolder {
		private CheckedTextView CheckTextViewData;
	}
}
