package com.garrazo.carnivalapp.interfaces;

/**
 * Implemented by HomeActivity; HomeFragment passes it the pending friend request count it
 * loaded.
 */
public interface LoadNotificationInterface {

	void loadNotify(String requestCount);
}
