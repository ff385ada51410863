/*
 * Serializable record for one gallery image, with its ids, name, title and path all as Strings.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

public class GalleryImageDataModel implements Serializable {

    public String gid;
    public String pid;
    public String name;
    public String title;
    public String image_path;

}
