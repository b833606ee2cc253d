/*
 * Serializable data holder with an int ResultType, a String Message and an untyped LogMessage,
 * plus a list of AppendDataBean entries. Each entry groups an int CheckState with two parallel
 * sets of contact fields: one prefixed In and keyed by TeacherID, the other prefixed Out and keyed
 * by LinkManID. Accessors store and return values unchanged with no validation, so each String or
 * Object field reads null and each int reads 0 until set.
 */
package com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes copies serialized before the change unreadable.
 */
public class MyTeachersResult implements Serializable {

    private int ResultType;
    private String Message;
    /**
     * Declared as Object, so serializing this bean succeeds only if the value held here is itself
     * serializable or null.
     */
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

    /**
     * Returns the stored list reference, not a copy; when the result is serialized, the list
     * object and its elements must all be Serializable, which holds for AppendDataBean.
     */
    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    public static class AppendDataBean implements Serializable {

        private int CheckState;
        private int TeacherID;
        private String InUserName;
        private String InEmail;
        private String InMobile;
        /**
         * InTel, InFactUrl, OutTel, OutSex and OutFactUrl are typed Object while their siblings
         * are String, so they accept any value, need a type check before use, and must hold
         * serializable values when the bean is serialized.
         */
        private Object InTel;
        private String InSex;
        private Object InFactUrl;
        private int LinkManID;
        private String OutUserName;
        private String OutEmail;
        private String OutMobile;
        private Object OutTel;
        private Object OutSex;
        private Object OutFactUrl;

        public int getCheckState() {
            return CheckState;
        }

        public void setCheckState(int CheckState) {
            this.CheckState = CheckState;
        }

        public int getTeacherID() {
            return TeacherID;
        }

        public void setTeacherID(int TeacherID) {
            this.TeacherID = TeacherID;
        }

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

        public int getLinkManID() {
            return LinkManID;
        }

        public void setLinkManID(int LinkManID) {
            this.LinkManID = LinkManID;
        }

        public String getOutUserName() {
            return OutUserName;
        }

        public void setOutUserName(String OutUserName) {
            this.OutUserName = OutUserName;
        }

        public String getOutEmail() {
            return OutEmail;
        }

        public void setOutEmail(String OutEmail) {
            this.OutEmail = OutEmail;
        }

        public String getOutMobile() {
            return OutMobile;
        }

        public void setOutMobile(String OutMobile) {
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
