package com.garrazo.carnivalapp.common.datamodel;

/**
 * Details of one trip (JsonResponseCommon.tripInfo). The trip's events come separately in
 * JsonResponseCommon.eventInfo.
 */
public class TripInfoModel {

	public String tripTitle;
	public String carnivalID;
	public String carnival;
	public String costume_id;
	public String tripStartDate;
	public String tripEndDate;
	public String post_thumnbail;

}
