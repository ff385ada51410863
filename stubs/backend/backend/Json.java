/*
 * Stand-in for the app's backend (a working replacement kept in memory). Test/run-time tool only,
 * not part of the app.
 */
package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers shared by the backend stand-in: reading request fields the way the client sends
 * them (strings, numbers or arrays, keys sometimes absent) and building reply envelopes.
 */
final class Json {

	static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private Json() {
	}

	static ObjectNode obj() {
		return MAPPER.createObjectNode();
	}

	static ArrayNode arr() {
		return MAPPER.createArrayNode();
	}

	/** Reply with responseCode "200", the only code the client treats as success. */
	static ObjectNode ok(String message) {
		ObjectNode reply = obj();
		reply.put("responseCode", "200");
		reply.put("responseMessage", message);
		return reply;
	}

	/** Reply with another code; the client shows responseMessage in an alert. */
	static ObjectNode fail(String code, String message) {
		ObjectNode reply = obj();
		reply.put("responseCode", code);
		reply.put("responseMessage", message);
		return reply;
	}

	/** Text of a request field, trimmed; "" when it is absent or null. */
	static String str(JsonNode req, String key) {
		JsonNode v = req.get(key);
		return v == null || v.isNull() ? "" : v.asText().trim();
	}

	/** Integer of a request field sent as a number or a numeric string; def when absent or not numeric. */
	static int num(JsonNode req, String key, int def) {
		String text = str(req, key);
		try {
			return text.isEmpty() ? def : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Items of a request array as strings; a single non-empty value counts as one item. */
	static List<String> list(JsonNode req, String key) {
		List<String> items = new ArrayList<>();
		JsonNode v = req.get(key);
		if (v != null && v.isArray()) {
			for (JsonNode item : v)
				if (!item.isNull() && !item.asText().trim().isEmpty())
					items.add(item.asText().trim());
		} else if (!str(req, key).isEmpty()) {
			items.add(str(req, key));
		}
		return items;
	}

	/** Page of a list: page from 1 with perPage items; page below 1 or no page size means everything. */
	static <T> List<T> page(List<T> items, int page, String perPage) {
		int size;
		try {
			size = Integer.parseInt(perPage.trim());
		} catch (NumberFormatException e) {
			size = 0;
		}
		if (page < 1 || size < 1)
			return items;
		int from = Math.min((page - 1) * size, items.size());
		return items.subList(from, Math.min(from + size, items.size()));
	}
}
