package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Account found by mobile number, with the token for the reset steps.
 */
public class PhoneFindBean extends BaseApiResponse<PhoneFindBean> {
    private String username;
    private String mobile;
    /**
     * Carried into the following reset steps. The user name identifies the account being reset.
     */
    private String auth_token;

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAuth_token() {
        return auth_token;
    }
}
