package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Uploaded feedback picture; id is sent with the feedback. A blank instance (no picture) has a
 * null id.
 */
public class PicUpload extends BaseApiResponse<PicUpload> {
    /**
     * No setter; only the reply fills it, so a new instance starts with null.
     */
    private String id;

    public String getId() {
        return id;
    }
}
