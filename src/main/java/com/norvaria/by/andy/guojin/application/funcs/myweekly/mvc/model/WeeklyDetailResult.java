/*
 * Data holder pairing an int ResultType, a String Message and an untyped LogMessage with a list of
 * AppendDataBean entries. Each entry describes one weekly item in full: ID, title, student name,
 * five free-form Field strings, begin, end, update and creation dates, a check state and name,
 * appeal content and a TempUrl. Accessors store and return values unchanged, so String and Object
 * fields read null and ints read 0 until set.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model;

import java.util.List;

public class WeeklyDetailResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * getAppendData returns this same list reference, not a copy; before calling get(0), a caller
     * must handle a null list and an empty one, which would throw NullPointerException or
     * IndexOutOfBoundsException.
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

        private int ID;
        private String WeeklyTitle;
        private String StudentName;
        /**
         * Field1 to Field5 share their names with GetWeeklyConfigResult.AppendDataBean; the two
         * beans hold no link to each other, so any matching between them is up to callers.
         */
        private String Field1;
        private String Field2;
        private String Field3;
        private String Field4;
        private String Field5;
        /**
         * All four dates here are Strings with no parsing, so ordering them or doing arithmetic on
         * them needs an explicit conversion by the caller.
         */
        private String BeginDate;
        private String EndDate;
        /**
         * CheckName and AppealContent are typed Object while CheckState is an int, so these two
         * can hold any value, including null, and need a type check before use.
         */
        private Object CheckName;
        /**
         * Defaults to 0 when never set, so an unset state cannot be told apart from an explicit 0.
         */
        private int CheckState;
        private Object AppealContent;
        private String UpdateDate;
        private String CreateDate;
        private String TempUrl;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getWeeklyTitle() {
            return WeeklyTitle;
        }

        public void setWeeklyTitle(String WeeklyTitle) {
            this.WeeklyTitle = WeeklyTitle;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public String getField1() {
            return Field1;
        }

        public void setField1(String Field1) {
            this.Field1 = Field1;
        }

        public String getField2() {
            return Field2;
        }

        public void setField2(String Field2) {
            this.Field2 = Field2;
        }

        public String getField3() {
            return Field3;
        }

        public void setField3(String Field3) {
            this.Field3 = Field3;
        }

        public String getField4() {
            return Field4;
        }

        public void setField4(String Field4) {
            this.Field4 = Field4;
        }

        public String getField5() {
            return Field5;
        }

        public void setField5(String Field5) {
            this.Field5 = Field5;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public Object getCheckName() {
            return CheckName;
        }

        public void setCheckName(Object CheckName) {
            this.CheckName = CheckName;
        }

        public int getCheckState() {
            return CheckState;
        }

        public void setCheckState(int CheckState) {
            this.CheckState = CheckState;
        }

        public Object getAppealContent() {
            return AppealContent;
        }

        public void setAppealContent(Object AppealContent) {
            this.AppealContent = AppealContent;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getTempUrl() {
            return TempUrl;
        }

        public void setTempUrl(String TempUrl) {
            this.TempUrl = TempUrl;
        }
    }
}
