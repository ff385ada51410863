/*
 * Serializable record for one notification. The music fields and the capitalised Notification
 * fields are separate members from id, content and date_notified, so filling one group leaves the
 * others null.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

public class NotificationDataModel implements Serializable {

    public String post_thumnbail;
    public String post_title;
    public String id;
    public String content;
    public String date_notified;

    /*fields for music*/
    public String musicUrl;
    public String musicTotalView;
    public String musicTotalLike;
    public String isLike;
    public String isFavorite;
    public String NotificationType;
    public String NotificationMessage;
    public String NotificationID;
    public String NotificationDate;
}
