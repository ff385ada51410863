/** Stand-in for SocialAuth's Profile: the stand-in Twitter account of this device, as SocialAuthAdapter.getUserProfile() gives it. */
package org.brickred.socialauth;

public class Profile {
	private final String validatedId;
	private final String firstName;
	private final String lastName;
	private final String displayName;
	private final String email;
	private final String profileImageURL;

	/**
	 * Each value is fixed here by this constructor and has no setter, unlike SocialAuth's Profile,
	 * whose fields are set one by one.
	 */
	public Profile(String validatedId, String firstName, String lastName, String displayName, String email,
			String profileImageURL) {
		this.validatedId = validatedId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.displayName = displayName;
		this.email = email;
		this.profileImageURL = profileImageURL;
	}

	public String getValidatedId() {
		return validatedId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEmail() {
		return email;
	}

	public String getProfileImageURL() {
		return profileImageURL;
	}
}
