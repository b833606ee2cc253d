/*
 * Holds a response with a result type, a message, a log message and an untyped payload, each
 * exposed by a plain getter and setter with no checks.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model;

public class AuditingWeeklyResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Declared as Object, so a caller must know the payload's real type and cast to it; a wrong
     * guess fails with ClassCastException.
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
