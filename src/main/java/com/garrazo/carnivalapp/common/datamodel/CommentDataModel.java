/*
 * Serializable public-field holder for one comment and its nested replies, in which every value,
 * ids and like counts included, is a String.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentDataModel implements Serializable {

    public String comment_ID;
    public String user_id;
    public String comment_post_ID;
    public String comment_author;
    public String comment_author_email;
    public String comment_author_url;
    public String comment_date;
    public String comment_content;
    public String comment_parent;
    public String costumeCommentTotalLike;
    public String reply_ID;
    public String isLike;
    public String replyTotalLike;

    /**
     * ReplyDataModel is also Serializable, so a comment serializes together with this list, which
     * stays null unless assigned.
     */
    public ArrayList<ReplyDataModel> comment_reply;

}
