package com.garrazo.carnivalapp.interfaces;

/**
 * Callback of CommonActionTripIDAsync after a trip was deleted ("carnialTripDelete").
 */
public interface ParsingInterfaceNew {

	/**
	 * Refresh the screen after the deletion.
	 */
	void updateUI();
}
