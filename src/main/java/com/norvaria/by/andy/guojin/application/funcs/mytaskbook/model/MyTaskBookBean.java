/*
 * Models a task-book list response: the outer bean holds a status code, message, log payload and
 * an AppendDataBean, which in turn holds a total count and a list of RowsBean entries. Each row
 * describes one record with project names, a team flag, a check state, user and department
 * strings, two URL strings, dates and eight generic string slots. Every accessor is a direct read
 * or write of its field, with no validation or copying.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytaskbook.model;

import java.util.List;

public class MyTaskBookBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null until setAppendData is called, so reading getAppendData().getRows() on an unset bean
     * throws NullPointerException.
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

    public static class AppendDataBean {

        /**
         * Set independently of rows; nothing keeps it equal to rows.size(), so a total of 40
         * beside a 20-element list is accepted unchanged.
         */
        private int total;
        /**
         * Held by reference; setRows keeps the caller's list and getRows returns that same
         * instance, so edits made through either side show through the other.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private int ID;
            private String ProjectName;
            private String ProjectSubName;
            /**
             * Primitive boolean, so an unset flag reads false and cannot express an unknown state.
             */
            private boolean IsTeam;
            private String CreateDate;
            /**
             * Object-typed, unlike the other text fields, so its value may be of any type and must
             * be checked before casting to String.
             */
            private Object DocumentTitle;
            /**
             * Raw int with no range check; any value, including a negative one, is stored as
             * given, and an unset state reads 0.
             */
            private int CheckState;
            private String UserName;
            private String UserNo;
            /**
             * FactUrl and TempUrl are stored as raw strings; no URL parsing or encoding happens
             * here, so a malformed value passes through untouched.
             */
            private String FactUrl;
            private String DepartmentName;
            private String UpdateDate;
            /**
             * Eight generic string slots with identical handling; nothing here gives any of them a
             * meaning, so which content goes in which slot is decided wherever the rows are filled
             * or read.
             */
            private String Field1;
            private String Field2;
            private String Field3;
            private String Field4;
            private String Field5;
            private String Field6;
            private String Field7;
            private String Field8;
            private String TempUrl;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getProjectSubName() {
                return ProjectSubName;
            }

            public void setProjectSubName(String ProjectSubName) {
                this.ProjectSubName = ProjectSubName;
            }

            /**
             * Named isIsTeam because JavaBeans builds a boolean getter from "is" plus the
             * capitalised field name; introspection therefore sees a property called isTeam, so
             * renaming this method changes that property name.
             */
            public boolean isIsTeam() {
                return IsTeam;
            }

            public void setIsTeam(boolean IsTeam) {
                this.IsTeam = IsTeam;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public Object getDocumentTitle() {
                return DocumentTitle;
            }

            public void setDocumentTitle(Object DocumentTitle) {
                this.DocumentTitle = DocumentTitle;
            }

            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int CheckState) {
                this.CheckState = CheckState;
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

            public String getFactUrl() {
                return FactUrl;
            }

            public void setFactUrl(String FactUrl) {
                this.FactUrl = FactUrl;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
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

            public String getField6() {
                return Field6;
            }

            public void setField6(String Field6) {
                this.Field6 = Field6;
            }

            public String getField7() {
                return Field7;
            }

            public void setField7(String Field7) {
                this.Field7 = Field7;
            }

            public String getField8() {
                return Field8;
            }

            public void setField8(String Field8) {
                this.Field8 = Field8;
            }

            public String getTempUrl() {
                return TempUrl;
            }

            public void setTempUrl(String TempUrl) {
                this.TempUrl = TempUrl;
            }
        }
    }
}
