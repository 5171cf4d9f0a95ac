package com.belraren.vpn.common.more.faq;

/**
 * One FAQ entry: a question and its answer.
 */
public class FAQBean {
    private final String mQuestion;
    private final String mAnswer;

    public FAQBean(String question, String answer) {
        mQuestion = question;
        mAnswer = answer;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
