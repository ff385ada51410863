/*
 * Serializable public-field record for one event list entry: id, date, title, thumbnail and URL,
 * all Strings.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

public class EventsDataModel implements Serializable {

    public String ID;
    public String post_date;

    public String post_title;
    public String post_thumnbail;

    public String post_url;
}
