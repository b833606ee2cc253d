/*
 * Holds a response whose payload is a bare list of weekly entries with an id, title, creation date
 * and check state. Both the outer class and the entry type are Serializable. The whole response
 * can therefore go through Java serialization, provided LogMessage holds a serializable value and
 * the list implementation is serializable.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model;

import java.io.Serializable;
import java.util.List;

public class MyStudentWeeklyListResult implements Serializable {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * There is no paging total here: the list itself is the whole payload, and it stays null if
     * never set.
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

    public static class AppendDataBean implements Serializable {

        /**
         * A public field that getID and setID also reach, so direct writes and setter writes
         * change the same value.
         */
        public int ID;
        private String WeeklyTitle;
        private String CreateDate;
        /**
         * A primitive int, defaulting to 0 when absent.
         */
        private int CheckState;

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

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
