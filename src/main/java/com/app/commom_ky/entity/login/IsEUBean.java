/*
 * Holds the privacy notice fields of an API response (panel, text and title strings), each with a
 * plain getter and setter. The getters return the stored value directly, so a field that was never
 * set reads as null.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * 是否是GDPR
 */
public class IsEUBean extends BaseApiResponse<IsEUBean> {
    private String privacy_panel;
    private String privacy_text;//提示文本内容
    private String privacy_title;

    public String getPrivacy_panel() {
        return privacy_panel;
    }

    public String getPrivacy_text() {
        return privacy_text;
    }

    public String getPrivacy_title() {
        return privacy_title;
    }

    public void setPrivacy_panel(String privacy_panel) {
        this.privacy_panel = privacy_panel;
    }

    public void setPrivacy_text(String privacy_text) {
        this.privacy_text = privacy_text;
    }

    public void setPrivacy_title(String privacy_title) {
        this.privacy_title = privacy_title;
    }
}
