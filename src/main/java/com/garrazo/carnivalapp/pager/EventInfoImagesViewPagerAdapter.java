package com.garrazo.carnivalapp.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrazo.carnivalapp.R;
import com.squareup.picasso.Picasso;

/**
 * One image page per URL: the event header pager (slot 0 is the thumbnail) and, through
 * GalleryPagerAdapter, the full-screen gallery. EventInfoActivity
 * leaves every slot null when the event has no thumbnail; such pages stay empty.
 */
public class EventInfoImagesViewPagerAdapter extends PagerAdapter {

	private Context context;
	private String[] imageUrls;
	private LayoutInflater inflater;

	public EventInfoImagesViewPagerAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = inflater.inflate(R.layout.pager_image_page, container, false);
		ImageView ivImage = (ImageView) page.findViewById(R.id.iv_pager_image);
		String url = imageUrls[position];
		if (url != null && url.length() > 0) {
			Picasso.with(context).load(url.trim()).into(ivImage);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
