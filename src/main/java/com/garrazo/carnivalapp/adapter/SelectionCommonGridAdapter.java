/*
 * Fills a grid of cards whose content and tap handling depend on activityCode: 111 picks a
 * costume, 112 chooses events, and 106 lists events already chosen. Each card shows two text
 * lines, a Picasso-loaded image and a corner icon. Tapping the image opens an info screen for the
 * item's ID. Tapping the icon does one of three things: it returns the costume to the caller with
 * setResult and finishes (111), toggles the event's selected flag and redraws (112), or opens a
 * remove dialog (106). The click handlers cast the context to the Activity subclass matching the
 * mode.
 */
package com.garrazo.carnivalapp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.CostumeInfoActivity;
import com.garrazo.carnivalapp.EventInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.SelectCostumeActivity;
import com.garrazo.carnivalapp.SelectEventsActivity;
import com.garrazo.carnivalapp.SelectedEventsActivity;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.UiDialog;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectionCommonGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CommonDataModel> commonList;
	/**
	 * A single intent is shared by all click listeners and holds whichever one was built last.
	 */
	private Intent intent;
	private ArrayList<String> selectedItemsIDs = new ArrayList<String>();
	private ParsingInterface parsingInterface;
	private Picasso picasso;
	/**
	 * Only 111, 112 and 106 are handled. Any other value binds no content, and its clicks do
	 * nothing.
	 */
	private int activityCode;
	private CarnivalApplication application;

	public SelectionCommonGridAdapter(Context c,
			ArrayList<CommonDataModel> costumeList, int activityCode) {

		this.context = c;
		this.commonList = costumeList;
		this.inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activityCode = activityCode;
		application = (CarnivalApplication) c.getApplicationContext();

		picasso = Picasso.with(context);

	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of throwing.
		return commonList != null ? commonList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CommonDataModel at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		View view = convertView;

		if (view == null) {

			view = inflater.inflate(R.layout.grid_selection_common, null);
			holder = new ViewHolder();
			// BindingViews
			holder.tvLowerText = (TextView) view
					.findViewById(R.id.tv_lower_common);
			holder.tvUpperText = (TextView) view
					.findViewById(R.id.tv_upper_common);
			holder.image = (ImageView) view
					.findViewById(R.id.iv_image_common);
			holder.addIcon = (ImageView) view
					.findViewById(R.id.iv_add_icon_common);
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}
		// In costume mode, the lower line shows the title and the upper line shows the band name.
		if (activityCode == 111) {// For Add Costume
									// Activity condition

			holder.addIcon.setVisibility(View.VISIBLE);
			holder.addIcon.setImageResource(R.drawable.add_icon);
			// Null text fields leave the recycled cell's previous text.
			if (commonList.get(position).post_title != null)
				holder.tvLowerText.setText(commonList.get(position).post_title);
			if (commonList.get(position).band != null)
				holder.tvUpperText.setText(commonList.get(position).band);
			String imageUrl = commonList.get(position).post_thumnbail;

			// URLs are trimmed before loading; without one the cell's pending load and image are
			// cleared.
			if (imageUrl != null && imageUrl.length() > 0) {
				picasso.load(imageUrl.trim()).into(holder.image);
			} else {
				picasso.cancelRequest(holder.image);
				holder.image.setImageDrawable(null);
			}

		} else if (activityCode == 112) { // For Events
											// Activity
											// condition

			holder.addIcon.setVisibility(View.VISIBLE);
			// Both icon states are set on every bind because a recycled cell may still show the
			// other state. Chosen events show a minus, others show an add icon.
			if (commonList.get(position).isIsselected()) {
				holder.addIcon.setImageResource(R.drawable.minus_blue);
			} else {
				holder.addIcon.setImageResource(R.drawable.add_icon);
			}

			if (commonList.get(position).post_title != null) {
				holder.tvLowerText.setText(commonList.get(position).post_title);
			}
			if (commonList.get(position).post_date != null) {
				holder.tvUpperText.setText(commonList.get(position).post_date);
			}
			// Loads through the application-wide Picasso; without a URL the cell's pending load
			// and image are cleared.
			if (commonList.get(position).post_thumnbail != null
					&& commonList.get(position).post_thumnbail.length() > 0) {
				// Set Event Image
				CarnivalApplication.picasso
						.with(context)
						.load(commonList.get(position).post_thumnbail)
						.into(holder.image);
			} else {
				picasso.cancelRequest(holder.image);
				holder.image.setImageDrawable(null);
			}

		} else if (activityCode == 106) {// For
											// Selected
											// Events
			holder.addIcon.setVisibility(View.VISIBLE);
			// A tap on the icon asks to remove the event, so it shows the minus.
			holder.addIcon.setImageResource(R.drawable.minus_blue);
			// These lines have no null check, unlike the other two modes.
			holder.tvLowerText.setText(commonList.get(position).post_title);
			holder.tvUpperText.setText(commonList.get(position).post_date);
			String imageUrl = commonList.get(position).post_thumnbail;
			if (imageUrl != null && imageUrl.length() > 0) {
				picasso.load(imageUrl.trim()).into(holder.image);
			} else {
				picasso.cancelRequest(holder.image);
				holder.image.setImageDrawable(null);
			}
		}

		// Listeners are reassigned on every bind so each one captures this cell's position. The
		// position parameter is final so the anonymous classes can use it.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (activityCode == 112) {
					// If the context is not the activity class for this mode, the cast throws
					// ClassCastException.
					intent = new Intent((SelectEventsActivity) context,
							EventInfoActivity.class);
					// Without an ID, the info screen starts with no eventId extra.
					if (commonList.get(position).ID != null) {
						intent.putExtra("eventId", commonList.get(position).ID);
					}
					((Activity) context).startActivity(intent);
				} else if (activityCode == 111) {
					intent = new Intent((SelectCostumeActivity) context,
							CostumeInfoActivity.class);
					if (commonList.get(position).ID != null) {
						intent.putExtra("costumeId", commonList.get(position).ID);
						// The id is also stored on the application object as well as in the
						// intent.
						application.setCostumeId(commonList.get(position).ID);
					}
					((Activity) context).startActivity(intent);

				} else if (activityCode == 106) {
					intent = new Intent((SelectedEventsActivity) context,
							EventInfoActivity.class);
					if (commonList.get(position).ID != null) {
						intent.putExtra("eventId", commonList.get(position).ID);
					}
					((Activity) context).startActivity(intent);
				}

			}
		});

		holder.addIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For Add Costume Part
				if (activityCode == 111) {

					// The intent that started this activity is reused as the result intent, with
					// url and costumeId added.
					intent = ((Activity) context)
							.getIntent();
					if (commonList.get(position).post_thumnbail != null) {
						intent.putExtra("url",
								commonList.get(position).post_thumnbail);

						// A result is returned and the activity finished only when both the
						// thumbnail and the ID are present. Otherwise the tap has no effect.
						if (commonList.get(position).ID != null) {
							intent.putExtra("costumeId",
									commonList.get(position).ID);
							application.setCostumeId(commonList.get(position).ID);
							((Activity) context).setResult(Activity.RESULT_OK,
									intent);
							((Activity) context).finish();
						}
					}
				}

				else if (activityCode == 106) { // confirmation dialog for removing a selected event
					// The dialog is built from the remove layout, and its title and button views
					// are looked up by id.
					final UiDialog uiDialog = new UiDialog(context);
					final Dialog dialog = uiDialog
							.getDialog(R.layout.dialog_remove_layout);
					TextView tvDialogTitle = (TextView) dialog
							.findViewById(R.id.tv_dialog_title);
					TextView tvCancel = (TextView) dialog
							.findViewById(R.id.tv_remove_dialog_cancel);
					TextView tvOk = (TextView) dialog
							.findViewById(R.id.tv_remove_dialog_ok);

					dialog.show();

					// Each button only closes the dialog.
					tvOk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
					tvCancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
					// The title is set after show(), and the layout supplies the rest of the
					// dialog's text.
					tvDialogTitle.setText(R.string.remove_this_event);

				} else if (activityCode == 112) {

					// Flips the selection flag. notifyDataSetChanged rebinds the cell, which swaps
					// the icon between add and minus.
					if (!commonList.get(position).isIsselected()) {
						commonList.get(position).setIsselected(true);
						notifyDataSetChanged();
					} else {
						commonList.get(position).setIsselected(false);
						notifyDataSetChanged();
					}
				}
			}
		});
		return view;
	}

	public static class ViewHolder {
		private TextView tvLowerText;
		private TextView tvUpperText;
		private ImageView image;
		private ImageView addIcon;
	}

	/**
	 * This is to return Event List.
	 * 
	 * @return eventList.
	 */
	public ArrayList<CommonDataModel> getEventList() {
		// Returns the same list instance the adapter renders, including flags set by icon taps.
		return commonList;
	}

}
