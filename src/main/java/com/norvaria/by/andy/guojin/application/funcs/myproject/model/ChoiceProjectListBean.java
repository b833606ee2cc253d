/*
 * Holds a result envelope whose AppendData pairs a total count with a list of rows; each row
 * carries an int ID and four text fields. Callers fill and read it only through the getters and
 * setters, which neither copy nor validate. Unset references are null and unset ints are 0.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject.model;

import java.util.List;

public class ChoiceProjectListBean {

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
         * Not derived from rows: the two are set separately and may disagree.
         */
        private int total;
        /**
         * Null until setRows is called, so iterating getRows() on a fresh bean throws
         * NullPointerException.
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
             * Primitive int, so an unset row reads 0 rather than null.
             */
            private int ID;
            private String ProjectName;
            private String Description;
            private String Tips;
            private String ReferenceMaterial;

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

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getTips() {
                return Tips;
            }

            public void setTips(String Tips) {
                this.Tips = Tips;
            }

            public String getReferenceMaterial() {
                return ReferenceMaterial;
            }

            public void setReferenceMaterial(String ReferenceMaterial) {
                this.ReferenceMaterial = ReferenceMaterial;
            }
        }
    }
}
