/*
 * Holds a single static, publicly assignable login-state callback shared by all callers.
 */
package com.app.commom_ky.callback;

public final class Delegate {
    public static OnLoginStateCallback loginStateCallback;
}
