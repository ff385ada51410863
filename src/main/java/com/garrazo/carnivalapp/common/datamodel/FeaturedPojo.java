/*
 * Holder for one featured entry: a banner, a costume with its band, a song with its artist, an
 * event and a carnival name. Everything is set by the nine-argument constructor and can be
 * replaced through setters. The three int fields back the banner, artist and event image
 * accessors, and the rest are Strings.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class FeaturedPojo {
    private String band;
    private String artistName;
    private String songName;
    private String carnivalName;
    private String costumeName;
    private String eventName;
    private int artistImage;
    private int banner;
    private int eventImage;

    /**
     * Arguments mix ints and Strings in the order banner, costumeName, band, artistImage,
     * songName, artistName, eventImage, eventName, carnivalName. Swapping two adjacent String
     * arguments, such as songName and artistName, still compiles but fills the wrong fields.
     */
    public FeaturedPojo(int banner, String costumeName, String band, int artistImage, String songName, String artistName, int eventImage, String eventName, String carnivalName) {
        this.banner = banner;
        this.band = band;
        this.costumeName = costumeName;
        this.artistImage = artistImage;
        this.songName = songName;
        this.artistName = artistName;
        this.eventImage = eventImage;
        this.eventName = eventName;
        this.carnivalName = carnivalName;
    }

    public int getBannerImage() {
        return banner;
    }

    public void setBannerImage(int banner) {
        this.banner = banner;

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

    /**
     * Pairs with setArtistImage; both use the artistImage field.
     */
    public int getArtisteImage() {
        return artistImage;
    }

    public void setArtistImage(int artistImage) {

        this.artistImage = artistImage;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Pairs with setEventImage; both use the eventImage field.
     */
    public int getEventeImage() {
        return eventImage;
    }

    public void setEventImage(int eventImage) {
        this.eventImage = eventImage;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCarnivalName() {
        return carnivalName;
    }

    public void setCarnivalName(String carnivalName) {
        this.carnivalName = carnivalName;
    }
}
