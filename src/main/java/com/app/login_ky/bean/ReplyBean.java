package com.app.login_ky.bean;

/**
 * One reply of a feedback conversation.
 */
public class ReplyBean {
    // "service" for the support team, "user" for the player
    private String from;
    private String content;
    /**
     * Kept as the string the reply sends; nothing here parses it.
     */
    private String create_time;

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
