package com.app.login_ky.bean;

import com.app.commom_ky.entity.RealApiResponse;

/**
 * Response entity whose own payload type is itself, carrying only the info_updated flag.
 */
public class RealBean extends RealApiResponse<RealBean> {
    private boolean info_updated;

    public boolean getInfo_updated() {
        return info_updated;
    }

    public void setInfo_updated(boolean info_updated) {
        this.info_updated = info_updated;
    }

    @Override
    public String toString() {
        // Wraps the boolean in quotes, so it prints as info_updated='true'.
        return "RealBean{" +
                "info_updated='" + info_updated + '\'' +
                '}';
    }
}
