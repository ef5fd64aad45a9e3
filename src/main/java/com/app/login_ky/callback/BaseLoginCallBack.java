package com.app.login_ky.callback;

/**
 * Login events from the login UI to the SDK facade.
 */
public interface BaseLoginCallBack {

    void onLoginSuccess();

    void exitGame();

    /**
     * The account was logged out or switched.
     */
    void onLoginChange();

    /**
     * Carries the failure's numeric code and text on to the game.
     */
    void onLoginFailure(int code, String message);
}
