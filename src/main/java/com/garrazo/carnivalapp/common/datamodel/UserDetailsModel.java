package com.garrazo.carnivalapp.common.datamodel;

/**
 * Profile of another user (JsonResponseCommon.userDetails, reply of FriendProfileAsync). Same
 * fields as a friend list entry; the friend profile screen reads friendAvatar and user_name.
 */
public class UserDetailsModel extends FriendListDataModel {

}
