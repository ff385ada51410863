package com.garrazo.carnivalapp.common.datamodel;

/**
 * One user of a user search reply (JsonResponseCommon.result / usersList). Same fields as a
 * friend list entry: userId, userName, userProfile (avatar URL), friendStatus, friendShipId,
 * totalFavorite.
 */
public class UserListDataModel extends FriendListDataModel {

}
