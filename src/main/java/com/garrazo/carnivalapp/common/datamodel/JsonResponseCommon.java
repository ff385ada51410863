/*
 * One flat response object with fields for many kinds of server reply, so a parsed reply fills
 * only what it carries. Everything else stays null, or 0 for the int counters. The async tasks
 * check responseCode and responseMessage before anything else. Unlike most of the nested models,
 * this class is not Serializable.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.util.ArrayList;

/**
 * Common model for the server's JSON responses
 */
public class JsonResponseCommon {


    public ArrayList<UserListDataModel> result;
    public String carnivalDatesPost;
    public String featuredPost;
    public String notificationPost;
    public String event;
    public String music;
    public String friends;
    public String costumes;
    public String totalNotifications;
    public String totalFeatured;
    public String user_id;
    public String user_email;
    public String first_name;
    public String last_name;
    public String totalFriendCount;
    public String totalTripCount;
    public String totalDates;
    public String totalMusic;
    public String totalEvent;
    public String totalCostume;
    public String musicTotalLike;
    public String totalfavoriteCostume;
    public String dealsTotalLike;
    public String costumeCommentTotalLike;
    public String tripId;
    public ArrayList<FriendListDataModel> requestList;
    public ArrayList<NotificationDataModel> notificationList;
    public ArrayList<UserListDataModel> usersList;
    public ArrayList<CommonDataModel> tripList;
    public ArrayList<CommonDataModel> eventList;
    public ArrayList<CommonDataModel> musicList;
    public ArrayList<CommonDataModel> dealList;
    public ArrayList<CommonDataModel> costumeList;
    public ArrayList<CommonDataModel> costumesList;
    public ArrayList<EventsDataModel> eventInfo;
    public DealsInfoResponse dealsList;
    public EventInfoResponse eventDetails;
    public UserDetailsModel userDetails;
    public ArrayList<SelectBandData> carnivalBand;
    public ArrayList<SearchCategoryDataModel> carnivalList;
    public CostumeInfoResponse costumeInfo;
    public ArrayList<MyTripDataModel> myTripList;
    public TripInfoModel tripInfo;
    public String isFavorite;
    /**
     * These four counters are ints that default to 0, unlike the String totals above, so an absent
     * count reads the same as a real zero.
     */
    public int musicCount;
    public int eventCount;
    public int dealCount;
    public int costumeCount;
    public String isLike;
    public String profileImage;
    public ArrayList<FriendListDataModel> friendListing;
    public ArrayList<CommentDataModel> costumeCommentList;
    public String loginUserId;
    public String loginUserName;
    public String loginUserDisplayName;
    public String loginUserEmail;
    /**
     * The tasks compare this with the exact String "200", and a null value is handled as no server
     * response.
     */
    public String responseCode;
    /**
     * Shown in an alert titled with the app name when responseCode is present but not "200".
     */
    public String responseMessage;
    public String token;
    public String sponsorImage;
    public String request_count;
    public String url;


}
