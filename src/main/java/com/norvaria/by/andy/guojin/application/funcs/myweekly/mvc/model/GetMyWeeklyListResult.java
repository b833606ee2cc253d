/*
 * Serializable data holder pairing an int ResultType, a String Message and an untyped LogMessage
 * with a list of AppendDataBean entries. Each entry holds an int ID and CheckState plus a String
 * title and creation date. Accessors store and return values unchanged.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model;

import java.io.Serializable;
import java.util.List;

public class GetMyWeeklyListResult implements Serializable {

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
     * Also Serializable, so entries in AppendData are written together with the enclosing result
     * under Java serialization.
     */
    public static class AppendDataBean implements Serializable {

        /**
         * ID is public, so it can be read or written directly as well as through getID and setID;
         * both routes reach the same field.
         */
        public int ID;
        private String WeeklyTitle;
        private int CheckState;
        /**
         * Kept as a String; nothing here parses it or checks its format.
         */
        private String CreateDate;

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
