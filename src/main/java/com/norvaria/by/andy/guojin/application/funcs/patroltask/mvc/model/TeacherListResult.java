/*
 * Carries one page of an inspection team's teachers as the server returns it: a status block of
 * ResultType, Message and LogMessage, then AppendData with a total and the page's rows, each row a
 * teacher's name, mobile number and captain flag. It holds data only, and every member is a plain
 * getter or setter with no checks. Any field the reply leaves out stays at its Java default: null,
 * 0 or false.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

import java.util.List;

/**
 * Teachers of one inspection team, one page.
 */
public class TeacherListResult {

    private int ResultType;
    private String Message;
    /**
     * Typed Object, so no particular shape is required of it.
     */
    private Object LogMessage;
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

        public static class RowsBean {

            private String UserName;
            private String Mobile;
            private boolean IsCaptain;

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

            /**
             * Named isIsCaptain after the field, so Kotlin code sees it as the property
             * isIsCaptain.
             */
            public boolean isIsCaptain() {
                return IsCaptain;
            }

            public void setIsCaptain(boolean IsCaptain) {
                this.IsCaptain = IsCaptain;
            }
        }
    }
}
