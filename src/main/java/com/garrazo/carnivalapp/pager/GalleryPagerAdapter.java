package com.garrazo.carnivalapp.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One full-screen page per gallery image, loaded from its image_path. GalleryActivity reads the
 * shown image back through the pager's current item index.
 */
public class GalleryPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<GalleryImageDataModel> alImages;
	private LayoutInflater inflater;

	public GalleryPagerAdapter(Context context, ArrayList<GalleryImageDataModel> alImages) {
		this.context = context;
		this.alImages = alImages;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return alImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = inflater.inflate(R.layout.pager_image_page, container, false);
		ImageView ivImage = (ImageView) page.findViewById(R.id.iv_pager_image);
		String url = alImages.get(position).image_path;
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
