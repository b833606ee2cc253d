/*
 * Plain data holder pairing an int ResultType, a String Message and an untyped LogMessage with a
 * list of AppendDataBean entries. Each entry carries an int ID, three teacher strings and an int
 * CheckState. Each field is reached through its own getter and setter, which store and return
 * values unchanged with no checks.
 */
package com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model;

import java.util.List;

public class MyApplyTeacherBean {

    private int ResultType;
    private String Message;
    /**
     * Typed Object, so it can hold any value or null, and readers must check its type before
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean; null until setAppendData is called.
     */
    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    public static class AppendDataBean {

        private int ID;
        private String TeacherUserName;
        private String TeacherUserNo;
        private String TeacherMobile;
        /**
         * Defaults to 0 when never set, as ID does.
         */
        private int CheckState;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTeacherUserName() {
            return TeacherUserName;
        }

        public void setTeacherUserName(String TeacherUserName) {
            this.TeacherUserName = TeacherUserName;
        }

        public String getTeacherUserNo() {
            return TeacherUserNo;
        }

        public void setTeacherUserNo(String TeacherUserNo) {
            this.TeacherUserNo = TeacherUserNo;
        }

        public String getTeacherMobile() {
            return TeacherMobile;
        }

        public void setTeacherMobile(String TeacherMobile) {
            this.TeacherMobile = TeacherMobile;
        }

        public int getCheckState() {
            return CheckState;
        }

        public void setCheckState(int CheckState) {
            this.CheckState = CheckState;
        }
    }
}
