package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

/**
 * FriendList Data Model is defined to hold data fetched from server regarding
 * all the friends of user login
 * userId
 * userName
 * userEmail
 * userProfile
 */
public class FriendListDataModel implements Serializable {

    /**
     * The snake_case fields (user_id, user_name, user_email) and the camelCase ones (userId,
     * userName, userEmail) are separate. Nothing here keeps them in step, so read the set the
     * response filled.
     */
    public String user_id;
    public String user_name;
    public String user_email;

    public String userId;
    public String userName;
    public String userEmail;
    public String userProfile;
    public String friendStatus;

    public String friendShipId;
    public String friendAvatar;

    public String isMyFriend;
    /**
     * totalFavorite and totalfavorite differ only in case and are distinct fields.
     */
    public String totalFavorite;
    public String totalfavorite;

    public String first_name;
    public String last_name;

}
