package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

/**
 * MyTrip Data Model is defined to hold data fetched from server regarding user
 * Trip
 * date
 * tripDesc
 * tripId
 * tripTitle
 * post_thumnbail
 */
public class MyTripDataModel implements Serializable {

    /**
     * date is a string and is not parsed here.
     */
    public String date;
    public String tripDesc;
    public String tripId;
    public String tripTitle;
    public String post_thumnbail;
}
