/*
 * Serializable public-field record for one deal list entry; any field left unassigned stays null.
 */
package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

public class DealsDataModel implements Serializable {

    public String ID;
    public String post_date;

    public String post_content;
    public String post_thumnbail;
    public String post_title;

}
