/*
 * Holds a result envelope whose AppendData is a single primitive boolean rather than a nested
 * object, read through isAppendData.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject.model;

public class IsAllowAddBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Defaults to false when never set, so a missing value reads the same as an explicit false.
     */
    private boolean AppendData;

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

    public boolean isAppendData() {
        return AppendData;
    }

    public void setAppendData(boolean AppendData) {
        this.AppendData = AppendData;
    }
}
