/*
 * Wraps a response envelope whose AppendData is a list of AppendDataBean records, each holding
 * In-prefixed and Out-prefixed fields. The outer class and the bean only store and return values
 * through getters and setters; no field is derived from another and nothing is validated.
 */
package com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model;

import java.util.List;

public class TeacherResult {

    /**
     * The capitalized field names differ from the property names the accessors imply under
     * JavaBean rules (getResultType gives resultType), so any binding keyed on field names depends
     * on this exact spelling.
     */
    private int ResultType;
    private String Message;
    private Object LogMessage;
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

    /**
     * Stores the caller's list reference without copying, so later edits to that list are visible
     * through getAppendData.
     */
    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * Static, so each instance stands alone without a reference to an enclosing TeacherResult.
     */
    public static class AppendDataBean {

        private String InUserName;
        private String InEmail;
        private String InMobile;
        /**
         * Typed Object while InUserName, InEmail, InMobile and InSex are String, so whatever value
         * was set comes back uncast and callers must check its runtime type.
         */
        private Object InTel;
        private String InSex;
        private Object InFactUrl;
        /**
         * Every Out-prefixed field is typed Object, so none of them enforces a type; each stays
         * null until its setter is called.
         */
        private Object OutUserName;
        private Object OutEmail;
        private Object OutMobile;
        private Object OutTel;
        private Object OutSex;
        private Object OutFactUrl;

        public String getInUserName() {
            return InUserName;
        }

        public void setInUserName(String InUserName) {
            this.InUserName = InUserName;
        }

        public String getInEmail() {
            return InEmail;
        }

        public void setInEmail(String InEmail) {
            this.InEmail = InEmail;
        }

        public String getInMobile() {
            return InMobile;
        }

        public void setInMobile(String InMobile) {
            this.InMobile = InMobile;
        }

        public Object getInTel() {
            return InTel;
        }

        public void setInTel(Object InTel) {
            this.InTel = InTel;
        }

        public String getInSex() {
            return InSex;
        }

        public void setInSex(String InSex) {
            this.InSex = InSex;
        }

        public Object getInFactUrl() {
            return InFactUrl;
        }

        public void setInFactUrl(Object InFactUrl) {
            this.InFactUrl = InFactUrl;
        }

        public Object getOutUserName() {
            return OutUserName;
        }

        public void setOutUserName(Object OutUserName) {
            this.OutUserName = OutUserName;
        }

        public Object getOutEmail() {
            return OutEmail;
        }

        public void setOutEmail(Object OutEmail) {
            this.OutEmail = OutEmail;
        }

        public Object getOutMobile() {
            return OutMobile;
        }

        public void setOutMobile(Object OutMobile) {
            this.OutMobile = OutMobile;
        }

        public Object getOutTel() {
            return OutTel;
        }

        public void setOutTel(Object OutTel) {
            this.OutTel = OutTel;
        }

        public Object getOutSex() {
            return OutSex;
        }

        public void setOutSex(Object OutSex) {
            this.OutSex = OutSex;
        }

        public Object getOutFactUrl() {
            return OutFactUrl;
        }

        public void setOutFactUrl(Object OutFactUrl) {
            this.OutFactUrl = OutFactUrl;
        }
    }
}
