package com.app.commom_ky.entity;

/**
 * Reply of plain operations (logout, order callbacks); only code and msg matter.
 */
public class AppCompatOperateBean extends BaseApiResponse<AppCompatOperateBean> {

}
