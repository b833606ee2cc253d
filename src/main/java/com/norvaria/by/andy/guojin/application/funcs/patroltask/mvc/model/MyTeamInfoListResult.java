/*
 * Holds one page of the logged-in teacher's inspection teams. Each row pairs a team id with its
 * display name, under AppendData next to a total count.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

import java.util.List;

/**
 * Inspection teams of the logged-in teacher, one page.
 */
public class MyTeamInfoListResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null if the reply omits it, so getRows must be reached through a null check.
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
         * Sent by the server and independent of rows, so it can exceed the number of rows on this
         * page.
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

            /**
             * The id is what other calls take, while the name is only shown. Two teams with the
             * same name still differ by id.
             */
            private int InspectionTeamID;
            private String InspectionTeamName;

            public int getInspectionTeamID() {
                return InspectionTeamID;
            }

            public void setInspectionTeamID(int InspectionTeamID) {
                this.InspectionTeamID = InspectionTeamID;
            }

            public String getInspectionTeamName() {
                return InspectionTeamName;
            }

            public void setInspectionTeamName(String InspectionTeamName) {
                this.InspectionTeamName = InspectionTeamName;
            }
        }
    }
}
