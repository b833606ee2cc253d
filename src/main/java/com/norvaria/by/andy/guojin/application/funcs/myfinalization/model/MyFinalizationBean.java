/*
 * Holds a result envelope with a paged list of rows; each row describes one record with a date, a
 * state code, a rate and file references. The outer object carries ResultType, Message, an untyped
 * LogMessage and AppendData. AppendData pairs an int total with a list of RowsBean. All access
 * goes through plain getters and setters, except the row ID, which is also reachable directly as a
 * public field. Unset references read null and unset ints read 0.
 */
package com.norvaria.by.andy.guojin.application.funcs.myfinalization.model;

import java.util.List;

public class MyFinalizationBean {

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

    public static class AppendDataBean {

        /**
         * Independent of rows.size(): setting total to 40 with a 10-row list keeps 40, so the two
         * can differ.
         */
        private int total;
        /**
         * Held by reference with no copy on get or set, so edits to the list returned by getRows
         * show up in this bean.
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
             * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
             * serves .id and getID() calls.
             */
            public int ID;
            private String CreateDate;
            /**
             * An int code with no values defined here. An unset row reads 0, which a reader cannot
             * tell from an explicit 0.
             */
            private int CheckState;
            /**
             * Kept as a string, so callers must parse it before comparing or computing with it.
             */
            private String GeneralRate;
            private String Detectionstate;
            private String FileUrl;
            private String DocID;
            private String ProjectName;
            private String ProjectSubName;

            /**
             * Reads the same public field that direct access uses, so a value written through .ID
             * or through setID is seen by both.
             */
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

            public String getGeneralRate() {
                return GeneralRate;
            }

            public void setGeneralRate(String GeneralRate) {
                this.GeneralRate = GeneralRate;
            }

            public String getDetectionstate() {
                return Detectionstate;
            }

            public void setDetectionstate(String Detectionstate) {
                this.Detectionstate = Detectionstate;
            }

            public String getFileUrl() {
                return FileUrl;
            }

            public void setFileUrl(String FileUrl) {
                this.FileUrl = FileUrl;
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
