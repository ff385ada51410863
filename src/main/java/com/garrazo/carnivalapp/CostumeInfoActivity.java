/*
 * Shows one costume's details under menu, gallery, chat and share tabs, loads them from the
 * server, and offers favoriting, removal from a trip and sharing to several social services.
 * onCreate reads tripId, costumeId and url from the launching intent and wires the views with the
 * tabs disabled. onResume then starts CostumeInfoAsync while buttonClick is 0. The result comes
 * back through insertData, which fills the shared menu fields, badges and header icon and shows
 * the menu fragment; tab clicks then swap fragments through setFragment. Sharing reads title and
 * imagePath and reaches Facebook, Twitter (through SocialAuth), Google+, Pinterest or email from
 * the share dialog. When the common_int_variable preference is 202, the header icon removes the
 * costume from the trip, and customNotify opens SelectCostumeActivity, whose picked url is handed
 * back to the caller.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.async.CommonActionTripIDAsync;
import com.garrazo.carnivalapp.async.CommonFavouriteAndLikeAsync;
import com.garrazo.carnivalapp.async.CostumeInfoAsync;
import com.garrazo.carnivalapp.common.datamodel.CostumeInfoResponse;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.utils.UiDialog;
import com.garrazo.carnivalapp.fragment.CostumeInfoChatFragment;
import com.garrazo.carnivalapp.fragment.CostumeInfoGalleryFragment;
import com.garrazo.carnivalapp.fragment.CostumeInfoMenuFragment;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.OpenRequest;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.google.android.gms.plus.PlusShare;
import com.pinterest.pinit.PinIt;
import com.pinterest.pinit.PinItListener;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class CostumeInfoActivity extends FragmentActivity implements
		OnClickListener, ParsingInterface {

	/**
	 * The four tab containers stay disabled from loadId until the first insertData call, so no tab
	 * can be opened before its data has arrived.
	 */
	private LinearLayout linearMenuTab, linearGalleryTab, linearChatTab,
			linearShareTab;
	/**
	 * Unread badges over the gallery and chat tabs; insertData shows them only for a count other
	 * than "0", and opening the matching tab hides them again.
	 */
	private FrameLayout frameRedCircle, frameChatCircle;
	private TextView tvGalleryCount, tvChatCount, tvLowerText, tvUpperText,
			tvHeader;
	private FragmentTransaction ftTransaction;
	/**
	 * Set only by the gallery tab, and read by detachFragment.
	 */
	private Fragment fragment;
	private ImageView ivMenu, ivHeaderIcon, ivGallery, ivChat, ivShare,
			ivMainCostumeImage;
	/**
	 * Tracks the header heart: true while the plus icon shows, false while the minus icon shows.
	 * insertData sets it from isFavorite, and each favorite click flips it.
	 */
	private boolean isClicked = false;
	private String costumeid;
	protected File pictureFile;
	private Dialog tweetDialog;
	/**
	 * The string trip id from the intent; this is what deleteCostumeFromTrip receives, not the int
	 * read from the tripId preference in onClick.
	 */
	private String trip_id;
	private Picasso picasso;

	private Context context;
	private CostumeInfoResponse costumeInfoRespose;
	/**
	 * Passed to the gallery fragment as a Serializable argument; stays null until a response
	 * carries gallery_images.
	 */
	private ArrayList<GalleryImageDataModel> galleryImages;
	/**
	 * Read once from the "costume" preference; a value of 0 makes onCreate show the coach marks.
	 */
	private int coachMarkInstance;

	// Menu fragment data
	private String section, cotumeType, year, band, title, color, backline,
			frontline, male, details, carnival, userId, imagePath, messageNew,
			isFavorite;
	/**
	 * Bitmap for the Twitter upload. LoginResponseListener sets it on a worker thread and clears
	 * it there once the upload has been started.
	 */
	private Bitmap bm;
	private File file;
	/**
	 * Chooses what onResume does. With 0, the initial value, the costume is reloaded. With 1 or 2,
	 * set by the gallery and chat tabs, that tab is reopened instead. The menu tab does not reset
	 * it.
	 */
	private int buttonClick;
	/**
	 * Replaced on every Twitter share by logIn, and read later by the listener threads.
	 */
	private SocialAuthAdapter socialAuthAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_costume_info);

		context = this;
		// A stored value of 0 starts the coach marks screen; this activity still runs the rest of
		// its setup below.
		coachMarkInstance = CommonUtils.getIntPreferences(context, "costume");
		if (coachMarkInstance == 0) {
			Intent intent = new Intent(this, CoachMarksActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("screen", "costume");
			startActivity(intent);
		}

		// getExtras() returns null when the intent carries no extras, so callers must put them; a
		// missing key just yields a null id.
		trip_id = getIntent().getExtras().getString("tripId");
		costumeid = getIntent().getExtras().getString("costumeId");
		imagePath = getIntent().getExtras().getString("url");
		CommonUtils.saveStringPreferences(this, "costumeId", costumeid);
		picasso = Picasso.with(this);
		// Order matters: loadId must find the views before setListeners and setResourcesMenuTab
		// use them.
		loadId();
		setListeners();
		setResourcesMenuTab();

		CommonUtils.hideKeyboard(this);

		// In mode 202 the header shows the my-costume title with a cross icon, which onClick turns
		// into the remove action.
		if (CommonUtils.getIntPreferences(this, "common_int_variable") == 202) {
			tvHeader.setText(getResources().getString(R.string.my_costume));
			ivHeaderIcon.setImageResource(R.drawable.cross_white);
		} else {
			tvHeader.setText(getResources().getString(R.string.costume_info));

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With buttonClick 0 the costume is loaded on every resume. Once a gallery or chat tab has
		// been chosen, resuming only reopens that tab with the data already held.
		switch (buttonClick) {
		case 0:
			if (CommonUtils.isOnline(context)) {
				new CostumeInfoAsync(this, costumeid, false).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
			break;
		case 1:
			if (!isFinishing())
				linearGalleryTab.performClick();
			break;
		case 2:
			if (!isFinishing())
				linearChatTab.performClick();
			break;
		}

	}

	@Override
	public void onDestroy() {

		// Closes any progress dialog kept by CommonUtils before this window goes away.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_icon:
			// Mode 202: a confirm dialog, then a request to remove the costume from the trip, with
			// this activity passed as the ParsingInterface that receives the result.
			if (CommonUtils.getIntPreferences(this, "common_int_variable") == 202) {
				final UiDialog uiDialog = new UiDialog(this);
				final Dialog dialog = uiDialog
						.getDialog(R.layout.dialog_remove_layout);
				TextView tvDialogTitle = (TextView) dialog
						.findViewById(R.id.tv_dialog_title);
				TextView tvCancel = (TextView) dialog
						.findViewById(R.id.tv_remove_dialog_cancel);
				TextView tvOk = (TextView) dialog
						.findViewById(R.id.tv_remove_dialog_ok);
				dialog.show();

				tvOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						int trip_id = CommonUtils.getIntPreferences(
								CostumeInfoActivity.this, "tripId");
						if (CommonUtils.isOnline(context))
							new CommonActionTripIDAsync("deleteCostumeFromTrip",
									CostumeInfoActivity.this.trip_id,
									CostumeInfoActivity.this, null).execute();
						else
							CommonUtils.showIntenetConnectionAlert(context);
					}
				});

				tvCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});

				tvDialogTitle.setText(R.string.remove_this_costume);

			} else {
				if (CommonUtils.isOnline(context)) {
					// The icon flips at once, before the server replies. The server result comes
					// back through insertData, which does not parse it, as it is no costume data.
					if (isClicked) {
						ivHeaderIcon
								.setImageResource(R.drawable.heart_minus_icon);
						isClicked = false;
					} else {
						ivHeaderIcon
								.setImageResource(R.drawable.heart_plus_icon);
						isClicked = true;
					}
					// The call carries only the costume id and no add or remove flag, so the same
					// request is sent for both directions.
					new CommonFavouriteAndLikeAsync(this, "setFavorite",
							"costumes", costumeid, null).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
			}
			break;
		case R.id.linear_menu_tab:
			// Rebuilds the menu fragment from the fields insertData last stored.
			setResourcesMenuTab();
			if (!isFinishing())
				setFragment(new CostumeInfoMenuFragment(section, cotumeType,
						year, band, color, backline, frontline, male, details,
						carnival));
			break;
		case R.id.linear_gallery_tab:
			setResourcesGalleryTab();
			// Opening the gallery hides its unread badge at once, without waiting for a reload.
			frameRedCircle.setVisibility(View.GONE);
			fragment = new CostumeInfoGalleryFragment();
			Bundle bundle = new Bundle();
			// The list is handed over as a Serializable argument; if no response has brought
			// images yet, null is put.
			bundle.putSerializable("gallery_images", galleryImages);
			fragment.setArguments(bundle);
			buttonClick = 1;
			if (!isFinishing())
				setFragment(fragment);
			break;
		case R.id.linear_chat_tab:
			setResourcesChatTab();
			frameChatCircle.setVisibility(View.GONE);
			if (!isFinishing())
				setFragment(new CostumeInfoChatFragment());
			buttonClick = 2;
			break;
		case R.id.linear_share_tab:
			shareDailog();
			break;
		default:
			break;
		}

	}

	protected void setFragment(Fragment fragment) {

		// replace removes whatever fragment is in the container and adds one back-stack entry.
		// Back therefore steps through earlier tabs, the first menu fragment included, before the
		// activity closes.
		ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.replace(R.id.frame_container_costume_info, fragment)
				.addToBackStack(null);
		// commitAllowingStateLoss lets a commit made after onSaveInstanceState, for example from a
		// late async result, go through instead of throwing; that fragment state is simply not
		// saved.
		ftTransaction.commitAllowingStateLoss();
	}

	private void showDialogToTweet() {
		TextView tvCancel, tvShare, tvTittle, tvUrl;
		ImageView ivImage;
		// A new dialog is built on each call; tweetDialog always refers to the latest one, which
		// both click handlers dismiss.
		tweetDialog = new Dialog(context);
		tweetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tweetDialog.setContentView(R.layout.dialog_twitter);
		tvCancel = (TextView) tweetDialog.findViewById(R.id.tv_cancel);
		tvShare = (TextView) tweetDialog.findViewById(R.id.tv_share);
		tvTittle = (TextView) tweetDialog.findViewById(R.id.tv_tittle);
		tvUrl = (TextView) tweetDialog.findViewById(R.id.tv_url);
		ivImage = (ImageView) tweetDialog.findViewById(R.id.iv_twitter_image);

		// The preview loads only for a non-empty path; with an empty path the image view stays
		// blank.
		if (imagePath != null && imagePath.length() > 0)
			picasso.load(imagePath).into(ivImage);

		// A null title would print as "null" in the text, so it is replaced with an empty string.
		if (title == null)
			title = "";

		tvTittle.setText(title);
		tvUrl.setText("(shared via Parade Guide App get it here! http://paradeguide.example/app)");
		tvShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null path ends the share with a toast; the dialog closes either way.
				if (imagePath != null) {
					logIn();
				} else {
					Toast.makeText(CostumeInfoActivity.this, "No image found.",
							Toast.LENGTH_SHORT).show();
				}
				tweetDialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					tweetDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// show is skipped while finishing and wrapped in a try, since showing a dialog for a
		// window that is going away can throw.
		try {
			if (!isFinishing())
				tweetDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// super pops the fragment back stack first, so each tab change is undone before the
		// activity finishes.
		super.onBackPressed();
	}

	public void detachFragment() {

		// Nothing happens when no gallery fragment has been made or it is already detached. Unlike
		// setFragment, commit here does not allow state loss.
		if (fragment != null && !fragment.isDetached()) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.detach(fragment);
			ft.commit();
		}
	}

	private void loadId() {

		linearMenuTab = (LinearLayout) findViewById(R.id.linear_menu_tab);
		linearGalleryTab = (LinearLayout) findViewById(R.id.linear_gallery_tab);
		linearChatTab = (LinearLayout) findViewById(R.id.linear_chat_tab);
		linearShareTab = (LinearLayout) findViewById(R.id.linear_share_tab);

		linearMenuTab.setEnabled(false);
		linearGalleryTab.setEnabled(false);
		linearChatTab.setEnabled(false);
		linearShareTab.setEnabled(false);

		frameRedCircle = (FrameLayout) findViewById(R.id.frame_red_circle);
		frameChatCircle = (FrameLayout) findViewById(R.id.frame_chat_circle);
		ivHeaderIcon = (ImageView) findViewById(R.id.iv_header_icon);
		ivMenu = (ImageView) findViewById(R.id.iv_menu_tab);
		ivGallery = (ImageView) findViewById(R.id.iv_gallery_tab);
		ivChat = (ImageView) findViewById(R.id.iv_chat_tab);
		ivShare = (ImageView) findViewById(R.id.iv_share_tab);
		ivMainCostumeImage = (ImageView) findViewById(R.id.iv_selected_costume);
		tvHeader = (TextView) findViewById(R.id.tv_header_costumeinfo);
		tvGalleryCount = (TextView) findViewById(R.id.tv_gallery_count);
		tvChatCount = (TextView) findViewById(R.id.tv_chat_count);
		tvLowerText = (TextView) findViewById(R.id.tv_image_lower_text);
		tvUpperText = (TextView) findViewById(R.id.tv_image_upper_text);
		
		// The back arrow finishes the activity directly and skips the fragment back stack that the
		// system Back key walks.
		ImageView ivBack = (ImageView)findViewById(R.id.iv_back);
		
		ivBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CostumeInfoActivity.this.finish();
				
			}
		});
	}

	private void setListeners() {
		linearMenuTab.setOnClickListener(this);
		linearGalleryTab.setOnClickListener(this);
		linearChatTab.setOnClickListener(this);
		linearShareTab.setOnClickListener(this);
		ivHeaderIcon.setOnClickListener(this);
	}

	/**
	 * Highlights one tab: a blue background and white icon for it, white backgrounds and gray
	 * icons for the others. The gallery and chat variants below follow the same pattern.
	 */
	private void setResourcesMenuTab() {
		linearMenuTab.setBackgroundColor(getResources().getColor(
				R.color.blue_tab_bg));
		linearGalleryTab.setBackgroundColor(getResources().getColor(
				R.color.white));
		linearChatTab.setBackgroundColor(getResources()
				.getColor(R.color.white));
		linearShareTab.setBackgroundColor(getResources().getColor(
				R.color.white));

		ivMenu.setImageResource(R.drawable.menu_icon_white);
		ivGallery.setImageResource(R.drawable.gallery_icon_gray);
		ivChat.setImageResource(R.drawable.chat_icon_gray);
		ivShare.setImageResource(R.drawable.share_icon_gray);
	}

	private void setResourcesGalleryTab() {
		linearMenuTab
				.setBackgroundColor(getResources().getColor(R.color.white));
		linearGalleryTab.setBackgroundColor(getResources().getColor(
				R.color.blue_tab_bg));
		linearChatTab.setBackgroundColor(getResources()
				.getColor(R.color.white));
		linearShareTab.setBackgroundColor(getResources().getColor(
				R.color.white));

		ivMenu.setImageResource(R.drawable.menu_icon_gray);
		ivGallery.setImageResource(R.drawable.gallery_icon_white);
		ivChat.setImageResource(R.drawable.chat_icon_gray);
		ivShare.setImageResource(R.drawable.share_icon_gray);
	}

	private void setResourcesChatTab() {
		linearMenuTab
				.setBackgroundColor(getResources().getColor(R.color.white));
		linearGalleryTab
				.setBackgroundColor(getResources().getColor(R.color.white));
		linearChatTab.setBackgroundColor(getResources().getColor(
				R.color.blue_tab_bg));
		linearShareTab.setBackgroundColor(getResources().getColor(
				R.color.white));

		ivMenu.setImageResource(R.drawable.menu_icon_gray);
		ivGallery.setImageResource(R.drawable.gallery_icon_gray);
		ivChat.setImageResource(R.drawable.chat_icon_white);
		ivShare.setImageResource(R.drawable.share_icon_gray);
	}

	private void setResourcesShareTab() {
		// Shows the menu fragment again and highlights the menu tab; the share tab itself never
		// gets a highlighted state.
		setFragment(new CostumeInfoMenuFragment(section, cotumeType, year,
				band, color, backline, frontline, male, details, carnival));
		setResourcesMenuTab();

	}

	protected void shareDailog() {

		LayoutInflater inflater = LayoutInflater.from(this);
		// A full-screen translucent dialog, dimmed to 0.75 behind its content and closed by a
		// touch outside the options.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);

		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().getAttributes().dimAmount = 0.75f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// requestWindowFeature has to come before setContentView, or the dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();

		View dialoglayout = inflater.inflate(R.layout.dialog_share, null);
		dialog.setContentView(dialoglayout);
		TextView tvFacebook = (TextView) dialog
				.findViewById(R.id.tv_facebook_costume_info);
		TextView tvTwitter = (TextView) dialog
				.findViewById(R.id.tv_twitter_costume_info);
		TextView tvGooglePlus = (TextView) dialog
				.findViewById(R.id.tv_google_costume_info);
		TextView tvPintrest = (TextView) dialog
				.findViewById(R.id.tv_pintrest_costume_info);
		TextView tvEmail = (TextView) dialog
				.findViewById(R.id.tv_email_costume_info);
		ImageView btnCancel = (ImageView) dialog
				.findViewById(R.id.iv_cross_icon);

		// Each option checks connectivity and that imagePath is set, then closes this dialog
		// whatever the outcome.
		tvFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context)) {
					if (imagePath != null) {
						loginWithFBSdk();
					} else {
						Toast.makeText(CostumeInfoActivity.this,
								"No image found.", Toast.LENGTH_SHORT).show();
					}
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
				dialog.dismiss();
			}
		});
		// Twitter closes this dialog first and opens its own preview dialog; connectivity is
		// checked later, in logIn.
		tvTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDialogToTweet();

			}
		});
		tvGooglePlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context)) {
					if (imagePath != null) {

						// The image path is passed as the shared content URL, and the text is the
						// title followed by the app line.
						Uri gifUri = Uri.parse(imagePath);
						file = new File(imagePath);
						if (title == null)
							title = "";
						Intent shareIntent = new PlusShare.Builder(
								CostumeInfoActivity.this)
								.setType("text/plain")
								.setText(
										title
												+ "(shared via Parade Guide App get it here! http://paradeguide.example/app)")

								.setContentUrl(gifUri).getIntent();
						startActivity(shareIntent);
					} else {
						Toast.makeText(CostumeInfoActivity.this,
								"No image found.", Toast.LENGTH_SHORT).show();
					}
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
				dialog.dismiss();
			}
		});
		tvPintrest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context)) {
					if (imagePath != null) {
						if (title == null)
							title = "";

						file = new File(imagePath);
						// Pins imagePath as the image with the app link as source URL; the
						// listener overrides only call the library defaults.
						PinIt pinit = new PinIt();
						PinIt.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
						pinit.setUrl("http://paradeguide.example/app");
						pinit.setImageUrl(imagePath);
						pinit.setDescription(title
								+ "(shared via Parade Guide App get it here! http://paradeguide.example/app)");
						pinit.setListener(new PinItListener() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onComplete(boolean completed) {
								super.onComplete(completed);
							}

							@Override
							public void onException(Exception e) {
								super.onException(e);
							}
						});
						pinit.doPinIt(CostumeInfoActivity.this);
					} else {
						Toast.makeText(CostumeInfoActivity.this,
								"No image found.", Toast.LENGTH_SHORT).show();
					}
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
				dialog.dismiss();

			}
		});
		tvEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isOnline(context)) {
					// The path is trimmed, so surrounding spaces do not reach the URL that
					// sendEmail opens.
					if (imagePath != null)
						sendEmail(imagePath.trim());

					else {
						Toast.makeText(CostumeInfoActivity.this,
								"No image found.", Toast.LENGTH_SHORT).show();
					}
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
				dialog.dismiss();

			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if (!isFinishing())
			dialog.show();
		return;
	}

	private void sendEmail(final String imageUrl) {

		// Created on the UI thread, where sendEmail runs from a click, so handleMessage and the
		// startActivity call run there and not on the download thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// attachment

				if (pictureFile != null) {
					if (title == null)
						title = "";
					Uri gifUri = Uri.fromFile(pictureFile);
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					// message/rfc822 steers the chooser toward mail apps; EXTRA_STREAM carries a
					// file URI for the downloaded copy.
					shareIntent.setType("message/rfc822");
					// Add data to the intent, the receiving app will decide
					// what to do with it.
					shareIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									title
											+ "(shared via Parade Guide App get it here! http://paradeguide.example/app)");
					shareIntent.putExtra(Intent.EXTRA_STREAM, gifUri);
					startActivity(Intent.createChooser(shareIntent, "Share"));

				}
			}
		};

		// Download the image to external storage so it can be attached
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int count;
					// One connection is opened only to log the content length; a second one, from
					// openStream, carries the bytes.
					URL url = new URL(imageUrl.trim());
					URLConnection conexion = url.openConnection();
					conexion.connect();
					int lenghtOfFile = conexion.getContentLength();

					Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

					InputStream input = new BufferedInputStream(
							url.openStream());

					// Output stream
					File SDCardRoot = Environment.getExternalStorageDirectory()
							.getAbsoluteFile();
					String filename = "attachment.jpeg";
					Log.i("Local filename:", "" + filename);

					// The file is always attachment.jpeg in the external storage root, so each
					// share overwrites the previous copy; FileOutputStream also truncates an
					// existing file.
					pictureFile = new File(SDCardRoot, filename);
					if (!pictureFile.exists()) {
						pictureFile.createNewFile();
					}
					OutputStream output = new FileOutputStream(pictureFile);

					// Copies in 1 KB chunks until read returns -1. For example, 2500 bytes arrive
					// as 1024, 1024 and 452, and total ends at 2500.
					byte data[] = new byte[1024];

					long total = 0;

					while ((count = input.read(data)) != -1) {
						total += count;

						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();

				} catch (IOException e) {
					e.printStackTrace();
					// A failed or partial download attaches nothing, nor an earlier share's file.
					pictureFile = null;
				}
				// Sent whether the download succeeded or threw. The chooser opens only when
				// pictureFile is set, that is after a complete download.
				handler.sendEmptyMessage(0);
			}
		});
		t.start();

	}

	/**
	 * Every async callback ends here. Tabs are enabled on each call, but the payload is read only
	 * when it is a CostumeInfoResponse, so a favorite result is skipped.
	 */
	@Override
	public void insertData(Object mData) {

		linearMenuTab.setEnabled(true);
		linearGalleryTab.setEnabled(true);
		linearChatTab.setEnabled(true);
		linearShareTab.setEnabled(true);

		if (mData instanceof CostumeInfoResponse) {
			costumeInfoRespose = (CostumeInfoResponse) mData;
			// Each field is taken only when the response carries it; a null keeps the value from
			// an earlier response, so a missing field never clears the menu data.
			if (costumeInfoRespose.section != null) {
				section = costumeInfoRespose.section;
				tvUpperText.setText(section);
			}

			if (costumeInfoRespose.costume_type != null) {
				cotumeType = costumeInfoRespose.costume_type;
			}
			if (costumeInfoRespose.year != null) {
				year = costumeInfoRespose.year;
			}
			if (costumeInfoRespose.band != null) {
				band = costumeInfoRespose.band;
				tvLowerText.setText(band);
			}
			if (costumeInfoRespose.title != null) {
				title = costumeInfoRespose.title;
			}
			if (costumeInfoRespose.color != null) {
				color = costumeInfoRespose.color;
			}
			if (costumeInfoRespose.backline != null) {
				backline = costumeInfoRespose.backline;
			}
			if (costumeInfoRespose.frontline != null) {
				frontline = costumeInfoRespose.frontline;
			}
			if (costumeInfoRespose.male != null) {
				male = costumeInfoRespose.male;
			}
			if (costumeInfoRespose.details != null) {
				details = costumeInfoRespose.details;
			}
			if (costumeInfoRespose.carnival != null) {
				carnival = costumeInfoRespose.carnival;
			}
			if (costumeInfoRespose.gallery_images != null) {
				galleryImages = costumeInfoRespose.gallery_images;
				CommonUtils.printLog(this, galleryImages.size() + "=============");
			}

			// The thumbnail goes into the main image, while imagePath from the intent stays the
			// source for sharing.
			if (costumeInfoRespose.post_thumnbail != null)
				Picasso.with(this).load(costumeInfoRespose.post_thumnbail)
						.into(ivMainCostumeImage);

			// Badge rule: a count of "0" hides both circle and number, and any other string, such
			// as "3", is shown as text. A null count hides only the circle.
			if (costumeInfoRespose.total_unread_images != null) {
				if (costumeInfoRespose.total_unread_images
						.equalsIgnoreCase("0")) {
					frameRedCircle.setVisibility(View.GONE);
					tvGalleryCount.setVisibility(View.GONE);
				} else {
					frameRedCircle.setVisibility(View.VISIBLE);
					tvGalleryCount.setVisibility(View.VISIBLE);
					tvGalleryCount.setText(costumeInfoRespose.total_unread_images);
				}

			} else {
				frameRedCircle.setVisibility(View.GONE);
			}

			if (costumeInfoRespose.total_unread_comment != null) {
				if (costumeInfoRespose.total_unread_comment
						.equalsIgnoreCase("0")) {
					frameChatCircle.setVisibility(View.GONE);
					tvChatCount.setVisibility(View.GONE);
				} else {
					frameChatCircle.setVisibility(View.VISIBLE);
					tvChatCount.setVisibility(View.VISIBLE);
					tvChatCount.setText(costumeInfoRespose.total_unread_comment);
				}

			} else {
				frameChatCircle.setVisibility(View.GONE);
			}
			// isFavorite is copied even when null. Only "1" and "0" change the icon; any other
			// value leaves the current one.
			isFavorite = costumeInfoRespose.isFavorite;
			if (isFavorite != null) {
				// In mode 202 the cross icon stays, whatever the favorite state.
				if (CommonUtils.getIntPreferences(this, "common_int_variable") == 202) {
					ivHeaderIcon.setImageResource(R.drawable.cross_white);
				} else {
					if (isFavorite.equals("1")) {
						ivHeaderIcon.setImageResource(R.drawable.heart_minus_icon);
						isClicked = false;
					} else if (isFavorite.equals("0")) {
						ivHeaderIcon.setImageResource(R.drawable.heart_plus_icon);
						isClicked = true;
					}
				}
			}
			// Every costume response resets the screen to the menu tab.
			setResourcesMenuTab();

			// add into back stack for having default just like button click

			if (!isFinishing())
				setFragment(new CostumeInfoMenuFragment(section, cotumeType,
						year, band, color, backline, frontline, male, details,
						carnival));
		}
	}

	@Override
	public void customNotify() {
		// In mode 202 this opens SelectCostumeActivity under request code 111 and passes the
		// carnival_id extra through; in other modes it reloads the costume to show its current
		// state.
		if (CommonUtils.getIntPreferences(this, "common_int_variable") == 202) {
			Intent intent = new Intent(this, SelectCostumeActivity.class);
			intent.putExtra("carnival_id", getIntent().getStringExtra("carnival_id"));
			startActivityForResult(intent, 111);
		} else {
			if (CommonUtils.isOnline(context)) {

				new CostumeInfoAsync(this, costumeid, false).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 111 is the costume selection. With RESULT_OK and a url, the url goes back to this
		// activity's caller and the screen closes; any other result leaves the screen open.
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				if (data.getStringExtra("url") != null) {
					String selctedCostuemURL = data.getStringExtra("url");
					CommonUtils
							.printLog(this, "====" + selctedCostuemURL
									+ "==============onactivity result for plan your trip selected selected==========");
					Intent intent = new Intent();
					intent.putExtra("url", selctedCostuemURL);
					intent.putExtra("costumeId", "costumeId");
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		} else {

			// Any other code is handed to the active Facebook session to finish a login, but only
			// for RESULT_OK with data.
			if (resultCode == RESULT_OK && data != null) {
				Session.getActiveSession().onActivityResult(this, requestCode,
						resultCode, data);
				Log.e("", "request code : " + requestCode);
				Log.e("", "resultCode" + resultCode);
				Log.e("", "data : " + data);
			}
		}
	}

	@SuppressWarnings("deprecation")
	protected void loginWithFBSdk() {
		// This is the library's Session.openActiveSession with login UI allowed, not the private
		// helper at the end of this class. The callback can run for several state changes; only
		// open states go on to request the user.
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				if (session.isOpened()) {
					// The me request only confirms the login: a non-null user opens the feed
					// dialog, and a null one ends the share without a message.
					Request.newMeRequest(session,
							new Request.GraphUserCallback() {
								@Override
								public void onCompleted(GraphUser user,
										Response response) {
									if (user != null) {
										publishFeedDialog();
									}
								}

								private void publishFeedDialog() {
									Bundle params = new Bundle();

									if (imagePath != null) {
										file = new File(imagePath);

										if (title != null) {
											params.putString(
													"name",
													title
															+ "(shared via Parade Guide App get it here! http://paradeguide.example/app)");
										} else {
											params.putString(
													"name",
													"(shared via Parade Guide App get it here! http://paradeguide.example/app)");
										}

										// Html.fromHtml(...).toString() drops the anchor tag and
										// keeps only its text, which becomes the link value.
										params.putString(
												"link",
												Html.fromHtml(
														"<a href='http://paradeguide.example/app'>http://paradeguide.example/app</a>")
														.toString());

										// The description is a single space, and picture is the
										// raw imagePath as the intent gave it.
										params.putString("description", " ");
										params.putString("picture",
												imagePath);
										WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(
												CostumeInfoActivity.this,
												Session.getActiveSession(),
												params))
												.setOnCompleteListener(
														new OnCompleteListener() {

															@Override
															public void onComplete(
																	Bundle values,
																	FacebookException error) {
																// No error with a post_id counts as success. No
																// error without one, or a cancel exception, counts
																// as cancelled. Any other error shows a failure
																// toast.
																if (error == null) {
																	final String postId = values
																			.getString("post_id");
																	if (postId != null) {
																		Toast.makeText(
																				CostumeInfoActivity.this,
																				"Succesfully posted on wall.",
																				Toast.LENGTH_SHORT)
																				.show();
																	} else {
																		Toast.makeText(
																				CostumeInfoActivity.this
																						.getApplicationContext(),
																				"Publish cancelled.",
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																} else if (error instanceof FacebookOperationCanceledException) {
																	Toast.makeText(
																			CostumeInfoActivity.this
																					.getApplicationContext(),
																			"Publish cancelled.",
																			Toast.LENGTH_SHORT)
																			.show();
																} else {
																	Toast.makeText(
																			CostumeInfoActivity.this
																					.getApplicationContext(),
																			"Error posting story.",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															}
														})
												.build();
										feedDialog.show();
										InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
												Activity.INPUT_METHOD_SERVICE);
									}
								}
							}).executeAsync();
				}
			}
		});
	}

	/**
	 * A new adapter and listener are created for each share. The listener fetches the image after
	 * authorization.
	 */
	private void logIn() {
		if (CommonUtils.isOnline(this)) {
			socialAuthAdapter = new SocialAuthAdapter(
					new LoginResponseListener());
			socialAuthAdapter.authorize(this, SocialAuthAdapter.Provider.TWITTER);
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	/**
	 * The constructor prepares the tweet text in messageNew. After authorization, onComplete loads
	 * bm from imagePath on a worker thread. If the load fails, bm stays null.
	 */
	private final class LoginResponseListener implements DialogListener {
		public LoginResponseListener() {
			new File(imagePath);

			if (title == null)
				title = "";

			messageNew = title
					+ "(shared via Parade Guide App get it here! http://paradeguide.example/app)";
		}

		@Override
		public void onComplete(Bundle values) {
			// The image is fetched off the UI thread, which delivers this callback.
			new Thread(new Runnable() {
				@Override
				public void run() {
					bm = CommonUtils.getBitmapFromURL(imagePath);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if (bm != null) {
						bm.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					if (bm != null) {
						try {
							// The upload name is the title plus .png, for example "Gold
							// Wings.png", or just ".png" for an empty title; an exception from
							// starting the upload is only printed.
							socialAuthAdapter.uploadImageAsync(messageNew, "" + title
									+ ".png", bm, 100, new MessageListener());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// With a bitmap, the image upload has already been started above. It reads the
					// bitmap later, so the bitmap is only let go here, not recycled. Without one,
					// only the text status is posted.
					if (bm != null) {
						bm = null;
					}

					else {
						// This text-only fallback carries just the app line, not the title that
						// messageNew holds.
						String message = "shared via Parade Guide App get it here! http://paradeguide.example/app";
						socialAuthAdapter.updateStatus(message, new MessageListener(),
								false);
					}
				}
			}).start();

		}

		/**
		 * Back, cancel and error from the authorization dialog all end the share with no message.
		 */
		@Override
		public void onBack() {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(SocialAuthError error) {

		}
	}

	private final class MessageListener implements SocialAuthListener<Integer> {
		@Override
		public void onError(SocialAuthError error) {
		}

		@Override
		public void onExecute(String provider, Integer result) {
			Integer status = result;
			// 200, 201 and 204 count as posted; any other status shows the failure toast.
			// SocialAuth errors arrive in onError, which shows nothing.
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204)
				Toast.makeText(CostumeInfoActivity.this, "Message posted",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(CostumeInfoActivity.this, "Message not posted",
						Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a fresh session and opens it for read with the given permissions and callback, but
	 * only when a cached token was loaded or login UI is allowed; otherwise it returns null and
	 * leaves the active session unchanged.
	 */
	private static Session openActiveSession(Activity activity,
			boolean allowLoginUI, Session.StatusCallback callback,
			List<String> permissions) {
		OpenRequest openRequest = new OpenRequest(activity)
				.setPermissions(permissions).setCallback(callback);

		Session session = new Session.Builder(activity).build();
		// For example, with allowLoginUI false and no cached token the state is CREATED, so the
		// method returns null without opening anything.
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
				|| allowLoginUI) {
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		}
		return null;
	}

}
