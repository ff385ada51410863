/*
 * Holder for one friend summary: an int profile picture value plus username, favourites and
 * carnivals Strings, all set by the constructor and editable through setters.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class FriendsMyCarnivalInfoPojo {

    /**
     * With no access modifier, other classes in this package can read or write it directly,
     * bypassing the accessors.
     */
    int profilePic;

    private String username, favourites, carnivals;

    public FriendsMyCarnivalInfoPojo(int profilePic, String username, String favourites, String carnivals) {

        this.profilePic = profilePic;
        this.username = username;
        this.favourites = favourites;
        this.carnivals = carnivals;

    }

    public int getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(int profilePic) {
        this.profilePic = profilePic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getFavourites() {
        return favourites;
    }

    public void setFavourites(String favourites) {
        this.favourites = favourites;
    }

    public String getCarnivals() {
        return carnivals;
    }

    public void setCarnivals(String carnivals) {
        this.carnivals = carnivals;
    }

}
