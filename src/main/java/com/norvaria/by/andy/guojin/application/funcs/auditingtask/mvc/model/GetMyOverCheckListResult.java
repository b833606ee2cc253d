/*
 * Holds a paged list response in three levels. The outer object carries the result type, message
 * and log message, and AppendDataBean pairs a total count with the row list. Each RowsBean
 * describes one task record with its dates, people, check content and score. All three levels are
 * Serializable, and GetReporterTaskListResult also reuses the row type, so any change to RowsBean
 * alters both responses.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if every reachable value is serializable,
 * including whatever LogMessage and CheckAttachment hold and the concrete List behind rows.
 */
public class GetMyOverCheckListResult implements Serializable {

    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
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

    public static class AppendDataBean implements Serializable {

        /**
         * Stored apart from rows, and nothing here keeps the two in step, so a total of 25
         * alongside 10 rows is a valid state.
         */
        private int total;
        /**
         * Stays null until set, so callers iterating it must check for null rather than expect an
         * empty list.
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
         * Shared row type: GetReporterTaskListResult declares its rows as this class, so fields
         * added or retyped here appear in that response as well.
         */
        public static class RowsBean implements Serializable {

            private int ID;
            private int ActivityTaskID;
            private String TaskTitle;
            /**
             * Dates are kept as raw strings with no parsing or format check here, so any ordering
             * or date arithmetic needs parsing by the caller.
             */
            private String BeginDate;
            private String EndDate;
            private String UserName;
            private String StudentName;
            private int State;
            private String CheckContent;
            /**
             * Typed as Object, unlike the String fields around it, so a caller must check its
             * runtime type before use.
             */
            private Object CheckAttachment;
            private String CreateDate;
            private String CheckName;
            /**
             * Held as text rather than a number, so a caller wanting arithmetic must parse it and
             * handle a null or non-numeric value.
             */
            private String FinalScore;

            public String getStudentName() {
                return StudentName;
            }

            /**
             * The parameter differs from the field only in case, so the bare assignment targets
             * the field without needing this.
             */
            public void setStudentName(String studentName) {
                StudentName = studentName;
            }

            public String getCheckName() {
                return CheckName;
            }

            public void setCheckName(String checkName) {
                CheckName = checkName;
            }

            public String getFinalScore() {
                return FinalScore;
            }

            public void setFinalScore(String finalScore) {
                FinalScore = finalScore;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getActivityTaskID() {
                return ActivityTaskID;
            }

            public void setActivityTaskID(int ActivityTaskID) {
                this.ActivityTaskID = ActivityTaskID;
            }

            public String getTaskTitle() {
                return TaskTitle;
            }

            public void setTaskTitle(String TaskTitle) {
                this.TaskTitle = TaskTitle;
            }

            public String getBeginDate() {
                return BeginDate;
            }

            public void setBeginDate(String BeginDate) {
                this.BeginDate = BeginDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }

            public String getCheckContent() {
                return CheckContent;
            }

            public void setCheckContent(String CheckContent) {
                this.CheckContent = CheckContent;
            }

            public Object getCheckAttachment() {
                return CheckAttachment;
            }

            public void setCheckAttachment(Object CheckAttachment) {
                this.CheckAttachment = CheckAttachment;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }
        }
    }
}
