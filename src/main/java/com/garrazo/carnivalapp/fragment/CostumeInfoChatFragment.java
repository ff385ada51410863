/*
 * Shows the comments on one costume in a list, with a box for posting a new comment and
 * pull-to-refresh. The costume id is read from preferences when the view is built, and every load
 * goes through CommentCostumeInfoAsync. That task hands its parsed JsonResponseCommon back through
 * insertData, which builds a new adapter and collects the comment ids. Posting runs the inner
 * InsertCommentAsync, whose success path starts the same load again so the new comment shows up.
 * The callbacks customNotify and onNotifyDataSetChanged either send the collected ids to
 * ReadPostCommentAsync or reload the list.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.CostumeInfoChatAdapter;
import com.garrazo.carnivalapp.async.CommentCostumeInfoAsync;
import com.garrazo.carnivalapp.async.ReadPostCommentAsync;
import com.garrazo.carnivalapp.common.datamodel.CommentDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.CommentLikeInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CostumeInfoChatFragment extends Fragment implements
		ParsingInterface, View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, CommentLikeInterface {

	private View rootView;
	private ListView lvCostume;
	private ArrayList<CommentDataModel> commentData;
	private JsonResponseCommon jsonResponseCommon;
	private CostumeInfoChatAdapter adapter;
	private Context context;
	private SwipeRefreshLayout swipeLayout;
	private LinearLayout llCommmetBox;
	private EditText etYourComment;
	private ImageView ivSendComment;
	private String costumeid;
	private String id;
	/**
	 * Ids of the comments from the most recent insertData call, in list order; null until the
	 * first load returns.
	 */
	private ArrayList<String> commentId;
	private String costumeId;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_costume_info_chat, null);
		context = getActivity();
		// Read once each time the view is created; every load and post in this fragment uses this
		// value.
		costumeId = CommonUtils.getStringPreferences(getActivity(),
				"costumeId");
		lvCostume = (ListView) rootView.findViewById(R.id.lv_costumeinfo_chat);
		llCommmetBox = (LinearLayout) rootView.findViewById(R.id.ll_comment_box);
		etYourComment = (EditText) rootView
				.findViewById(R.id.et_yourcomment_costume_info);
		ivSendComment = (ImageView) rootView.findViewById(R.id.iv_send_comment);
		ivSendComment.setOnClickListener(this);
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// The first load starts as soon as the view is built, so the list stays empty until
		// insertData runs.
		getCostumeInfoData();
		return rootView;
	}

	/**
	 * Starts a load only when online; offline it shows a toast and leaves the current list as it
	 * is. The context cast needs the fragment to be attached to an activity.
	 */
	private void getCostumeInfoData() {
		if (CommonUtils.isOnline(context)) {
			new CommentCostumeInfoAsync((Activity) context,costumeId, this, false)
					.execute();
		} else {
			Toast.makeText(context, "Please check your internet connection.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void insertData(Object mData) {
		// The result is cast without a check, so the task must deliver a JsonResponseCommon whose
		// costumeCommentList is set. Each load replaces the list and adapter rather than appending
		// to them.
		jsonResponseCommon = (JsonResponseCommon) mData;
		commentData = jsonResponseCommon.costumeCommentList;
		// Rebuilt from scratch on each load so it matches the comments just shown; for example,
		// three comments give three ids in the same order.
		commentId = new ArrayList<String>();
		for (int i = 0; i < commentData.size(); i++) {
			commentId.add(commentData.get(i).comment_ID);
		}
		adapter = new CostumeInfoChatAdapter(commentData, context, this);
		lvCostume.setAdapter(adapter);
		CommonUtils.printLog(context, commentData.size() + "");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support library's child fragment manager so it is not reused after detach
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void customNotify() {
		if (CommonUtils.isOnline(context)) {
			// Sends the costume id with the ids collected by the last insertData call; offline it
			// only shows a toast.
			new ReadPostCommentAsync((Activity)context, costumeId,commentId,this).execute();
		} else {
			Toast.makeText(context, "Please check your internet connection.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_send_comment:
			// Only text that is non-empty after trimming is posted; whitespace-only input shows an
			// alert instead.
			if (etYourComment.getText().toString().trim().length() != 0) {

				// The trimmed text is copied into the task here, before the box is cleared below;
				// ip and agent are sent as empty strings.
				new InsertCommentAsync(getActivity(),
						"setComment",costumeId, etYourComment
								.getText().toString().trim(), "0", "",
						"", "Cmnt").execute();

			} else {
				CommonUtils
						.showAlert(context, "Please enter your comment.");
			}
			// The keyboard is hidden and the box is cleared in both branches, including after the
			// empty-comment alert.
			CommonUtils.hideKeyboard(getActivity());
			etYourComment.setText("");
			break;

		}

	}

	@Override
	public void onRefresh() {

		// The swipe indicator is stopped at once rather than when the load finishes.
		swipeLayout.setRefreshing(false);
		getCostumeInfoData();
	}

	@Override
	public void onDestroyView() {
		// Dismisses the progress dialog shown through CommonUtils, such as the one
		// InsertCommentAsync opens, before the view goes away.
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}

	@Override
	public void onNotifyDataSetChanged() {
		getCostumeInfoData();
		
	}

	/**
	 * Posts one comment off the main thread. As an inner class it reads the fragment's context and
	 * passes the fragment itself as the receiver of the reload.
	 */
	class InsertCommentAsync extends AsyncTask<String, Void, JsonResponseCommon> {

		private Activity activity;
		private ParsingInterface parsingInterface;
		private String costumeId, action, comment, comment_parent, ip, agent;
		private String reqType;
		private ProgressDialog mDialog;

		InsertCommentAsync(Activity activity, String action, String costumeId,
				String comment, String comment_parent, String ip, String agent,
				String reqType) {
			this.activity = activity;
			this.parsingInterface = (ParsingInterface) activity;
			this.costumeId = costumeId;
			this.action = action;
			this.comment = comment;
			this.comment_parent = comment_parent;
			this.ip = ip;
			this.reqType = reqType;
			this.agent = agent;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// A failure while showing the dialog is printed and ignored, so the request still
				// runs.
				CommonUtils.showProgressDialog(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected JsonResponseCommon doInBackground(String... params) {

			// The execute() parameters are unused; every request value comes from the constructor.
			JsonResponseCommon response = new WebServicesMethods()
					.insertComment(activity, action, costumeId, comment,
							comment_parent, ip, agent);
			return response;
		}

		@Override
		protected void onPostExecute(JsonResponseCommon result) {
			super.onPostExecute(result);
			try {
				CommonUtils.dismissProgressDialog();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// Only responseCode "200" triggers the reload. Any other code shows the server's
			// responseMessage, and a null result or null code shows the not-responding message.
			if (result != null) {
				if (result.responseCode != null) {
					if (result.responseCode.equals("200")) {
						// Connectivity is checked again because it may have dropped while the post
						// was running.
						if (CommonUtils.isOnline(context)) {
							new CommentCostumeInfoAsync((Activity)context,costumeId, CostumeInfoChatFragment.this, false)
									.execute();
						} else {
							Toast.makeText(context,
									"Please check your internet connection.",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						CommonUtils.showAlertTitle(activity
								.getString(R.string.app_name),
								result.responseMessage, activity);
					}

				} else {
					CommonUtils
							.showAlertTitle(
									activity.getString(R.string.app_name),
									activity.getString(R.string.serverIsNotResponding),
									activity);
				}

			} else {
				CommonUtils.showAlertTitle(activity
						.getString(R.string.app_name), activity
						.getString(R.string.serverIsNotResponding), activity);
			}

		}
	}
}
