/*
 * Holds the result of deleting an enterprise application: a status code, a message, and
 * Object-typed log and appended data. Getters return what setters stored, or 0 and null when
 * unset. Unlike GetMyApplyListResult, it does not implement Serializable.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model;

/**
 * 删除单位申请的结果
 */

public class DeleteEnterpriseApplyResult {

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

    public Object getAppendData() {
        return AppendData;
    }

    public void setAppendData(Object AppendData) {
        this.AppendData = AppendData;
    }
}
