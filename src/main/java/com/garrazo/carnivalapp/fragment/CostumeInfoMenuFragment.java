/*
 * Shows a costume's descriptive fields as plain text. The ten strings are handed in through the
 * constructor and kept in fields. onCreateView inflates the layout, loadIds looks up the text
 * views, and setValues then copies each string into its view, so loadIds must run first. A
 * fragment built with the empty constructor keeps every value null.
 */
package com.garrazo.carnivalapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.lang.reflect.Field;

public class CostumeInfoMenuFragment extends Fragment {

	private View rootView;
	private String section;
	private String costume_type;
	private String year;
	private String band;
	private String details;
	private String color;
	private String frntline;
	private String backLine;
	private String male;
	private String carnival;
	private TextView tvSection;
	private TextView tvFrontline;
	private TextView tvCostumeTypr;
	private TextView tvYear;
	private TextView tvBand;
	private TextView tvBackline;
	private TextView tvCarnival;
	private TextView tvDetails;
	private TextView tvColor;
	private TextView tvMale;
	private Context context;

	/**
	 * The parameter order differs from the display order: color comes before backline and
	 * frntline, followed by male, details and carnival. Callers must pass the values in exactly
	 * this order. The values are kept only in fields, not in the arguments Bundle, so a fragment
	 * the system recreates through the no-argument constructor has none of them.
	 */
	@SuppressLint("ValidFragment")
	public CostumeInfoMenuFragment(String section, String costume_type,
			String year, String band, String color, String backline,
			String frntline, String male, String details, String carnival) {
		this.band = band;
		this.costume_type = costume_type;
		this.year = year;
		this.section = section;
		this.color = color;
		this.backLine = backline;
		this.frntline = frntline;
		this.male = male;
		this.details = details;
		this.carnival = carnival;
	}

	/**
	 * Used when the framework instantiates the fragment itself; in that case every text field
	 * stays null.
	 */
	public CostumeInfoMenuFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_costume_info_menu, null);
		context = getActivity();
		// The order matters, because setValues writes into the views that loadIds assigns.
		loadIds();
		setValues();
		return rootView;
	}

	private void loadIds() {

		tvCarnival = (TextView) rootView.findViewById(R.id.tv_carnival);
		tvYear = (TextView) rootView.findViewById(R.id.tv_year_value);
		tvSection = (TextView) rootView.findViewById(R.id.tv_section_name);
		tvBand = (TextView) rootView.findViewById(R.id.tv_band_name);
		tvCostumeTypr = (TextView) rootView
				.findViewById(R.id.tv_costume_type_name);
		tvColor = (TextView) rootView.findViewById(R.id.tv_color);
		tvBackline = (TextView) rootView.findViewById(R.id.tv_back_line);
		tvFrontline = (TextView) rootView.findViewById(R.id.tv_frnt_line);
		tvMale = (TextView) rootView.findViewById(R.id.tv_male);
		tvDetails = (TextView) rootView.findViewById(R.id.tv_details);
	}

	private void setValues() {

		// Each string goes into its own view one to one, for example the year value into
		// tv_year_value.
		tvCarnival.setText(carnival);
		tvYear.setText(year);
		tvSection.setText(section);
		tvBand.setText(band);
		tvCostumeTypr.setText(costume_type);
		tvColor.setText(color);
		tvBackline.setText(backLine);
		tvFrontline.setText(frntline);
		tvMale.setText(male);
		tvDetails.setText(details);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support library's child fragment manager so it is not reused after detach
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroyView() {
		// Closes any progress dialog opened through CommonUtils so it does not outlive this view.
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}
}
