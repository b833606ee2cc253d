/*
 * Data holder for an int ResultType, a String Message and two untyped Object fields, LogMessage
 * and AppendData; accessors store and return values unchanged.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model;

public class DeleteWeeklyResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Typed Object, so callers must check what it holds before casting; null until set.
     */
    private Object AppendData;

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

    public Object getAppendData() {
        return AppendData;
    }

    public void setAppendData(Object AppendData) {
        this.AppendData = AppendData;
    }
}
