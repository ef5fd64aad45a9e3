package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * Bind modules of the user (bind_email, bind_mobile, bind_google, ...) and the token for them.
 */
public class UserModuleBean extends BaseApiResponse<UserModuleBean> {
    private String auth_token;
    /**
     * One entry per bind module, with types such as bind_email or bind_mobile. May be null when
     * absent.
     */
    private List<FbUserModulesBean> fb_user_modules;

    public String getAuth_token() {
        return auth_token;
    }

    public List<FbUserModulesBean> getFb_user_modules() {
        return fb_user_modules;
    }

    public static class FbUserModulesBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
