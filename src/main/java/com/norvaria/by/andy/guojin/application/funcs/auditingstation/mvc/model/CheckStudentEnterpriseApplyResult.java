/*
 * Carries the reply to one approval action: a ResultType, a Message, and LogMessage and
 * AppendData, both untyped. The sample shows both as null, with a success message.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model;

public class CheckStudentEnterpriseApplyResult {

    /**
     * ResultType : 3
     * Message : 审核成功
     * LogMessage : null
     * AppendData : null
     */

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Object because the sample only carries null here. Callers must cast or check the type before
     * using anything it holds.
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
