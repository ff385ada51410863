/*
 * Shows one event's details, loaded from the eventId and image "url" passed in the launching
 * intent. onCreate starts EventInfoAsync, and the parsed result comes back through insertData (the
 * ParsingInterface callback). insertData fills the shared fields, sets the title and the favourite
 * heart, shows the info fragment and builds the image pager. The tab views swap fragments into one
 * container, and the heart sends a favourite request. The share dialog routes to Facebook (SDK
 * session and feed dialog), Twitter (SocialAuth image upload or status update), Google+, Pinterest
 * or email (image downloaded on a worker thread). Every share path reads the imagePath and
 * postTitle fields.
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
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.async.CommonFavouriteAndLikeAsync;
import com.garrazo.carnivalapp.async.EventInfoAsync;
import com.garrazo.carnivalapp.common.datamodel.EventInfoResponse;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.EventInfoInfoFragment;
import com.garrazo.carnivalapp.fragment.EventInfoPhotosFragment;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.pager.CirclePageIndicator;
import com.garrazo.carnivalapp.pager.EventInfoImagesViewPagerAdapter;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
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
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class EventInfoActivity extends FragmentActivity implements OnClickListener,ParsingInterface{
	
	private TextView tvRatingTab,tvPhotosTab,tvInfoTab,tvTitleEventInfo;
	private FragmentTransaction ftTransaction;
	private String eventId;
	private ImageView ivHeaderHeart,ivShareIcon;
	/**
	 * True while the plus icon is shown. insertData sets it from isFavorite ("0" gives true, "1"
	 * gives false), and each heart click flips it along with the icon.
	 */
	private boolean isClicked;
	private Dialog tweetDialog;
	/**
	 * Written by the download thread in sendEmail and read by its Handler on the thread that
	 * called sendEmail; null after a failed download.
	 */
	protected File pictureFile;
	private File file;
	private Fragment fragment;
	/**
	 * Filled only by insertData. Each keeps its previous value when the response leaves that key
	 * null.
	 */
	private String eventDiscription,postDate,eventTime,postUrl,postTitle,postThumnail,isfavourite,totalRating,userRating;
	private ArrayList<GalleryImageDataModel> eventImagesList = new ArrayList<GalleryImageDataModel>();
	private EventInfoImagesViewPagerAdapter viewPagerAdapter;
	private ViewPager myPager;
	/**
	 * imagePath is the intent's "url" extra and is never reassigned in this class. messageNew is
	 * built by LoginResponseListener's constructor for the Twitter upload.
	 */
	private String imagePath,messageNew;
	private int coachMarkInstance;
	private Picasso picasso; 
	/**
	 * Set on the worker thread in LoginResponseListener.onComplete and cleared there once the
	 * upload or status request is issued.
	 */
	private Bitmap bm;
	/**
	 * Replaced by a new adapter on every logIn, and the listeners use whichever adapter is
	 * current.
	 */
	private SocialAuthAdapter socialAuthAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_info);
		// Coach marks open whenever the int preference "costume" is 0. Nothing in this class
		// changes that value, so they open on every create until code elsewhere sets it.
		coachMarkInstance=CommonUtils.getIntPreferences(EventInfoActivity.this, "costume");
		if(coachMarkInstance==0){
			Intent intent = new Intent(EventInfoActivity.this,CoachMarksActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("screen", "event");
			startActivity(intent);
		}
		// Must run before anything else touches the views, because onClick, insertData and the tab
		// methods all use the fields it assigns.
		loadId();
		// Requires extras to be present. "url" may be absent, leaving imagePath null, and most
		// share options then show "No image found."
		eventId=getIntent().getExtras().getString("eventId");
		imagePath=getIntent().getExtras().getString("url");
		if(CommonUtils.isOnline(EventInfoActivity.this)){
		// The result arrives later at insertData. When offline nothing loads, so the photos and
		// info tabs stay disabled.
		new EventInfoAsync(EventInfoActivity.this, eventId, false).execute();
		}else{
			CommonUtils.showIntenetConnectionAlert(EventInfoActivity.this);
		}
		// Picasso is only used by the tweet preview, which can open only after the share icon is
		// tapped, so setting it after the request starts is fine.
		picasso=Picasso.with(this);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		// Only recolours the tabs; whatever fragment is in the container stays there.
		case R.id.tv_rating_tab_event:
			setRatingTab();
			break;
			
		case R.id.tv_photos_tab_event:
			setPhotosTab();
			break;
			
		case R.id.tv_info_tab_event:
			setInfoTab();
			break;
			
		case R.id.iv_share_event_info:
			shareDailog();
			break;
			
		case R.id.iv_header_icon_event:
			if (CommonUtils.isOnline(EventInfoActivity.this)) {
				// The icon flips right away, before the favourite request answers, and neither
				// branch waits for the server.
				if (isClicked) {
					ivHeaderHeart.setImageResource(R.drawable.heart_minus_icon);
					isClicked = false;
				} else {
					ivHeaderHeart.setImageResource(R.drawable.heart_plus_icon);
					isClicked = true;
				}
				// The favourite result also comes to insertData, which skips its event-data branch
				// for anything but an EventInfoAsync result.
				new CommonFavouriteAndLikeAsync(EventInfoActivity.this,"setFavorite", "event",eventId,null).execute();

			} else {
				CommonUtils.showIntenetConnectionAlert(EventInfoActivity.this);
			}
			
			  break;
			
		}
	}

	@Override
	public void onDestroy() {
		// Closes any progress dialog an async task may still be showing, so it does not outlive
		// the activity's window.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * Every tab switch is pushed on the back stack, even the first one from insertData. Back
	 * therefore steps back through earlier tabs (the first pop leaves the container empty) before
	 * leaving the activity. commitAllowingStateLoss lets this run when insertData arrives after
	 * the state is saved; the transaction may then be lost on restore.
	 */
	protected void setFragment(Fragment fragment) {
		ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.replace(R.id.frame_container_event_info,fragment).addToBackStack(null);
		ftTransaction.commitAllowingStateLoss();
	}


	/**
	 * Slot 0 is the thumbnail and slots 1..n are gallery images. A null gallery path falls back to
	 * the thumbnail. For example, 3 images with the second path null gives [thumb, g1, thumb, g3],
	 * length 4. If postThumnail is null, every slot stays null. Without gallery images only slot 0
	 * exists.
	 */
	private void LoadviewPager() {
		myPager=(ViewPager)findViewById(R.id.event_pager);
		String images[]=new String[eventImagesList.size()+1];
		CommonUtils.printLog(EventInfoActivity.this, images.length+"============");
		for(int i=0;i<images.length;i++){
			if(postThumnail!=null){
				if(i==0){
					images[i]=postThumnail;
				}else{
				if((eventImagesList.get(i-1).image_path!=null)){
					images[i]=eventImagesList.get(i-1).image_path;
				}  else{
					images[i]=postThumnail;
				}					
			}
			}
		}
		viewPagerAdapter=new EventInfoImagesViewPagerAdapter(EventInfoActivity.this, images);
		myPager.setAdapter(viewPagerAdapter);
		// Up to five pages on each side of the current one stay created, so swiping back to them
		// does not reload the images.
		myPager.setOffscreenPageLimit(5);
		CirclePageIndicator CPI= (CirclePageIndicator) findViewById(R.id.event_pager_indicator);
		CPI.setViewPager(myPager);
		CPI.setSnap(true);
	}

	@Override
	public void onBackPressed() {
		// The default handling pops the fragment back stack from setFragment before it finishes
		// the activity.
		super.onBackPressed();
	}

	/**
	 * Builds a preview of the tweet: the title, the fixed promo text and the image from imagePath.
	 * Sharing continues through logIn only when imagePath is non-null, which
	 * LoginResponseListener's constructor relies on.
	 */
	private void showDialogToTweet() {
		tweetDialog = new Dialog(EventInfoActivity.this);
		tweetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tweetDialog.setContentView(R.layout.dialog_twitter);
		TextView tvCancel=(TextView)tweetDialog.findViewById(R.id.tv_cancel);
		TextView tvShare=(TextView)tweetDialog.findViewById(R.id.tv_share);
		TextView tvTittle=(TextView)tweetDialog.findViewById(R.id.tv_tittle);
		TextView tvUrl=(TextView)tweetDialog.findViewById(R.id.tv_url);
		ImageView ivShareImage=(ImageView)tweetDialog.findViewById(R.id.iv_twitter_image);
		if((imagePath!=null)&&(imagePath.length()>0)){
			picasso.load(imagePath).into(ivShareImage);
		}
		// Stored back into the field, so later shares also see "" instead of null and never put
		// "null" into their concatenated messages.
		if(postTitle==null){
			postTitle="";	
		}
		tvTittle.setText(postTitle);
		tvUrl.setText("(shared via Parade Guide get it here! http://paradeguide.example/mobile)");
		tvShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imagePath!=null){
					logIn();
				}else{
					Toast.makeText(EventInfoActivity.this, "No image found.",Toast.LENGTH_SHORT).show();
				}
				
				tweetDialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					tweetDialog.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			// Showing a dialog on a finishing activity can fail on a dead window token, hence the
			// finishing check and the catch.
			if (!isFinishing()) {
				tweetDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Detaches whatever the fragment field holds, if it is set and still attached. Plain commit()
	 * throws if called after the activity's state is saved, unlike setFragment.
	 */
	public void detachFragment() {
		if (fragment != null && !fragment.isDetached()) {
			FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
			ft1.detach(fragment);
			ft1.commit();
		}
	}

	private void loadId(){
		tvRatingTab=(TextView)findViewById(R.id.tv_rating_tab_event);
		tvPhotosTab=(TextView)findViewById(R.id.tv_photos_tab_event);
		tvInfoTab=(TextView)findViewById(R.id.tv_info_tab_event);
		ivHeaderHeart=(ImageView)findViewById(R.id.iv_header_icon_event);
		ivShareIcon=(ImageView)findViewById(R.id.iv_share_event_info);
		// Photos and info stay disabled until insertData, since their fragments are built from
		// response data. Rating only recolours, so it stays enabled.
		tvPhotosTab.setEnabled(false);
		tvInfoTab.setEnabled(false);
		ImageView ivBack=(ImageView)findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitleEventInfo=(TextView)findViewById(R.id.tv_title_event_info);
		tvRatingTab.setOnClickListener(this);
		tvPhotosTab.setOnClickListener(this);
		tvInfoTab.setOnClickListener(this);
		ivShareIcon.setOnClickListener(this);
		ivHeaderHeart.setOnClickListener(this);
	}

	private void setInfoTab(){
		tvRatingTab.setBackgroundColor(getResources().getColor(R.color.white));
		tvInfoTab.setBackgroundColor(getResources().getColor(R.color.blue_tab_bg));
		tvPhotosTab.setBackgroundColor(getResources().getColor(R.color.white));
		if(!isFinishing()){
			// The fragment gets the field values current at this moment, so a later insertData has
			// to call this again to show fresh data.
			setFragment(new EventInfoInfoFragment(postDate, eventTime, eventDiscription,postUrl));
		}
	}

	private void setRatingTab(){
		tvRatingTab.setBackgroundColor(getResources().getColor(R.color.yellow_rating_tab_bg));
		tvInfoTab.setBackgroundColor(getResources().getColor(R.color.white));
		tvPhotosTab.setBackgroundColor(getResources().getColor(R.color.white));
	}

	private void setPhotosTab(){
		tvRatingTab.setBackgroundColor(getResources().getColor(R.color.white));
		tvInfoTab.setBackgroundColor(getResources().getColor(R.color.white));
		tvPhotosTab.setBackgroundColor(getResources().getColor(R.color.orange_photo_tab_bg));
		if(!isFinishing()){
			// Passes the list held in eventImagesList; insertData replaces that field with a new
			// list rather than changing this one.
			setFragment(new EventInfoPhotosFragment(eventImagesList));
		}

	}
	/**
	 * Shows a full-screen translucent chooser with the background dimmed to 0.75. Each option runs
	 * its share and then dismisses the dialog, and tapping outside or the cross closes it.
	 */
	protected void shareDailog() {
		LayoutInflater inflater = LayoutInflater.from(EventInfoActivity.this);
		final Dialog dialog = new Dialog(EventInfoActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().getAttributes().dimAmount = 0.75f;
		dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
		// A window feature has to be requested before setContentView, which comes a few steps
		// later.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow();
		View dialoglayout = inflater.inflate(R.layout.dialog_share, null);
		dialog.setContentView(dialoglayout);
		TextView	tvFacebook = (TextView) dialog.findViewById(R.id.tv_facebook_costume_info);
		TextView	tvTwitter = (TextView) dialog.findViewById(R.id.tv_twitter_costume_info);
		TextView	tvGooglePlus = (TextView) dialog.findViewById(R.id.tv_google_costume_info);
		TextView	tvPintrest = (TextView) dialog.findViewById(R.id.tv_pintrest_costume_info);
		TextView	tvEmail = (TextView) dialog.findViewById(R.id.tv_email_costume_info);
		ImageView	btnCancel = (ImageView)dialog.findViewById(R.id.iv_cross_icon);

		tvFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// imagePath is sent as the feed's picture, so Facebook login starts only when
				// there is one.
				if(imagePath!=null){
					loginWithFBSdk();
				}else{
					Toast.makeText(EventInfoActivity.this, "No image found.",Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		tvTwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No image check here; showDialogToTweet checks imagePath when its share button is
				// pressed.
				dialog.dismiss();
				showDialogToTweet();
			}
		});
		tvGooglePlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imagePath!=null){
					if(postTitle==null){
						postTitle="";	
					}
					// The image URL itself becomes Google+'s content URL; the title and promo text
					// go in as plain text.
					Uri pictureUri = Uri.parse(imagePath);
					file=new File(imagePath);
					Intent shareIntent = new PlusShare.Builder(EventInfoActivity.this)
								.setType("text/plain")
								.setText(postTitle+"(shared via Parade Guide get it here! http://paradeguide.example/mobile)")
								.setContentUrl(pictureUri)
								.getIntent();
					
					EventInfoActivity.this.startActivity(shareIntent);
				}else{
					Toast.makeText(EventInfoActivity.this, "No image found.",Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		tvPintrest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imagePath!=null){
					if(postTitle==null){
						postTitle="";	
					}
					file=new File(imagePath);
					PinIt pinIt = new PinIt();
					PinIt.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
					pinIt.setUrl("http://paradeguide.example/mobile");
					pinIt.setImageUrl(imagePath);
					pinIt.setDescription(postTitle+"(shared via Parade Guide get it here! http://paradeguide.example/mobile)");
					// Add PinItListener (optional)
					pinIt.setListener(new PinItListener(){
					   @Override
					   public void onStart() {     
					      super.onStart();
					   }
					   @Override
					   public void onComplete(boolean completed) {        
					      super.onComplete(completed);
					   }
					   @Override
					   public void onException(java.lang.Exception e) {       
					      super.onException(e);
					   }
					});
					// Do the Pin!
					pinIt.doPinIt(EventInfoActivity.this);
				}else{
					Toast.makeText(EventInfoActivity.this, "No image found.",Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});

		tvEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks connectivity before starting the download; the trimmed URL is trimmed
				// once more inside sendEmail.
				if(CommonUtils.isOnline(EventInfoActivity.this)){
					if(imagePath!=null){
						sendEmail(imagePath.trim());
					}else{
						Toast.makeText(EventInfoActivity.this, "No image found.",Toast.LENGTH_SHORT).show();
					}
				}else{
					CommonUtils.showIntenetConnectionAlert(EventInfoActivity.this);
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

		if(!isFinishing()){
			dialog.show();
		}
	}
	
	//Function to share via EMAil
	private void sendEmail(String imageUrl) {
		// The Handler is bound to the thread that calls sendEmail (the UI thread here), so the
		// chooser starts there and not on the download thread. It acts only when pictureFile is
		// non-null.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(pictureFile!=null){
					if(postTitle==null){
						postTitle="";	
					}
					Uri pictureUri = Uri.fromFile(pictureFile);
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("message/rfc822");
					shareIntent.putExtra(Intent.EXTRA_TEXT,postTitle+"(shared via Parade Guide get it here! http://paradeguide.example/mobile)");
					shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
					EventInfoActivity.this.startActivity(Intent.createChooser(shareIntent, "Share"));
				}
			}
		};
		Thread thread = new Thread(new Runnable() {
			private int count;
			@Override
			public void run() {
				try {
					URL url = new URL(imageUrl.trim());
					// connect() makes an unreachable host throw before the output file is created.
					// The bytes themselves are read through url.openStream().
					URLConnection conexion = url.openConnection();
					conexion.connect();
					conexion.getContentLength();
					InputStream input = new BufferedInputStream(url.openStream());
					// The image always goes to "attachment.jpeg" in the external storage root,
					// overwriting the previous share's file.
					File SDCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
					// create a File object for the output file
					String filename="attachment.jpeg";
					pictureFile = new File(SDCardRoot, filename);

					// now attach the OutputStream to the file object, instead of a String representation
					if(!pictureFile.exists()) 
						pictureFile.createNewFile();
					OutputStream output = new FileOutputStream(pictureFile);

					byte data[] = new byte[1024];

					long total = 0;

					// Copies in 1024-byte chunks until read returns -1.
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
				
				// Sent after success and after failure alike; the Handler tells the two apart by
				// pictureFile.
				handler.sendEmptyMessage(0);
			}
		});

		thread.start();
	}

	@Override
	public void insertData(Object mData) {
		// Runs for every result, including the favourite response, so the tabs are enabled even
		// when only that response has arrived.
		tvPhotosTab.setEnabled(true);
		tvInfoTab.setEnabled(true);
		 if(mData instanceof EventInfoResponse){
		EventInfoResponse eventInforesponse=(EventInfoResponse) mData;
		if(null!=eventInforesponse.gallery_images){
			// A null gallery keeps the previous list, which starts empty, so LoadviewPager then
			// builds a single thumbnail page.
			eventImagesList=eventInforesponse.gallery_images;
		}
		if(null!=eventInforesponse.post_content){
			eventDiscription=eventInforesponse.post_content;
		}
		if(null!=eventInforesponse.post_date){
			postDate=eventInforesponse.post_date;
		}
		if(null!=eventInforesponse.event_time){
			eventTime=eventInforesponse.event_time;
		}
		if(null!=eventInforesponse.post_url){
			postUrl=eventInforesponse.post_url;
		}
		if(null!=eventInforesponse.post_thumnbail){
			postThumnail=eventInforesponse.post_thumnbail;
		}
		if(null!=eventInforesponse.post_title){
			postTitle=eventInforesponse.post_title;
			tvTitleEventInfo.setText(postTitle);
		}
		if(null!=eventInforesponse.eventTotalRating){
			totalRating=eventInforesponse.eventTotalRating;
		}
		if(null!=eventInforesponse.eventUserRating){
			userRating=eventInforesponse.eventUserRating;
		}
		// Assigned even when null. Only "1" and "0" change the heart, so any other value leaves
		// the icon and isClicked as they were.
		isfavourite=eventInforesponse.isFavorite;
		if (isfavourite != null) {
			if (isfavourite.equals("1")) {
				ivHeaderHeart.setImageResource(R.drawable.heart_minus_icon);
				isClicked = false;
			} else if (isfavourite.equals("0")) {
				ivHeaderHeart.setImageResource(R.drawable.heart_plus_icon);
				isClicked = true;
			}
		}

		// Each event response pushes a new info fragment and then rebuilds the pager with a new
		// adapter from the updated fields.
		setInfoTab();
		LoadviewPager();
		}
	}

	@Override
	public void customNotify() {
		if(CommonUtils.isOnline(EventInfoActivity.this)){
			new EventInfoAsync(EventInfoActivity.this, eventId, false).execute();
			}else{
				CommonUtils.showIntenetConnectionAlert(EventInfoActivity.this);
			}
	}
	
    /**
     * Opens the Facebook session with login UI allowed. The status callback asks for the current
     * user, and the feed dialog opens only when a user comes back.
     */
    protected void loginWithFBSdk() {
        // start Facebook Login
        Session.openActiveSession(EventInfoActivity.this, true,new Session.StatusCallback() {
            // callback when session changes state
            @Override
            public void call(Session session, SessionState state,Exception exception) {
                // The callback runs on every state change; states other than opened, such as
                // closed or failed, do nothing.
                if (session.isOpened()) {
                    // make request to the /me API
                    Request.newMeRequest(session,
                            new Request.GraphUserCallback() {
                                // callback after Graph API response with user
                                // object
                                @Override
                                public void onCompleted(GraphUser user,
                                        Response response) {
                                    if (user != null) {
                                    	publishFeedDialog();
                                    }
                                }

								// Builds the feed post: the title plus promo text as the name, the
								// site link, a single-space description and imagePath as the
								// picture.
								private void publishFeedDialog() {
									if(postTitle==null){
										postTitle="";	
									}
									file=new File(imagePath);
									Bundle params = new Bundle();
			                        params.putString("name", postTitle+"(shared via Parade Guide get it here! http://paradeguide.example/mobile)");
			                        // Html.fromHtml(...).toString() drops the anchor markup and
			                        // keeps only its visible text, the bare URL.
			                        params.putString("link", Html.fromHtml("<a href='http://paradeguide.example/mobile'>http://paradeguide.example/mobile</a>").toString());
			                        params.putString("description", " ");
			                        params.putString("picture", imagePath);
			                        WebDialog feedDialog = (
			                            new WebDialog.FeedDialogBuilder(EventInfoActivity.this,
			                                Session.getActiveSession(),params))
			                            .setOnCompleteListener(new OnCompleteListener() {
			                                @Override
			                                public void onComplete(Bundle values,FacebookException error) {
			                                    if (error == null) {
			                                        // When the story is posted, report the success
			                                        final String postId = values.getString("post_id");
			                                        if (postId != null) {
			                                            Toast.makeText(EventInfoActivity.this,"Succesfully posted on wall.", Toast.LENGTH_SHORT).show();
			                                        } else {
			                                            // User clicked the Cancel button
			                                            Toast.makeText(getApplicationContext(), "Publish cancelled.", Toast.LENGTH_SHORT).show();
			                                        }
			                                    } else if (error instanceof FacebookOperationCanceledException) {
			                                        // User clicked the "x" button
			                                        Toast.makeText(getApplicationContext(), "Publish cancelled.",Toast.LENGTH_SHORT).show();
			                                    } else {
			                                        // Generic, ex: network error
			                                        Toast.makeText(getApplicationContext(), "Error posting story.",Toast.LENGTH_SHORT).show();
			                                    }
			                                }
			                            })
			                            .build();
			                        // Same finishing guard as the other dialogs, since this
			                        // callback can arrive after the user has left.
			                        if (!isFinishing()) {
			                            feedDialog.show();
			                        }

									InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);

								}
                            }).executeAsync();
                }
            }
        });
    }

   	/**
   	 * A new adapter and listener are built on each call. The listener's constructor runs before
   	 * authorize, so the message is ready before the Twitter login completes.
   	 */
   	private void logIn(){
   		if (CommonUtils.isOnline(EventInfoActivity.this)) {
   			socialAuthAdapter = new SocialAuthAdapter(new LoginResponseListener());
   			socialAuthAdapter.authorize(this, Provider.TWITTER);
   		} else {
   		CommonUtils.showAlert(EventInfoActivity.this, getString(R.string.Network_Connection_Error_Msg));
   		}
   	}

   	/**
   	 * The constructor runs on the thread calling logIn and prepares the message. onComplete
   	 * fetches the bitmap on a worker thread after authorization.
   	 */
   	private final class LoginResponseListener implements DialogListener {
		private String filename;
		public LoginResponseListener() {
			if(postTitle==null){
				postTitle="";	
			}
			// new File(null) throws NullPointerException, so this depends on showDialogToTweet
			// calling logIn only when imagePath is non-null.
			File file=new File(imagePath);
			filename=file.getName();
			messageNew=postTitle+"(shared via Parade Guide get it here! http://paradeguide.example/mobile)";
		}
		
		/**
		 * Back, cancel and authorization errors all do nothing, so the user gets no message in
		 * those cases.
		 */
		public void onBack() {
			
		}
		
		public void onCancel() {

		}
		
		public void onComplete(Bundle arg0) {
			// The image is fetched off the UI thread, which delivers this callback.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// getBitmapFromURL downloads the image here, which is why the whole callback
					// runs on a separate thread.
					if(imagePath!=null){
						bm = CommonUtils.getBitmapFromURL(imagePath);
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						if (bm != null){
							bm.compress(Bitmap.CompressFormat.PNG, 100, out);
						}
					}
					if (bm != null) {
						try {
							// The upload sends messageNew with the image named after the title
							// plus ".png"; MessageListener reports the HTTP status.
							socialAuthAdapter.uploadImageAsync(messageNew,postTitle+".png",bm, 100, new MessageListener());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The upload reads the bitmap later, so it is only let go here, not recycled.
					if (bm != null) {
						bm = null;
					} else {
						String message = "shared via Parade Guide get it here! http://paradeguide.example/mobile";
						socialAuthAdapter.updateStatus(message, new MessageListener(),false);
					}
				}
			}).start();
		}
		@Override
		public void onError(SocialAuthError arg0) {
			
		}
	}
   	
   	/**
   	 * Shows the result toast for either Twitter request; 200, 201 and 204 count as posted, and any
   	 * other code shows "Message not posted".
   	 */
   	private final class MessageListener implements SocialAuthListener<Integer> {
		public void onError(SocialAuthError e) {

		}
		public void onExecute(String provider, Integer t) {
			Integer status = t;
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204)
				Toast.makeText(EventInfoActivity.this, "Message posted",Toast.LENGTH_LONG).show();
			else
				Toast.makeText(EventInfoActivity.this, "Message not posted",Toast.LENGTH_LONG).show();
		}
	}

    /**
     * Passes the login result to the active Facebook session, so the session opened by
     * loginWithFBSdk can finish opening and run its status callback.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}
    /**
     * Builds a fresh session and opens it for read with the given permissions when a cached token
     * was loaded or login UI is allowed. Otherwise it returns null without opening anything, for
     * example allowLoginUI false with no cached token.
     */
    private static Session openActiveSession(Activity activity,boolean allowLoginUI, Session.StatusCallback callback,List<String> permissions) 
	{
	    Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(callback);
	    Session session = new Session.Builder(activity).build(); 
	    if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowLoginUI) 
	    {
	        Session.setActiveSession(session);
	        session.openForRead(openRequest);
	        return session;
	    }
	    return null;
	}
}
