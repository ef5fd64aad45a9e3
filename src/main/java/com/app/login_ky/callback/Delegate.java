package com.app.login_ky.callback;

/**
 * Holds the login callback of the current login request; LoginCallbackDispatcher reads it.
 */
public final class Delegate {
    /**
     * Static: each BaseAnchor.login overwrites it, and logout reads it only when it is not null.
     */
    public static BaseLoginCallBack mLoginCallBack;
}
