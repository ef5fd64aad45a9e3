package com.app.commom_ky.entity.login;

import java.util.Objects;

/**
 * Per-account record of failed logins, kept as a JSON list; one record per user name.
 */
public class ErrorLoginBean {
    private String userName;
    private int show_validate; // 显示验证码

    public String getUserName() {
        return userName;
    }

    public void setShow_validate(int show_validate) {
        this.show_validate = show_validate;
    }

    /**
     * Equal by user name only, so a list lookup finds an account's record whatever its
     * show_validate value is.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ErrorLoginBean) {
            return Objects.equals(userName, ((ErrorLoginBean) obj).getUserName());
        }
        return false;
    }
}
