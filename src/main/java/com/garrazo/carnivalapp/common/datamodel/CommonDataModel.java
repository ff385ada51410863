/*
 * Shared Serializable record reused for several kinds of list items, so a given instance has only
 * some fields filled and the rest stay null.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

/**
 * common Data model class for list items (events, music, deals, costumes, trips)
 */
public class CommonDataModel implements Serializable {

    public String ID;
    public String post_title;

    public String post_type;

    public String post_url;
    public String dateTime;
    public String date;
    public String post_thumnbail;
    public String band;

    public String friendStatus;
    public String carnival;
    public String parentCategory ;
    public String subCategory ;

    /*music List*/
    public String post_content;
    /**
     * View and like totals are Strings, so numeric sorting or arithmetic needs parsing first.
     */
    public String musicTotalView;
    public String musicTotalLike;
    public String post_date;
    public String youtube_link;
    public String artist_name;

public String counter;
    public String isLike;
    /*IS_FAVORITE*/
    public String isFavorite;
    /* Sub Title of costume or other type */
    public String sub_title;

    /* Selection state */
    public boolean isselected;

    /*Trip*/
    public String tripDesc;
    public String tripTitle;
    public String tripId;

    public String year;

    public String startDate;

    /**
     * This pair reads and writes the same public isselected field that callers may also set
     * directly, and it starts false.
     */
    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }



    /* USER DATA */
    public String userName;
    public String userEmail;
    public String userId;
    public String userProfile;
    public String costumeCount;



}
