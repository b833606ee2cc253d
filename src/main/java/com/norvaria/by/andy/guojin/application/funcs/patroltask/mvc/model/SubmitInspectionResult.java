/*
 * Carries the submit reply: a ResultType code, a Message and a LogMessage. AppendData is kept as
 * an untyped Object.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

/**
 * Reply of ApiInternshipInspectionTeamInfo/Submit.
 */
public class SubmitInspectionResult {

    /**
     * Defaults to 0 when unset.
     */
    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Typed Object, so it must be checked before any cast.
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
