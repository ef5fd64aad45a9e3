package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Account deletion info of the logged-in user.
 */
public class DeleteInfo extends BaseApiResponse<DeleteInfo> {
    // 1 while a deletion is pending (it can still be restored), else 0
    private int delete_account;
    private String delete_msg;

    public int getDelete_account() {
        return delete_account;
    }

    public String getDelete_msg() {
        // Never returns null, so callers can show or compare the message without a check.
        return delete_msg == null ? "" : delete_msg;
    }
}
