package com.app.login_ky.bean;

/**
 * One question of the FAQ list.
 */
public class Faq {
    /**
     * Both fields are filled only from the reply; there are no setters.
     */
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
