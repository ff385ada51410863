/*
 * Stand-in for the app's backend (a working replacement kept in memory). Test/run-time tool only,
 * not part of the app.
 */
package backend;

import static backend.Json.fail;
import static backend.Json.ok;
import static backend.Json.str;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.Locale;

/**
 * Accounts (login, sign-up, password reset, logout, profile picture), the home and drawer
 * counters, and the notification list.
 */
final class AccountActions {

	private final Store store;
	private final SecureRandom random = new SecureRandom();

	AccountActions(Store store) {
		this.store = store;
	}

	/** login: name is a user name or an e-mail; a wrong password is "201". */
	ObjectNode login(JsonNode req) {
		String name = str(req, "name"), password = str(req, "password");
		if (name.isEmpty() || password.isEmpty())
			return fail("400", "Please enter your user name and password.");
		Store.User u = store.userByLogin(name);
		if (u == null || !u.password.equals(password))
			return fail("201", "Invalid user name or password.");
		registerDevice(u, req);
		return loginReply(u, "Welcome back, " + store.displayName(u) + ".");
	}

	/**
	 * signUp creates an account (user name and e-mail must be free). loginWithTwitter logs in the
	 * user with that user name, creating it on first use (Twitter vouches for it, so no password check).
	 */
	ObjectNode signUp(JsonNode req, String action) {
		String userName = str(req, "user_name"), password = str(req, "user_pass"), email = str(req, "user_email");
		boolean twitter = action.equalsIgnoreCase("loginWithTwitter");
		if (userName.isEmpty() || (!twitter && (password.isEmpty() || email.isEmpty())))
			return fail("400", "Please enter a user name, a password and an e-mail address.");
		Store.User u = null;
		for (Store.User each : store.users.values())
			if (each.user_name.equalsIgnoreCase(userName))
				u = each;
		if (twitter && u != null) {
			String avatar = avatar(u.id, str(req, "userImage"));
			if (!avatar.isEmpty())
				u.avatar = avatar;
			registerDevice(u, req);
			return loginReply(u, "Welcome back, " + store.displayName(u) + ".");
		}
		if (u != null)
			return fail("201", "This user name is already taken.");
		if (!email.isEmpty() && store.userByEmail(email) != null)
			return fail("201", "This e-mail address is already registered.");
		u = new Store.User();
		u.id = store.newId();
		u.user_name = userName;
		u.password = password;
		u.first_name = str(req, "first_name");
		u.last_name = str(req, "last_name");
		u.email = email;
		u.avatar = avatar(u.id, str(req, "userImage"));
		store.users.put(u.id, u);
		registerDevice(u, req);
		return loginReply(u, "Your account has been created.");
	}

	/** passwordResetLink: makes a key for a known e-mail (printed on the console, see BackendServer.resetKeyFor). */
	ObjectNode passwordResetLink(JsonNode req) {
		String email = str(req, "email");
		if (email.isEmpty())
			return fail("400", "Please enter your e-mail address.");
		Store.User u = store.userByEmail(email);
		if (u == null)
			return fail("201", "No account is registered with this e-mail address.");
		String key = String.format("%06d", random.nextInt(1000000));
		store.resetKeys.put(email.toLowerCase(Locale.ROOT), key);
		System.out.println("[backend] password reset key for " + u.email + ": " + key);
		return ok("A password reset key has been sent to " + u.email + ".");
	}

	/** updatePassword: the right key sets the new password and is used up; the reply names the user (the app goes on logged in). */
	ObjectNode updatePassword(JsonNode req) {
		String email = str(req, "email").toLowerCase(Locale.ROOT), key = str(req, "key"),
				newPassword = str(req, "new_pass");
		if (newPassword.isEmpty())
			return fail("400", "Please enter a new password.");
		Store.User u = store.userByEmail(email);
		if (u == null || key.isEmpty() || !key.equals(store.resetKeys.get(email)))
			return fail("201", "The reset key is not valid.");
		u.password = newPassword;
		store.resetKeys.remove(email);
		return loginReply(u, "Your password has been changed.");
	}

	/** logout: forgets the device token of the session. */
	ObjectNode logout(JsonNode req) {
		String userId = str(req, "user_id");
		if (!store.users.containsKey(userId))
			return fail("404", "User not found.");
		String token = str(req, "device_token");
		if (store.devices.containsKey(userId))
			store.devices.get(userId).remove(token);
		return ok("You have been logged out.");
	}

	/** updateProfileImage: userImage is Base64 (with line breaks); the reply carries the new avatar URL. */
	ObjectNode updateProfileImage(JsonNode req) {
		Store.User u = store.users.get(str(req, "user_id"));
		if (u == null)
			return fail("404", "User not found.");
		String avatar = avatar(u.id, str(req, "userImage"));
		if (avatar.isEmpty())
			return fail("400", "Please choose a picture.");
		u.avatar = avatar;
		ObjectNode reply = ok("Your profile picture has been updated.");
		reply.put("profileImage", avatar);
		return reply;
	}

	/** newItemCount: new costumes/music/events for the user (as integer strings) and pending requests. */
	ObjectNode newItemCount(JsonNode req) {
		String user = str(req, "user_id");
		int costumes = 0, music = 0, events = 0;
		for (Store.Costume c : store.costumes.values())
			if (c.created.isAfter(store.lastSeen(user, "costumes")))
				costumes++;
		for (Store.Music m : store.music.values())
			if (m.created.isAfter(store.lastSeen(user, "music")))
				music++;
		for (Store.Event e : store.events.values())
			if (e.created.isAfter(store.lastSeen(user, "event")))
				events++;
		ObjectNode reply = ok("New items.");
		reply.put("costumes", String.valueOf(costumes));
		reply.put("music", String.valueOf(music));
		reply.put("event", String.valueOf(events));
		reply.put("request_count", String.valueOf(store.pendingRequestsTo(user)));
		return reply;
	}

	/** countMainMenuPost: drawer badges (unread notifications, upcoming carnival dates, friends). */
	ObjectNode countMainMenuPost(JsonNode req) {
		String user = str(req, "user_id");
		int unread = 0, dates = 0;
		for (Store.Notification n : store.notificationsFor(user))
			if (!store.readNotifications.contains(user + "|" + n.id))
				unread++;
		for (Store.Event e : store.events.values())
			if (!e.date.isBefore(store.today))
				dates++;
		ObjectNode reply = ok("Menu counts.");
		reply.put("totalNotifications", String.valueOf(unread));
		reply.put("totalDates", String.valueOf(dates));
		reply.put("friends", String.valueOf(store.friendsOf(user).size()));
		reply.put("totalFeatured", String.valueOf(Math.min(store.featured.costumes.size(),
				Math.min(store.featured.music.size(), store.featured.events.size()))));
		reply.put("request_count", String.valueOf(store.pendingRequestsTo(user)));
		return reply;
	}

	/** notification: the user's notifications, newest first; listing them marks them read. */
	ObjectNode notification(JsonNode req) {
		String user = str(req, "user_id");
		ObjectNode reply = ok("Notifications.");
		ArrayNode list = reply.putArray("notificationList");
		for (Store.Notification n : store.notificationsFor(user)) {
			list.add(store.notificationRow(n, user));
			store.readNotifications.add(user + "|" + n.id);
		}
		return reply;
	}

	/* ---------- helpers ---------- */

	private void registerDevice(Store.User u, JsonNode req) {
		String token = str(req, "device_token");
		if (!token.isEmpty())
			store.devices.computeIfAbsent(u.id, k -> new HashSet<>()).add(token);
	}

	/** Login and sign-up reply: both spellings the two client readers use. */
	private ObjectNode loginReply(Store.User u, String message) {
		ObjectNode reply = ok(message);
		reply.put("loginUserId", u.id);
		reply.put("user_id", u.id);
		reply.put("loginUserName", u.user_name);
		reply.put("loginUserDisplayName", u.user_name);
		reply.put("loginUserEmail", u.email);
		reply.put("user_email", u.email);
		reply.put("first_name", u.first_name);
		reply.put("last_name", u.last_name);
		reply.put("profileImage", u.avatar);
		return reply;
	}

	/**
	 * Avatar URL for an image sent by the client: a URL is kept as is, Base64 is stored and served
	 * by this server under /uploads/. "" when there is no usable image.
	 */
	private String avatar(String userId, String image) {
		if (image.isEmpty())
			return "";
		if (image.startsWith("http://") || image.startsWith("https://"))
			return image;
		try {
			byte[] bytes = Base64.getMimeDecoder().decode(image);
			if (bytes.length == 0)
				return "";
			String path = "/uploads/avatar-" + userId + "-" + store.newId() + ".jpg";
			store.uploads.put(path, bytes);
			return store.baseUrl + path;
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
