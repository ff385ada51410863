package com.garrazo.carnivalapp.interfaces;

/**
 * Tap on a day cell of the carnival calendar grid (CarnivalDateGridAdapter).
 */
public interface OnClickInterface {

	/**
	 * @param dayColor
	 *            the cell's entry split on "-": [day, colour, month, year]
	 * @param position
	 *            the cell's position in the grid
	 */
	void onClickItem(String[] dayColor, int position);
}
