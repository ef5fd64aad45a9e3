package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Detail of one feedback entry with its replies.
 */
public class FindbackBean extends BaseApiResponse<FindbackBean> {

}
