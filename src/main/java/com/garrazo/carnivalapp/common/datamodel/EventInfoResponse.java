/*
 * Serializable details of one event, with ratings and image total kept as Strings; the gallery
 * list's element type is also Serializable, so it serializes along with it.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class EventInfoResponse implements Serializable {

    public String ID;
    public String post_date;

    public String post_content;

    public String post_title;
    public String post_url;
    public String event_time;
    public String eventUserRating;
    public String eventTotalRating;

    public String total_images;

    public String isFavorite;

    public ArrayList<GalleryImageDataModel> gallery_images;

    public String post_thumnbail;

}
