/*
 * Builds one JSON request for each server action and maps the reply into a JsonResponseCommon.
 * Every public method follows the same path. It puts an "action" name and that action's parameters
 * into a JSONObject, then passes it to HttpClient.SendHttpPost with null as the second argument.
 * Finally it maps the returned string with a fresh Jackson ObjectMapper that ignores unknown
 * properties. Many methods take the signed-in user's id from the "mainUserId" preference instead
 * of from an argument. The only state kept between calls is the five JSONArray fields that
 * searchCarnival fills, and a null result means the reply could not be mapped.
 */
package com.garrazo.carnivalapp.http.client.parser;

import android.app.Activity;
import android.content.Context;

import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesMethods {

  	
  	/**
  	 * Filter arrays used only by searchCarnival. Each is assigned only when its list is non-null
  	 * and non-empty, and nothing resets it. On the same instance, a later call with an empty or
  	 * null list therefore sends the array kept from the earlier call. A field that was never
  	 * assigned stays null, and its key is left out of the request, because org.json drops a key
  	 * whose value is null.
  	 */
  	JSONArray jsArrayYear,jsArrayBand,jsArrayColor,jsArrayEvent,
  	jsArrayCostumeType;
	
	/**
	 * Sends the typed name and password together with the device token and the fixed device type
	 * "android", and returns the mapped reply or null.
	 */
	public JsonResponseCommon login(String user_name,String user_password,Activity context)
	{
	String action="login";
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", action);
		jo.put("name",user_name);
		jo.put("password",user_password);
		// The device token is read with getPreferences under "device_id". The user-id lookups in
		// this class use getStringPreferences under "mainUserId" instead.
		jo.put("device_token", CommonUtils.getPreferences(context,"device_id"));
		jo.put("device_type", "android");
	}
	catch (JSONException e)
	{
	// A JSONException is only printed here and in every other method. The request is still sent,
	// carrying whatever keys were put before the failure.
	e.printStackTrace();
	}
	
	
	// Every call in this class passes null as the second argument, and the string that comes back
	// is the only input to the mapping below.
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		// A new mapper is made on each call. With FAIL_ON_UNKNOWN_PROPERTIES turned off, reply
		// fields that JsonResponseCommon does not declare are skipped instead of making readValue
		// throw. This lets the single model class take the replies of all the different actions.
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		// Any exception while reading strJson replaces the placeholder with null. The caller
		// therefore gets either a mapped object or null, never the blank instance created above,
		// and must check for null before use.
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	

	/*----------------------------------logout-------------------------------------*/


	public JsonResponseCommon logout(Activity context)
	{
	// The action name is fixed, so callers pass only the Activity used for the preference lookups.
	String action="logout";
	JSONObject jo=new JSONObject();
	
	
	try
	{
		jo.put("action", action);
		// Both user_id and device_token come from stored preferences. If no user id was saved
		// earlier, whatever getStringPreferences returns for a missing key is what gets sent.
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		jo.put("device_token", CommonUtils.getPreferences(context,"device_id"));
	}
	
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-----------------------------------forgotPassword()-----------------------------------------------*/
	
	public JsonResponseCommon forgotPassword(String user_email)
	{
	// Only the e-mail is sent under "passwordResetLink". No preference is read, so this call needs
	// no stored user and takes no Context.
	String action="passwordResetLink";
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", action);
		jo.put("email",user_email);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-----------------------------------resetPassword()-----------------------------------------------*/
	
	public JsonResponseCommon resetPassword(String user_email,String key,String newPassword)
	{
	// The e-mail, the key and the new password go out unchanged under "email", "key" and
	// "new_pass". Nothing is checked locally, so an empty key or password reaches the server as it
	// was given.
	String action="updatePassword";
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", action);
		jo.put("email",user_email);
		jo.put("key",key);
		jo.put("new_pass",newPassword);
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	

	
	
	/*-----------------------------------getFriendProfile()-----------------------------------------------*/
	
	public JsonResponseCommon getFriendProfile(String action,String user_id,Activity context)
	{
	
	// Unlike most methods here, user_id is the argument and not the stored main user id, and the
	// caller chooses the action name.
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("user_id",user_id);
		
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	
	
	/*-----------------------------------copy trip()-----------------------------------------------*/
	
	public JsonResponseCommon copyTrip(String action,String trip_id,String user_id,Context context)
	{
	
	// The caller chooses the action. user_id and trip_id are both taken from the arguments, and
	// the Context is not used to read preferences.
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("user_id",user_id);
		jo.put("trip_id", trip_id);
		
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*---------------------------readGalleryImage()-------------------------------*/
	
	public JsonResponseCommon readGalleryImage(Activity context,String costumeId,String gid,ArrayList<String> arrayList)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// Each string in arrayList becomes one element of the image_id array, in list order. For
		// example, ["12","15"] is sent as "image_id":["12","15"] next to a single gallery_id.
		JSONArray jArray = new JSONArray(arrayList); 
		
		jo.put("action", "readGalleryImage");
		// costumeId is sent under the key "post_id", and the reader is the stored main user.
		jo.put("post_id", costumeId);
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		jo.put("gallery_id",gid );
		jo.put("image_id", jArray);
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	
	
	
	/*---------------------------readPostComment()-------------------------------*/
	
	public JsonResponseCommon readPostComment(Activity context,String costumeId,ArrayList<String> arrayList)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// Has the same shape as readGalleryImage but without a gallery id. The ids in arrayList go
		// out, in order, as the comment_id array.
		JSONArray jArray = new JSONArray(arrayList); 
		
		jo.put("action", "readPostComment");
		jo.put("post_id", costumeId);
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		jo.put("comment_id", jArray);
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	

	

	/*-----------------------------------carnivalCategorySearch()-----------------------------------------------*/
	
	
	public JsonResponseCommon carnivalCategorySearch(Context context,String action,String carnivalId)
	{
	
	JSONObject jo=new JSONObject();
			
	try
	{
		// The match ignores case, so "selectCarnival" or "SELECTCARNIVAL" sends only the action,
		// with no carnivalID. Any other action also gets carnivalID. A null action falls into the
		// else branch, where putting a null value leaves the "action" key out and sends only
		// carnivalID.
		if(action!=null&&action.equalsIgnoreCase("selectCarnival"))
		{
			jo.put("action", action);
		}
		else
		{
			jo.put("action", action);
			jo.put("carnivalID", carnivalId);
			
			
		}
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
		

	
	/*-----------------------------------carnivalFilter()-----------------------------------------------*/
	
	public JsonResponseCommon carnivalFilter(Context context,String action,String carnivalId,ArrayList<String> alCostumeId,ArrayList<String> alColorId,ArrayList<String> alYearId,ArrayList<String> alBandId,ArrayList<String> alEventType)
	{
	
	JSONObject jo=new JSONObject();
	
	
	try
	{
		// A fresh array is built from each argument on every call, so unlike searchCarnival no
		// filter carries over from an earlier call.
		JSONArray jArrayCostumeIds = new JSONArray(alCostumeId);
		JSONArray jArrayColorIds = new JSONArray(alColorId);
		JSONArray jArrayYearIds = new JSONArray(alYearId);
		JSONArray jArrayBandIds = new JSONArray(alBandId);
		JSONArray jArrayEventypeIds = new JSONArray(alEventType);
		
		
		
		

		
		// The key names do not follow the argument names. alCostumeId goes under costume_type and
		// alEventType under event. The carnival id is sent as "carnival", not as "carnivalID" the
		// way carnivalCategorySearch sends it.
		jo.put("action", action);
		jo.put("carnival", carnivalId);
		jo.put("costume_type", jArrayCostumeIds);
		jo.put("band", jArrayBandIds);
		jo.put("color", jArrayColorIds);
		jo.put("year", jArrayYearIds);
		jo.put("event", jArrayEventypeIds);
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-----------------------------------signUp()-----------------------------------------------*/
	
	public JsonResponseCommon signUp(String action,String user_name,String user_password,String first_name,String last_name,String user_email,String Userimage,Activity activity)
	{
		// Twitter logins are sent without an e-mail
		if(action.equalsIgnoreCase("loginWithTwitter"))
			user_email = "";
		
		
		
		
	
	// The e-mail put below may be the blank one set above. A null action makes that check throw
	// before this object is built, and nothing catches it.
	JSONObject jo=new JSONObject();
	try
	{
	
		jo.put("action", action);
		jo.put("user_name",user_name);
		// The password travels under "user_pass" here but under "password" in login. The image
		// string goes under "userImage", the same key editProfile uses.
		jo.put("user_pass",user_password);
		jo.put("first_name",first_name);
		jo.put("last_name",last_name);
		jo.put("user_email",user_email);
		jo.put("userImage",Userimage);
		// As in login, the device token comes from the "device_id" preference and the device type
		// is the fixed string "android".
		jo.put("device_token", CommonUtils.getPreferences(activity,"device_id"));
		jo.put("device_type", "android");
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-----------------------------------friendConnection()-----------------------------------------------*/
	
	
	public JsonResponseCommon friendConnection(String action,Activity activity,String friend_id)
	{
		
	
	// The caller chooses the action. The current user comes from preferences, and the other side
	// comes from friend_id.
	JSONObject jo=new JSONObject();
	try
	{
	
		jo.put("action", action);
		
		jo.put("user_id",CommonUtils.getStringPreferences(activity, "mainUserId"));
		jo.put("friend_id",friend_id);
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-----------------------------------home()-----------------------------------------------*/
	
	public JsonResponseCommon home(String action,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
	
		// Only the action and the stored user id are sent.
		jo.put("action", action);
		jo.put("user_id",CommonUtils.getStringPreferences(activity, "mainUserId"));
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-------------------------------commonActionAndType()--------------------------------*/
	
	public JsonResponseCommon commonActionAndType(String action,String type,String carnivalId,int page,String perPage)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// Paging uses "post_per_page", sent as a string, and "page", sent as a number. For
		// example, page 2 with perPage "10" sends "post_per_page":"10","page":2. The other paged
		// methods here use the key "perPage" instead.
		jo.put("action", action);
		jo.put("type", type);
		jo.put("post_per_page", perPage);
		jo.put("page", page);
		jo.put("carnivalID", carnivalId);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-------------------------------commonActionAndTypeNew()--------------------------------*/
	
	public JsonResponseCommon commonActionAndTypeNew(String action,Activity context)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// Sends the caller's action with the stored user id. musicEventNew builds the same body.
		jo.put("action", action);
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-------------------------------featuredScreen()--------------------------------*/
	
	public JsonResponseCommon featuredScreen(String action)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// The request carries only the action. selectBand and sponsors send the same one-key body.
		jo.put("action", action);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-------------------------------carnivalDateScreen()--------------------------------*/
	
	public JsonResponseCommon carnivalDateScreen(String action,String month,int year)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", action);
		
		// month is sent as the caller's string and year as a JSON number, so the two differ in
		// type in the request body.
		jo.put("month", month);
		jo.put("year", year);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-------------------------------carnivalCalendarByDateScreen()--------------------------------*/
	
	public JsonResponseCommon carnivalCalendarByDateScreen(String action,String date)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", action);
		
		// The date string is sent unchanged, and no format is checked or converted here.
		jo.put("date", date);
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	/*-------------------------------commonUserIdAndAction()--------------------------------*/
	
	public JsonResponseCommon commonUserIdAndAction(String action,String user_id,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", action);
		
		// The user id comes from the argument and not from preferences.
		jo.put("user_id", user_id);
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-------------------------------selectBand()--------------------------------*/
	
	public JsonResponseCommon selectBand(String action,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// Only the action goes out, and the Activity is not read.
		jo.put("action", action);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-------------------------------searchCarnival()--------------------------------*/
	
	public JsonResponseCommon searchCarnival(String action,String carnivalid,List<String> year,List<String> band,List<String> color,List<String> event,List<String> costume_Type,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	
	// Each list replaces its field only when it is non-null and non-empty. An empty list does not
	// clear the filter; see the fields above for how that affects later calls.
	if(year!=null&&year.size()>0)
		jsArrayYear = new JSONArray(year);
	if(band!=null&&band.size()>0)
		jsArrayBand = new JSONArray(band);
	if(color!=null&&color.size()>0)
		jsArrayColor = new JSONArray(color); 
	if(event!=null&&event.size()>0)
		jsArrayEvent = new JSONArray(event); 
	if(costume_Type!=null&&costume_Type.size()>0)
		jsArrayCostumeType = new JSONArray(costume_Type); 
	
	
	try
	{	
		// Keys whose field is still null are left out of the request, because org.json drops a key
		// when its value is null.
		jo.put("action", action);
		jo.put("carnival", carnivalid);
		jo.put("year", jsArrayYear);
		jo.put("band", jsArrayBand);
		jo.put("color",jsArrayColor);
		jo.put("event",jsArrayEvent);
		jo.put("costume_type", jsArrayCostumeType);
		// The price bounds are sent as empty strings, page is fixed at 1 and total at the string
		// "10". Every call therefore asks for the same first page, whichever filters are set.
		jo.put("min_price", "");
		jo.put("page", 1);
		jo.put("max_price", "");
		jo.put("total", "10");
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	/*-------------------------------delas()--------------------------------*/
	
	public JsonResponseCommon delas(int page,String total)
	{
	
		// The action name is fixed as "getDealList".
		String action="getDealList";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		// perPage is always the string "10" and only page varies, sent as a number. For example,
		// page 3 gives "perPage":"10","page":3.
		jo.put("perPage", "10");
		jo.put("page", page);
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-------------------------------editProfile()--------------------------------*/
	
	public JsonResponseCommon editProfile(String image,Activity context)
	{
	// The image string is sent unchanged under "userImage", with the stored user id naming whose
	// profile changes.
	String action="updateProfileImage";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("userImage", image);
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-------------------------------commonActionTypeUserid()--------------------------------*/
	
	public JsonResponseCommon commonActionTypeUserid(String action,String type,int page,String perPage,String userId,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{		
		
		// Works like commonActionAndType but is keyed by user. user_id is the argument, and paging
		// uses "perPage" rather than "post_per_page".
		jo.put("action", action);
		jo.put("type", type);
		jo.put("user_id", userId);
		jo.put("perPage", perPage);
		jo.put("page", page);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	/*-------------------------------countActionTypeUserid()----------------------------*/
	
	public JsonResponseCommon countActionTypeUserid(String action,String type,String userId,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{		
		
		// Uses the same keys as commonActionTypeUserid but sends no paging values.
		jo.put("action", action);
		jo.put("type", type);
		jo.put("user_id", userId);
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-------------------------------events()--------------------------------*/
	
	public JsonResponseCommon events(int page,String perPage)
	{
	
		// A paged list under the fixed "eventList" action. perPage is passed through as a string
		// and page as a number.
		String action="eventList";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("perPage", perPage);
		jo.put("page", page);
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-------------------------------eventsNew()--------------------------------*/
	
	public JsonResponseCommon eventsNew(Activity context)
	{
	
		// Uses the fixed "newEventList" action with the stored user id under "user_id".
		String action="newEventList";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-------------------------------userListNew()--------------------------------*/
	
	public JsonResponseCommon userListNew(Activity context)
	{
	
		String action="userListing";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		// This action takes the id under "userId" in camel case, not "user_id". searchUsers uses
		// the same spelling, and the server must match it.
		jo.put("userId", CommonUtils.getStringPreferences(context, "mainUserId"));
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	/*-------------------------------searchUsers()--------------------------------*/
	
	public JsonResponseCommon searchUsers(Activity context,String userName,String action)
	{
	
	JSONObject jo=new JSONObject();
	try
	{		
		
		// userName is sent unchanged, with no trimming or empty check. An empty name still makes a
		// request.
		jo.put("action", action);
		jo.put("userName", userName);
		jo.put("userId", CommonUtils.getStringPreferences(context, "mainUserId"));
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	

	/*-------------------------------sendFriendRequest()--------------------------------*/
	public JsonResponseCommon sendFriendRequest(Context context,String friendId,String initiatorId,String action)
	{
	
	JSONObject jo=new JSONObject();
	try
	{		
		
		// The caller chooses the action.
		jo.put("action", action);
		// friendId is sent as "friend_user_id" and initiatorId as "initiator_user_id"; neither is
		// read from preferences.
		jo.put("friend_user_id", friendId);
		jo.put("initiator_user_id", initiatorId);
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	/*---------------------removeRequest()----------------------------------*/
	
	public JsonResponseCommon removeRequest(Context context,String friendShipId,String action)
	{
	
	JSONObject jo=new JSONObject();
	try
	{		
		
		// The caller chooses the action.
		jo.put("action", action);
		// Only the friendship id is sent; no user id goes with it.
		jo.put("friendShipId", friendShipId);
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	
	
	/*-------------------------------musicEventNew()--------------------------------*/
	
	public JsonResponseCommon musicEventNew(String action,Activity context)
	{

	JSONObject jo=new JSONObject();
	try
	{		
		
		// The caller chooses the action, and the stored user id goes under "user_id". The body has
		// the same shape as commonActionAndTypeNew.
		jo.put("action", action);
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	/*-------------------------costumeInfo() -------------------------*/
	
	public JsonResponseCommon costumeInfo(Activity activity,String costumeId)
	{
		// The costume id goes under "id", not under "post_id" as in readGalleryImage and
		// readPostComment.
		String action ="costumeInfo";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("id", costumeId);
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
   	
	/*-----------------------sponsors()----------------------------*/

public JsonResponseCommon sponsors(Activity activity)
{
	// A fixed action with no other keys, so the Activity is not read.
	String action ="sponsorsList";
JSONObject jo=new JSONObject();
try
{		
	
	jo.put("action", action);
	
	
	
}
catch (JSONException e)
{
e.printStackTrace();
}


String	strJson = HttpClient.SendHttpPost(jo,null);

// Object to the model
JsonResponseCommon jsonresponse = new JsonResponseCommon();
try
{
	ObjectMapper mapper = new ObjectMapper();
	mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
} catch (Exception e)
{
	jsonresponse = null;
e.printStackTrace();
}
return jsonresponse;
}


	/*-----------------------insertComment()----------------------------*/	

	public JsonResponseCommon insertComment(Activity activity,String action,String post_id,String comment,String comment_parent,String ip,String agent)
	{
	JSONObject jo=new JSONObject();
	try
	{		
		
		// post_id, comment, comment_parent, ip and agent all come straight from the caller with no
		// checks, and the poster is the stored main user.
		jo.put("action", action);
		jo.put("post_id",post_id);
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		jo.put("comment", comment);
		jo.put("comment_parent", comment_parent);
		jo.put("ip", ip);
		jo.put("agent", agent);
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-----------------------eventInfo()----------------------------*/	

	public JsonResponseCommon eventInfo(String eventId,Activity activity)
	{
		// The event id goes under "id", the same way costumeInfo sends its costume id, with the
		// stored user id alongside.
		String action ="getDetailsOfEvent";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("id", eventId);
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-----------------------dealsInfo()----------------------------*/	
	
	public JsonResponseCommon dealsInfo(String dealsId)
	{
		// The deal id goes under "post_id", and no user id is sent, so no Context is needed.
		String action ="dealsInfo";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("post_id", dealsId);
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*------------------------saveEventRating()-----------------------------------*/
	
	public JsonResponseCommon saveEventRating(String rating, String event_id, Activity context)
	{
		String action ="saveEventRating";
		// post_type is always "event", so this method only rates events. The rating is sent as the
		// caller's string, without any range check here.
		String post_type = "event";
	JSONObject jo=new JSONObject();
	try
	{		
		
		jo.put("action", action);
		jo.put("user_id", CommonUtils.getStringPreferences(context, "mainUserId"));
		jo.put("rating", rating);
		jo.put("post_type", post_type);
		jo.put("post_id", event_id);
		
		
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*-------------------------commonFavouriteAndLIke()---------------------------*/
	
	public JsonResponseCommon commonFavouriteAndLIke(String action,String post_type,String post_id,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// post_type and post_id come from the caller, and the user is the stored one. The action
		// chosen by the caller is the only thing that sets the kind of request.
		jo.put("action", action);
		
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		jo.put("post_type", post_type);
		jo.put("post_id", post_id);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*----------------------readWatchCount()-----------------------*/
	
	public JsonResponseCommon readWatchCount(String action,String post_type,String post_id,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// The body has exactly the same shape as the one commonFavouriteAndLIke builds. Only the
		// action the caller passes tells the two requests apart.
		jo.put("action", action);
		
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		jo.put("post_type", post_type);
		jo.put("post_id", post_id);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	/*--------------------getDetailsOfMusic()------------------------*/
	
	public JsonResponseCommon getDetailsOfMusic(String action,String post_id,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		// The caller chooses the action, sent with the stored user id and the given post_id.
		jo.put("action", action);
		
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		
		jo.put("post_id", post_id);
		
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	

	/*-------------------------commentCostumeInfo() -------------------------*/
	
	public JsonResponseCommon commentCostumeInfo(Activity activity,String costumeId)
	{
		String action ="costumeComments";
	JSONObject jo=new JSONObject();
	try
	{		
		jo.put("action", action);
		jo.put("id", costumeId);
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		// start and page are fixed strings, "0" and "2", so every call sends the same paging
		// values whatever the costume.
		jo.put("start", "0");
		jo.put("page", "2");
		
		
		
	}
	catch (JSONException e)
	{
		e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*--------------------------commentLikeCostumeInfo()--------------------------*/
	
	public JsonResponseCommon commentLikeCostumeInfo(String action,String postType,String commentId,Activity activity)
	{
	JSONObject jo=new JSONObject();
	try
	{		
		// The comment id is sent under "comment_id" as a single string here. readPostComment sends
		// the same key as an array.
		jo.put("action", action);
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		jo.put("post_type", postType);
		jo.put("comment_id", commentId);
		
		
		
	}
	catch (JSONException e)
	{
		e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
		
	}
	return jsonresponse;
	}
	
	
	/*--------------------------planYourTrip()---------------------------*/
	
	public JsonResponseCommon planYourTrip(String userId, String tripDiscription, String costumeId,
													String tripTitle,String tripStartDate,String actionName,
													ArrayList<String> selectedeventList, String tripEndDate,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", actionName);
		
		// user_id comes from the stored "mainUserId" preference.
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		jo.put("costume_id", costumeId);
		jo.put("tripStartDate", tripStartDate);
		jo.put("tripEndDate", tripEndDate);
		jo.put("tripTitle", tripTitle);
		// The description goes under "tripDesc". The start and end dates are sent as the caller's
		// strings, with no format check.
		jo.put("tripDesc", tripDiscription);
		
		// selectedeventList becomes the selectedEventsList array, keeping the list order.
		JSONArray array =new JSONArray(selectedeventList);
		jo.put("selectedEventsList", array);
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	
	/*--------------------------updateYourTrip()---------------------------*/
	
	public JsonResponseCommon updateYourTrip(String userId, String tripDiscription, String costumeId,
			String tripTitle,String tripStartDate,String actionName,
			ArrayList<String> selectedeventList, String tripEndDate,String trip_Id,Activity activity)
	{
	
	JSONObject jo=new JSONObject();
	try
	{
		jo.put("action", actionName);
		
		jo.put("user_id", CommonUtils.getStringPreferences(activity, "mainUserId"));
		jo.put("costume_id", costumeId);
		jo.put("tripStartDate", tripStartDate);
		jo.put("tripEndDate", tripEndDate);
		jo.put("tripTitle", tripTitle);
		// Builds the same body as planYourTrip, plus trip_id from the argument. Its user_id
		// likewise comes from preferences.
		jo.put("trip_id", trip_Id);
		jo.put("tripDesc", tripDiscription);
		
		JSONArray array =new JSONArray(selectedeventList);
		jo.put("selectedEventsList", array);
		
	}
	catch (JSONException e)
	{
	e.printStackTrace();
	}
	
	
	String	strJson = HttpClient.SendHttpPost(jo,null);
   
	// Object to the model
	JsonResponseCommon jsonresponse = new JsonResponseCommon();
	try
	{
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
	} catch (Exception e)
	{
		jsonresponse = null;
	e.printStackTrace();
	}
	return jsonresponse;
	}
	
	
	/*-------------------------commonActionTripID-----------------------*/
	
	public JsonResponseCommon  commonActionTripID(String action,String trip_Id)
	{
	
		JSONObject jo=new JSONObject();
		try
		{
			// Only the action and trip_id are sent. copyTrip adds a user_id to the same pair.
			jo.put("action", action);
			jo.put("trip_id", trip_Id);
		
		
		}
		catch (JSONException e)
		{
		e.printStackTrace();
		}
		String	strJson = HttpClient.SendHttpPost(jo,null);
		
		// Object to the model
		JsonResponseCommon jsonresponse = new JsonResponseCommon();
		try
		{
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			jsonresponse = mapper.readValue(strJson, JsonResponseCommon.class);
		} catch (Exception e)
		{
			jsonresponse = null;
		e.printStackTrace();
		}
	return jsonresponse;

	}

}
