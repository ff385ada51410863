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

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * What users do to content: favourites, likes (music, deals, comments), comments and replies,
 * read marks of comments and gallery images, view counts, event ratings, and the favourite lists.
 */
final class ReactionActions {

	private final Store store;

	ReactionActions(Store store) {
		this.store = store;
	}

	/** setFavorite: toggles the user's favourite (post_type costumes, event or music). */
	ObjectNode setFavorite(JsonNode req) {
		String user = str(req, "user_id"), type = Store.favoriteType(str(req, "post_type")), post = str(req, "post_id");
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		boolean exists = type.equals("costumes") ? store.costumes.containsKey(post)
				: type.equals("event") ? store.events.containsKey(post)
				: type.equals("music") && store.music.containsKey(post);
		if (!exists)
			return fail("404", "Item not found.");
		boolean on = Store.toggle(store.favorites, user + "|" + type + "|" + post);
		ObjectNode reply = ok(on ? "Added to your favourites." : "Removed from your favourites.");
		reply.put("isFavorite", on ? "1" : "0");
		return reply;
	}

	/**
	 * setLikeMusic / setLikeDeals: toggles the like of a track or a deal; top-level isLike and the
	 * item's total (musicTotalLike / dealsTotalLike) go back to the tapped row.
	 */
	ObjectNode setLike(JsonNode req, String type) {
		String user = str(req, "user_id"), post = str(req, "post_id");
		boolean music = type.equals("music");
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		if (!(music ? store.music : store.deals).containsKey(post))
			return fail("404", music ? "Track not found." : "Deal not found.");
		boolean on = Store.toggle(store.likes, user + "|" + type + "|" + post);
		ObjectNode reply = ok(on ? "Liked." : "Like removed.");
		reply.put("isLike", on ? "1" : "0");
		reply.put(music ? "musicTotalLike" : "dealsTotalLike", String.valueOf(Store.countPost(store.likes, type, post)));
		return reply;
	}

	/** getDetailsOfMusic: sent when a track is played; counts a view. */
	ObjectNode musicView(JsonNode req) {
		Store.Music m = store.music.get(str(req, "post_id"));
		if (m == null)
			return fail("404", "Track not found.");
		m.views++;
		ObjectNode reply = ok("Enjoy the music.");
		reply.put("musicTotalView", String.valueOf(m.views));
		return reply;
	}

	/** saveEventRating: the user's rating of an event (replaces an earlier one). */
	ObjectNode saveEventRating(JsonNode req) {
		String user = str(req, "user_id"), rating = str(req, "rating");
		Store.Event e = store.events.get(str(req, "post_id"));
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		if (e == null)
			return fail("404", "Event not found.");
		try {
			Double.parseDouble(rating);
		} catch (NumberFormatException ex) {
			return fail("400", "Please choose a rating.");
		}
		store.ratings.computeIfAbsent(e.id, k -> new HashMap<>()).put(user, rating);
		return ok("Thanks for rating this event.");
	}

	/* ---------- comments ---------- */

	/**
	 * costumeComments: every top-level comment of the costume, oldest first, each with its replies
	 * (comment_reply, never null), like count and the user's like flag ("1" = liked).
	 */
	ObjectNode comments(JsonNode req) {
		String costume = str(req, "id"), user = str(req, "user_id");
		if (!store.costumes.containsKey(costume))
			return fail("404", "Costume not found.");
		ObjectNode reply = ok("Comments.");
		ArrayNode list = reply.putArray("costumeCommentList");
		for (Store.Comment c : commentsOf(costume, "0")) {
			ObjectNode row = commentRow(c, user);
			ArrayNode replies = row.putArray("comment_reply");
			for (Store.Comment r : commentsOf(costume, c.id))
				replies.add(commentRow(r, user));
			list.add(row);
		}
		return reply;
	}

	/** setComment: a comment (comment_parent "0") or a reply to a top-level comment. */
	ObjectNode setComment(JsonNode req) {
		String costume = str(req, "post_id"), user = str(req, "user_id"), text = str(req, "comment");
		String parent = str(req, "comment_parent").isEmpty() ? "0" : str(req, "comment_parent");
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		if (!store.costumes.containsKey(costume))
			return fail("404", "Costume not found.");
		if (text.isEmpty())
			return fail("400", "Please enter your comment.");
		if (!parent.equals("0")) {
			Store.Comment p = store.comments.get(parent);
			if (p == null || !p.post.equals(costume))
				return fail("404", "Comment not found.");
			parent = p.parent.equals("0") ? p.id : p.parent;
		}
		Store.Comment c = new Store.Comment();
		c.id = store.newId();
		c.post = costume;
		c.user = user;
		c.content = text;
		c.parent = parent;
		c.created = LocalDateTime.now();
		store.comments.put(c.id, c);
		store.readComments.add(user + "|" + c.id);
		ObjectNode reply = ok(parent.equals("0") ? "Your comment has been posted." : "Your reply has been posted.");
		reply.put("comment_ID", c.id);
		return reply;
	}

	/** setLikeCostumeComments: toggles the user's like of a comment. */
	ObjectNode likeComment(JsonNode req) {
		String user = str(req, "user_id"), comment = str(req, "comment_id");
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		if (!store.comments.containsKey(comment))
			return fail("404", "Comment not found.");
		boolean on = Store.toggle(store.likes, user + "|comment|" + comment);
		ObjectNode reply = ok(on ? "Liked." : "Like removed.");
		reply.put("isLike", on ? "1" : "0");
		reply.put("costumeCommentTotalLike", String.valueOf(Store.countPost(store.likes, "comment", comment)));
		return reply;
	}

	/** readPostComment: marks the listed comments read for the user. */
	ObjectNode readComments(JsonNode req) {
		String user = str(req, "user_id");
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		for (String id : Json.list(req, "comment_id"))
			store.readComments.add(user + "|" + id);
		return ok("Comments read.");
	}

	/** readGalleryImage: marks the listed images (pid) of a costume read; no ids marks the whole gallery. */
	ObjectNode readImages(JsonNode req) {
		String user = str(req, "user_id");
		String post = str(req, "post_id").isEmpty() ? str(req, "gallery_id") : str(req, "post_id");
		Store.Costume c = store.costumes.get(post);
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		if (c == null)
			return fail("404", "Costume not found.");
		List<String> ids = Json.list(req, "image_id");
		for (Store.Image i : c.gallery)
			if (ids.isEmpty() || ids.contains(i.pid))
				store.readImages.add(user + "|" + c.id + "|" + i.pid);
		return ok("Images read.");
	}

	/* ---------- favourite lists ---------- */

	/**
	 * getMyFavoriteCostume / getMyFavoriteEvent / getMyFavoriteMusic and getMyFriendEvent /
	 * getMyFriendMusic: the favourites of user_id (own or a friend's). The costume reply also carries
	 * the profile counters (favourites, trips, friends) that the profile screens read from it.
	 */
	ObjectNode favorites(JsonNode req, String action) {
		String user = str(req, "user_id");
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		ObjectNode reply = ok("Favourites.");
		if (action.endsWith("Costume")) {
			List<String> ids = store.favoriteIds(user, "costumes");
			ArrayNode list = reply.putArray("costumeList");
			for (String id : ids)
				if (store.costumes.containsKey(id))
					list.add(store.costumeRow(store.costumes.get(id), user));
			reply.put("costumeCount", list.size());
			reply.put("totalfavoriteCostume", String.valueOf(store.favoriteCount(user)));
			reply.put("totalTripCount", String.valueOf(store.tripCount(user)));
			reply.put("totalFriendCount", String.valueOf(store.friendsOf(user).size()));
		} else if (action.endsWith("Event")) {
			List<Store.Event> events = new ArrayList<>();
			for (String id : store.favoriteIds(user, "event"))
				if (store.events.containsKey(id))
					events.add(store.events.get(id));
			events.sort(Comparator.comparing((Store.Event e) -> e.date));
			ArrayNode list = reply.putArray("eventList");
			for (Store.Event e : events)
				list.add(store.eventRow(e, user));
			reply.put("eventCount", list.size());
		} else {
			ArrayNode list = reply.putArray("musicList");
			for (String id : store.favoriteIds(user, "music"))
				if (store.music.containsKey(id))
					list.add(store.musicRow(store.music.get(id), user));
			reply.put("musicCount", list.size());
		}
		return reply;
	}

	/* ---------- helpers ---------- */

	/** Comments of a costume with that parent ("0" = top level), oldest first. */
	private List<Store.Comment> commentsOf(String costume, String parent) {
		List<Store.Comment> list = new ArrayList<>();
		for (Store.Comment c : store.comments.values())
			if (c.post.equals(costume) && c.parent.equals(parent))
				list.add(c);
		list.sort(Comparator.comparing((Store.Comment c) -> c.created).thenComparing(c -> Integer.parseInt(c.id)));
		return list;
	}

	/** CommentDataModel (also used for the replies, which read author, content and date). */
	private ObjectNode commentRow(Store.Comment c, String viewer) {
		Store.User author = store.users.get(c.user);
		ObjectNode row = Json.obj();
		row.put("comment_ID", c.id);
		row.put("user_id", c.user);
		row.put("comment_post_ID", c.post);
		row.put("comment_author", author == null ? "" : store.displayName(author));
		row.put("comment_author_email", author == null ? "" : author.email);
		row.put("comment_author_url", author == null ? "" : author.avatar);
		row.put("comment_date", c.created.format(Store.STAMP));
		row.put("comment_content", c.content);
		row.put("comment_parent", c.parent);
		row.put("costumeCommentTotalLike", String.valueOf(Store.countPost(store.likes, "comment", c.id)));
		row.put("isLike", store.likes.contains(viewer + "|comment|" + c.id) ? "1" : "0");
		return row;
	}
}
