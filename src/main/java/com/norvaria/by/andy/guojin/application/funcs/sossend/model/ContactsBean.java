/*
 * Holds a result record made of an int result code, a text message, an untyped log object and a
 * list of name/mobile pairs; each getter and setter pair just stores or returns its field as
 * given.
 */
package com.norvaria.by.andy.guojin.application.funcs.sossend.model;

import java.util.List;

public class ContactsBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Stays null until setAppendData is called. The getter hands back this same list reference,
     * not a copy, so changes a caller makes to it show up in this object.
     */
    private List<AppendDataBean> AppendData;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object logMessage) {
        LogMessage = logMessage;
    }

    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> appendData) {
        AppendData = appendData;
    }

    public static class AppendDataBean {

        /**
         * Name and Mobile are plain strings with no format check, and either one may be left null.
         */
        private String Name;
        private String Mobile;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }
    }
}
