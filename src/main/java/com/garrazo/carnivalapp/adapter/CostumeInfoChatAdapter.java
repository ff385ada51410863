/*
 * Shows the comments on a costume as rows with author, date, text and like count, plus a like
 * button and a reply link. Tapping the like count starts a CommentLIkeAsync task for that comment
 * with "setLikeCostumeComments" and "costumes", passing the CostumeInfoChatFragment given to the
 * constructor. Tapping reply stores the comment ID in the "commentId" preference and opens
 * ReplyActivity with the row position. The icon on the like count is chosen from the isLike flag.
 */
package com.garrazo.carnivalapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.ReplyActivity;
import com.garrazo.carnivalapp.async.CommentLIkeAsync;
import com.garrazo.carnivalapp.common.datamodel.CommentDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeInfoChatFragment;

import java.util.ArrayList;

public class CostumeInfoChatAdapter extends BaseAdapter 
{
	private boolean[] isExpanded = null;
	private LayoutInflater inflater;
	private ArrayList<CommentDataModel> alModel;
	private Context context;
	/**
	 * Holds the holder of the row being bound. Each getView call overwrites it before reading it.
	 */
	private	ViewHolder holder;
	/**
	 * Set to the comment ID of each row whose ID is non-null as rows are bound, so it holds the
	 * last such value.
	 */
	private String commnetId;
	/**
	 * Holds the last non-null isLike value read during binding; the like icon below is chosen from
	 * this field.
	 */
	private String isLIke;
	private CostumeInfoChatFragment costumeChatFragment;
	private Fragment fragment;
	private FragmentActivity mContext;
	private int pos;
	private FragmentTransaction ftTransaction;
	
	public CostumeInfoChatAdapter(ArrayList<CommentDataModel> rowItems, Context context, CostumeInfoChatFragment costumeChatFragment){
		alModel = rowItems;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.costumeChatFragment = costumeChatFragment;		
	}
	@Override
	public int getCount() 
	{
		return alModel.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return alModel.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// New rows inflate the layout and cache five text views; recycled rows take the holder
		// back from their tag.
		if (convertView == null) 
		{
			convertView = inflater.inflate(
					R.layout.rowlist_chat_custom_info, null);
			holder = new ViewHolder();

			holder.tvChat = (TextView) convertView
					.findViewById(R.id.tv_chat_text_up);
			holder.tvLike = (TextView) convertView
					.findViewById(R.id.tv_no_of_like);
			holder.tvtime = (TextView) convertView
					.findViewById(R.id.tv_time_text);
			holder.tvChatSender = (TextView) convertView
					.findViewById(R.id.tv_chat_sender_name);
			holder.tvReply = (TextView) convertView
					.findViewById(R.id.tv_reply);
			

			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// A missing field clears its text, so a recycled row shows none of the previous
		// comment's text. For example, a count of 12 renders as "12 Like".
		if (alModel.get(position).costumeCommentTotalLike != null) {
			holder.tvLike.setText(alModel.get(position).costumeCommentTotalLike + " Like");
		} else {
			holder.tvLike.setText("");
		}

		if (alModel.get(position).comment_author != null) 
		{
			
			holder.tvChatSender.setText(alModel.get(position).comment_author);
		}
		else
		{
			holder.tvChatSender.setText("");
		}

		if (alModel.get(position).comment_date != null) {
			
			holder.tvtime.setText(alModel.get(position).comment_date);
		} else {
			holder.tvtime.setText("");
		}

		if (alModel.get(position).comment_content != null) {
			
			holder.tvChat.setText(alModel.get(position).comment_content);
		} else {
			holder.tvChat.setText("");
		}
		
		if (alModel.get(position).comment_ID != null) 
		{		
			commnetId = alModel.get(position).comment_ID;
		}
		
		if (alModel.get(position).isLike != null) 
		{		
			isLIke = alModel.get(position).isLike;
		}
		
		// "0" puts the liked drawable and "1" puts the like drawable to the left of the count. Any
		// other value leaves the icon unchanged.
		if("0".equals(isLIke))
		{
			holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked, 0, 0, 0);
						
		}else if("1".equals(isLIke)){
			holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);			
		}		
		
		// The listener is rebuilt on each bind, so a recycled row likes the comment at its current
		// position.
		holder.tvLike.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v)
			{
				// The context is cast to Activity, so the adapter must be built with an Activity
				// context or this tap throws ClassCastException.
				new CommentLIkeAsync((Activity) context, "setLikeCostumeComments", "costumes", alModel.get(position).comment_ID, costumeChatFragment).execute();				
			}
		});
		
		holder.tvReply.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v) 
			{				
				if (alModel.get(position).comment_ID != null) 
				{
					// The comment ID reaches ReplyActivity through preferences. The intent carries
					// only the row position under "reply".
					CommonUtils.saveStringPreferences(context, "commentId", alModel.get(position).comment_ID);
				}
				
				Intent intent = new Intent(context, ReplyActivity.class);
				intent.putExtra("reply", position);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing ReplyActivity in the task to the
				// front and finishes the activities above it, so a second copy is not stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);	
			}
		});


		return convertView;
	}

	public static class ViewHolder 
	{
		private TextView tvLike;
		private TextView tvChatSender;
		private TextView tvChat;
		private TextView tvtime;
		private TextView tvReply;
	}

	/**
	 * Being static, this one flag is shared by every instance of the adapter.
	 */
	public static boolean isChecked = false;
	
}
