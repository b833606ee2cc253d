/*
 * Wraps a response envelope whose AppendData is a list of id-and-name pairs held in the nested
 * AppendDataBean; every member is a bare field with a getter and setter and no validation.
 */
package com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model;

import java.util.List;

public class LeaveTypeResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * The list reference is stored and returned as is, so changes made through either side show in
     * the other; it stays null until set.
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

    public static class AppendDataBean {

        /**
         * Unset, ID reads 0, which cannot be told apart from a real id of 0.
         */
        private int ID;
        private String DictionaryName;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getDictionaryName() {
            return DictionaryName;
        }

        public void setDictionaryName(String DictionaryName) {
            this.DictionaryName = DictionaryName;
        }
    }
}
