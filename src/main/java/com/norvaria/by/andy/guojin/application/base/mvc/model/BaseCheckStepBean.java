package com.norvaria.by.andy.guojin.application.base.mvc.model;

import java.util.List;

/**
 * Reply of the Get…NowCheckStep endpoints; AppendData[0] is the current audit step.
 */
public class BaseCheckStepBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    private List<AppendDataBean> AppendData;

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

    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * Current step of the audit flow. ID is sent back as FlowDetailID with the audit.
     */
    public static class AppendDataBean {

        private int ID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }
    }
}
