/*
 * Shows a list of gallery images, passed in the starting intent, in a swipeable pager with a
 * 1-based "n/total" counter, arrow buttons that step one page, and a share button. The share sheet
 * sends the current page's image to one of five targets: a Facebook feed dialog after session
 * login, a Twitter post through SocialAuth after authorization, a Google+ share intent, a
 * Pinterest pin, or an email chooser after the image is downloaded to external storage. Every
 * share action reads galleryImage at imagePager.getCurrentItem(), so onCreate must have set up the
 * pager first. The fields pictureFile, bm and messageNew carry state from a UI callback to a
 * worker thread or to a later callback.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.pager.GalleryPagerAdapter;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.OpenRequest;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.FeedDialogBuilder;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Acts as its own click listener for the two arrows and the share icon; onClick dispatches on the
 * view id.
 */
public class GalleryActivity extends Activity implements OnClickListener{


	private ViewPager imagePager;
	/**
	 * Images in pager order, so page i of the pager shows galleryImage.get(i), and the share
	 * actions look up the current page's data by that index.
	 */
	private ArrayList<GalleryImageDataModel>galleryImage;
	private GalleryPagerAdapter adapter;
	private String galleryName;
	private File file;
	/**
	 * Written by the email download thread and read by its handler on the UI thread; null after a
	 * failed download.
	 */
	protected File pictureFile;
	private String galleryTitle;
	private ImageView ivLeftNavigator,ivRightNavigator,ivGalleryShare;
	private TextView tvShowNoOfImages;
	private String imageName;
	private Dialog tweetDialog;
	private String filename;
	public static final String CLIENT_ID = "YOUR_PINTEREST_PARTNER_ID";
	String photoUri;
	private Picasso picasso;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		loadId();
		// Page to open, 0-based, defaulting to 0; the label shows it 1-based, so position 2 of 5
		// images reads "3/5".
		int position =getIntent().getIntExtra("position", 0);
		// The list is expected under "image_list"; its size feeds the counter label right away.
		galleryImage  = (ArrayList<GalleryImageDataModel>) getIntent().getSerializableExtra("image_list");
		picasso = Picasso.with(this);
		ImageView ivBack=(ImageView)findViewById(R.id.iv_back);

		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new GalleryPagerAdapter(GalleryActivity.this, galleryImage);
		imagePager.setAdapter(adapter);

		imagePager.setCurrentItem(position);
		// Converts to the 1-based number the label shows.
		position = position+1;

		tvShowNoOfImages.setText(String.valueOf(position)+"/"+galleryImage.size());
		imagePager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int selectedPosition) {
			}

			@Override
			public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
				if(scrolledPosition<=galleryImage.size()||scrolledPosition>=0){
				// While dragging, scrolledPosition is the leftmost visible page, so the label
				// follows the page being scrolled from, shown 1-based.
				scrolledPosition = scrolledPosition+1;
				tvShowNoOfImages.setText(String.valueOf(scrolledPosition)+"/"+galleryImage.size());
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}



	/**
	 * Looks up the pager, counter and three buttons and registers this activity as their click
	 * listener; onCreate calls it before the pager is used.
	 */
	private void loadId() 
	{
		imagePager = (ViewPager)findViewById(R.id.gallery_pager);
		ivLeftNavigator = (ImageView)this.findViewById(R.id.iv_left_navigator);
		ivRightNavigator = (ImageView)this.findViewById(R.id.iv_right_navigator);
		tvShowNoOfImages = (TextView)this.findViewById(R.id.tv_show_no_of_images);
		ivGalleryShare = (ImageView)this.findViewById(R.id.iv_gallery_share);

		ivLeftNavigator.setOnClickListener(this);
		ivRightNavigator.setOnClickListener(this);
		ivGalleryShare.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.iv_gallery_share:
			shareDailog();
			break;

		case R.id.iv_right_navigator:
			setNext(imagePager.getCurrentItem());
			break;

		case R.id.iv_left_navigator:
			setPrevious(imagePager.getCurrentItem());
			break;

		default:
			break;
		}

	}


	/**
	 * Shows a preview of the current image with its file name and the share text; Share starts
	 * Twitter authorization through logIn(), which later posts the image.
	 */
	private void showDialogToTweet() {
		tweetDialog = new Dialog(this);
		tweetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tweetDialog.setContentView(R.layout.dialog_twitter);
		TextView tvCancel = (TextView)tweetDialog.findViewById(R.id.tv_cancel);
		TextView tvShare = (TextView)tweetDialog.findViewById(R.id.tv_share);
		TextView  tvTittle= (TextView) tweetDialog.findViewById(R.id.tv_tittle);
		TextView tvUrl = (TextView) tweetDialog.findViewById(R.id.tv_url);
		ImageView iv = (ImageView) tweetDialog.findViewById(R.id.iv_twitter_image);
		final String imagePath = galleryImage.get(imagePager.getCurrentItem()).image_path;
		if(imagePath!= null && imagePath.length()>0)
		{
			File file = new File(imagePath);
			// filename is the activity field, so an empty path leaves in place the name from an
			// earlier call; the next check only covers the case where no name was ever set.
			filename = file.getName();
			picasso.load(imagePath).into(iv);
		}
		if(filename==null){filename="";}
		tvTittle.setText(filename);
		tvUrl.setText("(shared via Festa Guide App get it here! http://festaguide.example/mobile)");
		tvShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A null path gets a toast instead of the login; the dialog closes either way.
				if(imagePath!= null){
					logIn();
				}
				else{
					Toast.makeText(GalleryActivity.this, "No image found.", Toast.LENGTH_SHORT).show();
				}
				tweetDialog.dismiss();


			}
		});
		tvCancel .setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					tweetDialog.dismiss();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		try {
			// A finishing activity has no usable window for a new dialog, so show() is skipped
			// then.
			if (!isFinishing()){
				tweetDialog.show();}
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Builds the full-screen, dimmed share sheet; each target's handler starts its share and then
	 * dismisses the sheet.
	 */
	protected void shareDailog(){

		final LayoutInflater inflater=LayoutInflater.from(this);
		final Dialog dialog=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// Dims what is behind the sheet by 75 percent; FLAG_DIM_BEHIND on the next line makes the
		// amount take effect.
		dialog.getWindow().getAttributes().dimAmount = 0.75f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// requestWindowFeature has to come before setContentView, which is why it precedes
		// inflating the layout.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow();
		View dialoglayout=inflater.inflate(R.layout.dialog_share, null);
		dialog.setContentView(dialoglayout);
		TextView tvFacebook=(TextView)dialog.findViewById(R.id.tv_facebook_costume_info);
		TextView tvTwitter=(TextView)dialog.findViewById(R.id.tv_twitter_costume_info);
		TextView tvGooglePlus=(TextView)dialog.findViewById(R.id.tv_google_costume_info);
		TextView tvPintrest=(TextView)dialog.findViewById(R.id.tv_pintrest_costume_info);
		TextView tvEmail=(TextView)dialog.findViewById(R.id.tv_email_costume_info);
		ImageView btnCancel=(ImageView)dialog.findViewById(R.id.iv_cross_icon);
		tvFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				loginWithFBSdk();
				dialog.dismiss();
			}
		});

		tvTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogToTweet();
				dialog.dismiss();
			}
		});


		tvGooglePlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The image path itself is parsed as the content URL, so Google+ links to the
				// remote image rather than receiving a file.
				Uri uri=Uri.parse(galleryImage.get(imagePager.getCurrentItem()).image_path);
				file = new File(galleryImage.get(imagePager.getCurrentItem()).image_path);
				String title = galleryImage.get(imagePager.getCurrentItem()).title;
				if(title== null){title = "";}
				Intent shareIntent = new PlusShare.Builder(GalleryActivity.this)
				.setType("text/plain")
				.setText(title+"(shared via Festa Guide App get it here! http://festaguide.example/mobile)")
				.setContentUrl(uri)
				.getIntent();
				startActivity(shareIntent);
				dialog.dismiss();
			}
		});


		tvPintrest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = galleryImage.get(imagePager.getCurrentItem()).title;
				if(title== null){title = "";}
				file= new File(galleryImage.get(imagePager.getCurrentItem()).image_path);
				// Pins by URL: the image path is passed as the image URL and the fixed link as the
				// source page, and nothing is downloaded here.
				PinIt pinIt = new PinIt();PinIt.setPartnerId("YOUR_PINTEREST_PARTNER_ID");pinIt.setUrl("http://festaguide.example/mobile");pinIt.setImageUrl(galleryImage.get(imagePager.getCurrentItem()).image_path);
				pinIt.setDescription(title+"(shared via Festa Guide App get it here! http://festaguide.example/mobile)");pinIt.setListener( new PinItListener() {
					// Each callback only defers to PinItListener's own behavior.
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
				});pinIt.doPinIt(GalleryActivity.this);
				dialog.dismiss();
			}
		});

		tvEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An offline device gets an alert instead, and a null path gets a toast; in every
				// branch the sheet is dismissed.
				if(CommonUtils.isOnline(GalleryActivity.this)){
					if(galleryImage.get(imagePager.getCurrentItem()).image_path!= null){
						sendEmail(galleryImage.get(imagePager.getCurrentItem()).image_path.trim());
					}
					else{Toast.makeText(GalleryActivity.this, "No image found.", Toast.LENGTH_SHORT).show();}}

				else{
					CommonUtils.showIntenetConnectionAlert(GalleryActivity.this);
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

		if (!isFinishing()){
			dialog.show();}

	}

	@Override
	public void onDestroy()
	{
		CommonUtils.dismissProgressDialog();
		super.onDestroy();


	}

	/**
	 * Copies the image at imageUrl1 to attachment.jpeg in external storage on a new thread, then
	 * attaches that file to an ACTION_SEND of type message/rfc822 shown through a chooser.
	 */
	private void sendEmail(final String imageUrl1) {

		// Created here on the UI thread, so handleMessage, and with it startActivity, runs on the
		// UI thread once the download thread sends its message.
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// pictureFile is null when the download failed.
				if(pictureFile != null)
				{
					String title = galleryImage.get(imagePager.getCurrentItem()).title;
					if(title== null){title = "";}
					final Uri emailUri = Uri.fromFile(pictureFile);
					Intent i = new Intent();i.setAction(Intent.ACTION_SEND);i.setType("message/rfc822");i.putExtra(Intent.EXTRA_TEXT, title+"(shared via Festa Guide App get it here! http://festaguide.example/mobile)");
					i.putExtra(Intent.EXTRA_STREAM, emailUri);
					startActivity(Intent.createChooser(i,"Share"));
				}
			};
		};

		// Downloads the image to external storage, then the handler opens the share chooser
		Thread thread=new Thread(new Runnable(){

			@Override
			public void run() {

				int count;
				try {
					// imageUrl1 must be an absolute URL; a malformed one throws
					// MalformedURLException, which is an IOException and so takes the catch path.
					URL url = new URL(imageUrl1.trim());URLConnection conexion = url.openConnection();conexion.connect();
					int lenghtOfFile = conexion.getContentLength();InputStream input = new BufferedInputStream(url.openStream());

					File SDCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
					String filename = "attachment.jpeg";
					// The same fixed name is reused for every share; FileOutputStream truncates
					// it, so each download replaces the previous one's bytes.
					pictureFile = new File(SDCardRoot,filename);
					if (!pictureFile.exists()) {pictureFile.createNewFile();}

					OutputStream output = new FileOutputStream(pictureFile);byte data[] = new byte[1024];
					long total = 0;
					// Copies in 1 KB chunks until read returns -1 at end of stream; total counts
					// the bytes written.
					while ((count = input.read(data)) != -1) {total += count;output.write(data, 0, count);}
					output.flush();output.close();input.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed or partial download attaches nothing, nor an earlier share's file.
					pictureFile = null;
				}
				// The message is sent even after an IOException. The chooser opens only when
				// pictureFile is set, that is after a complete copy.
				handler.sendEmptyMessage(0);
			}

		});
		thread.start();
	}

	/**
	 * Downloads a fixed image URL to add.png in external storage, deleting any older copy first,
	 * and hands it to a share intent pinned to the Google+ package; any exception returns before
	 * the intent is built.
	 */
	public void share_image_text_GPLUS() {
		File pictureFile = null;
		URL url;String urlString;
		try {

			urlString = "http://img.youtube.com/vi/AxeOPU6n1_M/0.jpg";

			File rootSdDirectory = Environment.getExternalStorageDirectory();String filename = "add.png";
			pictureFile = new File(rootSdDirectory, filename);
			if (pictureFile.exists()) {pictureFile.delete();}
			pictureFile.createNewFile();FileOutputStream fos = new FileOutputStream(pictureFile);url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();connection.setRequestMethod("GET");
			connection.setDoOutput(true);connection.connect();InputStream in = connection.getInputStream();
			byte[] buffer = new byte[1024];int size = 0;
			// Stops when read returns 0 or -1.
			while ((size = in.read(buffer)) > 0) {fos.write(buffer, 0, size);}
			fos.close();

		} catch (Exception e) {
			return;
		}

		Uri uri = Uri.fromFile(pictureFile);
		Intent shareIntent = ShareCompat.IntentBuilder.from(this)			        
		.setText("Hello from Google+!")	            
		.setType("image/jpeg")					        
		.setStream(uri)		        
		.getIntent()		        
		.setPackage("com.google.android.apps.plus");					
		startActivity(shareIntent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	private String messageNew;

	/**
	 * Moves one page right and labels it 1-based. From page 2 of 5, currentItem becomes 3, the
	 * pager goes to 3 and the label reads "4/5". From the last page 4, ViewPager clamps the
	 * request for page 5 to page 4, and since 5 equals the size the label reads "5/5".
	 */
	private void setNext(int currentItem)
	{

		currentItem =currentItem+1;
		imagePager.setCurrentItem(currentItem);
		if(currentItem!= galleryImage.size())
		{
			currentItem = currentItem+1;
		}
		tvShowNoOfImages.setText(currentItem+"/"+galleryImage.size());
	}

	/**
	 * Moves one page left and labels it 1-based. From page 2 of 5 the pager goes to 1 and the
	 * label reads "2/5". From page 0, ViewPager clamps the request for -1 to 0, currentItem
	 * becomes 0, and the branch sets the label to "1/5".
	 */
	private void setPrevious(int currentItem)
	{
		currentItem = currentItem-1;
		imagePager.setCurrentItem(currentItem);
		currentItem = currentItem+1;
		if(currentItem == 0)
		{
			currentItem = 1;
		}
		tvShowNoOfImages.setText(currentItem+"/"+galleryImage.size());

	}

	/**
	 * Opens or resumes a Facebook session with the login UI allowed; once the session is open, a
	 * me request confirms a signed-in user before the feed dialog for the current image is shown.
	 */
	protected void loginWithFBSdk()
	{
		Session.openActiveSession(GalleryActivity.this, true,
				new Session.StatusCallback()
		{
			@Override
			public void call(final Session session, SessionState state,
					Exception exception)
					{
				if (session.isOpened())
				{
					Request.newMeRequest(session, new Request.GraphUserCallback()
					{
						private void publishFeedDialog()
						{
							String title = galleryImage.get(imagePager.getCurrentItem()).title;
							if(title== null){title="";}
							file = new File(galleryImage.get(imagePager.getCurrentItem()).image_path);
							Bundle params = new Bundle();
							params.putString("name", title+"(shared via Festa Guide App get it here! http://festaguide.example/mobile)");
							// fromHtml(...).toString() keeps only the anchor's text, so link
							// receives the plain URL.
							params.putString("link", Html.fromHtml("<a href='http://festaguide.example/mobile'>"+ "http://festaguide.example/mobile"+ "</a>").toString());
							params.putString("description", " ");
							// The image path goes in as the picture URL, so Facebook fetches the
							// image itself.
							params.putString("picture", galleryImage.get(imagePager.getCurrentItem()).image_path);
							WebDialog feedDialog = new FeedDialogBuilder(GalleryActivity.this, Session
									.getActiveSession(), params).setOnCompleteListener(new OnCompleteListener() 
									{
								@Override
								public void onComplete(Bundle values,
										FacebookException error) 
										{
									// A null error with a post_id means posted; a null error
									// without one means the user closed the dialog; a cancel
									// exception and any other error each get their own toast.
									if (error == null)
									{
										final String postId = values.getString("post_id");
										if (postId != null)
										{
											Toast.makeText(GalleryActivity.this, "Succesfully posted on wall.", Toast.LENGTH_SHORT).show();
										}
										else 
										{
											Toast.makeText(getApplicationContext(), "Publish cancelled.", Toast.LENGTH_SHORT).show();
										}
									}
									else if (error instanceof FacebookOperationCanceledException)
									{
										Toast.makeText(getApplicationContext(), "Publish cancelled.", Toast.LENGTH_SHORT).show(); 
									}
									else
									{
										Toast.makeText(getApplicationContext(), "Error posting story.", Toast.LENGTH_SHORT).show();
									}
										}
									}).build();
									feedDialog.show();
									InputMethodManager in=(InputMethodManager)GalleryActivity.this.getSystemService(INPUT_METHOD_SERVICE);
						}

						@Override
						public void onCompleted(GraphUser user,Response response)
						{
							// A null user, as when the me request fails, shows nothing.
							if (user != null) {
								publishFeedDialog();
							}
						}
					}).executeAsync();
				}
					}
		});
	}

	/**
	 * Created anew on each logIn() call; LoginResponseListener's worker thread uses it to post
	 * after authorization.
	 */
	private SocialAuthAdapter socialAuthAdapter;
	/**
	 * Shared between LoginResponseListener's worker thread and the upload call that reads it.
	 */
	private Bitmap bm;

	/**
	 * Created in logIn() on the UI thread. The constructor writes the shared field messageNew;
	 * after Twitter authorization, onComplete fetches the current image as the bitmap bm on a
	 * worker thread.
	 */
	private final class LoginResponseListener implements DialogListener 
	{
		private String filename;
		/**
		 * messageNew is fixed here, when logIn() builds the listener, so the post text names the
		 * image that was current at that moment.
		 */
		public LoginResponseListener()
		{
			File file = new File(galleryImage.get(imagePager.getCurrentItem()).image_path);
			filename = file.getName();
			messageNew = filename+"(shared via Festa Guide App get it here! http://festaguide.example/mobile)";
		}
		@Override
		public void onComplete(Bundle values) 
		{	
			// Read on the UI thread before the worker starts, from the page that is current when
			// authorization completes.
			final String imagePath = galleryImage.get(imagePager.getCurrentItem()).image_path;
			// The image is fetched off the UI thread, which delivers this callback.
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					if (imagePath != null)
					{
						// A null bitmap, from a null path or a failed fetch, makes the post
						// text-only.
						bm = CommonUtils.getBitmapFromURL(imagePath);

						ByteArrayOutputStream out = new ByteArrayOutputStream();

						if(bm!=null)
							bm.compress(CompressFormat.PNG, 100, out);
					}
					if(bm!=null)
					{
						try {
							// The upload uses the message set in the constructor and the file name
							// with .png appended.
							socialAuthAdapter.uploadImageAsync(messageNew,filename+".png",bm, 100, new MessageListener());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The upload reads the bitmap later, so it is only let go here, not recycled.
					if(bm!=null){
						bm = null;
					}
					else{
						// The text-only fallback drops the file name that the image post would
						// have carried.
						String message = "shared via Festa Guide App get it here! http://festaguide.example/mobile";
						socialAuthAdapter.updateStatus(message, new MessageListener(), false);
					}
				}
			}).start();
		}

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
	 * Reports the outcome of a SocialAuth post: 200, 201 and 204 count as posted, any other status
	 * as not posted, and onError shows nothing.
	 */
	private final class MessageListener implements SocialAuthListener<Integer>
	{
		@Override
		public void onError(SocialAuthError error) 
		{

		}
		@Override
		public void onExecute(String provider, Integer t)
		{
			Integer status = t;
			if (status.intValue() == 200 || status.intValue() == 201 || status.intValue() == 204)
			{

				Toast.makeText(GalleryActivity.this, "Message posted", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(GalleryActivity.this, "Message not posted", Toast.LENGTH_LONG).show();
			}
		}
	}



	/**
	 * A fresh adapter and listener are made on each call, so socialAuthAdapter and messageNew hold
	 * only the latest share.
	 */
	private void logIn() 
	{
		if(CommonUtils.isOnline(GalleryActivity.this))
		{
			socialAuthAdapter = new SocialAuthAdapter(new LoginResponseListener());
			socialAuthAdapter.authorize(GalleryActivity.this, Provider.TWITTER );
		}
		else
		{
			CommonUtils.showAlert(GalleryActivity.this, getString(R.string.Network_Connection_Error_Msg));
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the result on to the Facebook session so a login started by openActiveSession can
		// finish and fire its status callback.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}
	/**
	 * Builds a new session and opens it for read with the given permissions and callback when a
	 * cached token was loaded or login UI is allowed; otherwise returns null without changing the
	 * active session.
	 */
	private static Session openActiveSession(Activity activity,boolean allowLoginUI, Session.StatusCallback callback,List<String> permissions) 
	{
		OpenRequest openRequest = new OpenRequest(activity).setPermissions(permissions).setCallback(callback);
		Session session = new Session.Builder(activity).build();
		if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())|| allowLoginUI) 
		{
			// The session is made active before opening, so Session.getActiveSession(), as used in
			// onActivityResult, returns it while login is in progress.
			Session.setActiveSession(session);session.openForRead(openRequest);
		} 
		else 
		{
			session = null;
		}
		return session;
	}
}
