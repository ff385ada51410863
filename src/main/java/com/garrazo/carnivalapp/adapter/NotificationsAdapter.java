/*
 * Lists notifications from a list of NotificationDataModel in rowlist_notifications rows, each
 * showing the message, the date text and a thumbnail. Rows are recycled through a ViewHolder kept
 * in the view's tag. Images go through a Picasso instance made once in the constructor.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.NotificationDataModel;
import com.garrazo.carnivalapp.common.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationsAdapter extends BaseAdapter {

	private ArrayList<NotificationDataModel> alModel;
	private LayoutInflater inflater;

	private Context context;
	private Picasso picasso;

	public NotificationsAdapter(ArrayList<NotificationDataModel> alModel, Context context) {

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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// With no view to recycle, the row is inflated and its image and two text views are looked
		// up once into a ViewHolder stored as the tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.rowlist_notifications, null);

			holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tvHeader = (TextView)convertView.findViewById(R.id.tv_title);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null message or date leaves that view's text from its last bind in place. Any
		// exception while binding is caught and printed, and the row is returned partly filled.
		try {

			/**set header or message of notification*/
			if(alModel.get(position).NotificationMessage != null)
				holder.tvHeader.setText(alModel.get(position).NotificationMessage);

			/**set date of notification */
			if(alModel.get(position).NotificationDate != null)
				holder.tvTime.setText(alModel.get(position).NotificationDate);

			/**Sets image of notification*/
			String imageUrl = alModel.get(position).post_thumnbail;
			// Remote images are resized to 100 by 100 pixels and passed through
			// RoundedTransformation(80, 0). A null or empty URL shows the circle_black_user
			// drawable instead.
			if(imageUrl!=null && imageUrl.length()>0)
	            picasso.load(imageUrl).
	            transform(new RoundedTransformation(80, 0)).resize(100, 100).into(holder.ivImage);
			else
				holder.ivImage.setImageResource(R.drawable.circle_black_user);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public static class ViewHolder {
		private ImageView ivImage;
		private TextView tvHeader, tvTime;
	}
}
