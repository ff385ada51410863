/*
 * Holder for one notification row: an int image value with header and time Strings, set by the
 * constructor and changeable through setters.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class NotificationsPojo {

    private int Image;
    private String headerNotification, timeNotification;

    public NotificationsPojo(int image, String headerNotification, String timeNotification) {
        this.Image = image;
        this.headerNotification = headerNotification;
        this.timeNotification = timeNotification;

    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        this.Image = image;
    }

    public String getHeaderNotification() {
        return headerNotification;
    }

    /**
     * The setter parameters are named header and time, but they write the same fields the
     * constructor fills.
     */
    public void setHeaderNotification(String header) {
        this.headerNotification = header;
    }

    public String getTimeNotification() {
        return timeNotification;
    }

    public void setTimeNotification(String time) {
        this.timeNotification = time;
    }

}
