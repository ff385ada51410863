/** Stand-in for the Facebook Android SDK 3.x GraphUser: the /me user handed to Request.GraphUserCallback; callers only test it for null. */
package com.facebook.model;

public interface GraphUser {
}
