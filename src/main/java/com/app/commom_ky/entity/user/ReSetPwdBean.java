package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * New login code and token after a password reset.
 */
public class ReSetPwdBean extends BaseApiResponse<ReSetPwdBean> {
    /**
     * Both come from the reset reply; either may be null when the server omits it.
     */
    private String login_code;
    private String token;

    public String getLogin_code() {
        return login_code;
    }

    public String getToken() {
        return token;
    }
}
