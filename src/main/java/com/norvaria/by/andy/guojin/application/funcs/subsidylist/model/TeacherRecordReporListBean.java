/*
 * Holds a result record whose payload is a list of per-teacher rows. Each row carries an ID, the
 * teacher's ID and name, a department name and four int tallies. The outer class and its row class
 * implement Serializable, so a filled instance can pass through Java serialization when its list
 * and LogMessage value are serializable too. Accessors only store and return fields, and the list
 * is returned as the same reference.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist.model;

import java.io.Serializable;
import java.util.List;

public class TeacherRecordReporListBean implements Serializable{

    private int ResultType;
    private String Message;
    private Object LogMessage;
    private List<AppendDataBean> AppendData;

    public int getResultType() {
        return ResultType;
    }

    /**
     * The setters here assign through this because each parameter has the same capitalized name as
     * its field. Without this, the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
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

    public static class AppendDataBean implements Serializable{

        /**
         * ID and TeacherID are separate ints that nothing here links, so a row's ID need not equal
         * its teacher's ID.
         */
        private int ID;
        private int TeacherID;
        private String TeacherName;
        private String DeptName;
        private int RecordCount;
        private int EnterpriseCount;
        private int StudentCount;
        /**
         * TotalPrice is an int, so it holds whole numbers only, and any fractional amount must be
         * rounded before it is set.
         */
        private int TotalPrice;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getTeacherID() {
            return TeacherID;
        }

        public void setTeacherID(int TeacherID) {
            this.TeacherID = TeacherID;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public String getDeptName() {
            return DeptName;
        }

        public void setDeptName(String DeptName) {
            this.DeptName = DeptName;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getEnterpriseCount() {
            return EnterpriseCount;
        }

        public void setEnterpriseCount(int EnterpriseCount) {
            this.EnterpriseCount = EnterpriseCount;
        }

        public int getStudentCount() {
            return StudentCount;
        }

        public void setStudentCount(int StudentCount) {
            this.StudentCount = StudentCount;
        }

        public int getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(int TotalPrice) {
            this.TotalPrice = TotalPrice;
        }
    }
}
