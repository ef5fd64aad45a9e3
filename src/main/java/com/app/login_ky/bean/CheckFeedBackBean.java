package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * One page of the user's feedback list.
 */
public class CheckFeedBackBean extends BaseApiResponse<CheckFeedBackBean> {
    /**
     * Stays null unless the reply fills it, as the class has no setter, so check before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One feedback entry of the list.
     */
    public static class ItemsBean {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
