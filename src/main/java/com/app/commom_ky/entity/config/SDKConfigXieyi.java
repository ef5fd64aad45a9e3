/*
 * Holds the reply with the protocol texts: as a BaseApiResponse of itself, its three strings are
 * read from the getData() object, and each stays null if the reply leaves it out.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Protocol texts (privacy, user agreement, subscription service).
 */
public class SDKConfigXieyi extends BaseApiResponse<SDKConfigXieyi> {
    private String user_privacy_protocol;
    private String user_protocol;
    private String user_subscribe_service;

    public String getUser_privacy_protocol() {
        return user_privacy_protocol;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    public String getUser_subscribe_service() {
        return user_subscribe_service;
    }
}
