/*
 * Mutable holder for a costume name with an optional band and an int image value. It is built by
 * one of three constructors, depending on which values are known.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class CommonPojo {

    private String costumeName;
    private String band;
    private int costumeImage;

    /**
     * costumeImage is not set here, so getCostumeImage returns 0 for objects built this way.
     */
    public CommonPojo(String costumeName, String band) {
        this.costumeName = costumeName;
        this.band = band;

    }


    /**
     * band is not set here, so getBand returns null for objects built this way.
     */
    public CommonPojo(String costumeName, int costumeImage) {

        this.costumeName = costumeName;
        this.costumeImage = costumeImage;


    }

    public CommonPojo(String costumeName, String band, int costumeImage ) {

        this.costumeName = costumeName;
        this.band = band;
        this.costumeImage = costumeImage;


    }


    public String getCostumeName() {
        return costumeName;
    }

    public void setCostumeName(String costumeName) {
        this.costumeName = costumeName;
    }

    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public int getCostumeImage() {
        return costumeImage;
    }

    public void setCostumeImage(int costumeImage) {
        this.costumeImage = costumeImage;
    }
}
