package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Bind info of an account looked up by email: the email, the bound mobile (if any) and the token
 * for the reset steps.
 */
public class EmailDetailBean extends BaseApiResponse<EmailDetailBean> {
    private String email;
    /**
     * Token passed on to the later reset steps.
     */
    private String auth_token;
    /**
     * Null when no mobile is bound; check it before reading the number.
     */
    private MobileBean mobile;

    public String getEmail() {
        return email;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public MobileBean getMobile() {
        return mobile;
    }

    public static class MobileBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
