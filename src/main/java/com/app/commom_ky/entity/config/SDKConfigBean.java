/*
 * Carries the SDK init config. It extends BaseApiResponse with itself as T, so the payload fields
 * below are read from the bean that getData() returns. Top-level fields hold string switches,
 * screen orientation, client and game ids, the protocol switch and the py_ pay settings. Nested
 * static classes group provider keys, the share page, notice texts, login ways and the float ball
 * menu. No field has a setter, so each keeps its default (null, or 0 for an int) unless a
 * reflective parser fills it.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * SDK init config: switches, login provider keys, notices, login ways, float ball panel and pay
 * settings.
 */
public class SDKConfigBean extends BaseApiResponse<SDKConfigBean> {
    /**
     * Switches are kept as strings, so callers compare text, and a key the reply leaves out stays
     * null.
     */
    private String switch_bind_mobile;
    private String switch_upgrade_account;
    private String switch_suggest_set_password;
    /**
     * Stored as text, and null when the reply has no orientation.
     */
    private String screen_orientation;
    private String client_id;
    private String game_id;
    /**
     * This is an int, unlike the string switches, so a missing value reads as 0 rather than null.
     */
    private int sw_protocol;
    /**
     * May be null, and so may each provider inside it, so callers check both levels before reading
     * a key.
     */
    private ShareBean share;
    private GameEventShareBean game_event_share;
    /**
     * Two levels deep: getNotice() and its getMobile() can each be null.
     */
    private NoticeBean notice;
    /**
     * May be null or empty, so callers check both before iterating.
     */
    private List<SupportLoginBean> support_login_type;
    private FloatPanel float_panel;
    /**
     * The pay settings share the py_ prefix. py_sdk_server is the only int among them, so it reads
     * 0 when absent.
     */
    private String py_currency;
    private int py_sdk_server;
    private String py_resource_id;
    private String py_url;
    private String py_server_callback;

    public String getSwitch_bind_mobile() {
        return switch_bind_mobile;
    }

    public String getSwitch_upgrade_account() {
        return switch_upgrade_account;
    }

    public String getSwitch_suggest_set_password() {
        return switch_suggest_set_password;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public int getSw_protocol() {
        return sw_protocol;
    }

    public ShareBean getShare() {
        return share;
    }

    public GameEventShareBean getGame_event_share() {
        return game_event_share;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public List<SupportLoginBean> getSupport_login_type() {
        return support_login_type;
    }

    public FloatPanel getFloat_panel() {
        return float_panel;
    }

    public String getPy_currency() {
        return py_currency;
    }

    public int getPy_sdk_server() {
        return py_sdk_server;
    }

    public String getPy_resource_id() {
        return py_resource_id;
    }

    public String getPy_url() {
        return py_url;
    }

    public String getPy_server_callback() {
        return py_server_callback;
    }

    /**
     * Third-party login keys, one entry per provider; a provider the server leaves out is null.
     */
    public static class ShareBean {
        /**
         * Each of the five providers is a separate field, so adding one needs a new field and
         * getter here.
         */
        private ProviderBean facebook;
        private ProviderBean google;
        private ProviderBean line;
        private ProviderBean twitter;
        private ProviderBean huawei;

        public ProviderBean getFacebook() {
            return facebook;
        }

        public ProviderBean getGoogle() {
            return google;
        }

        public ProviderBean getLine() {
            return line;
        }

        public ProviderBean getTwitter() {
            return twitter;
        }

        public ProviderBean getHuawei() {
            return huawei;
        }

        /**
         * Every provider has the same two keys: the app id and the OAuth callback address.
         */
        public static class ProviderBean {
            private String appid;
            private String oauth_callback;

            public String getAppid() {
                return appid;
            }

            public String getOauth_callback() {
                return oauth_callback;
            }
        }
    }

    /**
     * Game share page: event_id is a numeric string, above 0 when the page is on.
     */
    public static class GameEventShareBean {
        /**
         * Kept as a string, so callers parse it; Integer.parseInt throws on null or non-numeric
         * text.
         */
        private String event_id;
        private String url;

        public String getEvent_id() {
            return event_id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Notice texts; kept in preferences as JSON and read back by SDKSetUtils.
     */
    public static class NoticeBean {
        private MobileBean mobile;

        public MobileBean getMobile() {
            return mobile;
        }

        public static class MobileBean {
            private String realname_notice_text;
            private String realname_normal_notice_text;
            private String login_notice_text;
            /**
             * The int flags of the notice block read 0 when the reply leaves them out, unlike the
             * texts, which stay null.
             */
            private int login_notice_enable;
            private String upgradeaccount_notice_text;
            private String set_password_notice_text;
            private int suspension_notice_enable;
            private String suspension_notice_text;
            private String suspension_notice_url;

            public String getRealname_notice_text() {
                return realname_notice_text;
            }

            public String getRealname_normal_notice_text() {
                return realname_normal_notice_text;
            }

            public String getLogin_notice_text() {
                return login_notice_text;
            }

            public int getLogin_notice_enable() {
                return login_notice_enable;
            }

            public String getUpgradeaccount_notice_text() {
                return upgradeaccount_notice_text;
            }

            public String getSet_password_notice_text() {
                return set_password_notice_text;
            }

            public int getSuspension_notice_enable() {
                return suspension_notice_enable;
            }

            public String getSuspension_notice_text() {
                return suspension_notice_text;
            }

            public String getSuspension_notice_url() {
                return suspension_notice_url;
            }
        }
    }

    /**
     * One login way offered on the login screen, e.g. "account", "google", "facebook".
     */
    public static class SupportLoginBean {
        private String type;

        public String getType() {
            return type;
        }
    }

    /**
     * Float ball panel: display "0" hides the panel; each item is one module of the ball menu.
     */
    public static class FloatPanel {
        private String display;
        /**
         * May be null. Each item carries its own display value, separate from the panel's.
         */
        private List<Floatitems> items;

        public String getDisplay() {
            return display;
        }

        public List<Floatitems> getItems() {
            return items;
        }

        public static class Floatitems {
            /**
             * Every item field is a string, url included, and any of them is null when the reply
             * omits it.
             */
            private String id;
            private String display;
            private String icon;
            private String name;
            private String url;

            public String getId() {
                return id;
            }

            public String getDisplay() {
                return display;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
