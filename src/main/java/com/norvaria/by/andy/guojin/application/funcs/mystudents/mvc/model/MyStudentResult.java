/*
 * Holds a reply whose AppendData is a list of student rows, next to a ResultType code, a Message
 * and a LogMessage of any shape. The outer class and each row implement Serializable, so a row, or
 * the whole reply, can be written into an Intent extra. Neither class declares a serialVersionUID,
 * so the JVM derives one from the class shape, and adding or removing a field makes copies
 * serialized earlier fail to read back.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Students of a teacher (GetMyStudent) or their pending applications (GetMyCheckList).
 */
public class MyStudentResult implements Serializable {

    /**
     * An int, so it reads 0 when the reply never set it.
     */
    private int ResultType;
    private String Message;
    /**
     * Typed Object so any JSON shape fits. A mapper such as Gson fills it with maps, lists,
     * strings or numbers, and readers must check the type before casting.
     */
    private Object LogMessage;
    /**
     * Null if never set. The getter returns this list itself, not a copy.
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

    /**
     * Serializable because a row is passed as the "contacts" Intent extra. EnterpriseName may be
     * null.
     */
    public static class AppendDataBean implements Serializable {

        /**
         * ID and StudentID are separate values and nothing here derives one from the other, so
         * code that needs the student must read StudentID.
         */
        private int ID;
        private int StudentID;
        private String UserName;
        private String Email;
        private String Mobile;
        /**
         * A plain String, not an enum, so it is compared by content.
         */
        private String Sex;
        private String EnterpriseName;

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

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getEnterpriseName() {
            return EnterpriseName;
        }

        public void setEnterpriseName(String EnterpriseName) {
            this.EnterpriseName = EnterpriseName;
        }
    }
}
