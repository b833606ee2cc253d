/*
 * Holds a response whose payload is a bare list of weekly entries, each with an id, title, check
 * state and update date. There is no total-count wrapper as in the paged results. Unlike
 * MyStudentWeeklyListResult, it is not Serializable.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model;

import java.util.List;

public class MyCheckWeeklyListResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null when not set, so callers must check before iterating.
     */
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

    public static class AppendDataBean {

        /**
         * Public as well as wrapped by getID and setID, and both routes read and write the same
         * field.
         */
        public int ID;
        private String WeeklyTitle;
        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int CheckState;
        /**
         * Kept as unparsed text.
         */
        private String UpdateDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getWeeklyTitle() {
            return WeeklyTitle;
        }

        public void setWeeklyTitle(String WeeklyTitle) {
            this.WeeklyTitle = WeeklyTitle;
        }

        public int getCheckState() {
            return CheckState;
        }

        public void setCheckState(int CheckState) {
            this.CheckState = CheckState;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }
    }
}
