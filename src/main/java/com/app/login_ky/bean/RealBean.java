/*
 * Holds a response typed as RealApiResponse of itself, with an info_updated flag (getter and
 * setter), a nested Real record exposing only a name, and a url; real and url have getters only.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.RealApiResponse;

public class RealBean extends RealApiResponse<RealBean> {
    private boolean info_updated;
    // The real-name record and the page to reopen when it is incomplete.
    private Real real;
    private String url;

    public boolean getInfo_updated() {
        return info_updated;
    }

    public void setInfo_updated(boolean info_updated) {
        this.info_updated = info_updated;
    }

    public Real getReal() {
        return real;
    }

    public String getUrl() {
        return url;
    }

    public static class Real {
        private String name;

        public String getName() {
            return name;
        }
    }

    @Override
    public String toString() {
        // Only info_updated goes into the text, so real and url never appear in logs built from
        // it.
        return "RealBean{" +
                "info_updated='" + info_updated + '\'' +
                '}';
    }
}
