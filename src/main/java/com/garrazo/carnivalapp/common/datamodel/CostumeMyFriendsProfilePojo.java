/*
 * Holder for one costume entry on a friend's profile: an int picture value plus a name, a carnival
 * and four counter Strings. All are set by the constructor and can be edited through the
 * lower-case accessors.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class CostumeMyFriendsProfilePojo {

    private String costumeName, days, likes, comments, views, carnivalName;

    private int userPic;

    /**
     * Argument order differs from field order, with carnivalName third, right after costumeName.
     * So (pic, "Robe", "Spring", "2", "10", "4", "90") gives days "2", likes "10", comments "4"
     * and views "90".
     */
    public CostumeMyFriendsProfilePojo(int userPic, String costumeName, String carnivalName, String days, String likes, String comments, String views) {
        this.userPic = userPic;
        this.days = days;
        this.costumeName = costumeName;
        this.likes = likes;
        this.comments = comments;
        this.views = views;
        this.carnivalName = carnivalName;
    }

    public int getuserPicImage() {
        return userPic;
    }

    public void setuserPicImage(int userPic) {
        this.userPic = userPic;
    }

    public String getCostumeName() {
        return costumeName;
    }

    public void setCostumeName(String costumeName) {
        this.costumeName = costumeName;
    }

    public String getdays() {
        return days;
    }

    public void setdays(String days) {
        this.days = days;
    }

    public String getlikes() {
        return likes;
    }

    public void setlikes(String likes) {
        this.likes = likes;
    }

    public String getcomments() {
        return comments;
    }

    public void setcomments(String comments) {
        this.comments = comments;
    }

    public String getviews() {
        return views;
    }

    public void setviews(String views) {
        this.views = views;
    }

    public String getCarnivalName() {
        return carnivalName;
    }

    public void setCarnivalName(String carnivalName) {
        this.carnivalName = carnivalName;
    }
}
