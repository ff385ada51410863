/*
 * Serializable record for one music entry; like and view totals and the YouTube link are Strings,
 * stored as given.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

public class MusicDataModel implements Serializable {

    public String ID;
    public String post_date;

    public String post_title;
    public String post_thumnbail;
    public String musicTotalLike;
    public String musicTotalView;
    public String artist_name;
    public String youtube_link;

}
