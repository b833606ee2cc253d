/*
 * Holds a result record in three nested layers: the outer object carries a result code, a message,
 * a log object and one AppendDataBean, and that bean holds a total count and a list of RowsBean
 * rows. Nothing here computes or checks values, so total and the size of rows can differ. Each
 * accessor only stores or returns its field.
 */
package com.norvaria.by.andy.guojin.application.funcs.sossend.model;

import java.util.List;

public class ProjectApplyInfoListBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * The payload here is a single nested object, not a list, and it is null until set. Callers
     * reaching rows through getAppendData().getRows() must check both steps for null.
     */
    private AppendDataBean AppendData;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object logMessage) {
        LogMessage = logMessage;
    }

    public AppendDataBean getAppendData() {
        return AppendData;
    }

    public void setAppendData(AppendDataBean appendData) {
        AppendData = appendData;
    }

    public static class AppendDataBean {

        /**
         * total is an independent int, not derived from rows, and it reads 0 when never set.
         */
        private int total;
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
             * CreateDate stays a String with no parsing or format check, so it holds whatever text
             * was set.
             */
            private String CreateDate;
            private boolean IsForce;
            private int CheckState;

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

            /**
             * Under JavaBeans naming, this boolean getter exposes a property called isForce rather
             * than force.
             */
            public boolean isIsForce() {
                return IsForce;
            }

            public void setIsForce(boolean IsForce) {
                this.IsForce = IsForce;
            }

            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int checkState) {
                CheckState = checkState;
            }
        }
    }
}
