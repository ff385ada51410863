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
import java.util.List;

/**
 * Planned carnival trips: create, update, list, details, delete, drop the costume, copy a
 * friend's trip. The client sends the carnival's name as tripTitle and no carnival id, so the
 * carnival is derived from the costume, the events or that name.
 */
final class TripActions {

	private final Store store;

	TripActions(Store store) {
		this.store = store;
	}

	/** planTravel: a new trip of user_id. */
	ObjectNode planTravel(JsonNode req) {
		if (!store.users.containsKey(str(req, "user_id")))
			return fail("404", "User not found.");
		Store.Trip t = new Store.Trip();
		t.id = store.newId();
		t.user = str(req, "user_id");
		t.created = LocalDateTime.now();
		ObjectNode error = fill(t, req);
		if (error != null)
			return error;
		store.trips.put(t.id, t);
		ObjectNode reply = ok("Your trip has been saved.");
		reply.put("tripId", t.id);
		return reply;
	}

	/** updateTravel: the same fields for trip_id. */
	ObjectNode updateTravel(JsonNode req) {
		Store.Trip t = store.trips.get(str(req, "trip_id"));
		if (t == null)
			return fail("404", "Trip not found.");
		ObjectNode error = fill(t, req);
		if (error != null)
			return error;
		ObjectNode reply = ok("Your trip has been updated.");
		reply.put("tripId", t.id);
		return reply;
	}

	/** getMyTripList: the trips of user_id, oldest first. */
	ObjectNode myTrips(JsonNode req) {
		String user = str(req, "user_id");
		ObjectNode reply = ok("Trips.");
		ArrayNode list = reply.putArray("myTripList");
		for (Store.Trip t : store.trips.values())
			if (t.user.equals(user)) {
				ObjectNode row = list.addObject();
				row.put("tripId", t.id);
				row.put("tripTitle", t.title);
				row.put("tripDesc", t.desc);
				row.put("date", t.start);
				row.put("post_thumnbail", thumbnail(t));
			}
		reply.put("totalTripCount", String.valueOf(list.size()));
		return reply;
	}

	/** carnialDatesInfo: trip details (tripInfo) and its events (eventInfo, post_date "dd MMM yyyy"). */
	ObjectNode tripInfo(JsonNode req) {
		Store.Trip t = store.trips.get(str(req, "trip_id"));
		if (t == null)
			return fail("404", "Trip not found.");
		ObjectNode reply = ok("Trip details.");
		ObjectNode info = reply.putObject("tripInfo");
		String carnival = carnivalOf(t);
		info.put("tripId", t.id);
		info.put("user_id", t.user);
		info.put("tripTitle", t.title);
		info.put("tripDesc", t.desc);
		info.put("costume_id", t.costume);
		info.put("tripStartDate", t.start);
		info.put("tripEndDate", t.end);
		info.put("carnivalID", carnival);
		info.put("carnival", store.carnivalName(carnival));
		info.put("post_thumnbail", store.costumes.containsKey(t.costume) ? store.costumes.get(t.costume).thumbnail : "");
		ArrayNode events = reply.putArray("eventInfo");
		for (String id : t.events) {
			Store.Event e = store.events.get(id);
			if (e != null) {
				ObjectNode row = events.addObject();
				row.put("ID", e.id);
				row.put("post_title", e.title);
				row.put("post_thumnbail", e.thumbnail);
				row.put("post_date", e.date.format(Store.POST_DATE));
				row.put("post_url", e.url);
			}
		}
		return reply;
	}

	/** carnialTripDelete. */
	ObjectNode deleteTrip(JsonNode req) {
		if (store.trips.remove(str(req, "trip_id")) == null)
			return fail("404", "Trip not found.");
		return ok("Your trip has been deleted.");
	}

	/** deleteCostumeFromTrip: the trip keeps everything but its costume. */
	ObjectNode deleteCostume(JsonNode req) {
		Store.Trip t = store.trips.get(str(req, "trip_id"));
		if (t == null)
			return fail("404", "Trip not found.");
		t.costume = "";
		return ok("The costume has been removed from your trip.");
	}

	/** copyFriendsTrip: a new trip of user_id with the same costume, dates, title and events. */
	ObjectNode copyTrip(JsonNode req) {
		String user = str(req, "user_id");
		Store.Trip from = store.trips.get(str(req, "trip_id"));
		if (!store.users.containsKey(user))
			return fail("404", "User not found.");
		if (from == null)
			return fail("404", "Trip not found.");
		Store.Trip t = new Store.Trip();
		t.id = store.newId();
		t.user = user;
		t.title = from.title;
		t.desc = from.desc;
		t.start = from.start;
		t.end = from.end;
		t.costume = from.costume;
		t.events = new ArrayList<>(from.events);
		t.created = LocalDateTime.now();
		store.trips.put(t.id, t);
		ObjectNode reply = ok("The trip has been copied to your trips.");
		reply.put("tripId", t.id);
		return reply;
	}

	/* ---------- helpers ---------- */

	/** Sets the trip fields from a planTravel/updateTravel request; an error reply when invalid. */
	private ObjectNode fill(Store.Trip t, JsonNode req) {
		String costume = str(req, "costume_id");
		if (!costume.isEmpty() && !store.costumes.containsKey(costume))
			return fail("404", "Costume not found.");
		if (str(req, "tripTitle").isEmpty())
			return fail("400", "Please select a carnival.");
		List<String> events = new ArrayList<>();
		for (String id : Json.list(req, "selectedEventsList"))
			if (store.events.containsKey(id) && !events.contains(id))
				events.add(id);
		t.costume = costume;
		t.title = str(req, "tripTitle");
		t.desc = str(req, "tripDesc");
		t.start = str(req, "tripStartDate");
		t.end = str(req, "tripEndDate");
		t.events = events;
		return null;
	}

	/** Carnival id of a trip: its costume's, else its first event's, else the one named like the title. */
	private String carnivalOf(Store.Trip t) {
		if (store.costumes.containsKey(t.costume))
			return store.costumes.get(t.costume).carnival;
		for (String id : t.events)
			if (store.events.containsKey(id))
				return store.events.get(id).carnival;
		for (Store.Carnival c : store.carnivals.values())
			if (c.name.equalsIgnoreCase(t.title))
				return c.id;
		return "";
	}

	/** Tile picture of a trip: the costume's, else the first event's. */
	private String thumbnail(Store.Trip t) {
		if (store.costumes.containsKey(t.costume))
			return store.costumes.get(t.costume).thumbnail;
		for (String id : t.events)
			if (store.events.containsKey(id))
				return store.events.get(id).thumbnail;
		return "";
	}
}
