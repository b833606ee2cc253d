/*
 * Holds the reply for a single project task book in the same paged shape as the list replies: the
 * ResultType, Message and LogMessage status block, then AppendData with a total and rows. Each row
 * has a team flag, the project's name and sub-name, eight free text fields, a numeric check state
 * and a TempUrl string. Nothing here picks a row, so a caller reads the task book out of
 * getRows().
 */
package com.norvaria.by.andy.guojin.application.funcs.taskbooklist.model;

import java.util.List;

/**
 * One project task book (GetProjectTaskBookByID).
 */
public class ProjectTaskBookBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A single object here, not a list; the task book sits inside its rows.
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

        private int total;
        /**
         * A list even for one task book. It is null if the reply has no rows, and this class does
         * not tell null apart from empty.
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

            /**
             * A primitive boolean, so a flag the reply leaves out reads as false. Its getter is
             * isIsTeam, which Kotlin sees as the property isIsTeam.
             */
            private boolean IsTeam;
            private String ProjectName;
            private String ProjectSubName;
            /**
             * Field1 to Field8 are eight untyped text slots. This class gives none of them a
             * meaning, and each may be null.
             */
            private String Field1;
            private String Field2;
            private String Field3;
            private String Field4;
            private String Field5;
            private String Field6;
            private String Field7;
            private String Field8;
            /**
             * An int code, where MyStudentTaskBookListBean carries the state's display name
             * instead. A missing value reads as 0.
             */
            private int CheckState;
            /**
             * Stored as given; this class neither resolves it against a base address nor checks
             * it.
             */
            private String TempUrl;

            public boolean isIsTeam() {
                return IsTeam;
            }

            public void setIsTeam(boolean IsTeam) {
                this.IsTeam = IsTeam;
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

            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int CheckState) {
                this.CheckState = CheckState;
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
