/*
 * Plain mutable holder for one chat entry whose text, sender, time and like count are all Strings,
 * stored exactly as given with no checks.
 */
package com.garrazo.carnivalapp.common.datamodel;

public class ChatPojo {

    /**
     * There is no constructor, so all four start null until their setters are called.
     */
    private String chatText, chatSenderName,chatTime,chatLikes;

    public String getChatText() {
        return chatText;
    }

    public void setChatText(String chatText) {
        this.chatText = chatText;
    }

    public String getChatSenderName() {
        return chatSenderName;
    }

    public void setChatSenderName(String chatSenderName) {
        this.chatSenderName = chatSenderName;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    public String getChatLikes() {
        return chatLikes;
    }

    public void setChatLikes(String chatLikes) {
        this.chatLikes = chatLikes;
    }
}
