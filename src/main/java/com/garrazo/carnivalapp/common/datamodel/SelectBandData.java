package com.garrazo.carnivalapp.common.datamodel;

/**
 * One band of JsonResponseCommon.carnivalBand, also shown as a post (title, date, type,
 * thumbnail) by SearchAdapter.
 */
public class SelectBandData {

	public String name;
	public String post_title;
	public String post_date;
	public String post_type;
	public String post_thumnbail;

	/**
	 * Selection state in SelectBandAdapter; not part of the reply.
	 */
	private boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
