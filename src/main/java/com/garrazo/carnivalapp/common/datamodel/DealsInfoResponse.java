/*
 * Serializable details of one deal, with its buy link and like total as Strings; the
 * GalleryImageDataModel list serializes along with it.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class DealsInfoResponse implements Serializable {

    public String Id;
    public String post_date;

    public String post_content;
    public String post_thumnbail;
    public String post_title;
    public String buy_link;
    public String dealsTotalLike;

    public ArrayList<GalleryImageDataModel> gallery_images;

}
