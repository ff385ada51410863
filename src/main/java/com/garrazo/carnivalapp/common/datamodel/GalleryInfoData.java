/*
 * Serializable pair of an image name and its title.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

public class GalleryInfoData implements Serializable {
    public String imageName;
    public String imageTitle;
}
