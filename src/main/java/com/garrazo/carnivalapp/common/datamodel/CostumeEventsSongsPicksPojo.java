/*
 * Row holder for a list entry with two text lines, three counts, a posting-days value and an int
 * image. All seven are set at once by the constructor and can be changed later through setters.
 * Counts and days are Strings, stored unparsed.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class CostumeEventsSongsPicksPojo {

    private String postingDays;
    private String firstText, secondText, totalLikes, totalChats, totalViews;
    private int rowImage;

    /**
     * postingDays is the sixth argument though declared first. With
     * ("A","B","5","2","40","3",img), totalLikes is "5", totalChats "2", totalViews "40" and
     * postingDays "3".
     */
    public CostumeEventsSongsPicksPojo(String firstText, String secondText, String totalLikes, String totalChats, String totalViews, String postingDays, int rowImage) {

        this.firstText = firstText;
        this.secondText = secondText;
        this.totalLikes = totalLikes;
        this.totalChats = totalChats;
        this.totalViews = totalViews;
        this.rowImage = rowImage;
        this.postingDays=postingDays;

    }

    /**
     * This pair is named in the singular but reads and writes the postingDays field.
     */
    public String getPostingDay() {
        return postingDays;
    }

    public void setPostingDay(String postingDays) {
        this.postingDays = postingDays;
    }


    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getTotalChats() {
        return totalChats;
    }

    public void setTotalChats(String totalChats) {
        this.totalChats = totalChats;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public int getRowImage() {
        return rowImage;
    }

    public void setRowImage(int rowImage) {
        this.rowImage = rowImage;
    }
}
