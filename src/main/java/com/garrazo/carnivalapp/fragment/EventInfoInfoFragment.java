/*
 * Shows an event's date and time, its description and a tappable link. The values arrive through
 * the constructor and are kept in fields. onCreateView inflates the layout, finds the views
 * through loadId and then fills them, so loadId must run before any setText. The date and time
 * appear on two lines, and the URL becomes an anchor whose visible text is "link".
 */
package com.garrazo.carnivalapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.lang.reflect.Field;

public class EventInfoInfoFragment extends Fragment {

	private View rootView;
	private String postDate;
	private String eventTime;
	private String eventDiscription;
	private TextView tvPostTimeDate;
	private TextView tvDiscription;
	private TextView tvPostUrl;
	private Context context;
	private String postUrl;

	@SuppressLint("ValidFragment")
	public EventInfoInfoFragment(String postDate, String eventTime,
			String eventDiscription, String postUrl) {
		this.postDate = postDate;
		this.eventTime = eventTime;
		this.eventDiscription = eventDiscription;
		this.postUrl = postUrl;
		// This runs before onCreateView, so context is still null here. The logged text is the
		// three values joined without separators.
		CommonUtils.printLog(context, new StringBuilder()
				.append(postDate).append(eventTime).append(eventDiscription)
				.toString());

	}

	/**
	 * Used when the framework instantiates the fragment; the values are not in the arguments
	 * Bundle, so every field stays null.
	 */
	public EventInfoInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_event_info_info, null);
		context = getActivity();
		loadId();
		tvDiscription.setText(eventDiscription);
		// The date and time are joined with a newline, so they appear on two separate lines.
		tvPostTimeDate.setText(new StringBuilder().append(postDate).append("\n")
				.append(eventTime).toString());
		// postUrl goes into the href unchanged, and the visible text is always "link".
		String linkedText = String.format(
				"<a href=\"%s\">link</a> ", postUrl);
		tvPostUrl.setText(Html.fromHtml(linkedText));
		// Without LinkMovementMethod the anchor would still appear as link text, but tapping it
		// would not open the URL.
		tvPostUrl.setMovementMethod(LinkMovementMethod.getInstance());
		return rootView;
	}

	private void loadId() {

		tvDiscription = (TextView) rootView
				.findViewById(R.id.tv_description_event_info);
		tvPostTimeDate = (TextView) rootView
				.findViewById(R.id.tv_date_time_event_info);
		tvPostUrl = (TextView) rootView.findViewById(R.id.tv_post_url);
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
		// Closes any progress dialog opened through CommonUtils before the view is destroyed.
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}

}
