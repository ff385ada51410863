/*
 * Serializable, so replies serialize inside a CommentDataModel's comment_reply list.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

public class ReplyDataModel implements Serializable {

    public String comment_author, comment_content, comment_date;

}
