package com.garrazo.carnivalapp.common.utils;

import java.util.ArrayList;

import android.app.Application;

import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.squareup.picasso.Picasso;

/**
 * Application class (the manifest's android:name). Besides the shared Picasso instance it holds
 * in-memory state passed between screens:
 * the last carnival search (flag, result lists, filter labels and ids),
 * the costume picked in SelectCostumeActivity,
 * the "new items" flags of the home sections,
 * and the result of the YouTube player screen (acitivytResult, favorateValue) read by
 * MusicFragment.
 * Nothing here is persisted: it is lost when the process dies.
 */
public class CarnivalApplication extends Application {

	/**
	 * The app's Picasso instance, set in onCreate.
	 */
	public static Picasso picasso;

	/** True while the tabs show the last search result instead of the paged lists. */
	private boolean searchCarnicalData;
	private ArrayList<CommonDataModel> eventList;
	private ArrayList<CommonDataModel> costumeList;

	/** Last search filter: the carnival and the labels shown for each category. */
	private String carnivalId;
	private String carnivalName;
	private String costumeName;
	private String yearName;
	private String bandName;
	private String eventName;
	private String colorName;

	/** Last search filter: the ids chosen in each category. */
	private ArrayList<String> alCostumeId;
	private ArrayList<String> alYearId;
	private ArrayList<String> alEventType;
	private ArrayList<String> alBandId;
	private ArrayList<String> alColorId;

	/** Costume chosen in SelectCostumeActivity, read back by PlanYourTripActivity. */
	private String costumeId;

	/** Set from the home screen: load the "new items" list of that section. */
	private boolean newCostume;
	private boolean newEvent;
	private boolean newMusic;

	/**
	 * Written by the YouTube player screen: Activity.RESULT_OK when the favourite state it
	 * reports in favorateValue ("1"/"0") is valid.
	 */
	private int acitivytResult;
	private String favorateValue;

	@Override
	public void onCreate() {
		super.onCreate();
		picasso = Picasso.with(this);
	}

	public boolean isSearchCarnicalData() {
		return searchCarnicalData;
	}

	public void setSearchCarnicalData(boolean searchCarnicalData) {
		this.searchCarnicalData = searchCarnicalData;
	}

	public ArrayList<CommonDataModel> getEventList() {
		return eventList;
	}

	public void setEventList(ArrayList<CommonDataModel> eventList) {
		this.eventList = eventList;
	}

	public ArrayList<CommonDataModel> getCostumeList() {
		return costumeList;
	}

	public void setCostumeList(ArrayList<CommonDataModel> costumeList) {
		this.costumeList = costumeList;
	}

	public String getCarnivalId() {
		return carnivalId;
	}

	public void setCarnivalId(String carnivalId) {
		this.carnivalId = carnivalId;
	}

	public String getCarnivalName() {
		return carnivalName;
	}

	public void setCarnivalName(String carnivalName) {
		this.carnivalName = carnivalName;
	}

	public String getCostumeName() {
		return costumeName;
	}

	public void setCostumeName(String costumeName) {
		this.costumeName = costumeName;
	}

	public String getYearName() {
		return yearName;
	}

	public void setYearName(String yearName) {
		this.yearName = yearName;
	}

	public String getBandName() {
		return bandName;
	}

	public void setBandName(String bandName) {
		this.bandName = bandName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public ArrayList<String> getAlCostumeId() {
		return alCostumeId;
	}

	public void setAlCostumeId(ArrayList<String> alCostumeId) {
		this.alCostumeId = alCostumeId;
	}

	public ArrayList<String> getAlYearId() {
		return alYearId;
	}

	public void setAlYearId(ArrayList<String> alYearId) {
		this.alYearId = alYearId;
	}

	public ArrayList<String> getAlEventType() {
		return alEventType;
	}

	public void setAlEventType(ArrayList<String> alEventType) {
		this.alEventType = alEventType;
	}

	public ArrayList<String> getAlBandId() {
		return alBandId;
	}

	public void setAlBandId(ArrayList<String> alBandId) {
		this.alBandId = alBandId;
	}

	public ArrayList<String> getAlColorId() {
		return alColorId;
	}

	public void setAlColorId(ArrayList<String> alColorId) {
		this.alColorId = alColorId;
	}

	public String getCostumeId() {
		return costumeId;
	}

	public void setCostumeId(String costumeId) {
		this.costumeId = costumeId;
	}

	public boolean isNewCostume() {
		return newCostume;
	}

	public void setNewCostume(boolean newCostume) {
		this.newCostume = newCostume;
	}

	public boolean isNewEvent() {
		return newEvent;
	}

	public void setNewEvent(boolean newEvent) {
		this.newEvent = newEvent;
	}

	public boolean isNewMusic() {
		return newMusic;
	}

	public void setNewMusic(boolean newMusic) {
		this.newMusic = newMusic;
	}

	public int getAcitivytResult() {
		return acitivytResult;
	}

	public void setAcitivytResult(int acitivytResult) {
		this.acitivytResult = acitivytResult;
	}

	public String getFavorateValue() {
		return favorateValue;
	}

	public void setFavorateValue(String favorateValue) {
		this.favorateValue = favorateValue;
	}
}
