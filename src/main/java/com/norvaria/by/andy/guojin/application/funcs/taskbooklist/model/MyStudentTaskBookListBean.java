/*
 * Holds one page of the task books belonging to a teacher's students: the ResultType, Message and
 * LogMessage status block, then AppendData with a total and the page's rows. Each row ties a
 * project document id and a student id to the student's name, the creation date, the check state's
 * display name and the project's name and sub-name. Members are plain getters and setters with no
 * checks.
 */
package com.norvaria.by.andy.guojin.application.funcs.taskbooklist.model;

import java.util.List;

/**
 * Task books of the teacher's students, one page.
 */
public class MyStudentTaskBookListBean {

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
         * total is held apart from rows, so nothing here makes it equal rows.size(). It stays 0 if
         * the reply never sets it.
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
         * CheckStateName "未下达" means the task book is not issued yet.
         */
        public static class RowsBean {

            /**
             * The ids are ints, so an id the reply leaves out reads as 0 rather than null and
             * can't be told apart from a real 0.
             */
            private int ProjectDocumentID;
            private int StudentID;
            private String UserName;
            /**
             * Kept as the reply's text. No date parsing happens here, so its format is whatever
             * the server sent.
             */
            private String CreateDate;
            /**
             * Only the check state's display name is kept, with no numeric code, unlike CheckState
             * in ProjectTaskBookBean.
             */
            private String CheckStateName;
            private String ProjectName;
            private String ProjectSubName;

            public int getProjectDocumentID() {
                return ProjectDocumentID;
            }

            public void setProjectDocumentID(int ProjectDocumentID) {
                this.ProjectDocumentID = ProjectDocumentID;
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

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getCheckStateName() {
                return CheckStateName;
            }

            public void setCheckStateName(String CheckStateName) {
                this.CheckStateName = CheckStateName;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getProjectSubName() {
                return ProjectSubName;
            }

            public void setProjectSubName(String ProjectSubName) {
                this.ProjectSubName = ProjectSubName;
            }
        }
    }
}
