/*
 * Holds the same four-field envelope shape: int ResultType, Message text, and LogMessage and
 * AppendData as untyped Object values, each behind a bare getter and setter.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model;

public class LeaveAuditResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Any object or null can be stored here; nothing in this class narrows or checks its type.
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
