package com.garrazo.carnivalapp.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds the app's confirmation dialogs: no title, translucent, full width, with the screen
 * behind dimmed.
 */
public class UiDialog {

	private Context context;

	public UiDialog(Context context) {
		this.context = context;
	}

	/**
	 * @param layoutResId
	 *            the dialog's content layout
	 * @return a dialog with that content, not shown yet; the caller finds its views and calls
	 *         show()
	 */
	public Dialog getDialog(int layoutResId) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutResId);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().getAttributes().dimAmount = 0.7f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return dialog;
	}
}
