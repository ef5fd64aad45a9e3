package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Account deletion info of the logged-in user.
 */
public class DeleteInfo extends BaseApiResponse<DeleteInfo> {

}
