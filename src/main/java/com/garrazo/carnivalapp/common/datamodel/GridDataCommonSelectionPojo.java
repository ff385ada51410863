/*
 * Mutable holder for one selectable grid cell, with upper and lower text, two int image values and
 * a selection flag.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class GridDataCommonSelectionPojo {
    /**
     * There is no constructor, so the texts start null, both ints 0 and isSelected false until the
     * setters run.
     */
    private String tvUpperText;
    private String tvLowerText;
    private int image;
    private int addIcon;
    private boolean isSelected;

    public String getTvUpperText() {
        return tvUpperText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTvUpperText(String tvUpperText) {
        this.tvUpperText = tvUpperText;
    }

    public String getTvLowerText() {
        return tvLowerText;
    }

    public void setTvLowerText(String tvLowerText) {
        this.tvLowerText = tvLowerText;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getAddIcon() {
        return addIcon;
    }

    public void setAddIcon(int addIcon) {
        this.addIcon = addIcon;
    }
}
