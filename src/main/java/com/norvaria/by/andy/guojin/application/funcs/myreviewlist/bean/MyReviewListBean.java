/*
 * Carries a list of review entries in three levels. The outer object wraps a result code, message
 * and log payload around an AppendDataBean. That bean pairs a total count with a list of RowsBean
 * entries. Callers walk from the outer object to AppendData to rows, and any level may be null
 * until set. Every accessor only reads or assigns its field.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean;

import java.util.List;

/**
 * 我的评审列表BEAN
 */

public class MyReviewListBean {

    private int ResultType;
    private String Message;
    /**
     * LogMessage is Object here but String in MyReviewInfoBean, so code handling both must not
     * assume one type.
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

        /**
         * total is independent of rows.size(). For instance, total can be 40 while rows holds 20
         * entries, and nothing here keeps them in step.
         */
        private int total;
        /**
         * Null until set; check it before iterating.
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
         * A summary row, narrower than MyReviewInfoBean.AppendDataBean. It adds StudentID and
         * StudentName but has no team name, text slots or individual scores.
         */
        public static class RowsBean {

            /**
             * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
             * serves .id and getID() calls.
             */
            public int ID;
            /**
             * StudentID is a primitive int, so it reads 0 when unset.
             */
            private int StudentID;
            private String StudentName;
            private String UserNo;
            private String DepartmentName;
            private String InspectionTeamPlace;
            /**
             * BeginDate and EndDate are text; nothing checks their format or order.
             */
            private String BeginDate;
            private String EndDate;
            private String TeacherName;
            private String ProjectName;
            private String ProjectSubName;
            /**
             * Finalization is plain text with no constants in this class.
             */
            private String Finalization;
            /**
             * FinalScore is a boxed Double that may be null; unboxing an unset value throws
             * NullPointerException.
             */
            private Double FinalScore;

            /**
             * Reads the same field that callers may also write directly, so a direct write and
             * setID have the same effect, and neither is checked.
             */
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

            public String getStudentName() {
                return StudentName;
            }

            public void setStudentName(String StudentName) {
                this.StudentName = StudentName;
            }

            public String getUserNo() {
                return UserNo;
            }

            public void setUserNo(String UserNo) {
                this.UserNo = UserNo;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public String getInspectionTeamPlace() {
                return InspectionTeamPlace;
            }

            public void setInspectionTeamPlace(String InspectionTeamPlace) {
                this.InspectionTeamPlace = InspectionTeamPlace;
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

            public String getTeacherName() {
                return TeacherName;
            }

            public void setTeacherName(String TeacherName) {
                this.TeacherName = TeacherName;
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

            public String getFinalization() {
                return Finalization;
            }

            public void setFinalization(String Finalization) {
                this.Finalization = Finalization;
            }

            public Double getFinalScore() {
                return FinalScore;
            }

            public void setFinalScore(Double FinalScore) {
                this.FinalScore = FinalScore;
            }
        }
    }
}
