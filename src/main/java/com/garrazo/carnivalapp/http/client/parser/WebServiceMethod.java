/*
 * Builds one JSON request per backend action, posts it with HttpClient.SendHttpPost, and maps the
 * reply text onto a JsonResponseCommon with Jackson. Every public method follows the same three
 * steps: fill a JSONObject whose "action" key names the server operation, add that call's
 * parameters, send it with a null second argument, then deserialize while ignoring unknown
 * properties. No state is shared between calls, since each builds its own JSONObject and
 * ObjectMapper. A null return means mapping threw, so callers must null-check before reading
 * fields. Methods taking an Activity read the stored "mainUserId" preference and send it as
 * "user_id".
 */
package com.garrazo.carnivalapp.http.client.parser;

import android.app.Activity;

import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can serve any number of calls and the methods need no particular
 * call order.
 */
public class WebServiceMethod {
	
	/**
	 * Sends action "login" with the credentials under the keys "name" and "password", then maps
	 * the reply.
	 */
	public JsonResponseCommon login(String userName, String userPassword)
	{
		

		String action = "login";

		JSONObject jsonObjSend = new JSONObject();

		try {
			// A JSONException here is only printed, so the request is still sent carrying
			// whichever keys were added before the failure.
			jsonObjSend.put("action", action);
			jsonObjSend.put("name", userName);
			jsonObjSend.put("password",userPassword );
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The reply string goes to Jackson unchecked; a null or non-JSON reply ends up in the
		// catch below.
		String jsonStringRecv = HttpClient.SendHttpPost( jsonObjSend, null);
		// This placeholder is always overwritten, either by readValue's result or by null in the
		// catch, so callers never receive this empty instance.
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			// With FAIL_ON_UNKNOWN_PROPERTIES off, extra fields from the server that
			// JsonResponseCommon does not declare are skipped instead of failing the whole
			// mapping.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			// Every mapping failure collapses to null, and the cause survives only in the printed
			// stack trace.
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Asks for action "passwordResetLink" for one email address, with the same reply handling as
	 * login.
	 */
	public JsonResponseCommon forgotPassword(String email)
	{
		String action = "passwordResetLink";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost( jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * The caller's names differ from the wire keys: access_code is sent as "key" and the new
	 * password as "new_pass".
	 */
	public JsonResponseCommon resetPassword(String email,String access_code,String new_pass)
	{
		String action = "updatePassword";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("email", email);
			jsonObjSend.put("key",access_code);
			jsonObjSend.put("new_pass",new_pass );
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Unlike most methods here, the action string comes from the caller, so the same body serves
	 * any action that takes these six user fields.
	 */
	public JsonResponseCommon signUp(String action,String user_name,String user_pass,String first_name,String last_name,String user_email)
	{
		
		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("user_name", user_name);
			jsonObjSend.put("user_pass",user_pass );
			jsonObjSend.put("first_name", first_name);
			jsonObjSend.put("last_name",last_name );
			jsonObjSend.put("user_email",user_email );
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	// Home
	public JsonResponseCommon home(Activity activity)
	{
		// The user id is read from preferences at call time through the given Activity, so it
		// reflects the latest stored "mainUserId".
		String action = "newItemCount";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost( jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Besides the action, sends a fixed "type" of "costumes".
	 */
	public JsonResponseCommon costumes()
	{
		String action = "getLisOfCostumes";
		String type = "costumes";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost( jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Same request shape as home, but with a caller-chosen action, so home behaves like this
	 * method called with "newItemCount".
	 */
	public JsonResponseCommon mainMenuCounts(String action, Activity activity)
	{
		
		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("user_id",CommonUtils.getStringPreferences(activity, "mainUserId"));
		} catch (JSONException  e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost( jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * The request carries only the "action" key, with no user id or filters.
	 */
	public JsonResponseCommon delas()
	{
		String action = "getDealList";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * The fixed string "music" is sent under the key "music", so the request holds the keys
	 * "action" and "music".
	 */
	public JsonResponseCommon music()
	{
		String action = "getLisOfMusic";
		String type = "music";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("music", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost( jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Sends only the action key, like delas.
	 */
	public JsonResponseCommon events()
	{
		String action = "eventList";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Combines the requested costume id, sent as "id", with the stored user id, sent as "user_id".
	 */
	public JsonResponseCommon costumeInfo(Activity activity, String costume_id)
	{
		String action = "costumeInfo";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("id", costume_id);
			jsonObjSend.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Parameter order is (id, activity), the reverse of costumeInfo's (activity, id), though both
	 * send "id" and "user_id".
	 */
	public JsonResponseCommon eventInfo(String post_id, Activity activity)
	{
		String action = "getDetailsOfEvent";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("id", post_id);
			jsonObjSend.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Sends only the action and the deal id as "id", with no user id, so the reply does not depend
	 * on the signed-in user.
	 */
	public JsonResponseCommon dealsInfo(String deals_id)
	{
		String action = "dealsInfo";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("id", deals_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
	
	/**
	 * Rating arrives as a String and is sent as given, and "post_type" is fixed to "event", so
	 * this method only rates events.
	 */
	public JsonResponseCommon saveEventRating(String rating, String post_id, Activity activity)
	{
		String action = "saveEventRating";
		String post_type="event";

		JSONObject jsonObjSend = new JSONObject();

		try {
			jsonObjSend.put("action", action);
			jsonObjSend.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
			jsonObjSend.put("rating", rating);
			jsonObjSend.put("post_type", post_type);
			// The request ends up with five keys: action, user_id, rating, post_type and post_id.
			jsonObjSend.put("post_id", post_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStringRecv = HttpClient.SendHttpPost(jsonObjSend, null);
		JsonResponseCommon jrc = new JsonResponseCommon();

		try {
			// Map incoming JSON String to a POJO
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			jrc = mapper.readValue(jsonStringRecv, JsonResponseCommon.class);
		
		} catch (Exception e) {
			jrc = null;
			e.printStackTrace();
		}

		return jrc;
	}
}
