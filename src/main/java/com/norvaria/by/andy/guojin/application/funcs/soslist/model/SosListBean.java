/*
 * Holds a result whose payload is a list of alert summaries. Each summary gives the user, class,
 * subject and college it concerns, plus the alert's title, type, place, date, count and handling
 * state. The outer class pairs that list with an int code, message and log value. In the nested
 * record, ID is a public field while every other value is private behind a getter and setter, none
 * of which validate or convert.
 */
package com.norvaria.by.andy.guojin.application.funcs.soslist.model;

import java.util.List;

public class SosListBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null until set, and the setter keeps the caller's list by reference rather than copying it.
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
     * Matches SosDetailBean's record by field name and type, except that ID is public here and
     * there is no HandleContent or WarnContent.
     */
    public static class AppendDataBean {

        /**
         * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
         * serves .id and getID() calls.
         */
        public int ID;
        private String UserName;
        private String UserNo;
        private String ClassName;
        private String SubjectName;
        private String CollegaName;
        private String WarnTitle;
        /**
         * An int code with no mapping to meanings in this class.
         */
        private int WarnType;
        private String WarnPlace;
        private String WarnDate;
        /**
         * Reads false until set, so an unset handling state looks like an explicit false.
         */
        private boolean IsHandle;
        private String UpdateDate;
        /**
         * An int, so it reads 0 when never set.
         */
        private int WarnCount;
        /**
         * Typed as Object, so readers check the runtime type before casting.
         */
        private Object HandlerName;

        /**
         * Reads the same public field that callers may also write directly, so a value set without
         * setID is still returned here.
         */
        public int getID() {
            return ID;
        }

        /**
         * Writes the field with no extra logic, so direct assignment to ID and this setter behave
         * the same.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserNo() {
            return UserNo;
        }

        public void setUserNo(String UserNo) {
            this.UserNo = UserNo;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }

        public String getCollegaName() {
            return CollegaName;
        }

        public void setCollegaName(String CollegaName) {
            this.CollegaName = CollegaName;
        }

        public String getWarnTitle() {
            return WarnTitle;
        }

        public void setWarnTitle(String WarnTitle) {
            this.WarnTitle = WarnTitle;
        }

        public int getWarnType() {
            return WarnType;
        }

        public void setWarnType(int WarnType) {
            this.WarnType = WarnType;
        }

        public String getWarnPlace() {
            return WarnPlace;
        }

        public void setWarnPlace(String WarnPlace) {
            this.WarnPlace = WarnPlace;
        }

        public String getWarnDate() {
            return WarnDate;
        }

        public void setWarnDate(String WarnDate) {
            this.WarnDate = WarnDate;
        }

        public boolean isIsHandle() {
            return IsHandle;
        }

        public void setIsHandle(boolean IsHandle) {
            this.IsHandle = IsHandle;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public int getWarnCount() {
            return WarnCount;
        }

        public void setWarnCount(int WarnCount) {
            this.WarnCount = WarnCount;
        }

        public Object getHandlerName() {
            return HandlerName;
        }

        public void setHandlerName(Object HandlerName) {
            this.HandlerName = HandlerName;
        }
    }
}
