/*
 * Holds a result whose payload is a list of records, each pairing a check-in with a check-out for
 * one date. GetLocationResult keeps the int code, message and log value beside that list, and the
 * nested AppendDataBean carries the per-record fields. Every accessor only stores or returns a
 * field, with no validation, conversion or derived values. Check-in text fields are typed as
 * String while most check-out fields are typed as Object, so callers read the two halves
 * differently.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model;

import java.util.List;

public class GetLocationResult {

    /**
     * Reads 0 until set, since an int field starts at zero.
     */
    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Starts null, not empty, so callers must check for null before iterating.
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

    /**
     * Returns the same list object that was stored, so changes made through it show in this
     * result.
     */
    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    /**
     * Keeps the given list by reference without copying it, and a null argument leaves the payload
     * null.
     */
    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * Static, so records can be created without an enclosing GetLocationResult instance.
     */
    public static class AppendDataBean {

        private int ID;
        private String CheckDate;
        private String CheckInDate;
        private String CheckInPlace;
        /**
         * A primitive that reads false until set, so an unset flag and an explicit false look the
         * same.
         */
        private boolean CheckInConfirm;
        /**
         * Coordinates are held as text, and any numeric use needs parsing by the caller because
         * this class does none.
         */
        private String CheckInLat;
        private String CheckInLon;
        /**
         * Typed as Object, like the other Object fields, so it accepts any value and readers must
         * check its runtime type before casting.
         */
        private Object CheckInPic;
        private Object CheckInConfirmRemark;
        private Object CheckInUserName;
        /**
         * Unlike CheckInDate, the check-out time is an Object, so code written for the String
         * check-in fields cannot be reused without a type check.
         */
        private Object CheckOutDate;
        private Object CheckOutPlace;
        /**
         * Defaults to false like CheckInConfirm, whether or not any other check-out field was set.
         */
        private boolean CheckOutConfirm;
        private Object CheckOutLat;
        private Object CheckOutLon;
        private Object CheckOutPic;
        private Object CheckOutConfirmRemark;
        private Object CheckOutUserName;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCheckDate() {
            return CheckDate;
        }

        public void setCheckDate(String CheckDate) {
            this.CheckDate = CheckDate;
        }

        public String getCheckInDate() {
            return CheckInDate;
        }

        public void setCheckInDate(String CheckInDate) {
            this.CheckInDate = CheckInDate;
        }

        public String getCheckInPlace() {
            return CheckInPlace;
        }

        public void setCheckInPlace(String CheckInPlace) {
            this.CheckInPlace = CheckInPlace;
        }

        public boolean isCheckInConfirm() {
            return CheckInConfirm;
        }

        public void setCheckInConfirm(boolean CheckInConfirm) {
            this.CheckInConfirm = CheckInConfirm;
        }

        public String getCheckInLat() {
            return CheckInLat;
        }

        public void setCheckInLat(String CheckInLat) {
            this.CheckInLat = CheckInLat;
        }

        public String getCheckInLon() {
            return CheckInLon;
        }

        public void setCheckInLon(String CheckInLon) {
            this.CheckInLon = CheckInLon;
        }

        public Object getCheckInPic() {
            return CheckInPic;
        }

        public void setCheckInPic(Object CheckInPic) {
            this.CheckInPic = CheckInPic;
        }

        public Object getCheckInConfirmRemark() {
            return CheckInConfirmRemark;
        }

        public void setCheckInConfirmRemark(Object CheckInConfirmRemark) {
            this.CheckInConfirmRemark = CheckInConfirmRemark;
        }

        public Object getCheckInUserName() {
            return CheckInUserName;
        }

        public void setCheckInUserName(Object CheckInUserName) {
            this.CheckInUserName = CheckInUserName;
        }

        public Object getCheckOutDate() {
            return CheckOutDate;
        }

        public void setCheckOutDate(Object CheckOutDate) {
            this.CheckOutDate = CheckOutDate;
        }

        public Object getCheckOutPlace() {
            return CheckOutPlace;
        }

        public void setCheckOutPlace(Object CheckOutPlace) {
            this.CheckOutPlace = CheckOutPlace;
        }

        public boolean isCheckOutConfirm() {
            return CheckOutConfirm;
        }

        public void setCheckOutConfirm(boolean CheckOutConfirm) {
            this.CheckOutConfirm = CheckOutConfirm;
        }

        public Object getCheckOutLat() {
            return CheckOutLat;
        }

        public void setCheckOutLat(Object CheckOutLat) {
            this.CheckOutLat = CheckOutLat;
        }

        public Object getCheckOutLon() {
            return CheckOutLon;
        }

        public void setCheckOutLon(Object CheckOutLon) {
            this.CheckOutLon = CheckOutLon;
        }

        public Object getCheckOutPic() {
            return CheckOutPic;
        }

        public void setCheckOutPic(Object CheckOutPic) {
            this.CheckOutPic = CheckOutPic;
        }

        public Object getCheckOutConfirmRemark() {
            return CheckOutConfirmRemark;
        }

        public void setCheckOutConfirmRemark(Object CheckOutConfirmRemark) {
            this.CheckOutConfirmRemark = CheckOutConfirmRemark;
        }

        public Object getCheckOutUserName() {
            return CheckOutUserName;
        }

        public void setCheckOutUserName(Object CheckOutUserName) {
            this.CheckOutUserName = CheckOutUserName;
        }
    }
}
