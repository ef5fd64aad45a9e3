/*
 * Keeps a saved login record and fills it from either a LoginBean or an AccountBean. Records are
 * equal by user id plus account type and sort newest first by loginTime. syncLogin stamps the
 * current time, while syncMGInfo sets the time to zero. So after sorting, records filled from
 * AccountBean fall after any record stamped by syncLogin. Null-safe getters let equals compare ids
 * without null checks.
 */
package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.NumberUtils;

public class LoginInfoBean extends BaseApiResponse<LoginInfoBean> implements Comparable<LoginInfoBean> {
    /**
     * Changed only through setLoginCount. Neither sync method touches it.
     */
    private int loginCount;
    private String account_type;
    private String username;
    private String token;
    private String user_id;
    /**
     * Only this field drives compareTo. It is milliseconds from System.currentTimeMillis after
     * syncLogin, and 0 after syncMGInfo.
     */
    private long loginTime;
    private String pass_flag;
    private String realname_flag;
    private String login_type;
    private String bind_mobile;
    private String login_code;
    private String access_token;
    private String upgraded;
    private String announcement;
    private String show_name;
    private String game_url;
    private int delete_account;
    private String delete_cd;
    private String delete_msg;


    public int getLoginCount() {
        return loginCount;
    }

    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public String getLogin_code() {
        return login_code == null ? "" : login_code;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getBind_mobile() {
        return bind_mobile == null ? "" : bind_mobile;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int getRealname_flag() {
        return NumberUtils.strToNumber(realname_flag);
    }

    public String getLogin_type() {
        return login_type;
    }

    public int getUpgraded() {
        return NumberUtils.strToNumber(upgraded);
    }

    /**
     * An unset id reads as "-1". This differs from LoginBean, which returns "".
     */
    public String getUser_id() {
        return user_id == null ? "-1" : user_id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public int getPass_flag() {
        return NumberUtils.strToNumber(pass_flag);
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getShow_name() {
        return show_name == null ? "" : show_name;
    }

    public int getDelete_account() {
        return delete_account;
    }

    public String getDelete_cd() {
        return delete_cd;
    }

    public String getDelete_msg() {
        return delete_msg;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public void setRealname_flag(String realname_flag) {
        this.realname_flag = realname_flag;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPass_flag(String pass_flag) {
        this.pass_flag = pass_flag;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setDelete_account(int delete_account) {
        this.delete_account = delete_account;
    }

    public void setDelete_cd(String delete_cd) {
        this.delete_cd = delete_cd;
    }

    public void setDelete_msg(String delete_msg) {
        this.delete_msg = delete_msg;
    }

    @Override
    public boolean equals(Object obj) {
        // Relies on getUser_id and getAccount_type never returning null. For example, records with
        // ids "42" and "42" and types "1" and "1" are equal even when their tokens or login times
        // differ.
        if (obj != null && obj instanceof LoginInfoBean) {
            LoginInfoBean bean = (LoginInfoBean) obj;
            if (bean.getUser_id().equals(getUser_id()) && bean.getAccount_type().equals(getAccount_type())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies LoginBean values through its getters, so nulls in most string fields arrive already
     * converted to "". Int flags are turned back into strings, as with realname_flag 1 becoming
     * "1". Neither login_type nor loginCount is changed here.
     */
    public void syncLogin(LoginBean loginBean) {
        this.user_id = loginBean.getUser_id();
        this.username = loginBean.getUsername();
        this.token = loginBean.getToken();
        this.login_code = loginBean.getLogin_code();
        this.access_token = loginBean.getAccess_token();
        this.realname_flag = loginBean.getRealname_flag() + "";
        this.pass_flag = loginBean.getPass_flag() + "";
        this.bind_mobile = loginBean.getBind_mobile();
        this.upgraded = loginBean.getUpgraded() + "";
        this.account_type = loginBean.getAccount_type();
        // Stamps the moment of this sync, so the record sorts ahead of older ones in compareTo.
        this.loginTime = System.currentTimeMillis();
        this.announcement = loginBean.getAnnouncement();
        this.show_name = loginBean.getShow_name();
        this.game_url = loginBean.getGame_url();
        this.delete_account = loginBean.getDelete_account();
        this.delete_cd = loginBean.getDelete_cd();
        this.delete_msg = loginBean.getDelete_msg();
    }

    /**
     * Fills the record from an AccountBean with fixed defaults: empty codes, realname_flag "0",
     * pass_flag "1", upgraded "0" and account type "10". game_url and the delete fields are not
     * reset, so they keep whatever an earlier syncLogin stored.
     */
    public void syncMGInfo(AccountBean accountBean) {
        this.user_id = accountBean.getUserUID();
        this.username = accountBean.getUserName();
        this.token = accountBean.getUserToken();
        this.login_code = "";
        this.access_token = "";
        this.realname_flag = 0 + "";
        this.pass_flag = 1 + "";
        this.bind_mobile = accountBean.getUserPhone();
        this.upgraded = 0+"";
        this.account_type = "10";
        // A zero time makes this record sort after any record stamped with the current time.
        this.loginTime = 0;
        this.announcement = "";
        this.show_name = accountBean.getUserName();
    }


    /**
     * Orders by loginTime descending. A record at time 200 compared with one at 100 returns -1, so
     * it comes first. Because only time is compared, two records that equals treats as the same
     * can still compare non-zero, and two different users with equal times compare as 0.
     */
    @Override
    public int compareTo(LoginInfoBean o) {
        if (getLoginTime() > o.getLoginTime()) {
            return -1;
        } else if (getLoginTime() == o.getLoginTime()) {
            return 0;
        } else {
            return 1;
        }
    }
}
