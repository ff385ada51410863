package com.garrazo.carnivalapp.interfaces;

/**
 * Implemented by HomeActivity, the host of the home tabs. The tab fragments call it to switch
 * sections and, in onResume, to mark their own tab as the current one.
 */
public interface CommonInterFace {

	/**
	 * Opens the costume tab; isNewCostume true shows only the new costumes.
	 */
	void onCostumeSectionClick(boolean isNewCostume);

	/**
	 * Opens the events tab; isNewEvent true shows only the new events.
	 */
	void onEventSectionClick(boolean isNewEvent);

	/**
	 * Opens the music tab; isNewMusic true shows only the new music.
	 */
	void onMusicSectionClick(boolean isNewMusic);

	void onBackToMusicTab();

	void onBackToCostumeTab();

	void onBackToEventsTab();

	void onBackToDelasTab();

	void onBackToHomeTab();
}
