/*
 * Holds the server's reply listing the logged-in user's contacts. It carries a result code, a text
 * message and a list of contacts, each with an id, a user name and a mobile number. The accessors
 * are plain getter and setter pairs, so Kotlin code reads them as properties such as resultType
 * and appendData.
 */
package com.norvaria.by.andy.guojin.application.circle.mvc.model;

import java.util.List;

/**
 * Contacts of the logged-in user (ApiSystem/GetMyLinkMan).
 */
public class GetMyLinkManResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * One entry per contact. The list itself is whatever the reply carries and may be empty.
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
     * One contact of the user.
     */
    public static class AppendDataBean {

        /**
         * An int, so it reads 0 when never set.
         */
        private int ID;
        private String UserName;
        private String Mobile;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }
    }
}
