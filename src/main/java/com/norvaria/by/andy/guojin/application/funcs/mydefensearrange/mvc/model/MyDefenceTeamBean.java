/*
 * Holds a result envelope and its nested list of team rows as plain mutable fields, with no logic
 * beyond getters and setters. The outer object carries a numeric ResultType, a Message string, an
 * untyped LogMessage and an AppendData payload. AppendData pairs a total count with a list of
 * RowsBean entries. Callers fill the tree through the setters and read it back through the
 * getters. No field is initialised, so each reference field starts as null and each int at 0 until
 * it is set.
 */
package com.norvaria.by.andy.guojin.application.funcs.mydefensearrange.mvc.model;

import java.util.List;

public class MyDefenceTeamBean {

    private int ResultType;
    private String Message;
    /**
     * Typed as Object, so any value can be stored here, and a reader must check its runtime type
     * before casting.
     */
    private Object LogMessage;
    /**
     * Null until setAppendData is called, so getAppendData().getRows() on an unset envelope throws
     * NullPointerException.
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
         * Stored separately from rows and never computed from it: setTotal(25) alongside a
         * 10-element list keeps 25. Use rows.size() for the number of entries actually held.
         */
        private int total;
        /**
         * getRows and setRows return and store this reference as it is, with no copy, so a caller
         * changing the returned list changes this bean's contents.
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

        public static class RowsBean {

            private int InspectionTeamID;
            private String ActivityName;
            private String InspectionTeamName;
            /**
             * Dates are kept as raw strings, and nothing here parses or checks their format, so
             * any ordering or comparison is up to the caller.
             */
            private String BeginDate;
            private String EndDate;
            private String InspectionTeamPlace;
            /**
             * Boxed Boolean, so null is a third state besides true and false. Assigning
             * getDefence() to a primitive boolean throws NullPointerException when the value is
             * unset.
             */
            private Boolean IsDefence;
            private String UserName;
            private String StudentName;
            private String TeacherName;
            private String ProjectSubName;

            public String getStudentName() {
                return StudentName;
            }

            public void setStudentName(String studentName) {
                StudentName = studentName;
            }

            public String getProjectSubName() {
                return ProjectSubName;
            }

            public void setProjectSubName(String projectSubName) {
                ProjectSubName = projectSubName;
            }

            public String getTeacherName() {
                return TeacherName;
            }

            public void setTeacherName(String teacherName) {
                TeacherName = teacherName;
            }

            /**
             * The accessor pair is named getDefence/setDefence rather than after the field, so
             * JavaBeans introspection sees a property called defence, not IsDefence.
             */
            public Boolean getDefence() {
                return IsDefence;
            }

            public void setDefence(Boolean defence) {
                IsDefence = defence;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }

            public int getInspectionTeamID() {
                return InspectionTeamID;
            }

            public void setInspectionTeamID(int InspectionTeamID) {
                this.InspectionTeamID = InspectionTeamID;
            }

            public String getActivityName() {
                return ActivityName;
            }

            public void setActivityName(String ActivityName) {
                this.ActivityName = ActivityName;
            }

            public String getInspectionTeamName() {
                return InspectionTeamName;
            }

            public void setInspectionTeamName(String InspectionTeamName) {
                this.InspectionTeamName = InspectionTeamName;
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

            public String getInspectionTeamPlace() {
                return InspectionTeamPlace;
            }

            public void setInspectionTeamPlace(String InspectionTeamPlace) {
                this.InspectionTeamPlace = InspectionTeamPlace;
            }
        }
    }
}
