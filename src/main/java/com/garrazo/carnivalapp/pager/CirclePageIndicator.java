package com.garrazo.carnivalapp.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.garrazo.carnivalapp.R;

/**
 * Row of page dots under a ViewPager: one small circle per page, the current page's circle filled
 * in another colour. With snap on, the filled dot jumps when a page is selected; with snap off it
 * follows the finger while scrolling.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private int currentPage;
	private float pageOffset;
	private boolean isSnap;
	private float radius;
	private Paint paintPage;
	private Paint paintCurrent;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		radius = 4 * getResources().getDisplayMetrics().density;
		paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintPage.setStyle(Paint.Style.FILL);
		paintPage.setColor(getResources().getColor(R.color.lightgray));
		paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintCurrent.setStyle(Paint.Style.FILL);
		paintCurrent.setColor(getResources().getColor(R.color.blue_tab_bg));
	}

	/**
	 * Listens to the pager's page changes; its adapter must be set before this call.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setSnap(boolean isSnap) {
		this.isSnap = isSnap;
		invalidate();
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Each dot takes a diameter and is followed by a gap of one diameter.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(0, count - 1) * 2 * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float step = 4 * radius;
		float rowWidth = (count - 1) * step;
		float startX = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float centerY = getPaddingTop()
				+ (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(startX + i * step, centerY, radius, paintPage);
		}
		float current = isSnap ? currentPage : currentPage + pageOffset;
		canvas.drawCircle(startX + current * step, centerY, radius, paintCurrent);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!isSnap) {
			currentPage = position;
			pageOffset = positionOffset;
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (isSnap) {
			currentPage = position;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
