package com.app.login_ky.bean;

/**
 * One question type offered when submitting feedback.
 */
public class QuestionType {
    /**
     * Both fields are filled only from the reply; there are no setters.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
