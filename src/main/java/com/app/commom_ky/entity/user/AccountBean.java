package com.app.commom_ky.entity.user;

/**
 * Account record of the older MG SDK, carried over by LoginInfoBean.syncMGInfo.
 */
public class AccountBean {
    /**
     * There are no setters, so the values are filled only when the record is parsed.
     */
    private String userUID;
    private String userName;
    private String userToken;
    private String userPhone;

    public String getUserUID() {
        return userUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
