/*
 * Holds a flat result record of four values: an int result code, a text message, an untyped log
 * payload and an int payload. Each value is read and written through a plain getter and setter
 * pair with no checks.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model;

/**
 * 是否可以添加提案
 */

public class IsAddProposalBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * AppendData is a bare int here, not a nested bean as in the sibling classes, so it reads 0
     * until set.
     */
    private int AppendData;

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

    public int getAppendData() {
        return AppendData;
    }

    public void setAppendData(int AppendData) {
        this.AppendData = AppendData;
    }
}
