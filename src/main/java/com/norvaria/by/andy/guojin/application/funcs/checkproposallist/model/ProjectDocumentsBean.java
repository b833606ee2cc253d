/*
 * Holds a result envelope with the same shape as MyOverCheckListBean: an int result type, a
 * message, an untyped log value and an appended block with a total and a list of rows. Here the
 * row type is smaller, with only user, department and URL fields beyond the shared project and
 * field data. All members are plain fields with getters and setters that pass values through
 * unchanged, with no validation, copying or derived state. Unset fields keep their Java defaults,
 * so AppendData and rows are null until set.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model;

import java.util.List;

public class ProjectDocumentsBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null until set, so callers reading rows through getAppendData must check for null first.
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
         * Not derived from rows; setting a list of any size leaves total unchanged until setTotal
         * is called.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored reference, so changes made through the returned list change this
         * bean.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * The int fields ID and CheckState default to 0 when unset, and the Object-typed fields
         * DocumentTitle and FactUrl accept a value of any type.
         */
        public static class RowsBean {

            private int ID;
            private String ProjectName;
            private String ProjectSubName;
            private String CreateDate;
            private Object DocumentTitle;
            private int CheckState;
            private String UserName;
            private String UserNo;
            /**
             * FactUrl is typed Object while TempUrl is a String, so reading FactUrl as text needs
             * a type check.
             */
            private Object FactUrl;
            private String DepartmentName;
            private String Field1;
            private String Field2;
            private String Field3;
            private String Field4;
            private String Field5;
            private String Field6;
            /**
             * Field7 and Field8 are Strings here, unlike the Object-typed fields of the same names
             * in MyOverCheckListBean rows.
             */
            private String Field7;
            private String Field8;
            private String TempUrl;
            /**
             * Boxed Boolean, so it is null until set; unboxing it into a primitive boolean on an
             * unset row throws NullPointerException.
             */
            private Boolean IsTeam;

            public String getTempUrl() {
                return TempUrl;
            }

            public void setTempUrl(String tempUrl) {
                TempUrl = tempUrl;
            }

            /**
             * Uses a "get" prefix because the field is a wrapper Boolean, and JavaBeans only
             * treats "is" getters as booleans for the primitive type. The property name derived
             * from getTeam/setTeam is "team", not the field's name.
             */
            public Boolean getTeam() {
                return IsTeam;
            }

            public void setTeam(Boolean team) {
                IsTeam = team;
            }

            public int getID() {
                return ID;
            }

            /**
             * this. is required because the parameter shadows the field; without it the assignment
             * would change only the parameter and leave the field at 0.
             */
            public void setID(int ID) {
                this.ID = ID;
            }

            public String getProjectName() {
                return ProjectName;
            }

            /**
             * These setters name the parameter exactly like the field, so each one depends on
             * this. to write the field rather than assign the parameter to itself.
             */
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

            public Object getFactUrl() {
                return FactUrl;
            }

            public void setFactUrl(Object FactUrl) {
                this.FactUrl = FactUrl;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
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
