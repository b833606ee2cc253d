/*
 * Holds the server's reply to a file upload. It carries a result code, a text message and, in
 * AppendData, a string.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model;

/**
 * AppendData is the relative URL of the uploaded file.
 */
public class UploadInternshipFileResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A String here, where most other replies use an Object or a list. The caller still needs the
     * server address to reach the file.
     */
    private String AppendData;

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

    public String getAppendData() {
        return AppendData;
    }

    public void setAppendData(String AppendData) {
        this.AppendData = AppendData;
    }
}
