/*
 * Holds one result as a mutable object: an int code, a text message and two Object-typed values,
 * each set and read unchanged through its own getter and setter.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model;

public class ConfirmResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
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

    /**
     * Returns the stored Object as is, so callers cast it themselves.
     */
    public Object getAppendData() {
        return AppendData;
    }

    public void setAppendData(Object AppendData) {
        this.AppendData = AppendData;
    }
}
