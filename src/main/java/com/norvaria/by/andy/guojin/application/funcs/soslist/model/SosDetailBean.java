/*
 * Holds a result whose payload is a list of alert records, each naming a user with their class,
 * subject and college. Each record also gives the alert's title, type, place, date, count, content
 * and handling state. The outer class pairs that list with an int code, message and log value,
 * while the nested AppendDataBean only stores and returns fields. Because the payload is a list,
 * callers pick records out of it rather than reading a single field.
 */
package com.norvaria.by.andy.guojin.application.funcs.soslist.model;

import java.util.List;

public class SosDetailBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null until set, and the setter stores it by reference, so callers must null-check it and any
     * later changes to the list are shared.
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
     * Static nested record type, creatable without an enclosing SosDetailBean, and its accessors
     * add no checks or conversions.
     */
    public static class AppendDataBean {

        private int ID;
        private String UserName;
        private String UserNo;
        private String ClassName;
        private String SubjectName;
        private String CollegaName;
        private String WarnTitle;
        /**
         * An int code that reads 0 until set, with no mapping to meanings in this class.
         */
        private int WarnType;
        private String WarnPlace;
        /**
         * Dates such as WarnDate and UpdateDate are plain Strings, and no parsing or format check
         * happens here.
         */
        private String WarnDate;
        /**
         * Reads false until set, and its getter is named isIsHandle, so callers use that exact
         * name.
         */
        private boolean IsHandle;
        private String UpdateDate;
        /**
         * An int, so a count that was never set reads 0, indistinguishable from an explicit zero.
         */
        private int WarnCount;
        /**
         * HandlerName and HandleContent are Object-typed, unlike WarnContent, so readers must
         * check their runtime type before use.
         */
        private Object HandlerName;
        private Object HandleContent;
        /**
         * Carries text beyond the record in SosListBean, which has no WarnContent or HandleContent
         * field.
         */
        private String WarnContent;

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

        public Object getHandleContent() {
            return HandleContent;
        }

        public void setHandleContent(Object HandleContent) {
            this.HandleContent = HandleContent;
        }

        public String getWarnContent() {
            return WarnContent;
        }

        public void setWarnContent(String WarnContent) {
            this.WarnContent = WarnContent;
        }
    }
}
