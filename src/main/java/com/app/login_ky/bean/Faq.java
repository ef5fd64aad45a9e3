package com.app.login_ky.bean;

/**
 * One question of the FAQ list.
 */
public class Faq {

}
