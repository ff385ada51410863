package com.garrazo.carnivalapp.common.datamodel;

import java.io.Serializable;

/**
 * Costume Data Model is defined to hold data of a costume
 */
public class CostumesDataModel implements Serializable {
    /**
     * Minimal costume entry, with every value kept as a string.
     */
    public String post_title;
    public String band;
    public String ID;
    public String post_thumnbail;
}
