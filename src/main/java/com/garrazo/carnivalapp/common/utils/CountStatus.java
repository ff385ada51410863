package com.garrazo.carnivalapp.common.utils;

/**
 * EventBus event for MyCarnivalInfoActivity's counters.
 * type "trip": totalCount is the new number of trips;
 * type "connection": one friend was removed (totalCount is "").
 */
public class CountStatus {

	public String totalCount;
	public String type;

	public CountStatus(String totalCount, String type) {
		this.totalCount = totalCount;
		this.type = type;
	}
}
