/*
 * Holds the server's reply with the contact details of one contact person: mobile number, phone
 * and email. The details come as a list of entries, next to the usual result code and text
 * message. Callers should check each value for null before showing or using it.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model;

import java.util.List;

/**
 * The details sit in a list, like the other lookup replies of this screen.
 */
public class GetLinkManInfoResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * An empty list leaves no details to read.
     */
    private List<AppendDataBean> AppendData;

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

    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * Each value may be null.
     */
    public static class AppendDataBean {

        /**
         * A mobile number is kept as text, so leading zeros and symbols stay as sent.
         */
        private String Mobile;
        private String Tel;
        private String Email;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }
    }
}
