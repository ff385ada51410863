/*
 * Lists the replies to one comment on a costume and lets the user post a new reply. The costume
 * and comment ids come from stored string preferences, and the comment's position in the costume's
 * comment list comes from the "reply" intent extra. The inner task fetches the costume's full
 * comment list off the main thread, takes the comment at that position, and binds its reply list
 * to a ReplyAdapter. Sending text starts InsertCommentAsync for that comment, and customNotify and
 * pull-to-refresh run the fetch again.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garrazo.carnivalapp.adapter.ReplyAdapter;
import com.garrazo.carnivalapp.async.InsertCommentAsync;
import com.garrazo.carnivalapp.common.datamodel.CommentDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.datamodel.ReplyDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;

public class ReplyActivity extends Activity implements View.OnClickListener,
		ParsingInterface, SwipeRefreshLayout.OnRefreshListener {

	private ListView lvReply;
	private ReplyAdapter adapter;
	private JsonResponseCommon jsonResponseCommon;
	private ArrayList<CommentDataModel> commentData;
	private ArrayList<ReplyDataModel> replyData;
	private SwipeRefreshLayout swipeLayout;
	private EditText etYourComment;
	private LinearLayout llCommmetBox;
	private ImageView ivSendComment;
	private String costumeId, commentId;
	/**
	 * Index into the fetched comment list; 0 when the intent has no "reply" extra.
	 */
	private int position;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);

		context = this;
		costumeId = CommonUtils.getStringPreferences(ReplyActivity.this,
				"costumeId");
		commentId = CommonUtils.getStringPreferences(ReplyActivity.this,
				"commentId");
		lvReply = (ListView) findViewById(R.id.lv_reply);
		llCommmetBox = (LinearLayout) findViewById(R.id.ll_comment_box);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// For example, a value of 2 shows the replies of the third comment in the list.
		position = getIntent().getIntExtra("reply", 0);

		// SwipeRefreshLayout
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		// The four colours are cycled by the pull-to-refresh spinner.
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// The fetch starts before the comment box is looked up; the list is filled only when the
		// task finishes.
		getReplyData();

		etYourComment = (EditText) findViewById(R.id.et_yourcomment_costume_info);
		ivSendComment = (ImageView) findViewById(R.id.iv_send_comment);

		ivSendComment.setOnClickListener(this);
	}

	private void getReplyData() {
		if (CommonUtils.isOnline(context)) {
			new CommentCostumeInfoAsync((Activity) context, costumeId)
					.execute();
		} else {
			Toast.makeText(context, "Please check your internet connection.",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_send_comment:

			// Trimming means input of only spaces is treated as empty and triggers the alert. The
			// call sends "Reply" as its last argument along with the comment id, with two empty
			// strings between.
			if (etYourComment.getText().toString().trim().length() != 0) {
				new InsertCommentAsync(ReplyActivity.this, "setComment",
						costumeId, etYourComment.getText().toString().trim(),
						commentId, "", "", "Reply").execute();
			} else {
				CommonUtils.showAlert(context,
						"Please enter your comment.");
			}
			// Runs whichever branch was taken, so the keyboard always hides and the field is
			// cleared even after a rejected send.
			CommonUtils.hideKeyboard(ReplyActivity.this);
			etYourComment.setText("");
			break;

		default:
			break;
		}

	}

	/**
	 * Inner class, so onPostExecute writes straight into the activity's list, adapter and data
	 * fields.
	 */
	class CommentCostumeInfoAsync extends
			AsyncTask<String, Void, JsonResponseCommon> {
		private ProgressDialog mDialog;
		private Activity activity;
		private ParsingInterface parsingInterface;
		private String costumeId;

		public CommentCostumeInfoAsync(Activity activity, String costumeId) {

			this.activity = activity;
			this.costumeId = costumeId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Start Progress Dialog (Message)
				CommonUtils.showProgressDialog(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected JsonResponseCommon doInBackground(String... params) {
			WebServicesMethods webServicesMethods = new WebServicesMethods();
			JsonResponseCommon response = webServicesMethods
					.commentCostumeInfo(activity, costumeId);
			return response;
		}

		@Override
		protected void onPostExecute(JsonResponseCommon result) {
			super.onPostExecute(result);
			try {
				// Dismiss Progress Dialog
				CommonUtils.dismissProgressDialog();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			// A null result and a null responseCode give the same "server is not responding"
			// alert; only "200" fills the list, and any other code shows the server's own message.
			if (result == null) {

				CommonUtils.showAlertTitle(activity.getString(R.string.app_name),
						activity.getString(R.string.serverIsNotResponding), activity);

			} else if (result.responseCode != null) {
				if (result.responseCode.equals("200")) {

					jsonResponseCommon = result;
					commentData = jsonResponseCommon.costumeCommentList;
					// Only the replies of the comment at position are kept; the rest of the
					// costume's comments are dropped.
					replyData = commentData.get(position).comment_reply;

					adapter = new ReplyAdapter(replyData, context,
							ReplyActivity.this);
					lvReply.setAdapter(adapter);

				} else {
					CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage,
							activity);

				}
			} else {
				CommonUtils.showAlertTitle(activity.getString(R.string.app_name),
						activity.getString(R.string.serverIsNotResponding), activity);
			}

		}

	}

	@Override
	public void insertData(Object mData) {
	

	}

	@Override
	public void customNotify() {
		// Repeats getReplyData so the list reloads with the newest replies.
		if (CommonUtils.isOnline(context)) {
			new CommentCostumeInfoAsync((Activity) context, costumeId)
					.execute();
		} else {
			Toast.makeText(context, "Please check your internet connection.",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
		// The swipe spinner stops at once, and the task's progress dialog shows the reload
		// instead.
		swipeLayout.setRefreshing(false);
		getReplyData();

	}

}
