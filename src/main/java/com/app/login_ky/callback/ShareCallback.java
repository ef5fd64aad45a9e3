package com.app.login_ky.callback;

/**
 * Outcome of a share (Facebook or Twitter): exactly one of the three per share.
 */
public interface ShareCallback {

    void Success();

    void Cancel();

    /**
     * BaseAnchor passes the exception's toString() text here for both Facebook and Twitter.
     */
    void Error(String error);
}
