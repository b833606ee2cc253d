/*
 * Holds a result record whose payload is a list of check entries. Each entry has an int ID and an
 * overall date string, plus a check-in side and a check-out side, each with a date string, a place
 * string and a confirmation flag. Every method only stores or returns its field, and the list is
 * returned as the held reference, not a copy.
 */
package com.norvaria.by.andy.guojin.application.funcs.studentchecklist.mvc.model;

import java.util.List;

public class StudentCheckListResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Stays null until set, so a null list and an empty list are two separate states that callers
     * must each handle.
     */
    private List<AppendDataBean> AppendData;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object logMessage) {
        LogMessage = logMessage;
    }

    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> appendData) {
        AppendData = appendData;
    }

    public static class AppendDataBean {

        private int ID;
        private String CheckDate;
        private String CheckInDate;
        private String CheckInPlace;
        /**
         * Boolean fields default to false, so an entry whose confirm flags were never set reads as
         * unconfirmed.
         */
        private boolean CheckInConfirm;
        /**
         * The check-out fields are kept independently of the check-in fields. Nothing here
         * requires a check-out to exist or to follow its check-in.
         */
        private String CheckOutDate;
        private String CheckOutPlace;
        private boolean CheckOutConfirm;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCheckDate() {
            return CheckDate;
        }

        public void setCheckDate(String checkDate) {
            CheckDate = checkDate;
        }

        public String getCheckInDate() {
            return CheckInDate;
        }

        public void setCheckInDate(String checkInDate) {
            CheckInDate = checkInDate;
        }

        public String getCheckInPlace() {
            return CheckInPlace;
        }

        public void setCheckInPlace(String checkInPlace) {
            CheckInPlace = checkInPlace;
        }

        public boolean isCheckInConfirm() {
            return CheckInConfirm;
        }

        public void setCheckInConfirm(boolean checkInConfirm) {
            CheckInConfirm = checkInConfirm;
        }

        public String getCheckOutDate() {
            return CheckOutDate;
        }

        public void setCheckOutDate(String checkOutDate) {
            CheckOutDate = checkOutDate;
        }

        public String getCheckOutPlace() {
            return CheckOutPlace;
        }

        public void setCheckOutPlace(String checkOutPlace) {
            CheckOutPlace = checkOutPlace;
        }

        public boolean isCheckOutConfirm() {
            return CheckOutConfirm;
        }

        public void setCheckOutConfirm(boolean checkOutConfirm) {
            CheckOutConfirm = checkOutConfirm;
        }
    }
}
