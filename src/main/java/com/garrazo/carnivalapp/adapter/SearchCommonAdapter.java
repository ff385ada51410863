/*
 * Shows SearchCategoryDataModel entries as checkable rows whose selection is stored in each
 * record's isSelected flag. Tapping a row flips that flag and refreshes the list. Each bind then
 * draws the checked state and the check drawable from the flag.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.SearchCategoryDataModel;

import java.util.ArrayList;

/**
 *Adapter class to show the search result
 */

public class SearchCommonAdapter extends BaseAdapter  {

    /**
     * The isSelected flags in this list are the selection state. Clicks write to them in the same
     * list object the caller passed in.
     */
    private ArrayList<SearchCategoryDataModel> alModel;
    private Context context;
    private LayoutInflater inflater = null;

    public SearchCommonAdapter(ArrayList<SearchCategoryDataModel> alModel, Context context) {
        this.alModel = alModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

  @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_common_serach, null);
            holder.CheckTextViewData = (CheckedTextView) convertView.findViewById(R.id.checkedTextView_selection);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.CheckTextViewData.setText(alModel.get(position).name);
        // A new listener is set on each bind so that it captures this call's position and holder;
        // otherwise a recycled row would toggle its previous record. For example, tapping a row
        // whose flag is false sets it to true and checks the view, and the refresh below adds the
        // chk drawable.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alModel.get(position).isSelected) {
                    holder.CheckTextViewData.setChecked(false);
                    alModel.get(position).isSelected = false;
                } else {
                    holder.CheckTextViewData.setChecked(true);
                    alModel.get(position).isSelected = true;
                }
                // Needed because the click branch sets only the checked state and the flag. The
                // drawable is applied only by the bind code below, which this refresh re-runs.
                notifyDataSetChanged();
            }
        });

        // Both states set the checked flag and the right-hand drawable, so a recycled row shows
        // only its own record's selection.
        if (alModel.get(position).isSelected) {
            holder.CheckTextViewData.setChecked(true);
            holder.CheckTextViewData.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chk, 0);
        } else {
            holder.CheckTextViewData.setChecked(false);
            holder.CheckTextViewData.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return convertView;
    }

    public static class ViewHolder {
        private CheckedTextView CheckTextViewData;
    }
}
