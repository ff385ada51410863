/*
 * Serializable public-field holder for one costume's details, with its total and unread counts
 * kept as Strings.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class CostumeInfoResponse implements Serializable {

    public String ID;

    public String post_thumnbail;

    public String title;
    public String band;
    public String year;
    public String color;
    public String costume_type;
    public String section;
    public String details;
    public String frontline;
    public String backline;
    public String male;

    public String isFavorite;

    public String carnival;

    public String total_comment;
    public String total_images;

    public String total_unread_comment;
    public String total_unread_images;

    /**
     * GalleryImageDataModel is Serializable, so this list serializes with the costume; it is null
     * unless assigned.
     */
    public ArrayList<GalleryImageDataModel> gallery_images;

}
