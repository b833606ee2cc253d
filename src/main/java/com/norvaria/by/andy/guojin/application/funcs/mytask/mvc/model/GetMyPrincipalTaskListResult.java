/*
 * Holds one response of a principal-task list query: a result code, message, log payload and an
 * AppendDataBean whose row list reuses the row type declared in GetMyOverCheckListResult, so
 * changes to that row class also change these rows. Values enter and leave only through the paired
 * setters and getters, which store and return references without checking or copying them.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model;

import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult;

import java.io.Serializable;
import java.util.List;

public class GetMyPrincipalTaskListResult implements Serializable {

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
     * Nothing links total to rows.size(); a total of 25 beside a 10-element list is kept exactly
     * as set.
     */
    public static class AppendDataBean implements Serializable {

        private int total;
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
}}
