/*
 * Holds a result record whose payload is a list of detail lines, each with an ID, a title string
 * and three ints: a unit price, a count and a total. Unlike the list bean in this package, neither
 * class here implements Serializable.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist.model;

import java.util.List;

public class TeacherRecordReportDetailBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * The getter returns this same list, not a copy, and the field stays null until it is set.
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

        private int ID;
        private String SubsidyTitle;
        private int UnitPrice;
        private int Count;
        /**
         * TotalPrice is stored as given and is never computed from UnitPrice or Count here; all
         * three values are set separately.
         */
        private int TotalPrice;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getSubsidyTitle() {
            return SubsidyTitle;
        }

        public void setSubsidyTitle(String SubsidyTitle) {
            this.SubsidyTitle = SubsidyTitle;
        }

        public int getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(int UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(int TotalPrice) {
            this.TotalPrice = TotalPrice;
        }
    }
}
