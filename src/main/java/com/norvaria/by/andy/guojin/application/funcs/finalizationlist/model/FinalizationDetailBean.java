/*
 * Holds the same envelope shape as FinalizationCheckBean: a result code, a message, a loosely
 * typed log value, and an AppendDataBean with a total and a list of rows. Here each RowsBean
 * carries a shorter record of id, date, user, state, document and project fields. Every member is
 * a private field with direct getter and setter pairs, so each read returns exactly what was last
 * set, or the Java default. A caller walks getAppendData(), then getRows(), then each element,
 * checking for null at each step.
 */
package com.norvaria.by.andy.guojin.application.funcs.finalizationlist.model;

import java.util.List;

public class FinalizationDetailBean {

    /**
     * A primitive that reads 0 when never set, the same as an explicit 0 code.
     */
    private int ResultType;
    private String Message;
    private Object LogMessage;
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

    /**
     * This is a distinct type from FinalizationCheckBean.AppendDataBean despite the same name and
     * shape, so an instance of one cannot be assigned to the other.
     */
    public static class AppendDataBean {

        /**
         * Not tied to rows.size(); the count and the list each keep whatever value was last set.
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
         * Returns the list reference itself, so changes made through it alter this bean; returns
         * null if setRows was never called.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private int ID;
            /**
             * The date is kept as an unparsed String, so callers must parse it before comparing or
             * computing with it.
             */
            private String CreateDate;
            private int CheckState;
            private String UserName;
            private String UserNo;
            /**
             * FactUrl and GeneralRate are Object here, whereas FinalizationCheckBean.RowsBean
             * types GeneralRate as String, so moving a value between the two needs a check and a
             * conversion.
             */
            private Object FactUrl;
            private String DepartmentName;
            private Object GeneralRate;
            private String Detectionstate;
            /**
             * DocID is a String, so leading zeros and non-digit characters pass through unchanged.
             */
            private String DocID;
            private String ProjectName;
            private String ProjectSubName;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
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

            public Object getGeneralRate() {
                return GeneralRate;
            }

            public void setGeneralRate(Object GeneralRate) {
                this.GeneralRate = GeneralRate;
            }

            public String getDetectionstate() {
                return Detectionstate;
            }

            public void setDetectionstate(String Detectionstate) {
                this.Detectionstate = Detectionstate;
            }

            public String getDocID() {
                return DocID;
            }

            public void setDocID(String DocID) {
                this.DocID = DocID;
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
        }
    }
}
