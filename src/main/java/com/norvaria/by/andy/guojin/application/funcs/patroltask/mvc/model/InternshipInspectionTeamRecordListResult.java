/*
 * Holds one page of inspection reports: a total, and rows that each carry an ID, a title, an
 * author name, a creation date and a review state. Every level implements Serializable, because a
 * row travels as an Intent extra and Java serialization needs each object it reaches to be
 * serializable. None of the classes declares a serialVersionUID, so changing any field makes
 * copies serialized earlier unreadable.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Inspection reports, one page.
 */
public class InternshipInspectionTeamRecordListResult implements Serializable {

    private int ResultType;
    private String Message;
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

    public static class AppendDataBean implements Serializable {

        private int total;
        /**
         * Holds only this page's rows. The getter returns this list itself, null if never set.
         */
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
         * Serializable because a row is passed as the "item" Intent extra.
         */
        public static class RowsBean implements Serializable {

            /**
             * Public because Kotlin callers write .ID, which only resolves to a field; getID()
             * still serves .id and getID() calls.
             */
            public int ID;
            /**
             * RecordTitle, UserName and CreateDate stay as the raw strings of the reply, with no
             * parsing or formatting here.
             */
            private String RecordTitle;
            private String UserName;
            private String CreateDate;
            /**
             * -1 not submitted, 0 awaiting review, 1 approved, 2 rejected, 3 and 4 further review,
             * 5 expired.
             */
            private int CheckState;

            /**
             * Reads the same public field that callers can write directly, so setID and a direct
             * write have the same effect.
             */
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getRecordTitle() {
                return RecordTitle;
            }

            public void setRecordTitle(String RecordTitle) {
                this.RecordTitle = RecordTitle;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            /**
             * Values outside the listed states pass through unchanged, because nothing here checks
             * the range.
             */
            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int CheckState) {
                this.CheckState = CheckState;
            }
        }
    }
}
