/*
 * Holds a result envelope: an int result code, a message, a loosely typed log value, and an
 * AppendDataBean that carries a total and a list of RowsBean records. Each RowsBean is a flat
 * record of student, organisational, flow and audit fields, all kept as private fields behind
 * plain getter and setter pairs. No method computes or checks anything, so each value is whatever
 * the last setter stored, or the Java default. Callers reach a record through getAppendData(),
 * then getRows(), then an index into the list, and any step can yield null if it was never set.
 */
package com.norvaria.by.andy.guojin.application.funcs.finalizationlist.model;

import java.util.List;

public class FinalizationCheckBean {

    /**
     * ResultType is a primitive, so an envelope whose setter was never called reads 0, which
     * cannot be told apart from an explicit 0 code.
     */
    private int ResultType;
    private String Message;
    /**
     * Typed as Object, so any value can be stored here; callers must check for null and test the
     * runtime type before casting.
     */
    private Object LogMessage;
    /**
     * Null until setAppendData is called, so a chain such as getAppendData().getRows() needs a
     * null check at this step first.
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

    /**
     * A static nested class, so it can be created without an outer FinalizationCheckBean and moved
     * from one envelope to another.
     */
    public static class AppendDataBean {

        /**
         * total is set independently of rows and nothing here keeps it equal to rows.size(); for
         * example, setTotal(120) with a 20-element list leaves both values exactly as given.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list reference itself, so adding or removing elements through the
         * result changes this bean's rows; returns null if setRows was never called.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list reference as it is, so later changes the caller makes to that
         * list also show up here.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Every field is either a primitive, which defaults to 0, 0.0 or false, or a String or
         * Object reference, which defaults to null. The getters therefore never fail on an unset
         * row, but their results may be null or zero.
         */
        public static class RowsBean {

            private int ActivityID;
            private String FileUrl;
            private String Description;
            /**
             * A double, so a sum such as 0.1 + 0.2 is not exact; compare with a tolerance, or
             * round before display.
             */
            private double FinalScore;
            private int StudentID;
            private String StudentName;
            private String ProjectName;
            private String StudentNo;
            /**
             * ID and name fields such as CollegaID and CollegaName are linked only by their names;
             * setting one never updates the other.
             */
            private int CollegaID;
            private String CollegaName;
            private int SubjectID;
            private String SubjectName;
            private int GradeID;
            private String GradeName;
            private int ClassID;
            private String ClassName;
            /**
             * Unlike the int and String used for the other ID and name pairs, both department
             * fields are Object, so callers cannot assume a number or text here and must test the
             * runtime type.
             */
            private Object DepartmentID;
            private Object DepartmentName;
            /**
             * CheckState and FlowCheckState are separate ints with no relation enforced here, and
             * each keeps its own value.
             */
            private int CheckState;
            private String FlowCode;
            private String Detectionstate;
            /**
             * GeneralRate is kept as a String, so any numeric use needs parsing by the caller, and
             * that parsing can fail on empty or non-numeric text.
             */
            private String GeneralRate;
            private String FlowSetpName;
            private int FlowCheckState;
            /**
             * The date fields in this row are Strings that are never parsed here, so their format
             * is whatever was set, and ordering them as text may not match time order.
             */
            private String FlowCreateDate;
            private String FlowDescription;
            private String ApplyUserName;
            private String ApplyUserNo;
            private String CheckUserName;
            private String CheckUserNo;
            private boolean IsDeleted;
            /**
             * The deletion fields are Object and null by default, and nothing ties them to
             * IsDeleted: a row can hold IsDeleted false with a DeleteDate set, or true with none.
             */
            private Object DeleteDate;
            private Object Deleter;
            private Object DeleterName;
            private int ID;
            private String CreateDate;
            /**
             * Creater and Updater are int ids while CreaterName and UpdaterName are Object; no
             * name is filled in from its id here.
             */
            private int Creater;
            private String UpdateDate;
            private int Updater;
            private Object CreaterName;
            private Object UpdaterName;

            public int getActivityID() {
                return ActivityID;
            }

            public void setActivityID(int ActivityID) {
                this.ActivityID = ActivityID;
            }

            public String getFileUrl() {
                return FileUrl;
            }

            public void setFileUrl(String FileUrl) {
                this.FileUrl = FileUrl;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public double getFinalScore() {
                return FinalScore;
            }

            public void setFinalScore(double FinalScore) {
                this.FinalScore = FinalScore;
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

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getStudentNo() {
                return StudentNo;
            }

            public void setStudentNo(String StudentNo) {
                this.StudentNo = StudentNo;
            }

            public int getCollegaID() {
                return CollegaID;
            }

            public void setCollegaID(int CollegaID) {
                this.CollegaID = CollegaID;
            }

            public String getCollegaName() {
                return CollegaName;
            }

            public void setCollegaName(String CollegaName) {
                this.CollegaName = CollegaName;
            }

            public int getSubjectID() {
                return SubjectID;
            }

            public void setSubjectID(int SubjectID) {
                this.SubjectID = SubjectID;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public void setSubjectName(String SubjectName) {
                this.SubjectName = SubjectName;
            }

            public int getGradeID() {
                return GradeID;
            }

            public void setGradeID(int GradeID) {
                this.GradeID = GradeID;
            }

            public String getGradeName() {
                return GradeName;
            }

            public void setGradeName(String GradeName) {
                this.GradeName = GradeName;
            }

            public int getClassID() {
                return ClassID;
            }

            public void setClassID(int ClassID) {
                this.ClassID = ClassID;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public Object getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(Object DepartmentID) {
                this.DepartmentID = DepartmentID;
            }

            public Object getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(Object DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int CheckState) {
                this.CheckState = CheckState;
            }

            public String getFlowCode() {
                return FlowCode;
            }

            public void setFlowCode(String FlowCode) {
                this.FlowCode = FlowCode;
            }

            public String getDetectionstate() {
                return Detectionstate;
            }

            public void setDetectionstate(String Detectionstate) {
                this.Detectionstate = Detectionstate;
            }

            public String getGeneralRate() {
                return GeneralRate;
            }

            public void setGeneralRate(String GeneralRate) {
                this.GeneralRate = GeneralRate;
            }

            public String getFlowSetpName() {
                return FlowSetpName;
            }

            public void setFlowSetpName(String FlowSetpName) {
                this.FlowSetpName = FlowSetpName;
            }

            public int getFlowCheckState() {
                return FlowCheckState;
            }

            public void setFlowCheckState(int FlowCheckState) {
                this.FlowCheckState = FlowCheckState;
            }

            public String getFlowCreateDate() {
                return FlowCreateDate;
            }

            public void setFlowCreateDate(String FlowCreateDate) {
                this.FlowCreateDate = FlowCreateDate;
            }

            public String getFlowDescription() {
                return FlowDescription;
            }

            public void setFlowDescription(String FlowDescription) {
                this.FlowDescription = FlowDescription;
            }

            public String getApplyUserName() {
                return ApplyUserName;
            }

            public void setApplyUserName(String ApplyUserName) {
                this.ApplyUserName = ApplyUserName;
            }

            public String getApplyUserNo() {
                return ApplyUserNo;
            }

            public void setApplyUserNo(String ApplyUserNo) {
                this.ApplyUserNo = ApplyUserNo;
            }

            public String getCheckUserName() {
                return CheckUserName;
            }

            public void setCheckUserName(String CheckUserName) {
                this.CheckUserName = CheckUserName;
            }

            public String getCheckUserNo() {
                return CheckUserNo;
            }

            public void setCheckUserNo(String CheckUserNo) {
                this.CheckUserNo = CheckUserNo;
            }

            /**
             * Because this boolean getter is named isIsDeleted, JavaBeans introspection reports
             * the property as isDeleted, and renaming this accessor or its setter changes the
             * property name that reflection-based tools see.
             */
            public boolean isIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(boolean IsDeleted) {
                this.IsDeleted = IsDeleted;
            }

            public Object getDeleteDate() {
                return DeleteDate;
            }

            public void setDeleteDate(Object DeleteDate) {
                this.DeleteDate = DeleteDate;
            }

            public Object getDeleter() {
                return Deleter;
            }

            public void setDeleter(Object Deleter) {
                this.Deleter = Deleter;
            }

            public Object getDeleterName() {
                return DeleterName;
            }

            public void setDeleterName(Object DeleterName) {
                this.DeleterName = DeleterName;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public int getCreater() {
                return Creater;
            }

            public void setCreater(int Creater) {
                this.Creater = Creater;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }

            public int getUpdater() {
                return Updater;
            }

            public void setUpdater(int Updater) {
                this.Updater = Updater;
            }

            public Object getCreaterName() {
                return CreaterName;
            }

            public void setCreaterName(Object CreaterName) {
                this.CreaterName = CreaterName;
            }

            public Object getUpdaterName() {
                return UpdaterName;
            }

            public void setUpdaterName(Object UpdaterName) {
                this.UpdaterName = UpdaterName;
            }
        }
    }
}
