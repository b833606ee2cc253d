/*
 * Holds a paged response of record rows. The outer object carries the result type, message and log
 * message, and AppendDataBean pairs a total with the list. Each RowsBean holds one record's
 * submitter, checker, submitted and check content, attachments, dates and state. Unlike the other
 * list results in this package, none of these classes implements Serializable, so this response
 * cannot go through Java serialization.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model;

import java.util.List;

public class GetRecordListByDetailIDResult {

    /**
     * Defaults to 0 when absent, like every int field in these beans.
     */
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

    public static class AppendDataBean {

        /**
         * Kept apart from rows with nothing tying the two together, so the count need not match
         * rows.size().
         */
        private int total;
        /**
         * Stays null if never set, so loops over it must guard against null.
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
         * Distinct from the row type in GetMyOverCheckListResult. Here CheckAttachment is a
         * String, and the row also carries a user number, submit fields and an update date, so
         * rows of the two responses are not interchangeable.
         */
        public static class RowsBean {

            private int ID;
            /**
             * A primitive int, so a row without this value reads 0, which callers cannot
             * distinguish from a real id of 0.
             */
            private int ActivityTaskDetailID;
            private String UserName;
            private String UserNo;
            private String CheckName;
            private String CreateDate;
            /**
             * Declared as Object while SubmitAttachment beside it is a String, so callers must
             * check the runtime type of the content before casting.
             */
            private Object SubmitContent;
            private String SubmitAttachment;
            private String CheckContent;
            private String CheckAttachment;
            /**
             * CreateDate and UpdateDate are both unparsed strings, so comparing or ordering them
             * needs parsing by the caller.
             */
            private String UpdateDate;
            private int State;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getActivityTaskDetailID() {
                return ActivityTaskDetailID;
            }

            public void setActivityTaskDetailID(int ActivityTaskDetailID) {
                this.ActivityTaskDetailID = ActivityTaskDetailID;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserNo() {
                return UserNo;
            }

            public void setUserNo(String UserNo) {
                this.UserNo = UserNo;
            }

            public String getCheckName() {
                return CheckName;
            }

            public void setCheckName(String CheckName) {
                this.CheckName = CheckName;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public Object getSubmitContent() {
                return SubmitContent;
            }

            public void setSubmitContent(Object SubmitContent) {
                this.SubmitContent = SubmitContent;
            }

            public String getSubmitAttachment() {
                return SubmitAttachment;
            }

            public void setSubmitAttachment(String SubmitAttachment) {
                this.SubmitAttachment = SubmitAttachment;
            }

            public String getCheckContent() {
                return CheckContent;
            }

            public void setCheckContent(String CheckContent) {
                this.CheckContent = CheckContent;
            }

            public String getCheckAttachment() {
                return CheckAttachment;
            }

            public void setCheckAttachment(String CheckAttachment) {
                this.CheckAttachment = CheckAttachment;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }
        }
    }
}
