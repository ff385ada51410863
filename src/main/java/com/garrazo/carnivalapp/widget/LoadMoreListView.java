package com.garrazo.carnivalapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView for endless scrolling: when the last row becomes visible it asks its
 * OnLoadMoreListener for the next page, once, and asks again only after onLoadMoreComplete().
 * It sets its own OnScrollListener; do not replace it.
 */
public class LoadMoreListView extends ListView {

	/**
	 * Asked for the next page.
	 */
	public interface OnLoadMoreListener {
		/**
		 * The last row became visible. Load the next page (or decide there is none) and call
		 * onLoadMoreComplete() when done.
		 */
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	/** True from onLoadMore() until onLoadMoreComplete(). */
	private boolean isLoadingMore;

	public LoadMoreListView(Context context) {
		super(context);
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (onLoadMoreListener != null && !isLoadingMore && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					isLoadingMore = true;
					onLoadMoreListener.onLoadMore();
				}
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * Ends the pending load, so reaching the last row can ask for the next page again.
	 */
	public void onLoadMoreComplete() {
		isLoadingMore = false;
	}
}
