package com.app.login_ky.bean;

/**
 * One reply of a feedback conversation.
 */
public class ReplyBean {

}
