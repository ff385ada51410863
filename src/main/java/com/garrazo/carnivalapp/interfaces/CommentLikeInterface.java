package com.garrazo.carnivalapp.interfaces;

/**
 * Callback of CommentLIkeAsync and CopyTripAsync after their action succeeded.
 */
public interface CommentLikeInterface {

	/**
	 * Reload or redraw the list that the action changed.
	 */
	void onNotifyDataSetChanged();
}
