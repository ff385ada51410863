/** Stand-in for the Facebook Android SDK 3.x Response: handed to Request callbacks; carries nothing, no network. */
package com.facebook;

public class Response {
}
