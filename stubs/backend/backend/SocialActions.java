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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Friends: friend and request lists, user search, friend requests (send, accept, decline),
 * removing a friend, and another user's profile. Friendships are mutual.
 */
final class SocialActions {

	private final Store store;

	SocialActions(Store store) {
		this.store = store;
	}

	/** friendListing: the user's friends. */
	ObjectNode friendListing(JsonNode req) {
		String user = str(req, "user_id");
		ObjectNode reply = ok("Friends.");
		ArrayNode list = reply.putArray("friendListing");
		for (Store.User u : sorted(store.friendsOf(user)))
			list.add(store.userRow(u, user));
		return reply;
	}

	/** RequestList: pending requests sent to the user (userId is the requester). */
	ObjectNode requestList(JsonNode req) {
		String user = str(req, "user_id");
		ObjectNode reply = ok("Friend requests.");
		ArrayNode list = reply.putArray("requestList");
		for (Store.FriendRequest r : store.requests.values())
			if (r.friend.equals(user) && store.users.containsKey(r.initiator))
				list.add(store.userRow(store.users.get(r.initiator), user));
		reply.put("request_count", String.valueOf(list.size()));
		return reply;
	}

	/** myFriendOfFriend: friend_id's friends, with friendStatus relative to the viewer user_id. */
	ObjectNode friendsOfFriend(JsonNode req) {
		String viewer = str(req, "user_id");
		String owner = str(req, "friend_id").isEmpty() ? viewer : str(req, "friend_id");
		if (!store.users.containsKey(owner))
			return fail("404", "User not found.");
		ObjectNode reply = ok("Friends.");
		ArrayNode list = reply.putArray("friendListing");
		for (Store.User u : sorted(store.friendsOf(owner)))
			list.add(store.userRow(u, viewer));
		return reply;
	}

	/**
	 * searchUser (userName matched against user name and full name; empty matches all) and
	 * userListing (everybody): other users with friendStatus relative to userId, in result.
	 */
	ObjectNode searchUsers(JsonNode req) {
		String viewer = str(req, "userId"), text = str(req, "userName").toLowerCase(Locale.ROOT);
		List<Store.User> found = new ArrayList<>();
		for (Store.User u : store.users.values())
			if (!u.id.equals(viewer) && (u.user_name.toLowerCase(Locale.ROOT).contains(text)
					|| store.displayName(u).toLowerCase(Locale.ROOT).contains(text)))
				found.add(u);
		ObjectNode reply = ok(found.isEmpty() ? "No users found." : "Users.");
		ArrayNode list = reply.putArray("result");
		for (Store.User u : sorted(found))
			list.add(store.userRow(u, viewer));
		return reply;
	}

	/** sendFriendRequest: initiator_user_id asks friend_user_id; the recipient gets a notification. */
	ObjectNode sendFriendRequest(JsonNode req) {
		String from = str(req, "initiator_user_id"), to = str(req, "friend_user_id");
		Store.User sender = store.users.get(from);
		if (sender == null || !store.users.containsKey(to))
			return fail("404", "User not found.");
		if (from.equals(to))
			return fail("400", "You cannot send a request to yourself.");
		if (store.friendship(from, to) != null)
			return fail("201", "You are already friends.");
		if (store.request(from, to) != null)
			return fail("201", "Request already sent.");
		if (store.request(to, from) != null)
			return fail("201", "This user has already sent you a request.");
		Store.FriendRequest r = new Store.FriendRequest();
		r.id = store.newId();
		r.initiator = from;
		r.friend = to;
		store.requests.put(r.id, r);
		store.notify(to, "send_request", from, store.displayName(sender) + " sent you a friend request.");
		return ok("Your friend request has been sent.");
	}

	/** acceptFriendRequest: friend_user_id (the recipient) accepts initiator_user_id's request. */
	ObjectNode acceptFriendRequest(JsonNode req) {
		String recipient = str(req, "friend_user_id"), initiator = str(req, "initiator_user_id");
		Store.FriendRequest r = store.request(initiator, recipient);
		if (r == null)
			return fail("201", "There is no such friend request.");
		store.requests.remove(r.id);
		Store.Friendship f = new Store.Friendship();
		f.id = store.newId();
		f.user_a = initiator;
		f.user_b = recipient;
		store.friendships.put(f.id, f);
		Store.User accepter = store.users.get(recipient);
		store.notify(initiator, "accept_request", recipient,
				(accepter == null ? "Someone" : store.displayName(accepter)) + " accepted your friend request.");
		return ok("You are now friends.");
	}

	/** cancelFriendRequest: declines (or withdraws) the pending request between the two users. */
	ObjectNode cancelFriendRequest(JsonNode req) {
		String a = str(req, "friend_user_id"), b = str(req, "initiator_user_id");
		Store.FriendRequest r = store.request(b, a) != null ? store.request(b, a) : store.request(a, b);
		if (r == null)
			return fail("201", "There is no such friend request.");
		store.requests.remove(r.id);
		return ok("The friend request has been declined.");
	}

	/** removeFriend: ends the friendship with that id. */
	ObjectNode removeFriend(JsonNode req) {
		if (store.friendships.remove(str(req, "friendShipId")) == null)
			return fail("201", "There is no such friendship.");
		return ok("The friend has been removed.");
	}

	/** userProfile: a user's name, avatar, favourite counts and favourite costumes (costumesList). */
	ObjectNode userProfile(JsonNode req) {
		Store.User u = store.users.get(str(req, "user_id"));
		if (u == null)
			return fail("404", "User not found.");
		ObjectNode reply = ok("Profile.");
		ObjectNode details = reply.putObject("userDetails");
		details.put("user_id", u.id);
		details.put("user_name", u.user_name);
		details.put("first_name", u.first_name);
		details.put("last_name", u.last_name);
		details.put("friendAvatar", u.avatar);
		ArrayNode list = reply.putArray("costumesList");
		for (String id : store.favoriteIds(u.id, "costumes"))
			if (store.costumes.containsKey(id))
				list.add(store.costumeRow(store.costumes.get(id), u.id));
		reply.put("totalCostume", String.valueOf(list.size()));
		reply.put("totalEvent", String.valueOf(store.favoriteIds(u.id, "event").size()));
		reply.put("totalMusic", String.valueOf(store.favoriteIds(u.id, "music").size()));
		return reply;
	}

	private static List<Store.User> sorted(List<Store.User> users) {
		users.sort(Comparator.comparing((Store.User u) -> u.user_name.toLowerCase(Locale.ROOT)));
		return users;
	}
}
