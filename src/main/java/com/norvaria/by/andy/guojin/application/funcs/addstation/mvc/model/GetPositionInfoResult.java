/*
 * Holds the server's reply with details of one position. The only detail it carries is the
 * position's staff total, inside a list of entries, next to the usual result code and text
 * message.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model;

import java.util.List;

public class GetPositionInfoResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A list even though a single position is asked for. An empty list leaves nothing to read.
     */
    private List<AppendDataBean> AppendData;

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

    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    public static class AppendDataBean {

        /**
         * An int, so it reads 0 when never set.
         */
        private int StaffTotal;

        public int getStaffTotal() {
            return StaffTotal;
        }

        public void setStaffTotal(int StaffTotal) {
            this.StaffTotal = StaffTotal;
        }
    }
}
