package com.garrazo.carnivalapp.common.datamodel;

/**
 * Credentials and profile entered on the login / sign-up screens, passed to LoginAsync and
 * SignUpAsync. Not mapped from server replies.
 * action is the server action of a sign-up (e.g. "loginWithTwitter").
 */
public class User {

	private String userName;
	private String password;
	private String action;
	private String firstName;
	private String lastName;
	private String userEmail;
	private String userImage;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
}
