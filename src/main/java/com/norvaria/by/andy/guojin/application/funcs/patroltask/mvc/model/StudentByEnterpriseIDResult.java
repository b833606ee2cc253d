/*
 * Holds one page of the students placed at one enterprise. Each row gives the student's id, name,
 * phone and position, the name and phone of the student's teacher, and a selection flag kept only
 * on the client. The rows sit under AppendData next to a total count.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

import java.util.List;

/**
 * Students placed at one enterprise, one page.
 */
public class StudentByEnterpriseIDResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null when the reply has no AppendData.
     */
    private AppendDataBean AppendData;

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

    public static class AppendDataBean {

        /**
         * A count sent by the server. It is not computed from rows, so it can differ from this
         * page's size.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Rows are made anew on each parse, so isSelect starts false every time, and a reload
         * drops any selection made on the earlier rows.
         */
        public static class RowsBean {

            /**
             * The id to send when acting on a student. UserName is only shown.
             */
            private int StudentID;
            private String UserName;
            private String Mobile;
            private String PositionName;
            /**
             * Teacher fields describe the student's teacher, not the logged-in user, and either
             * can be null when the reply leaves them out.
             */
            private String TeacherUserName;
            private String TeacherMobile;
            /**
             * Client-side selection flag, not sent by the server. Read and written directly.
             */
            public boolean isSelect;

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

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getPositionName() {
                return PositionName;
            }

            public void setPositionName(String PositionName) {
                this.PositionName = PositionName;
            }

            public String getTeacherUserName() {
                return TeacherUserName;
            }

            public void setTeacherUserName(String TeacherUserName) {
                this.TeacherUserName = TeacherUserName;
            }

            public String getTeacherMobile() {
                return TeacherMobile;
            }

            public void setTeacherMobile(String TeacherMobile) {
                this.TeacherMobile = TeacherMobile;
            }
        }
    }
}
