/*
 * Carries a list of review registration records. The outer object holds a result code, message and
 * log text plus a List of AppendDataBean. Each record bundles team, user and project details, a
 * date range, a final result and score, eight text slots and eight integer scores. Unlike
 * MyReviewListBean, the records sit directly in the list, with no total count or rows wrapper. All
 * members are pass-through getter and setter pairs, and nothing computes, checks or links the
 * individual scores to the final score.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean;

import java.util.List;

/**
 * 我的评审登记信息
 */

public class MyReviewInfoBean {

    private int ResultType;
    private String Message;
    /**
     * LogMessage is typed String here, while several sibling beans use Object, so values of other
     * types cannot be stored.
     */
    private String LogMessage;
    /**
     * Null until set; check it before iterating. An empty list means there are no records.
     */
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

    public String getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(String LogMessage) {
        this.LogMessage = LogMessage;
    }

    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    public static class AppendDataBean {

        /**
         * ID is a primitive int, so a record without one reads 0, which cannot be told apart from
         * a real ID of 0.
         */
        private int ID;
        private String InspectionTeamName;
        /**
         * BeginDate and EndDate are unparsed text; ordering or comparing them requires parsing
         * first.
         */
        private String BeginDate;
        private String EndDate;
        private String InspectionTeamPlace;
        private String UserName;
        private String UserNo;
        private String DepartmentName;
        private String TeacherName;
        private String ProjectName;
        private String ProjectSubName;
        /**
         * Finalization is a String with no constants in this class, so callers compare it as text.
         */
        private String Finalization;
        /**
         * FinalScore is a boxed Double and may be null, so double s = getFinalScore() throws
         * NullPointerException when it is unset. Score1 to Score8, by contrast, are ints that
         * default to 0.
         */
        private Double FinalScore;
        /**
         * Field1 through Field8 are generic text slots that this class gives no meaning.
         */
        private String Field1;
        private String Field2;
        private String Field3;
        private String Field4;
        private String Field5;
        private String Field6;
        private String Field7;
        private String Field8;
        /**
         * Score1 through Score8 are primitive ints, so a missing score reads 0 and cannot be told
         * apart from a real zero. Averaging all eight, for example, would count unset scores as
         * zeros.
         */
        private int Score1;
        private int Score2;
        private int Score3;
        private int Score4;
        private int Score5;
        private int Score6;
        private int Score7;
        private int Score8;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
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

        public String getField1() {
            return Field1;
        }

        public void setField1(String Field1) {
            this.Field1 = Field1;
        }

        public String getField2() {
            return Field2;
        }

        public void setField2(String Field2) {
            this.Field2 = Field2;
        }

        public String getField3() {
            return Field3;
        }

        public void setField3(String Field3) {
            this.Field3 = Field3;
        }

        public String getField4() {
            return Field4;
        }

        public void setField4(String Field4) {
            this.Field4 = Field4;
        }

        public String getField5() {
            return Field5;
        }

        public void setField5(String Field5) {
            this.Field5 = Field5;
        }

        public String getField6() {
            return Field6;
        }

        public void setField6(String Field6) {
            this.Field6 = Field6;
        }

        public String getField7() {
            return Field7;
        }

        public void setField7(String Field7) {
            this.Field7 = Field7;
        }

        public String getField8() {
            return Field8;
        }

        public void setField8(String Field8) {
            this.Field8 = Field8;
        }

        public int getScore1() {
            return Score1;
        }

        /**
         * The score setters accept any int, including negative values; no range is enforced.
         */
        public void setScore1(int Score1) {
            this.Score1 = Score1;
        }

        public int getScore2() {
            return Score2;
        }

        public void setScore2(int Score2) {
            this.Score2 = Score2;
        }

        public int getScore3() {
            return Score3;
        }

        public void setScore3(int Score3) {
            this.Score3 = Score3;
        }

        public int getScore4() {
            return Score4;
        }

        public void setScore4(int Score4) {
            this.Score4 = Score4;
        }

        public int getScore5() {
            return Score5;
        }

        public void setScore5(int Score5) {
            this.Score5 = Score5;
        }

        public int getScore6() {
            return Score6;
        }

        public void setScore6(int Score6) {
            this.Score6 = Score6;
        }

        public int getScore7() {
            return Score7;
        }

        public void setScore7(int Score7) {
            this.Score7 = Score7;
        }

        /**
         * getScore8 returns 0 for a record where this score was never set, the same as the other
         * seven getters.
         */
        public int getScore8() {
            return Score8;
        }

        public void setScore8(int Score8) {
            this.Score8 = Score8;
        }
    }
}
