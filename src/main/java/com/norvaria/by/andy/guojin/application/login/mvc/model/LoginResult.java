/*
 * Holds the reply to a login: the ResultType, Message and LogMessage status block and, in
 * AppendData, the logged-in user's record. SOSSendActivity reads it back from Reservoir with a
 * TypeToken and uses AppendData's ID as the student id for contact lookups and alerts. Apart from
 * the public ID field, every member is reached through a plain getter or setter with no checks.
 */
package com.norvaria.by.andy.guojin.application.login.mvc.model;

/**
 * Login reply, cached under "USER_INFO". AppendData is a single object.
 */
public class LoginResult {

    /**
     * Reservoir rebuilds the cached copy from JSON by field name. Renaming a field here leaves it
     * unset when a copy stored before the rename is read back.
     */
    private int ResultType;
    private String Message;
    private Object LogMessage;
    private AppendDataBean AppendData;

    public LoginResult() {
    }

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

    public AppendDataBean getAppendData() {
        return AppendData;
    }

    public void setAppendData(AppendDataBean AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * The logged-in user. FactUrl and SignUrl are relative image paths and may be null.
     */
    public static class AppendDataBean {

        /**
         * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
         * serves .id and getID() calls.
         */
        public int ID;
        /**
         * The identity and contact strings can each be null; none of them is checked or trimmed
         * here.
         */
        private String UserNo;
        private String UserName;
        private String Sex;
        private String Mobile;
        private String Email;
        private String CardNo;
        /**
         * DepartmentID and CollegaID are ints, so a value the reply leaves out reads as 0.
         */
        private int DepartmentID;
        private String DepartmentName;
        private int CollegaID;
        /**
         * FactUrl and SignUrl are stored as given and are not joined to any base address here.
         */
        private String FactUrl;
        private String SignUrl;

        /**
         * Returns the same public field, so a write through setID and a direct write to ID are
         * both seen here.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getUserNo() {
            return UserNo;
        }

        public void setUserNo(String UserNo) {
            this.UserNo = UserNo;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public int getCollegaID() {
            return CollegaID;
        }

        public void setCollegaID(int CollegaID) {
            this.CollegaID = CollegaID;
        }

        public String getFactUrl() {
            return FactUrl;
        }

        public void setFactUrl(String FactUrl) {
            this.FactUrl = FactUrl;
        }

        public String getSignUrl() {
            return SignUrl;
        }

        public void setSignUrl(String SignUrl) {
            this.SignUrl = SignUrl;
        }
    }
}
