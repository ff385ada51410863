/*
 * Shows ReplyDataModel records, one row per reply with its sender, date and text, and reuses rows
 * through a ViewHolder stored in each view's tag.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.ReplyActivity;
import com.garrazo.carnivalapp.common.datamodel.ReplyDataModel;

import java.util.ArrayList;

/*
 * Acts as a adapter for showing reply list
 */
public class ReplyAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it directly.
     */
    private ArrayList<ReplyDataModel> alModel;
    private Context context;
    private LayoutInflater inflater = null;
    private ReplyActivity replyActivity;

    public ReplyAdapter(ArrayList<ReplyDataModel> alModel, Context context, ReplyActivity
            replyActivity) {
        this.alModel = alModel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.replyActivity = replyActivity;
    }

    @Override
    public int getCount() {
        return alModel.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself rather than the record at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated and its three text views are looked up once. A recycled row takes
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.rowlist_reply, null);
            holder.tvChat = (TextView) convertView.findViewById(R.id.tv_chat_text_up);
            holder.tvtime = (TextView) convertView.findViewById(R.id.tv_time_text);
            holder.tvChatSender = (TextView) convertView.findViewById(R.id.tv_chat_sender_name);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Every field is set on each bind, with null shown as an empty string, so a recycled row
        // never keeps text from an earlier reply.
        if (alModel.get(position).comment_author != null)
            holder.tvChatSender.setText(alModel.get(position).comment_author);
        else
            holder.tvChatSender.setText("");
        if (alModel.get(position).comment_date != null)
            holder.tvtime.setText(alModel.get(position).comment_date);
        else
            holder.tvtime.setText("");
        if (alModel.get(position).comment_content != null)
            holder.tvChat.setText(alModel.get(position).comment_content);
        else
            holder.tvChat.setText("");

        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    class ViewHolder {
        private TextView tvChat, tvChatSender, tvtime;
    }
}
