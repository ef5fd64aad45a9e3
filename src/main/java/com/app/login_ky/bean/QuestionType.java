package com.app.login_ky.bean;

/**
 * One question type offered when submitting feedback.
 */
public class QuestionType {

}
