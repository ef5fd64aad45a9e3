/*
 * Immutable holder for the logged-in user's name, id, token and game URL.
 */
package com.app.common_mg.bean;

/**
 * Logged-in user handed to the game.
 */
public class KyUserInfo {
    private String username;
    private String userId;
    private String access_token;
    private String game_url;

    /**
     * Values are stored exactly as given, with no null or empty checks.
     */
    public KyUserInfo(String username, String userId, String access_token, String game_url) {
        this.username = username;
        this.userId = userId;
        this.access_token = access_token;
        this.game_url = game_url;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccess_token() {
        return access_token;
    }
}
