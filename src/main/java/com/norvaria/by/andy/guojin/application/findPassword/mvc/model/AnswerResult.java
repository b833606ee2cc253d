/*
 * Holds the server's reply with a user's security question. It carries a result code, a text
 * message and one object with the login id, the question and the answer. Unlike the list replies,
 * AppendData is read directly, with no index.
 */
package com.norvaria.by.andy.guojin.application.findPassword.mvc.model;

/**
 * Security question of a user (ApiLogin/GetAnswer). AppendData is a single object.
 */
public class AnswerResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A single object, so a missing value is null rather than an empty list.
     */
    private AppendDataBean AppendData;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int ResultType) {
        this.ResultType = ResultType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object LogMessage) {
        this.LogMessage = LogMessage;
    }

    public AppendDataBean getAppendData() {
        return AppendData;
    }

    public void setAppendData(AppendDataBean AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * ID is the login id passed to ChangePWDByForget. Question is null when the user set none.
     */
    public static class AppendDataBean {

        /**
         * An int, so it reads 0 when never set.
         */
        private int ID;
        private String Question;
        /**
         * Returned together with the question, in the same object.
         */
        private String Answer;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }
    }
}
