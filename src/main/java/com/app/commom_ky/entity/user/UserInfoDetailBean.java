package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * User detail reply; stored as JSON by UserInfoOperateUtil.saveUserDetail.
 */
public class UserInfoDetailBean extends BaseApiResponse<UserInfoDetailBean> {

}
