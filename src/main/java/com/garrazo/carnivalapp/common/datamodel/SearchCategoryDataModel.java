package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

/**
 * One entry of a search category list (JsonResponseCommon.carnivalList): a carnival, costume
 * type, year, band, event type or color.
 * Serializable because a list of them is returned to SearchActivity as an intent extra.
 */
public class SearchCategoryDataModel implements Serializable {

	public String cat_id;
	public String name;

	/**
	 * Selection state in the pickers; not part of the reply.
	 */
	public boolean isSelected;

}
