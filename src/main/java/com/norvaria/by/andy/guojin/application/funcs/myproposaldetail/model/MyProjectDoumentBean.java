/*
 * Carries a list of project document records in three levels. The outer object holds a result
 * code, message and log payload plus an AppendDataBean. That bean pairs a total count with a list
 * of RowsBean records, one per document. Callers walk from the outer object to AppendData to rows
 * to each row's fields, and any level may be null if it was never set. Every accessor only reads
 * or assigns a single field; nothing validates or derives a value.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model;

import java.util.List;

/**
 * 项目申报文档
 */

public class MyProjectDoumentBean {

    /**
     * ResultType is a primitive int, so an instance whose code was never set reads 0 rather than
     * null.
     */
    private int ResultType;
    private String Message;
    /**
     * LogMessage is typed Object, so callers must check its runtime type before casting it.
     */
    private Object LogMessage;
    /**
     * Null until set; callers reaching the rows must check it first, or getAppendData().getRows()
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
         * total is stored apart from rows and is never compared with rows.size(). For example,
         * total can be 25 while rows holds 10 entries, and nothing here reconciles the two.
         */
        private int total;
        /**
         * Null until set; a null list and an empty list are different states, and callers must
         * handle both.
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

        /**
         * One document record: numeric and text identifiers, names, two URLs, an int check state,
         * an optional team flag, two dates and eight generic text slots.
         */
        public static class RowsBean {
            private int ID;
            private String ProjectName;
            private String ProjectSubName;
            private String CreateDate;
            private String DocumentTitle;
            /**
             * CheckState is a raw int with no named constants in this class, and it reads 0 when
             * never set.
             */
            private int CheckState;
            private String UserName;
            private String UserNo;
            /**
             * FactUrl and TempUrl are kept as plain strings; nothing here checks that they are
             * well formed.
             */
            private String FactUrl;
            private String TempUrl;

            public String getTempUrl() {
                return TempUrl;
            }

            /**
             * The parameter differs from the field TempUrl only in the case of its first letter,
             * so the assignment needs no this qualifier. A parameter named TempUrl would shadow
             * the field and turn the line into a self-assignment.
             */
            public void setTempUrl(String tempUrl) {
                TempUrl = tempUrl;
            }

            /**
             * Returns the boxed Boolean as stored, so it may be null; unboxing it, as in if
             * (row.getTeam()), throws NullPointerException when no value was set.
             */
            public Boolean getTeam() {
                return IsTeam;
            }

            /**
             * Accepts null, which leaves the flag unset rather than false.
             */
            public void setTeam(Boolean team) {
                IsTeam = team;
            }

            /**
             * Declared after the accessors that use it; field order does not matter in Java, so it
             * can be moved freely.
             */
            private Boolean IsTeam;


            private String DepartmentName;
            /**
             * UpdateDate is typed Object while CreateDate is a String, so it needs a type check
             * before it is used as text.
             */
            private Object UpdateDate;
            /**
             * Field1 through Field8 are generic text slots that this class gives no meaning; each
             * getter and setter passes the value through unchanged.
             */
            private String Field1;
            private String Field2;
            private String Field3;
            private String Field4;
            private String Field5;
            private String Field6;
            private String Field7;
            private String Field8;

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

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getDocumentTitle() {
                return DocumentTitle;
            }

            public void setDocumentTitle(String DocumentTitle) {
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

            public Object getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(Object UpdateDate) {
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
        }
    }
}
