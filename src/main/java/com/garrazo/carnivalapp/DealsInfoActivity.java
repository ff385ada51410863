/*
 * Shows one deal's details. On creation it displays the image passed in the intent and, when
 * online, starts DealsInfoAsync, whose result comes back through insertData to fill in the title,
 * date, text, like count, buy link and gallery grid. The like tab starts
 * CommonFavouriteAndLikeAsync, whose reply arrives through the same insertData, so the action
 * field must be set before that task starts for the two replies to be told apart. A share dialog
 * sends the deal's image and title to Facebook, Twitter, Google+, Pinterest or email, and every
 * one of these paths reads the shared title and imagePath fields.
 */
package com.garrazo.carnivalapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.adapter.ImageListAdapter;
import com.garrazo.carnivalapp.async.CommonFavouriteAndLikeAsync;
import com.garrazo.carnivalapp.async.DealsInfoAsync;
import com.garrazo.carnivalapp.common.datamodel.DealsInfoResponse;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.datamodel.GalleryInfoData;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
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

@SuppressLint("NewApi")
public class DealsInfoActivity extends FragmentActivity implements
		OnClickListener, ParsingInterface {
	/**
	 * Written by the email download worker and read by its Handler on the main thread only after
	 * the worker posts its message. It is null after a failed download.
	 */
	protected File pictureFile;
	/**
	 * Latest deal response from DealsInfoAsync; replaced on each non-like result.
	 */
	private DealsInfoResponse dealsInfoResponse;
	private JsonResponseCommon jsonResponseCommon;
	/**
	 * Both come from the starting intent's extras "dealsId" and "url". imagePath is the image that
	 * is shown, shared and downloaded for email.
	 */
	private String dealsId, imagePath;
	private GridView gvDelasInfo;
	private ImageView ivdealsImage;
	private TextView tvTextSize, tvShare, tvBuyThis, tvArticalTitle,
			tvDateTime, tvDiscription, tvLikeCount;
	private LinearLayout linaerLikeTab;
	private SocialAuthAdapter socialAuthAdapter;
	private Bitmap bm;
	private File file;
	/**
	 * title holds post_title and is null until a response with one arrives, so each share path
	 * replaces null with "" before building text. action starts as "", so the first insertData
	 * result is read as the deal response.
	 */
	private String title, messageNew, action = "";
	private ImageListAdapter adapter;
	/**
	 * Gallery list handed to GalleryActivity; stays null until a response carries gallery_images.
	 */
	private ArrayList<GalleryImageDataModel> delasImageList;
	/**
	 * buyLink is only assigned a non-empty buy_link, so the buy button can check it for null or
	 * empty to know whether the response has arrived.
	 */
	private String dealsName, dealsTitle, buyLink;
	private Dialog tweetDialog;
	private Picasso picasso;
	private ArrayList<GalleryInfoData> arlGalleryInfo;
	private GalleryInfoData galleryInfoResponse;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry extras; getExtras returns null when there are none.
		dealsId = getIntent().getExtras().getString("dealsId");
		imagePath = getIntent().getExtras().getString("url");
		// The layout has to be inflated before loadIds, because findViewById looks views up in it.
		setContentView(R.layout.activity_deals_info);
		loadIds();
		setToListenres();
		// Kept so that insertData and the tweet dialog reuse the same Picasso instance.
		picasso = Picasso.with(this);
		// Shows the passed image at once. insertData later swaps in post_thumnbail when the
		// response has one.
		picasso.load(imagePath).into(ivdealsImage);
		// When offline no request is made, so the like tab stays disabled and the text fields keep
		// their layout defaults.
		if (CommonUtils.isOnline(this)) {
			new DealsInfoAsync(this, dealsId, false).execute();
		} else
			CommonUtils.showIntenetConnectionAlert(this);

		// The grid gets an adapter only when delasImageList is non-empty, so any item tap sees a
		// filled list. The whole list and the tapped position go to GalleryActivity.
		gvDelasInfo.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DealsInfoActivity.this,
						GalleryActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("image_list", delasImageList);
				intent.putExtra("name", dealsName);
				intent.putExtra("title", dealsTitle);
				startActivity(intent);
			}
		});

	}

	private void loadIds() {
		gvDelasInfo = (GridView) findViewById(R.id.gv_dealsInfo);
		tvTextSize = (TextView) findViewById(R.id.tv_textSize_dealsInfo);
		tvShare = (TextView) findViewById(R.id.tv_share_dealsInfo);
		tvBuyThis = (TextView) findViewById(R.id.tv_buyThis_dealsInfo);
		tvLikeCount = (TextView) findViewById(R.id.tv_likecount_deal_info);
		linaerLikeTab = (LinearLayout) findViewById(R.id.linear_deals_liketab);
		// Kept disabled until insertData has a deal response, so a like cannot be sent for a deal
		// that is still loading.
		linaerLikeTab.setEnabled(false);
		linaerLikeTab.setFocusable(false);
		this.tvArticalTitle = (TextView) findViewById(R.id.tv_articleTitle_dealsInfo);
		this.tvDateTime = (TextView) findViewById(R.id.tv_dateTime_dealsInfo);
		this.tvDiscription = (TextView) findViewById(R.id.tv_dealsInfo_details);
		// Starting sizes in raw pixels. The text-size button grows them from these values up to
		// fixed caps.
		this.tvArticalTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 27);
		this.tvDateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		this.tvDiscription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 27);
		ivdealsImage = (ImageView) findViewById(R.id.iv_dealsInfo);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void setToListenres() {
		tvTextSize.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		tvBuyThis.setOnClickListener(this);
		linaerLikeTab.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_deals_liketab:
			if (CommonUtils.isOnline(this)) {
				// Set before the task starts so that insertData treats the reply as a like count,
				// not as a deal response.
				action = "setLikeDeals";
				new CommonFavouriteAndLikeAsync(this, "setLikeDeals", "deals",
						dealsId, null).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(this);
			}
			break;

		case R.id.tv_buyThis_dealsInfo:
			// The link opens in whatever app handles ACTION_VIEW. Until the response supplies a
			// link, a wait message is shown.
			if (buyLink != null && buyLink.length() > 0) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(buyLink));
				startActivity(intent);
			} else
				Toast.makeText(this, "Loading, please wait.", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_share_dealsInfo:

			shareDailog();

			break;
		case R.id.tv_textSize_dealsInfo:
			// Each press adds 2 px while a size is below its cap. For example, the title goes 27,
			// 29, 31, 33, 35 and then stops, because 35 < 35 is false. The date goes 24 to 32 the
			// same way. getTextSize returns pixels, which matches the COMPLEX_UNIT_PX unit used
			// for the new size.
			if (this.tvArticalTitle.getTextSize() < 35)
				this.tvArticalTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.tvArticalTitle.getTextSize() + 2);
			if (this.tvDateTime.getTextSize() < 32)
				this.tvDateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.tvDateTime.getTextSize() + 2);
			if (this.tvDiscription.getTextSize() < 35)
				this.tvDiscription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.tvDiscription.getTextSize() + 2);
			break;
		default:
			break;
		}
	}

	protected void shareDailog() {
		LayoutInflater inflater = LayoutInflater.from(DealsInfoActivity.this);
		// A full-screen translucent dialog with the activity dimmed at 0.75 behind it. A touch
		// outside the content cancels it.
		final Dialog dialog = new Dialog(DealsInfoActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().getAttributes().dimAmount = 0.75f;
		dialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow();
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

		// Every share button dismisses this dialog whether or not its share starts.
		tvFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Post to facebook
				if (imagePath != null)
					loginWithFBSdk();
				else
					Toast.makeText(DealsInfoActivity.this,
							"No image found.", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		tvTwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Post to twitter
				dialog.dismiss();
				showDialogToTweet();

			}
		});
		tvGooglePlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Post to googleplus
				if (imagePath != null) {
					// The image URL becomes the content URL of the Google+ share, and the title
					// plus a promo line becomes its text.
					Uri pictureUri = Uri.parse(imagePath);
					file = new File(imagePath);
					Intent shareIntent = new PlusShare.Builder(
							DealsInfoActivity.this).setType("text/plain")
							.setText(
									"" + title
											+ "(shared via Parade Guide App get it here! http://paradeguide.example/mobile)")
							.setContentUrl(pictureUri).getIntent();
					startActivity(shareIntent);
				} else
					Toast.makeText(DealsInfoActivity.this,
							"No image found.", Toast.LENGTH_SHORT).show();
				dialog.dismiss();

			}
		});
		tvPintrest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Post to pintrest
				if (imagePath != null) {
					file = new File(imagePath);
					// Pinterest takes the image URL directly, so nothing is downloaded for this
					// path.
					if(title==null)
						title="";
					PinIt pinIt = new PinIt();
					PinIt.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
					pinIt.setUrl("http://paradeguide.example/mobile");
					pinIt.setImageUrl(imagePath);
					pinIt.setDescription(title
							+ "(shared via Parade Guide App get it here! http://paradeguide.example/mobile)");
					// Each override passes straight through to PinItListener's own handling.
					pinIt.setListener(new PinItListener() {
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

					pinIt.doPinIt(DealsInfoActivity.this);
				} else
					Toast.makeText(DealsInfoActivity.this,
							"No image found.", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		tvEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Post as email
				if (CommonUtils.isOnline(DealsInfoActivity.this))
					if (imagePath != null)
						sendEmail(imagePath.trim());
					else
						Toast.makeText(DealsInfoActivity.this,
								"No image found.", Toast.LENGTH_SHORT).show();
				else
					CommonUtils.showIntenetConnectionAlert(DealsInfoActivity.this);
				dialog.dismiss();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Skips showing the dialog once the activity is finishing.
		if(!isFinishing())
		dialog.show();
	}

	private void sendEmail(final String imageUrl) {
		// download the image to a file, then share it by email
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg1) {
				// A null pictureFile means the download failed, so no share is offered.
				if (pictureFile != null) {
					if(title==null)
						title="";
					Uri pictureUri = Uri.fromFile(pictureFile);
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("message/rfc822");
					shareIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									title
											+ "(shared via Parade Guide App get it here! http://paradeguide.example/mobile)");
					shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
					startActivity(Intent.createChooser(shareIntent, "Share"));
				}
			}
		};
		// The download runs on its own thread because network I/O is not allowed on the main
		// thread.
		Thread t = new Thread(new Runnable() {
			private int count;

			@Override
			public void run() {
				try {

					URL url = new URL(imageUrl.trim());
					URLConnection conexion = url.openConnection();
					conexion.connect();
					conexion.getContentLength();
					InputStream input = new BufferedInputStream(
							url.openStream());
					// Always writes to the same name at the external storage root, so each email
					// share overwrites the previous download.
					File SDCardRoot = Environment.getExternalStorageDirectory()
							.getAbsoluteFile();
					String filename = "attachment.jpeg";
					// Assigned before the copy finishes. The handler reads it only after the
					// message below, which is sent once the streams are closed or the download has
					// failed.
					pictureFile = new File(SDCardRoot, filename);
					if (!pictureFile.exists()) {
						pictureFile.createNewFile();
					}
					OutputStream output = new FileOutputStream(pictureFile);
					// Copies the image in 1 KB chunks until read returns -1 at the end of the
					// stream.
					byte data[] = new byte[1024];
					long total = 0;
					while ((count = input.read(data)) != -1) {
						total += count;
						output.write(data, 0, count);
					}
					output.flush();
					output.close();
					input.close();
				} catch (IOException e1) {
					e1.printStackTrace();
					// A failed or partial download attaches nothing, nor an earlier share's file.
					pictureFile = null;
				}
				
				// Sent on success and on failure alike, so the handler always runs and relies on
				// pictureFile to decide.
				handler.sendEmptyMessage(0);
			}
		});
		t.start();
	}

	@Override
	public void insertData(Object mData) {
		// Every result is read as a deal response until action is set to "setLikeDeals" by the
		// like tab.
		if (!action.equalsIgnoreCase("setLikeDeals")) {
			dealsInfoResponse = (DealsInfoResponse) mData;
			// The like tab is usable from here on, because the deal has loaded.
			linaerLikeTab.setEnabled(true);
			linaerLikeTab.setFocusable(true);
			if (dealsInfoResponse.post_title != null) {
				tvArticalTitle.setText(dealsInfoResponse.post_title);
				// title is only updated when post_title is present, so share texts fall back to ""
				// otherwise.
				title = dealsInfoResponse.post_title;
			}
			if (dealsInfoResponse.dealsTotalLike != null
					&& dealsInfoResponse.dealsTotalLike.length() > 0) {
				tvLikeCount.setText(dealsInfoResponse.dealsTotalLike);
			}
			if (dealsInfoResponse.gallery_images != null)
				delasImageList = dealsInfoResponse.gallery_images;
			if (dealsInfoResponse.post_content != null)
				tvDiscription.setText(dealsInfoResponse.post_content);
			if (dealsInfoResponse.post_date != null)
				tvDateTime.setText(dealsInfoResponse.post_date);
			if (dealsInfoResponse.post_thumnbail != null) {
				picasso.load(dealsInfoResponse.post_thumnbail).into(
						ivdealsImage);
			}
			if (dealsInfoResponse.buy_link != null
					&& dealsInfoResponse.buy_link.length() > 0)
				buyLink = dealsInfoResponse.buy_link;
			// With an empty or missing list no adapter is set, so the grid shows nothing and
			// cannot be tapped.
			if (delasImageList != null && delasImageList.size() > 0) {
				adapter = new ImageListAdapter(DealsInfoActivity.this,
						delasImageList);
				gvDelasInfo.setAdapter(adapter);
			}
		} else {
			// A like reply only refreshes the count. An empty or missing count leaves the old one
			// showing.
			jsonResponseCommon = (JsonResponseCommon) mData;
			if (jsonResponseCommon.dealsTotalLike != null
					&& jsonResponseCommon.dealsTotalLike.length() > 0) {
				tvLikeCount.setText(jsonResponseCommon.dealsTotalLike);
			}
		}
	}

	@Override
	public void customNotify() {
	}

	
	
	protected void loginWithFBSdk() {
		// Passing true lets the SDK show its login screen. The result comes back through
		// onActivityResult, which forwards it to the active session.
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				// Continues only once the session is open, then asks for the current user before
				// publishing.
				if (session.isOpened()) {
					// make request to the /me API
					Request.newMeRequest(session,
							new Request.GraphUserCallback() {
								@Override
								public void onCompleted(GraphUser user,
										Response response) {
									// Without a user the feed dialog is never shown.
									if (user != null) {
										publishFeedDialog();
									}
								}

								private void publishFeedDialog() {
									if(title==null)
										title="";
									file = new File(imagePath);
									Bundle params = new Bundle();
									// The feed post is named after the title plus a promo line.
									// Its picture is the deal's image URL, and its description is
									// a single space.
									params.putString("name",
											title
													+ "(shared via Parade Guide App get it here! http://paradeguide.example/mobile)");
									params.putString(
											"link",
											Html
													.fromHtml(
															"<a href='http://paradeguide.example/mobile'>http://paradeguide.example/mobile</a>")
													.toString());
									params.putString("description", " ");
									params.putString("picture", imagePath);
									WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(
											DealsInfoActivity.this,
											Session.getActiveSession(), params))
											.setOnCompleteListener(
													new WebDialog.OnCompleteListener() {
														@Override
														public void onComplete(
																Bundle values,
																FacebookException error) {
															// A post_id means the story was posted. No post_id
															// or a cancel exception both count as cancelled, and
															// any other error shows a failure toast.
															if (error == null) {
																// When the
																// story is
																// posted,
																// show a
																// success
																// message.
																final String postId = values
																		.getString("post_id");
																if (postId != null) {
                                                                    Toast.makeText(DealsInfoActivity.this,"Succesfully posted on wall.", Toast.LENGTH_SHORT).show();
																} else {
                                                                    Toast.makeText(getApplicationContext(),"Publish cancelled.", Toast.LENGTH_SHORT).show();
																}
															} else if (error instanceof FacebookOperationCanceledException) {
																Toast.makeText(
																		getApplicationContext(),
																		"Publish cancelled.",
																		Toast.LENGTH_SHORT)
																		.show();
															} else {
																Toast.makeText(
																		getApplicationContext(),
																		"Error posting story.",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}
													}).build();
									feedDialog.show();
									InputMethodManager manager = (InputMethodManager) getSystemService(
											INPUT_METHOD_SERVICE);

								}
							}).executeAsync();

				}
			}
		});
	}

	private void showDialogToTweet() {
		tweetDialog = new Dialog(DealsInfoActivity.this);
		tweetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tweetDialog.setContentView(R.layout.dialog_twitter);
		TextView tvCancel, tvTittle, tvUrl;
		TextView tvShare;
		tvCancel = (TextView) tweetDialog.findViewById(R.id.tv_cancel);
		tvShare = (TextView) tweetDialog.findViewById(R.id.tv_share);
		tvTittle = (TextView) tweetDialog.findViewById(R.id.tv_tittle);
		tvUrl = (TextView) tweetDialog.findViewById(R.id.tv_url);
		ImageView ivShareImage = (ImageView) tweetDialog
				.findViewById(R.id.iv_twitter_image);
		// The preview image is loaded only for a non-empty path. The title and promo line show the
		// text that will be tweeted.
		if (imagePath != null && imagePath.length() > 0) {
			picasso.load(imagePath).into(ivShareImage);

		}
		if(title==null)
			title="";
			tvTittle.setText(title);
		tvUrl.setText("(shared via Parade Guide App get it here! http://paradeguide.example/mobile)");
		tvShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Twitter authorization starts only when there is an image path, and the dialog
				// closes in either case.
				if (imagePath != null)
					logIn();
				else
					Toast.makeText(DealsInfoActivity.this,
							"No image found.", Toast.LENGTH_SHORT).show();
				tweetDialog.dismiss();
			}
		});

		tvCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					tweetDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Showing the dialog is guarded so that an exception during show is only logged.
		try {
			if(!isFinishing())
			tweetDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void logIn() {
		if (CommonUtils.isOnline(this)) {
			// Each tap builds a new adapter and listener. The listener constructor fixes
			// messageNew from the title at this moment.
			socialAuthAdapter = new SocialAuthAdapter(
					new LoginResponseListener());
			// When authorization completes, LoginResponseListener.onComplete starts the upload.
			socialAuthAdapter.authorize(this, SocialAuthAdapter.Provider.TWITTER);
		} else {
			// Offline, an alert is shown instead of starting authorization.
			CommonUtils.showAlert(this,
					getString(R.string.Network_Connection_Error_Msg));
		}
	}

	/**
	 * Prepares the tweet when Twitter authorization starts. The constructor builds messageNew from
	 * title; onComplete loads the image bitmap from imagePath into bm on a worker thread.
	 */
	private final class LoginResponseListener implements DialogListener {
		private String filename;

		public LoginResponseListener() {
			if(title==null)
				 title="";
			// imagePath is non-null here, because logIn is only reached after the tweet dialog
			// checks it.
			File file = new File(imagePath);
			filename = file.getName();
			messageNew = title
					+ "(shared via Parade Guide App get it here! http://paradeguide.example/mobile)";
		}

		@Override
		public void onComplete(Bundle values) {
			// With a bitmap, posts the image with messageNew under the name title + ".png".
			// Without one, posts a text-only status instead. The image is fetched off the UI
			// thread, which delivers this callback.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (imagePath != null) {
						bm = CommonUtils.getBitmapFromURL(imagePath);
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						if(bm!=null)
						bm.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					if (bm != null) {
						try {
							// Uploads at quality 100. MessageListener reports the resulting status
							// code.
							socialAuthAdapter.uploadImageAsync(messageNew, title
									+ ".png", bm, 100, new MessageListener());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The upload reads the bitmap later, so it is only let go here, not recycled.
					if (bm != null) {
						bm = null;
					} else {

						// Fallback when no bitmap could be loaded: a plain text status without the
						// deal's title.
						String message1 = "shared via Parade Guide App get it here! http://paradeguide.example/mobile";
						socialAuthAdapter.updateStatus(message1, new MessageListener(),
								false);
					}
				}
			}).start();

		}

		/**
		 * Backing out, cancelling or failing authorization ends the flow with no message.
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

	/**
	 * Reports the outcome of an image upload or status update to the user.
	 */
	private final class MessageListener implements SocialAuthListener<Integer> {

		@Override
		public void onError(SocialAuthError error) {
		}

		@Override
		public void onExecute(String provider, Integer t) {
			Integer status = t;
			// Only 200, 201 and 204 count as posted; any other status shows "Message not posted".
			// Errors delivered to onError show nothing.
			if (status == 200 || status == 201 || status == 204)
				Toast.makeText(DealsInfoActivity.this, "Message posted",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(DealsInfoActivity.this, "Message not posted",
						Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the login activity's result to the Facebook session so that the
		// openActiveSession call in loginWithFBSdk can finish.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	/**
	 * Builds a new session and opens it for reading with the given permissions, but only when a
	 * cached token was loaded or login UI is allowed. Otherwise it returns null without opening
	 * anything.
	 */
	private static Session openActiveSession(Activity activity,
			boolean allowLoginUI, Session.StatusCallback callback,
			List<String> permissions) {
		Session.OpenRequest openRequest = new Session.OpenRequest(activity)
				.setPermissions(permissions).setCallback(callback);
		Session session = new Session.Builder(activity).build();
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
				|| allowLoginUI) {
			Session.setActiveSession(session);
			session.openForRead(openRequest);
			return session;
		}
		return null;
	}
}
