/*
 * Holds the reply to a check-in with the same result code, message and log payload fields as the
 * other response beans, but with AppendData left as an untyped Object that callers must inspect or
 * cast themselves.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model;

/**
 * 签到返回实体
 */
public class CheckInResult {
    private int ResultType;
    private String Message;
    private Object LogMessage;
    private Object AppendData;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object logMessage) {
        LogMessage = logMessage;
    }

    public Object getAppendData() {
        return AppendData;
    }

    public void setAppendData(Object appendData) {
        AppendData = appendData;
    }
}
