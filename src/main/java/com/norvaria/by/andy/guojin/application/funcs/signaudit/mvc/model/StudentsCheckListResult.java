/*
 * Holds a result whose payload is a list of per-student check records, each combining contact
 * details with one date's check-in and check-out. Both the outer class and the nested
 * AppendDataBean implement Serializable, so a whole result with its list can pass through standard
 * Java serialization. The accessors only store or return fields. Several values are typed as
 * Object, which limits what serialization accepts.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping fields changes it, and previously serialized instances then fail to deserialize.
 */
public class StudentsCheckListResult implements Serializable{

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Stays null until set, and when serializing, the list's own class and every element must be
     * serializable too.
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

    /**
     * Stores the given list by reference, so later changes to that list show through
     * getAppendData.
     */
    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * Must stay Serializable, because serializing a result with a non-empty list writes each
     * element and a non-serializable element class would fail with NotSerializableException.
     */
    public static class AppendDataBean implements Serializable {

        private String UserName;
        private String Email;
        private String Mobile;
        /**
         * Object fields such as Tel, FactUrl, EnterpriseName and PositionName serialize only if
         * the value stored at runtime is itself serializable; a String or null passes.
         */
        private Object Tel;
        private String Sex;
        private Object FactUrl;
        private Object EnterpriseName;
        private Object PositionName;
        /**
         * ID and StudentID are separate ints that each read 0 until set, and nothing here ties one
         * to the other.
         */
        private int ID;
        private int StudentID;
        private String CheckDate;
        private String CheckInDate;
        private String CheckInPlace;
        /**
         * Reads false when never set, the same as an explicit false.
         */
        private boolean CheckInConfirm;
        /**
         * Check-out time and place are Object while their check-in counterparts are String, so
         * readers must check the runtime type.
         */
        private Object CheckOutDate;
        private Object CheckOutPlace;
        private boolean CheckOutConfirm;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public Object getTel() {
            return Tel;
        }

        public void setTel(Object Tel) {
            this.Tel = Tel;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public Object getFactUrl() {
            return FactUrl;
        }

        public void setFactUrl(Object FactUrl) {
            this.FactUrl = FactUrl;
        }

        public Object getEnterpriseName() {
            return EnterpriseName;
        }

        public void setEnterpriseName(Object EnterpriseName) {
            this.EnterpriseName = EnterpriseName;
        }

        public Object getPositionName() {
            return PositionName;
        }

        public void setPositionName(Object PositionName) {
            this.PositionName = PositionName;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getStudentID() {
            return StudentID;
        }

        public void setStudentID(int StudentID) {
            this.StudentID = StudentID;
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
    }
}
