/*
 * Holds a reporter task list response with the same outer shape as the other results. Its
 * AppendDataBean reuses GetMyOverCheckListResult's row class instead of declaring its own, so both
 * responses carry identical row fields.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model;

import java.io.Serializable;
import java.util.List;

public class GetReporterTaskListResult implements Serializable {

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
     * Serializable like the outer class, which holds at runtime only when the List and the row
     * values inside it are serializable too; the reused RowsBean does declare Serializable.
     */
    public static class AppendDataBean implements Serializable {

        private int total;
        /**
         * Stays null until set, and nothing keeps total equal to the list size.
         */
        private List<GetMyOverCheckListResult.AppendDataBean.RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<GetMyOverCheckListResult.AppendDataBean.RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<GetMyOverCheckListResult.AppendDataBean.RowsBean> rows) {
            this.rows = rows;
        }
    }
}
