/*
 * Carries the fields of a login response as stored strings, plus a few ints. Most string getters
 * turn null into an empty string, while several flag fields are stored as strings and read back as
 * ints through NumberUtils.strToNumber. LoginInfoBean.syncLogin reads this bean only through its
 * getters. So the defaulting and number conversion done here is what ends up in the saved login
 * record, not the raw server values.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

public class LoginBean extends BaseApiResponse<LoginBean> {
    private String account_type;
    private String bind_mobile;
    private String bind_zone;
    private String app_user_id;
    private String callback_url;
    private String equip;
    private String username;
    private String is_register;
    private String token;
    private String user_id;
    private String warn_msg;
    private String pass_flag;
    private String realname_flag;
    private String login_type;
    /**
     * 错误次数
     */
    private int error_time;
    private String access_token;
    private String login_code;
    private String announcement;
    private String upgraded;
    private String show_name;
    /**
     * Held as an int and copied unchanged into LoginInfoBean by syncLogin.
     */
    private int delete_account;
    private String delete_cd;
    private String delete_msg;
    private String game_url;
    /**
     * Kept as the raw string and exposed as an int only through getShow_validate.
     */
    private String show_validate; // 显示验证码

    /**
     * Converts the stored string on every call, so the int seen here depends entirely on how
     * strToNumber treats the raw value.
     */
    public int getShow_validate() {
        return NumberUtils.strToNumber(show_validate);
    }

    public String getAnnouncement() {
        return announcement == null ? "" : announcement;
    }

    public int getRealname_flag() {
        return NumberUtils.strToNumber(realname_flag);
    }

    /**
     * Returns the raw value, which can be null. LoginInfoBean.syncLogin does not copy this field.
     */
    public String getLogin_type() {
        return login_type;
    }

    public String getEquip() {
        return equip == null ? "" : equip;
    }

    public int getUpgraded() {
        return NumberUtils.strToNumber(upgraded);
    }

    public String getIs_register() {
        return is_register == null ? "" : is_register;
    }

    public String getBind_zone() {
        return bind_zone == null ? "" : bind_zone;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    /**
     * Returns null when unset. LoginInfoBean.syncLogin copies it as is, and LoginInfoBean's own
     * getter then turns that null into an empty string.
     */
    public String getLogin_code() {
        return login_code;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public String getCallback_url() {
        return callback_url == null ? "" : callback_url;
    }

    /**
     * The setter takes a string, but callers get an int. syncLogin turns that int back into a
     * string, so a value such as "1" round-trips as 1 and then "1".
     */
    public int getPass_flag() {
        return NumberUtils.strToNumber(pass_flag);
    }

    public String getShow_name() {
        return show_name == null ? "" : show_name;
    }
    public String getBind_mobile() {
        return bind_mobile == null ? "" : bind_mobile;
    }

    public String getApp_user_id() {
        return app_user_id == null ? "" : app_user_id;
    }

    /**
     * Returns null when unset. The username and token getters have no empty-string fallback.
     */
    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    /**
     * A null id becomes "" here. Because syncLogin copies this getter's result, a login with no id
     * is saved as "" and never reaches LoginInfoBean's "-1" default.
     */
    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getWarn_msg() {
        return warn_msg;
    }

    public int getError_time() {
        return error_time;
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

    /**
     * Stores the raw string, and the int view is built on read by getPass_flag.
     */
    public void setPass_flag(String pass_flag) {
        this.pass_flag = pass_flag;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setRealname_flag(String realname_flag) {
        this.realname_flag = realname_flag;
    }
    public String getGame_url() {
        return game_url;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }

    public void setBind_zone(String bind_zone) {
        this.bind_zone = bind_zone;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Takes an int, matching the int field, unlike the string-typed setters around it.
     */
    public void setDelete_account(int delete_account) {
        this.delete_account = delete_account;
    }

    public void setDelete_cd(String delete_cd) {
        this.delete_cd = delete_cd;
    }

    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
    }

    public void setWarn_msg(String warn_msg) {
        this.warn_msg = warn_msg;
    }
    public void setDelete_msg(String delete_msg) {
        this.delete_msg = delete_msg;
    }
    public void setError_time(int error_time) {
        this.error_time = error_time;
    }
    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }
}
