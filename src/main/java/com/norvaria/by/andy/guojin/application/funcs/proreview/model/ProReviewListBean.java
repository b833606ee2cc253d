/*
 * Holds one list-style result as plain mutable objects: an outer envelope with a status code, a
 * message, a log value and a data block, which nests a total count and a list of row records.
 * Callers walk it as getAppendData(), then getRows(), then each row's getters. No method computes,
 * checks or converts anything; every getter returns the stored field and every setter overwrites
 * it. Fields that are never set keep Java defaults, so ints read 0, the boolean reads false, and
 * every reference, including the data block and the row list, reads null.
 */
package com.norvaria.by.andy.guojin.application.funcs.proreview.model;

import java.util.List;

/**
 * Top-level envelope. Nothing links ResultType, Message and AppendData to one another, so a caller
 * that treats a certain ResultType as meaning AppendData is filled must still check AppendData for
 * null itself.
 */
public class ProReviewListBean {

    /**
     * A plain int with no constants or range check here; an envelope whose code was never set
     * reads 0, which cannot be told apart from an explicit 0.
     */
    private int ResultType;
    private String Message;
    /**
     * Declared as Object, so it can hold any value or null; a caller must check its type before
     * casting.
     */
    private Object LogMessage;
    /**
     * Null until setAppendData is called, so a chain such as getAppendData().getTotal() throws
     * NullPointerException on an envelope that has no data block.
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
     * Static nested class, so it can be created without an outer envelope, for example new
     * ProReviewListBean.AppendDataBean(); it pairs a count with a list of rows.
     */
    public static class AppendDataBean {

        /**
         * Stored separately from rows and never compared with rows.size(): a block can report
         * total 40 while holding a list of 10 rows, or hold rows while total stays 0.
         */
        private int total;
        /**
         * Starts null rather than empty, so iterating getRows() needs a null check first.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing rows through the
         * returned list changes this block.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list reference without copying it; later changes the caller makes to
         * that list also show up here.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One record in the list. Its fields mix int, String, boolean and Object types, and the
         * type decides both the default and how a caller must read the value.
         */
        public static class RowsBean {

            /**
             * The int identifiers here, and StudentID and ID below, read 0 when never set, so 0 is
             * the only sign that a value is absent.
             */
            private int ActivityID;
            private String FileUrl;
            /**
             * Object-typed fields such as this one, StudentNo, CollegaID and the flow and user
             * fields, accept any value; nothing here converts them, so a caller gets back exactly
             * what was stored and must check its type before use.
             */
            private Object Description;
            /**
             * Kept as text, not a number; a caller that needs arithmetic has to parse it, for
             * example turning "88.5" into 88.5, and handle null or non-numeric text itself.
             */
            private String FinalScore;
            private int StudentID;
            private String StudentName;
            private String ProjectName;
            private Object StudentNo;
            private Object CollegaID;
            private String CollegaName;
            private Object SubjectID;
            private String SubjectName;
            private Object GradeID;
            private Object GradeName;
            private Object ClassID;
            private String ClassName;
            private Object DepartmentID;
            private Object DepartmentName;
            /**
             * Both CheckState and FlowCheckState are bare ints with no meaning defined in this
             * class; 0 is also what they read when never set.
             */
            private int CheckState;
            private Object FlowCode;
            private Object Detectionstate;
            /**
             * Kept as text like FinalScore, so the same parsing and null handling falls to the
             * caller.
             */
            private String GeneralRate;
            private Object FlowSetpName;
            private int FlowCheckState;
            private Object FlowCreateDate;
            private Object FlowDescription;
            private Object ApplyUserName;
            private Object ApplyUserNo;
            private Object CheckUserName;
            private Object CheckUserNo;
            /**
             * Defaults to false, so a row whose flag was never set looks the same as one
             * explicitly marked not deleted.
             */
            private boolean IsDeleted;
            private Object DeleteDate;
            private Object Deleter;
            private Object DeleterName;
            private int ID;
            /**
             * CreateDate and UpdateDate are Strings, while DeleteDate and FlowCreateDate are
             * Object; code that formats or compares these dates has to handle both shapes.
             */
            private String CreateDate;
            private Object Creater;
            private String UpdateDate;
            private Object Updater;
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

            public Object getDescription() {
                return Description;
            }

            public void setDescription(Object Description) {
                this.Description = Description;
            }

            public String getFinalScore() {
                return FinalScore;
            }

            public void setFinalScore(String FinalScore) {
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

            public Object getStudentNo() {
                return StudentNo;
            }

            public void setStudentNo(Object StudentNo) {
                this.StudentNo = StudentNo;
            }

            public Object getCollegaID() {
                return CollegaID;
            }

            public void setCollegaID(Object CollegaID) {
                this.CollegaID = CollegaID;
            }

            public String getCollegaName() {
                return CollegaName;
            }

            public void setCollegaName(String CollegaName) {
                this.CollegaName = CollegaName;
            }

            public Object getSubjectID() {
                return SubjectID;
            }

            public void setSubjectID(Object SubjectID) {
                this.SubjectID = SubjectID;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public void setSubjectName(String SubjectName) {
                this.SubjectName = SubjectName;
            }

            public Object getGradeID() {
                return GradeID;
            }

            public void setGradeID(Object GradeID) {
                this.GradeID = GradeID;
            }

            public Object getGradeName() {
                return GradeName;
            }

            public void setGradeName(Object GradeName) {
                this.GradeName = GradeName;
            }

            public Object getClassID() {
                return ClassID;
            }

            public void setClassID(Object ClassID) {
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

            public Object getFlowCode() {
                return FlowCode;
            }

            public void setFlowCode(Object FlowCode) {
                this.FlowCode = FlowCode;
            }

            public Object getDetectionstate() {
                return Detectionstate;
            }

            public void setDetectionstate(Object Detectionstate) {
                this.Detectionstate = Detectionstate;
            }

            public String getGeneralRate() {
                return GeneralRate;
            }

            public void setGeneralRate(String GeneralRate) {
                this.GeneralRate = GeneralRate;
            }

            public Object getFlowSetpName() {
                return FlowSetpName;
            }

            public void setFlowSetpName(Object FlowSetpName) {
                this.FlowSetpName = FlowSetpName;
            }

            public int getFlowCheckState() {
                return FlowCheckState;
            }

            public void setFlowCheckState(int FlowCheckState) {
                this.FlowCheckState = FlowCheckState;
            }

            public Object getFlowCreateDate() {
                return FlowCreateDate;
            }

            public void setFlowCreateDate(Object FlowCreateDate) {
                this.FlowCreateDate = FlowCreateDate;
            }

            public Object getFlowDescription() {
                return FlowDescription;
            }

            public void setFlowDescription(Object FlowDescription) {
                this.FlowDescription = FlowDescription;
            }

            public Object getApplyUserName() {
                return ApplyUserName;
            }

            public void setApplyUserName(Object ApplyUserName) {
                this.ApplyUserName = ApplyUserName;
            }

            public Object getApplyUserNo() {
                return ApplyUserNo;
            }

            public void setApplyUserNo(Object ApplyUserNo) {
                this.ApplyUserNo = ApplyUserNo;
            }

            public Object getCheckUserName() {
                return CheckUserName;
            }

            public void setCheckUserName(Object CheckUserName) {
                this.CheckUserName = CheckUserName;
            }

            public Object getCheckUserNo() {
                return CheckUserNo;
            }

            public void setCheckUserNo(Object CheckUserNo) {
                this.CheckUserNo = CheckUserNo;
            }

            /**
             * The boolean accessor is named isIsDeleted and not getIsDeleted. Under JavaBeans
             * naming it is the read method of a property called "isDeleted", and setIsDeleted is
             * its write method.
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

            /**
             * Returns the row's own int identifier. It is separate from ActivityID and StudentID,
             * and like them it reads 0 when never set.
             */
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

            public Object getCreater() {
                return Creater;
            }

            public void setCreater(Object Creater) {
                this.Creater = Creater;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }

            public Object getUpdater() {
                return Updater;
            }

            public void setUpdater(Object Updater) {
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

            /**
             * The last setter, like all the others, stores the value as given, null included, and
             * returns nothing; no setter validates its input or depends on another having been
             * called first.
             */
            public void setUpdaterName(Object UpdaterName) {
                this.UpdaterName = UpdaterName;
            }
        }
    }
}
