/*
 * Stand-in for the app's backend (a working replacement kept in memory). Test/run-time tool only,
 * not part of the app.
 */
package backend;

import static backend.Json.fail;
import static backend.Json.num;
import static backend.Json.ok;
import static backend.Json.str;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * Browsing: costume/event/music/deal lists (paged, "new" and selection grids), their details,
 * the carnival-dates calendar, search categories and the filtered search, featured and sponsors.
 */
final class CatalogActions {

	private final Store store;

	CatalogActions(Store store) {
		this.store = store;
	}

	/* ---------- costumes ---------- */

	/** getLisOfCostumes: newest first, paged by post_per_page/page, optionally one carnival. */
	ObjectNode costumeList(JsonNode req) {
		List<Store.Costume> all = costumesOf(str(req, "carnivalID"));
		return costumeReply(all, Json.page(all, num(req, "page", 0), str(req, "post_per_page")), "");
	}

	/** newCostumesList: costumes added since the user last opened this list (which it now marks seen). */
	ObjectNode newCostumes(JsonNode req) {
		String user = str(req, "user_id");
		List<Store.Costume> fresh = new ArrayList<>();
		for (Store.Costume c : costumesOf(""))
			if (c.created.isAfter(store.lastSeen(user, "costumes")))
				fresh.add(c);
		seen(user, "costumes");
		return costumeReply(fresh, fresh, user);
	}

	/**
	 * getFavoriteCostume (most favourited), getOurPicksCostume (editor's picks) and
	 * getPopularCostume (views + favourites + comments); no user id is sent.
	 */
	ObjectNode costumeSelection(JsonNode req, String action) {
		List<Store.Costume> list = costumesOf(str(req, "carnivalID"));
		ToIntFunction<Store.Costume> favorites = c -> Store.countPost(store.favorites, "costumes", c.id);
		if (action.equals("getOurPicksCostume")) {
			list.removeIf(c -> !c.our_pick);
		} else {
			ToIntFunction<Store.Costume> score = action.equals("getFavoriteCostume") ? favorites
					: c -> c.views + favorites.applyAsInt(c) + commentCount(c.id);
			list.removeIf(c -> score.applyAsInt(c) == 0);
			list.sort(Comparator.comparingInt(score).reversed());
		}
		return costumeReply(list, Json.page(list, num(req, "page", 0), str(req, "post_per_page")), "");
	}

	/** costumeInfo: the costume with the user's favourite flag and unread image/comment counts. */
	ObjectNode costumeInfo(JsonNode req) {
		Store.Costume c = store.costumes.get(str(req, "id"));
		if (c == null)
			return fail("404", "Costume not found.");
		String user = str(req, "user_id");
		int unreadComments = 0, unreadImages = 0;
		for (Store.Comment m : store.comments.values())
			if (m.post.equals(c.id) && m.parent.equals("0") && !m.user.equals(user)
					&& !store.readComments.contains(user + "|" + m.id))
				unreadComments++;
		for (Store.Image i : c.gallery)
			if (!store.readImages.contains(user + "|" + c.id + "|" + i.pid))
				unreadImages++;
		ObjectNode reply = ok("Costume details.");
		ObjectNode info = reply.putObject("costumeInfo");
		info.put("ID", c.id);
		info.put("title", c.title);
		info.put("post_thumnbail", c.thumbnail);
		info.put("carnival", store.carnivalName(c.carnival));
		info.put("band", store.categoryName(c.band));
		info.put("year", store.categoryName(c.year));
		info.put("color", store.categoryName(c.color));
		info.put("costume_type", store.categoryName(c.costume_type));
		info.put("section", c.section);
		info.put("details", c.details);
		info.put("frontline", c.frontline);
		info.put("backline", c.backline);
		info.put("male", c.male);
		info.put("isFavorite", store.isFavorite(user, "costumes", c.id) ? "1" : "0");
		info.put("total_comment", String.valueOf(commentCount(c.id)));
		info.put("total_images", String.valueOf(c.gallery.size()));
		info.put("total_unread_comment", String.valueOf(unreadComments));
		info.put("total_unread_images", String.valueOf(unreadImages));
		info.set("gallery_images", Store.gallery(c.id, c.gallery));
		return reply;
	}

	/* ---------- events ---------- */

	/** eventList: by event day, paged by perPage/page. */
	ObjectNode eventList(JsonNode req) {
		List<Store.Event> all = eventsOf("");
		return eventReply(all, Json.page(all, num(req, "page", 0), str(req, "perPage")), "");
	}

	/** newEventList: events added since the user last opened this list (which it now marks seen). */
	ObjectNode newEvents(JsonNode req) {
		String user = str(req, "user_id");
		List<Store.Event> fresh = new ArrayList<>();
		for (Store.Event e : eventsOf(""))
			if (e.created.isAfter(store.lastSeen(user, "event")))
				fresh.add(e);
		seen(user, "event");
		return eventReply(fresh, fresh, user);
	}

	/** getFavoriteEvent / getOurPicksEvent / getPopularEvent (views + favourites + ratings). */
	ObjectNode eventSelection(JsonNode req, String action) {
		List<Store.Event> list = eventsOf(str(req, "carnivalID"));
		ToIntFunction<Store.Event> favorites = e -> Store.countPost(store.favorites, "event", e.id);
		if (action.equals("getOurPicksEvent")) {
			list.removeIf(e -> !e.our_pick);
		} else {
			ToIntFunction<Store.Event> score = action.equals("getFavoriteEvent") ? favorites
					: e -> e.views + favorites.applyAsInt(e) + store.ratings.getOrDefault(e.id, Map.of()).size();
			list.removeIf(e -> score.applyAsInt(e) == 0);
			list.sort(Comparator.comparingInt(score).reversed());
		}
		return eventReply(list, Json.page(list, num(req, "page", 0), str(req, "post_per_page")), "");
	}

	/** getDetailsOfEvent: the event with the user's favourite flag and rating, and the average rating. */
	ObjectNode eventDetails(JsonNode req) {
		Store.Event e = store.events.get(str(req, "id"));
		if (e == null)
			return fail("404", "Event not found.");
		String user = str(req, "user_id");
		ObjectNode reply = ok("Event details.");
		ObjectNode info = reply.putObject("eventDetails");
		info.put("ID", e.id);
		info.put("post_title", e.title);
		info.put("post_content", e.content);
		info.put("post_date", e.date.format(Store.POST_DATE));
		info.put("event_time", e.time);
		info.put("post_url", e.url);
		info.put("post_thumnbail", e.thumbnail);
		info.put("isFavorite", store.isFavorite(user, "event", e.id) ? "1" : "0");
		info.put("eventUserRating", store.ratings.getOrDefault(e.id, Map.of()).getOrDefault(user, ""));
		info.put("eventTotalRating", averageRating(e.id));
		info.put("total_images", String.valueOf(e.gallery.size()));
		info.set("gallery_images", Store.gallery(e.id, e.gallery));
		return reply;
	}

	/** Average rating of an event with one decimal ("4.5"), "0" when nobody rated it. */
	String averageRating(String eventId) {
		double sum = 0;
		int n = 0;
		for (String r : store.ratings.getOrDefault(eventId, Map.of()).values()) {
			sum += Double.parseDouble(r);
			n++;
		}
		return n == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / n);
	}

	/* ---------- music and deals ---------- */

	/** getLisOfMusic: newest first with the user's like/favourite flags, paged by perPage/page. */
	ObjectNode musicList(JsonNode req) {
		String user = str(req, "user_id");
		List<Store.Music> all = musicOf();
		return musicReply(all, Json.page(all, num(req, "page", 0), str(req, "perPage")), user);
	}

	/** newMusicList: tracks added since the user last opened this list (which it now marks seen). */
	ObjectNode newMusic(JsonNode req) {
		String user = str(req, "user_id");
		List<Store.Music> fresh = new ArrayList<>();
		for (Store.Music m : musicOf())
			if (m.created.isAfter(store.lastSeen(user, "music")))
				fresh.add(m);
		seen(user, "music");
		return musicReply(fresh, fresh, user);
	}

	/** getDealList: newest first, paged by perPage/page. */
	ObjectNode dealList(JsonNode req) {
		List<Store.Deal> all = new ArrayList<>(store.deals.values());
		all.sort(Comparator.comparing((Store.Deal d) -> d.created).reversed());
		ObjectNode reply = ok("Deals.");
		reply.put("dealCount", all.size());
		ArrayNode list = reply.putArray("dealList");
		for (Store.Deal d : Json.page(all, num(req, "page", 0), str(req, "perPage")))
			list.add(store.dealRow(d));
		return reply;
	}

	/** dealsInfo: one deal ("dealsList" is an object) with its like count; id under post_id or id. */
	ObjectNode dealsInfo(JsonNode req) {
		String id = str(req, "post_id").isEmpty() ? str(req, "id") : str(req, "post_id");
		Store.Deal d = store.deals.get(id);
		if (d == null)
			return fail("404", "Deal not found.");
		ObjectNode reply = ok("Deal details.");
		ObjectNode info = reply.putObject("dealsList");
		info.put("Id", d.id);
		info.put("post_title", d.title);
		info.put("post_content", d.content);
		info.put("post_date", d.created.toLocalDate().format(Store.POST_DATE));
		info.put("post_thumnbail", d.thumbnail);
		info.put("buy_link", d.buy_link);
		info.put("dealsTotalLike", String.valueOf(Store.countPost(store.likes, "deals", d.id)));
		info.set("gallery_images", Store.gallery(d.id, d.gallery));
		return reply;
	}

	/* ---------- featured and sponsors ---------- */

	/** featuredScreen: the three featured lists, cut to the same length (the client shows them side by side). */
	ObjectNode featured(JsonNode req) {
		List<Store.Costume> costumes = new ArrayList<>();
		List<Store.Music> tracks = new ArrayList<>();
		List<Store.Event> events = new ArrayList<>();
		for (String id : store.featured.costumes)
			if (store.costumes.containsKey(id))
				costumes.add(store.costumes.get(id));
		for (String id : store.featured.music)
			if (store.music.containsKey(id))
				tracks.add(store.music.get(id));
		for (String id : store.featured.events)
			if (store.events.containsKey(id))
				events.add(store.events.get(id));
		int n = Math.min(costumes.size(), Math.min(tracks.size(), events.size()));
		ObjectNode reply = ok("Featured.");
		ArrayNode costumeList = reply.putArray("costumeList"), musicList = reply.putArray("musicList"),
				eventList = reply.putArray("eventList");
		for (int i = 0; i < n; i++) {
			costumeList.add(store.costumeRow(costumes.get(i), ""));
			musicList.add(store.musicRow(tracks.get(i), ""));
			eventList.add(store.eventRow(events.get(i), ""));
		}
		reply.put("totalFeatured", String.valueOf(n));
		return reply;
	}

	/** sponsorsList: one sponsor per call, taking turns. */
	ObjectNode sponsors(JsonNode req) {
		if (store.sponsors.isEmpty())
			return fail("201", "No sponsor.");
		Store.Sponsor sponsor = store.sponsors.get(store.sponsorTurn++ % store.sponsors.size());
		ObjectNode reply = ok("Sponsor.");
		reply.put("sponsorImage", sponsor.image);
		reply.put("url", sponsor.url);
		return reply;
	}

	/* ---------- carnival dates calendar ---------- */

	/** carnivalDateCalendar: events of a month (month "MM", year a number). */
	ObjectNode calendarMonth(JsonNode req) {
		int month = num(req, "month", 0), year = num(req, "year", 0);
		if (month < 1 || month > 12 || year < 1)
			return fail("400", "Please choose a month.");
		List<Store.Event> list = eventsOf("");
		list.removeIf(e -> e.date.getMonthValue() != month || e.date.getYear() != year);
		return calendarReply(list);
	}

	/** carnivalDateCalendarByDate: events of one day ("yyyyMMdd"). */
	ObjectNode calendarDay(JsonNode req) {
		LocalDate day;
		try {
			day = LocalDate.parse(str(req, "date"), DateTimeFormatter.BASIC_ISO_DATE);
		} catch (DateTimeParseException e) {
			return fail("400", "Please choose a day.");
		}
		List<Store.Event> list = eventsOf("");
		list.removeIf(e -> !e.date.equals(day));
		return calendarReply(list);
	}

	/** tripList rows: date is the day of month (parsed as int by the client), tripId the event id. */
	private ObjectNode calendarReply(List<Store.Event> list) {
		ObjectNode reply = ok("Carnival dates.");
		ArrayNode rows = reply.putArray("tripList");
		for (Store.Event e : list) {
			ObjectNode row = rows.addObject();
			row.put("ID", e.id);
			row.put("tripId", e.id);
			row.put("date", String.valueOf(e.date.getDayOfMonth()));
			row.put("tripTitle", e.title);
			row.put("post_title", e.title);
			row.put("dateTime", e.date.format(Store.POST_DATE) + ", " + e.time);
			row.put("post_date", e.date.format(Store.POST_DATE));
			row.put("post_thumnbail", e.thumbnail);
			row.put("carnival", store.carnivalName(e.carnival));
		}
		reply.put("totalDates", String.valueOf(list.size()));
		return reply;
	}

	/* ---------- search ---------- */

	/**
	 * selectCarnival (all carnivals) and selectCostumeType/Band/Color/Year, selectEventType (the
	 * values of one carnival, or of all when carnivalID is empty) as carnivalList [{cat_id, name}].
	 */
	ObjectNode categories(JsonNode req, String action) {
		ObjectNode reply = ok("Categories.");
		ArrayNode list = reply.putArray("carnivalList");
		if (action.equalsIgnoreCase("selectCarnival")) {
			for (Store.Carnival c : store.carnivals.values())
				list.addObject().put("cat_id", c.id).put("name", c.name);
			return reply;
		}
		String kind;
		switch (action) {
		case "selectCostumeType":
			kind = "costume_type";
			break;
		case "selectCostumeBand":
			kind = "band";
			break;
		case "selectCostumeColor":
			kind = "color";
			break;
		case "selectCostumeYear":
			kind = "year";
			break;
		default:
			kind = "event_type";
		}
		String carnival = str(req, "carnivalID");
		for (Store.Category c : store.categories)
			if (c.kind.equals(kind) && (carnival.isEmpty() || c.carnival.equals(carnival)))
				list.addObject().put("cat_id", c.id).put("name", c.name);
		return reply;
	}

	/**
	 * searchCarnival: costumes of the carnival matching every non-empty filter (costume_type, band,
	 * color, year: category ids) in costumesList, and its events matching event (type names) in eventList.
	 */
	ObjectNode search(JsonNode req) {
		String carnival = str(req, "carnival");
		List<String> types = Json.list(req, "costume_type"), bands = Json.list(req, "band"),
				colors = Json.list(req, "color"), years = Json.list(req, "year"), eventTypes = Json.list(req, "event");
		List<Store.Costume> costumes = costumesOf(carnival);
		costumes.removeIf(c -> !matches(types, c.costume_type) || !matches(bands, c.band)
				|| !matches(colors, c.color) || !matches(years, c.year));
		List<Store.Event> events = eventsOf(carnival);
		events.removeIf(e -> !eventTypes.isEmpty() && !eventTypes.contains(e.event_type)
				&& eventTypes.stream().noneMatch(name -> name.equalsIgnoreCase(store.categoryName(e.event_type))));
		ObjectNode reply = ok(costumes.isEmpty() && events.isEmpty() ? "No results found." : "Search results.");
		ArrayNode costumeRows = reply.putArray("costumesList"), eventRows = reply.putArray("eventList");
		for (Store.Costume c : costumes)
			costumeRows.add(store.costumeRow(c, ""));
		for (Store.Event e : events)
			eventRows.add(store.eventRow(e, ""));
		reply.put("costumeCount", costumes.size());
		reply.put("eventCount", events.size());
		return reply;
	}

	private static boolean matches(List<String> wanted, String value) {
		return wanted.isEmpty() || wanted.contains(value);
	}

	/* ---------- shared ---------- */

	/** Costumes of a carnival ("" = all), newest first. */
	List<Store.Costume> costumesOf(String carnival) {
		List<Store.Costume> list = new ArrayList<>();
		for (Store.Costume c : store.costumes.values())
			if (carnival.isEmpty() || c.carnival.equals(carnival))
				list.add(c);
		list.sort(Comparator.comparing((Store.Costume c) -> c.created).reversed());
		return list;
	}

	/** Events of a carnival ("" = all), by event day. */
	List<Store.Event> eventsOf(String carnival) {
		List<Store.Event> list = new ArrayList<>();
		for (Store.Event e : store.events.values())
			if (carnival.isEmpty() || e.carnival.equals(carnival))
				list.add(e);
		list.sort(Comparator.comparing((Store.Event e) -> e.date));
		return list;
	}

	/** Tracks, newest first. */
	List<Store.Music> musicOf() {
		List<Store.Music> list = new ArrayList<>(store.music.values());
		list.sort(Comparator.comparing((Store.Music m) -> m.created).reversed());
		return list;
	}

	/** costumeList page plus costumeCount (the total the client pages up to). */
	ObjectNode costumeReply(List<Store.Costume> all, List<Store.Costume> page, String user) {
		ObjectNode reply = ok("Costumes.");
		reply.put("costumeCount", all.size());
		ArrayNode list = reply.putArray("costumeList");
		for (Store.Costume c : page)
			list.add(store.costumeRow(c, user));
		return reply;
	}

	ObjectNode eventReply(List<Store.Event> all, List<Store.Event> page, String user) {
		ObjectNode reply = ok("Events.");
		reply.put("eventCount", all.size());
		ArrayNode list = reply.putArray("eventList");
		for (Store.Event e : page)
			list.add(store.eventRow(e, user));
		return reply;
	}

	ObjectNode musicReply(List<Store.Music> all, List<Store.Music> page, String user) {
		ObjectNode reply = ok("Music.");
		reply.put("musicCount", all.size());
		ArrayNode list = reply.putArray("musicList");
		for (Store.Music m : page)
			list.add(store.musicRow(m, user));
		return reply;
	}

	private int commentCount(String costumeId) {
		int n = 0;
		for (Store.Comment c : store.comments.values())
			if (c.post.equals(costumeId) && c.parent.equals("0"))
				n++;
		return n;
	}

	private void seen(String user, String type) {
		if (!user.isEmpty())
			store.lastSeen.put(user + "|" + type, LocalDateTime.now());
	}
}
