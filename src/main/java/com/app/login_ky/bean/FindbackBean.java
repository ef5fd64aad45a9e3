/*
 * Read-only holder: the class has getters and no setters, so the content, the creation-time string
 * and the reply list come from whatever builds the instance.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * Detail of one feedback entry with its replies.
 */
public class FindbackBean extends BaseApiResponse<FindbackBean> {
    private String content;
    private String create_time;
    private List<ReplyBean> replies;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<ReplyBean> getReplies() {
        return replies;
    }
}
