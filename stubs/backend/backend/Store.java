/*
 * Stand-in for the app's backend (a working replacement kept in memory). Test/run-time tool only,
 * not part of the app.
 */
package backend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * In-memory state of the backend stand-in, filled from seed.json (classpath root) at start. Every
 * reply is computed from here. Not thread-safe: BackendServer runs one request at a time.
 * Also builds the reply rows, so each entity is shaped one way for every action.
 */
final class Store {

	/** "05 Feb 2026": the event date form the client splits on spaces. */
	static final DateTimeFormatter POST_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
	/** "yyyy/MM/dd": trip dates, as the client's date picker sends them. */
	static final DateTimeFormatter TRIP_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.ENGLISH);
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.ENGLISH);

	/* ---------- records (public fields are filled from seed.json) ---------- */

	static class User {
		public String id, user_name, password, first_name = "", last_name = "", email = "", avatar = "";
	}

	static class Friendship {
		public String id, user_a, user_b;
	}

	/** A pending request from initiator to friend (the names the client uses). */
	static class FriendRequest {
		public String id, initiator, friend;
	}

	static class Carnival {
		public String id, name;
	}

	/** A search category value; kind is costume_type, band, color, year or event_type. */
	static class Category {
		public String id, kind, name, carnival;
	}

	static class Image {
		public String pid, name, title, image;
	}

	static class Costume {
		public String id, title, carnival, band, color, costume_type, year, section, details, frontline,
				backline, male, thumbnail;
		public boolean our_pick;
		public int views, days_ago;
		public List<Image> gallery = new ArrayList<>();
		LocalDateTime created;
	}

	static class Event {
		public String id, title, carnival, event_type, content, time, url, thumbnail;
		public boolean our_pick;
		public int views, days_ago, day_offset;
		public List<Image> gallery = new ArrayList<>();
		LocalDate date;
		LocalDateTime created;
	}

	static class Music {
		public String id, title, artist, youtube, thumbnail;
		public int views, days_ago;
		LocalDateTime created;
	}

	static class Deal {
		public String id, title, content, thumbnail, buy_link;
		public int days_ago;
		public List<Image> gallery = new ArrayList<>();
		LocalDateTime created;
	}

	/** A costume comment; parent "0" for a top-level comment, else the parent's id (a reply). */
	static class Comment {
		public String id, post, user, content, parent = "0";
		public int days_ago;
		LocalDateTime created;
	}

	static class Trip {
		public String id, user, title, desc = "", start = "", end = "", costume = "";
		public List<String> events = new ArrayList<>();
		public Integer start_offset, end_offset;
		LocalDateTime created;
	}

	/** user null means the notification is for every user (new content). */
	static class Notification {
		public String id, user, type, target, message;
		public int days_ago;
		LocalDateTime created;
	}

	static class Sponsor {
		public String image, url;
	}

	static class Featured {
		public List<String> costumes = new ArrayList<>(), music = new ArrayList<>(), events = new ArrayList<>();
	}

	/** Shape of seed.json. */
	static class Seed {
		public int new_item_days = 7;
		public List<User> users = new ArrayList<>();
		public List<Friendship> friendships = new ArrayList<>();
		public List<FriendRequest> friend_requests = new ArrayList<>();
		public List<Carnival> carnivals = new ArrayList<>();
		public List<Category> categories = new ArrayList<>();
		public List<Costume> costumes = new ArrayList<>();
		public List<Event> events = new ArrayList<>();
		public List<Music> music = new ArrayList<>();
		public List<Deal> deals = new ArrayList<>();
		public List<Map<String, String>> favorites = new ArrayList<>(), likes = new ArrayList<>(),
				comment_likes = new ArrayList<>(), ratings = new ArrayList<>();
		public List<Comment> comments = new ArrayList<>();
		public List<Trip> trips = new ArrayList<>();
		public List<Notification> notifications = new ArrayList<>();
		public List<Sponsor> sponsors = new ArrayList<>();
		public Featured featured = new Featured();
	}

	/* ---------- state ---------- */

	final LocalDateTime started = LocalDateTime.now();
	final LocalDate today = started.toLocalDate();
	final int newItemDays;
	/** Base URL of this server ("http://localhost:PORT"), for uploaded images. */
	final String baseUrl;
	private int nextId = 1000;

	final Map<String, User> users = new LinkedHashMap<>();
	/** user id -> registered device tokens (login/sign-up add, logout removes). */
	final Map<String, Set<String>> devices = new HashMap<>();
	/** lower-case e-mail -> pending password reset key. */
	final Map<String, String> resetKeys = new HashMap<>();
	final Map<String, Friendship> friendships = new LinkedHashMap<>();
	final Map<String, FriendRequest> requests = new LinkedHashMap<>();
	final Map<String, Carnival> carnivals = new LinkedHashMap<>();
	final List<Category> categories;
	final Map<String, Costume> costumes = new LinkedHashMap<>();
	final Map<String, Event> events = new LinkedHashMap<>();
	final Map<String, Music> music = new LinkedHashMap<>();
	final Map<String, Deal> deals = new LinkedHashMap<>();
	final Map<String, Comment> comments = new LinkedHashMap<>();
	final Map<String, Trip> trips = new LinkedHashMap<>();
	final List<Notification> notifications;
	final List<Sponsor> sponsors;
	int sponsorTurn;
	final Featured featured;
	/** "user|type|post" with type costumes, event or music. */
	final Set<String> favorites = new HashSet<>();
	/** "user|type|post" with type music, deals or comment. */
	final Set<String> likes = new HashSet<>();
	/** "user|commentId" and "user|costumeId|pid". */
	final Set<String> readComments = new HashSet<>(), readImages = new HashSet<>();
	/** "user|notificationId". */
	final Set<String> readNotifications = new HashSet<>();
	/** event id -> (user id -> rating). */
	final Map<String, Map<String, String>> ratings = new HashMap<>();
	/** "user|type" -> when the user last opened the new-items list of that type. */
	final Map<String, LocalDateTime> lastSeen = new HashMap<>();
	/** path -> bytes of images uploaded as Base64 (avatars). */
	final Map<String, byte[]> uploads = new HashMap<>();

	/** Loads the seed; its pictures (http://localhost/carnival/images/...) are served by this server. */
	Store(String baseUrl) {
		this.baseUrl = baseUrl;
		Seed seed;
		try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
			if (in == null)
				throw new IllegalStateException("seed.json is not on the classpath root");
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
					.replace("http://localhost/carnival/images/", baseUrl + "/carnival/images/");
			seed = Json.MAPPER.readValue(text, Seed.class);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read seed.json", e);
		}
		newItemDays = seed.new_item_days;
		for (User u : seed.users)
			users.put(u.id, u);
		for (Friendship f : seed.friendships)
			friendships.put(f.id, f);
		for (FriendRequest r : seed.friend_requests)
			requests.put(r.id, r);
		for (Carnival c : seed.carnivals)
			carnivals.put(c.id, c);
		categories = seed.categories;
		for (Costume c : seed.costumes) {
			c.created = started.minusDays(c.days_ago);
			costumes.put(c.id, c);
		}
		for (Event e : seed.events) {
			e.created = started.minusDays(e.days_ago);
			e.date = today.plusDays(e.day_offset);
			events.put(e.id, e);
		}
		for (Music m : seed.music) {
			m.created = started.minusDays(m.days_ago);
			music.put(m.id, m);
		}
		for (Deal d : seed.deals) {
			d.created = started.minusDays(d.days_ago);
			deals.put(d.id, d);
		}
		for (Comment c : seed.comments) {
			c.created = started.minusDays(c.days_ago);
			comments.put(c.id, c);
		}
		for (Trip t : seed.trips) {
			if (t.start_offset != null)
				t.start = today.plusDays(t.start_offset).format(TRIP_DATE);
			if (t.end_offset != null)
				t.end = today.plusDays(t.end_offset).format(TRIP_DATE);
			t.created = started;
			trips.put(t.id, t);
		}
		notifications = seed.notifications;
		for (Notification n : notifications)
			n.created = started.minusDays(n.days_ago);
		sponsors = seed.sponsors;
		featured = seed.featured;
		for (Map<String, String> f : seed.favorites)
			favorites.add(f.get("user") + "|" + f.get("type") + "|" + f.get("post"));
		for (Map<String, String> l : seed.likes)
			likes.add(l.get("user") + "|" + l.get("type") + "|" + l.get("post"));
		for (Map<String, String> l : seed.comment_likes)
			likes.add(l.get("user") + "|comment|" + l.get("comment"));
		for (Map<String, String> r : seed.ratings)
			ratings.computeIfAbsent(r.get("event"), k -> new HashMap<>()).put(r.get("user"), r.get("rating"));
	}

	/** A fresh id for anything created at run time (seed ids stay below 1000). */
	String newId() {
		return String.valueOf(nextId++);
	}

	/* ---------- lookups ---------- */

	User userByLogin(String login) {
		for (User u : users.values())
			if (u.user_name.equalsIgnoreCase(login) || (!u.email.isEmpty() && u.email.equalsIgnoreCase(login)))
				return u;
		return null;
	}

	User userByEmail(String email) {
		for (User u : users.values())
			if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email))
				return u;
		return null;
	}

	String displayName(User u) {
		return u.first_name.isEmpty() ? u.user_name : (u.first_name + " " + u.last_name).trim();
	}

	String carnivalName(String carnivalId) {
		Carnival c = carnivals.get(carnivalId);
		return c == null ? "" : c.name;
	}

	String categoryName(String categoryId) {
		for (Category c : categories)
			if (c.id.equals(categoryId))
				return c.name;
		return "";
	}

	Friendship friendship(String a, String b) {
		for (Friendship f : friendships.values())
			if ((f.user_a.equals(a) && f.user_b.equals(b)) || (f.user_a.equals(b) && f.user_b.equals(a)))
				return f;
		return null;
	}

	FriendRequest request(String initiator, String friend) {
		for (FriendRequest r : requests.values())
			if (r.initiator.equals(initiator) && r.friend.equals(friend))
				return r;
		return null;
	}

	List<User> friendsOf(String userId) {
		List<User> list = new ArrayList<>();
		for (Friendship f : friendships.values()) {
			String other = f.user_a.equals(userId) ? f.user_b : f.user_b.equals(userId) ? f.user_a : null;
			if (other != null && users.containsKey(other))
				list.add(users.get(other));
		}
		return list;
	}

	int pendingRequestsTo(String userId) {
		int n = 0;
		for (FriendRequest r : requests.values())
			if (r.friend.equals(userId))
				n++;
		return n;
	}

	/**
	 * friendStatus of row user other as seen by viewer, in the exact texts the client compares:
	 * "Already Friend", "Accept Request" (other asked viewer), "Request Already sent" (viewer asked
	 * other) or "Send Request" (also for the viewer's own row).
	 */
	String relation(String viewer, String other) {
		if (viewer.equals(other))
			return "Send Request";
		if (friendship(viewer, other) != null)
			return "Already Friend";
		if (request(other, viewer) != null)
			return "Accept Request";
		if (request(viewer, other) != null)
			return "Request Already sent";
		return "Send Request";
	}

	/** Favourite types as stored: costumes, event or music. */
	static String favoriteType(String postType) {
		String t = postType.toLowerCase(Locale.ROOT);
		if (t.startsWith("costume"))
			return "costumes";
		return t.startsWith("event") ? "event" : t;
	}

	boolean isFavorite(String user, String type, String post) {
		return favorites.contains(user + "|" + type + "|" + post);
	}

	/** Adds the key when absent, removes it when present; true when it is now present. */
	static boolean toggle(Set<String> set, String key) {
		if (set.remove(key))
			return false;
		set.add(key);
		return true;
	}

	/** How many users have the key "*|type|post" in the set (favourites or likes of one post). */
	static int countPost(Set<String> set, String type, String post) {
		String suffix = "|" + type + "|" + post;
		int n = 0;
		for (String key : set)
			if (key.endsWith(suffix))
				n++;
		return n;
	}

	/** Post ids of the user's favourites of one type, sorted by id. */
	List<String> favoriteIds(String user, String type) {
		List<String> ids = new ArrayList<>();
		String prefix = user + "|" + type + "|";
		for (String key : favorites)
			if (key.startsWith(prefix))
				ids.add(key.substring(prefix.length()));
		ids.sort(null);
		return ids;
	}

	int favoriteCount(String user) {
		int n = 0;
		for (String key : favorites)
			if (key.startsWith(user + "|"))
				n++;
		return n;
	}

	int tripCount(String user) {
		int n = 0;
		for (Trip t : trips.values())
			if (t.user.equals(user))
				n++;
		return n;
	}

	/** When the user last opened the new-items list of a type; new users start newItemDays back. */
	LocalDateTime lastSeen(String user, String type) {
		return lastSeen.getOrDefault(user + "|" + type, started.minusDays(newItemDays));
	}

	/** Notifications for the user (own ones and the ones for everybody), newest first. */
	List<Notification> notificationsFor(String user) {
		List<Notification> list = new ArrayList<>();
		for (Notification n : notifications)
			if (n.user == null || n.user.equals(user))
				list.add(n);
		list.sort((a, b) -> b.created.compareTo(a.created));
		return list;
	}

	void notify(String user, String type, String target, String message) {
		Notification n = new Notification();
		n.id = newId();
		n.user = user;
		n.type = type;
		n.target = target;
		n.message = message;
		n.created = LocalDateTime.now();
		notifications.add(n);
	}

	/* ---------- reply rows ---------- */

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static String flag(boolean b) {
		return b ? "1" : "0";
	}

	/** A list-row of a costume (CommonDataModel); band line is "subCategory,carnival year". */
	ObjectNode costumeRow(Costume c, String viewer) {
		ObjectNode row = Json.obj();
		row.put("ID", c.id);
		row.put("post_title", c.title);
		row.put("post_type", "costumes");
		row.put("post_thumnbail", nz(c.thumbnail));
		row.put("band", categoryName(c.band));
		row.put("subCategory", categoryName(c.band));
		row.put("parentCategory", carnivalName(c.carnival));
		row.put("carnival", carnivalName(c.carnival));
		row.put("year", categoryName(c.year));
		row.put("sub_title", categoryName(c.band));
		row.put("post_date", c.created.toLocalDate().format(POST_DATE));
		row.put("isFavorite", flag(isFavorite(viewer, "costumes", c.id)));
		return row;
	}

	/** A list-row of an event (CommonDataModel); post_date is "dd MMM yyyy" of the event day. */
	ObjectNode eventRow(Event e, String viewer) {
		ObjectNode row = Json.obj();
		row.put("ID", e.id);
		row.put("post_title", e.title);
		row.put("post_type", "event");
		row.put("post_thumnbail", nz(e.thumbnail));
		row.put("post_date", e.date.format(POST_DATE));
		row.put("post_url", nz(e.url));
		row.put("post_content", nz(e.content));
		row.put("dateTime", e.date.format(POST_DATE) + ", " + nz(e.time));
		row.put("carnival", carnivalName(e.carnival));
		row.put("sub_title", carnivalName(e.carnival));
		row.put("isFavorite", flag(isFavorite(viewer, "event", e.id)));
		return row;
	}

	/** A list-row of a track (CommonDataModel) with the viewer's like and favourite flags. */
	ObjectNode musicRow(Music m, String viewer) {
		ObjectNode row = Json.obj();
		row.put("ID", m.id);
		row.put("post_title", m.title);
		row.put("post_type", "music");
		row.put("artist_name", nz(m.artist));
		row.put("sub_title", nz(m.artist));
		row.put("post_thumnbail", nz(m.thumbnail));
		row.put("youtube_link", nz(m.youtube));
		row.put("musicTotalView", String.valueOf(m.views));
		row.put("musicTotalLike", String.valueOf(countPost(likes, "music", m.id)));
		row.put("isLike", flag(likes.contains(viewer + "|music|" + m.id)));
		row.put("isFavorite", flag(isFavorite(viewer, "music", m.id)));
		row.put("post_date", m.created.toLocalDate().format(POST_DATE));
		return row;
	}

	ObjectNode dealRow(Deal d) {
		ObjectNode row = Json.obj();
		row.put("ID", d.id);
		row.put("post_title", d.title);
		row.put("post_type", "deals");
		row.put("post_content", nz(d.content));
		row.put("post_thumnbail", nz(d.thumbnail));
		row.put("post_date", d.created.toLocalDate().format(POST_DATE));
		return row;
	}

	/** gallery_images (GalleryImageDataModel); gid is the owning post's id, pid the image's. */
	static ArrayNode gallery(String postId, List<Image> images) {
		ArrayNode list = Json.arr();
		for (Image i : images) {
			ObjectNode row = list.addObject();
			row.put("gid", postId);
			row.put("pid", i.pid);
			row.put("name", nz(i.name));
			row.put("title", nz(i.title));
			row.put("image_path", nz(i.image));
		}
		return list;
	}

	/**
	 * A user row for every friend/user list. The lists read different names for the same thing
	 * (user_id/userId, user_name/userName, friendAvatar/userProfile, totalFavorite/totalfavorite),
	 * so all are sent. friendStatus is relative to the viewer; friendShipId is "" unless friends.
	 */
	ObjectNode userRow(User u, String viewer) {
		ObjectNode row = Json.obj();
		Friendship f = friendship(viewer, u.id);
		String favorites = String.valueOf(favoriteCount(u.id));
		row.put("user_id", u.id);
		row.put("userId", u.id);
		row.put("user_name", u.user_name);
		row.put("userName", u.user_name);
		row.put("first_name", u.first_name);
		row.put("last_name", u.last_name);
		row.put("friendAvatar", u.avatar);
		row.put("userProfile", u.avatar);
		row.put("totalFavorite", favorites);
		row.put("totalfavorite", favorites);
		row.put("friendStatus", relation(viewer, u.id));
		row.put("friendShipId", f == null ? "" : f.id);
		row.put("isMyFriend", flag(f != null));
		return row;
	}

	/** A notification row (NotificationDataModel) with the target's picture, title and music extras. */
	ObjectNode notificationRow(Notification n, String viewer) {
		ObjectNode row = Json.obj();
		row.put("id", n.id);
		row.put("NotificationType", n.type);
		row.put("NotificationID", nz(n.target));
		row.put("NotificationMessage", nz(n.message));
		row.put("NotificationDate", n.created.format(STAMP));
		row.put("date_notified", n.created.format(STAMP));
		row.put("content", nz(n.message));
		String thumbnail = "", title = "";
		switch (n.type) {
		case "costumes":
			Costume c = costumes.get(n.target);
			if (c != null) {
				thumbnail = c.thumbnail;
				title = c.title;
				row.put("isFavorite", flag(isFavorite(viewer, "costumes", c.id)));
			}
			break;
		case "event":
			Event e = events.get(n.target);
			if (e != null) {
				thumbnail = e.thumbnail;
				title = e.title;
				row.put("isFavorite", flag(isFavorite(viewer, "event", e.id)));
			}
			break;
		case "deal":
			Deal d = deals.get(n.target);
			if (d != null) {
				thumbnail = d.thumbnail;
				title = d.title;
			}
			break;
		case "music":
			Music m = music.get(n.target);
			if (m != null) {
				ObjectNode track = musicRow(m, viewer);
				thumbnail = m.thumbnail;
				title = m.title;
				row.put("musicUrl", nz(m.youtube));
				row.put("musicTotalView", track.get("musicTotalView").asText());
				row.put("musicTotalLike", track.get("musicTotalLike").asText());
				row.put("isLike", track.get("isLike").asText());
				row.put("isFavorite", track.get("isFavorite").asText());
			}
			break;
		default: // send_request / accept_request: the target is the other user
			User u = users.get(n.target);
			if (u != null) {
				thumbnail = u.avatar;
				title = displayName(u);
			}
		}
		row.put("post_thumnbail", nz(thumbnail));
		row.put("post_title", nz(title));
		return row;
	}
}
