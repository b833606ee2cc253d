/*
 * Holds one mutable result record: an int code, a text message, an untyped log value and a list of
 * nested records. Each nested record carries an int id, a name and two dates kept as plain
 * strings. Only default constructors exist, so every field starts at 0 or null until its setter
 * runs.
 */
package com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model;

import java.util.List;

public class BatchResult {

    private int ResultType;
    private String Message;
    /**
     * Typed Object, so any value or null fits, and readers must check its runtime type before
     * casting.
     */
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

    /**
     * Stores the caller's list reference as is, with no copy, so later changes to that list show
     * through the getter.
     */
    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    public static class AppendDataBean {

        private int ActivityID;
        private String ActivityName;
        private String BeginDate;
        private String EndDate;

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }
    }
}
