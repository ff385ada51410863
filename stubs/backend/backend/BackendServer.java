/*
 * Stand-in for the app's backend (a working replacement kept in memory). Test/run-time tool only,
 * not part of the app.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a working replacement kept in memory, seeded from seed.json.
 * The client POSTs one JSON object with an "action" (to any path); the reply is a JSON object
 * with "responseCode" ("200" on success) and "responseMessage", always with HTTP 200. Images
 * uploaded as Base64 (avatars) are served back with GET under /uploads/, and the seed's pictures
 * (/carnival/images/...) with GET as one placeholder picture. Listens on the loopback
 * address only.
 *
 * In tests: {@code BackendServer server = BackendServer.start(0); ... server.getPort(); ... server.stop();}
 * From a shell: {@code mvn exec:java} with main class backend.BackendServer [port].
 */
public final class BackendServer {

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Store store;
	private final AccountActions accounts;
	private final CatalogActions catalog;
	private final ReactionActions reactions;
	private final SocialActions social;
	private final TripActions trips;

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		store = new Store("http://localhost:" + http.getAddress().getPort());
		accounts = new AccountActions(store);
		catalog = new CatalogActions(store);
		reactions = new ReactionActions(store);
		social = new SocialActions(store);
		trips = new TripActions(store);
	}

	/** Starts a fresh server (state from the seed) on port, 0 meaning a free port. */
	public static BackendServer start(int port) {
		try {
			BackendServer server = new BackendServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the backend on port " + port, e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The pending password reset key of an e-mail (what passwordResetLink would have mailed), or null. */
	public String resetKeyFor(String email) {
		synchronized (store) {
			return store.resetKeys.get(email.trim().toLowerCase(Locale.ROOT));
		}
	}

	/** Runs on the port from args[0], else the system property carnival.backend.port, else 8080. */
	public static void main(String[] args) throws InterruptedException {
		String port = args.length > 0 ? args[0] : System.getProperty("carnival.backend.port", "8080");
		BackendServer server = start(Integer.parseInt(port.trim()));
		System.out.println("[backend] listening on http://localhost:" + server.getPort()
				+ "/ (seed users demo/demo123, maria/maria123, kwame/kwame123, lena/lena123)");
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		Thread.currentThread().join();
	}

	/* ---------- HTTP ---------- */

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (exchange.getRequestMethod().equalsIgnoreCase("GET") && path.startsWith("/carnival/images/")) {
				try (InputStream in = BackendServer.class.getResourceAsStream("/placeholder.png")) {
					exchange.getResponseHeaders().set("Content-Type", "image/png");
					send(exchange, in.readAllBytes());
				}
				return;
			}
			if (exchange.getRequestMethod().equalsIgnoreCase("GET") && path.startsWith("/uploads/")) {
				byte[] image;
				synchronized (store) {
					image = store.uploads.get(path);
				}
				if (image == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
					send(exchange, image);
				}
				return;
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			ObjectNode reply;
			try {
				reply = answer(body);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = Json.fail("500", "The server could not handle this request.");
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			send(exchange, Json.MAPPER.writeValueAsBytes(reply));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Parses the body (raw JSON, or JSON inside a form-encoded body) and runs its action. */
	ObjectNode answer(String body) {
		String text = body.trim();
		if (!text.startsWith("{") && text.contains("%7B"))
			text = URLDecoder.decode(text, StandardCharsets.UTF_8);
		if (!text.startsWith("{") && text.indexOf('{') >= 0)
			text = text.substring(text.indexOf('{'));
		JsonNode req;
		try {
			req = Json.MAPPER.readTree(text);
		} catch (IOException e) {
			return Json.fail("400", "The request is not a JSON object.");
		}
		if (req == null || !req.isObject())
			return Json.fail("400", "The request is not a JSON object.");
		synchronized (store) {
			return dispatch(Json.str(req, "action"), req);
		}
	}

	/* ---------- actions ---------- */

	private ObjectNode dispatch(String action, JsonNode req) {
		switch (action) {
		// accounts, home and drawer counters, notifications
		case "login": return accounts.login(req);
		case "signUp":
		case "loginWithTwitter": return accounts.signUp(req, action);
		case "passwordResetLink": return accounts.passwordResetLink(req);
		case "updatePassword": return accounts.updatePassword(req);
		case "logout": return accounts.logout(req);
		case "updateProfileImage": return accounts.updateProfileImage(req);
		case "newItemCount": return accounts.newItemCount(req);
		case "countMainMenuPost": return accounts.countMainMenuPost(req);
		case "notification": return accounts.notification(req);
		// browsing
		case "getLisOfCostumes": return catalog.costumeList(req);
		case "newCostumesList": return catalog.newCostumes(req);
		case "getFavoriteCostume":
		case "getOurPicksCostume":
		case "getPopularCostume": return catalog.costumeSelection(req, action);
		case "costumeInfo": return catalog.costumeInfo(req);
		case "eventList": return catalog.eventList(req);
		case "newEventList": return catalog.newEvents(req);
		case "getFavoriteEvent":
		case "getOurPicksEvent":
		case "getPopularEvent": return catalog.eventSelection(req, action);
		case "getDetailsOfEvent": return catalog.eventDetails(req);
		case "getLisOfMusic": return catalog.musicList(req);
		case "newMusicList": return catalog.newMusic(req);
		case "getDealList": return catalog.dealList(req);
		case "dealsInfo": return catalog.dealsInfo(req);
		case "featuredScreen": return catalog.featured(req);
		case "sponsorsList": return catalog.sponsors(req);
		case "carnivalDateCalendar": return catalog.calendarMonth(req);
		case "carnivalDateCalendarByDate": return catalog.calendarDay(req);
		case "selectCarnival":
		case "selectCostumeType":
		case "selectCostumeBand":
		case "selectCostumeColor":
		case "selectCostumeYear":
		case "selectEventType": return catalog.categories(req, action);
		case "searchCarnival": return catalog.search(req);
		// favourites, likes, comments, reads, ratings
		case "setFavorite": return reactions.setFavorite(req);
		case "setLikeMusic": return reactions.setLike(req, "music");
		case "setLikeDeals": return reactions.setLike(req, "deals");
		case "getDetailsOfMusic": return reactions.musicView(req);
		case "saveEventRating": return reactions.saveEventRating(req);
		case "costumeComments": return reactions.comments(req);
		case "setComment": return reactions.setComment(req);
		case "setLikeCostumeComments": return reactions.likeComment(req);
		case "readPostComment": return reactions.readComments(req);
		case "readGalleryImage": return reactions.readImages(req);
		case "getMyFavoriteCostume":
		case "getMyFavoriteEvent":
		case "getMyFavoriteMusic":
		case "getMyFriendEvent":
		case "getMyFriendMusic": return reactions.favorites(req, action);
		// friends and profiles
		case "friendListing": return social.friendListing(req);
		case "RequestList": return social.requestList(req);
		case "myFriendOfFriend": return social.friendsOfFriend(req);
		case "searchUser":
		case "userListing": return social.searchUsers(req);
		case "sendFriendRequest": return social.sendFriendRequest(req);
		case "acceptFriendRequest": return social.acceptFriendRequest(req);
		case "cancelFriendRequest": return social.cancelFriendRequest(req);
		case "removeFriend": return social.removeFriend(req);
		case "userProfile": return social.userProfile(req);
		// trips
		case "planTravel": return trips.planTravel(req);
		case "updateTravel": return trips.updateTravel(req);
		case "getMyTripList": return trips.myTrips(req);
		case "carnialDatesInfo": return trips.tripInfo(req);
		case "carnialTripDelete": return trips.deleteTrip(req);
		case "deleteCostumeFromTrip": return trips.deleteCostume(req);
		case "copyFriendsTrip": return trips.copyTrip(req);
		default: return Json.fail("400", action.isEmpty() ? "No action given." : "Unknown action: " + action);
		}
	}
}
