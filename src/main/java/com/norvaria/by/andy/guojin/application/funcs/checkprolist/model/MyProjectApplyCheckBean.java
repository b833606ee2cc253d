/*
 * Holds a mutable result record whose payload is an int total beside a list of row records, each
 * row carrying ids, names, flags, flow state and audit fields for one entry. Callers fill it
 * through setters and read it through getters. No method validates, converts or copies anything,
 * so a list or value passed in is the same one later returned. Fields start at 0, false or null
 * because only default constructors exist, and many fields are typed Object, which leaves their
 * runtime type to whoever sets them.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkprolist.model;

import java.util.List;

public class MyProjectApplyCheckBean {

    private int ResultType;
    private String Message;
    /**
     * Declared as Object, so it can hold null, a String or any other value, and code reading it
     * must check the type before casting.
     */
    private Object LogMessage;
    /**
     * A single nested object here, not a list; the rows sit one level deeper, inside
     * AppendDataBean.
     */
    private AppendDataBean AppendData;

    /**
     * Returns the stored int as set, which is 0 when never set; no code here gives meaning to
     * particular values.
     */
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

    /**
     * Stores the reference given, including null, without copying it.
     */
    public void setAppendData(AppendDataBean AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * Static nested type, so it can be built with new MyProjectApplyCheckBean.AppendDataBean()
     * without an outer instance.
     */
    public static class AppendDataBean {

        /**
         * Kept separately from rows, and nothing in this class ties it to rows.size(), so a total
         * of 20 with a list of 10 rows is accepted as is.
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
         * Returns the same list object held in the field, or null if setRows was never called.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list itself, so adding to that list afterwards also changes what
         * getRows returns.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One row of the payload, where every member is plain field access. An unset int reads 0
         * and an unset boolean reads false, which code cannot tell apart from a real 0 or false.
         */
        public static class RowsBean {

            private int ActivityID;
            private String ProjectName;
            private String ProjectSubName;
            /**
             * Boolean fields use getters with an is prefix on property names that already start
             * with Is, so the getter here is isIsTeam.
             */
            private boolean IsTeam;
            private String Description;
            private String Tips;
            private String ReferenceMaterial;
            /**
             * Object rather than String, unlike the text fields around it, so a caller may find
             * null or a non-String value here.
             */
            private Object FileUrl;
            private int ProjectType;
            private int StudentID;
            private String StudentName;
            private String StudentNo;
            /**
             * Each id below is an int paired with a String name, so an id that was never set reads
             * 0 while its name reads null.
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
             * Department id and name are Object, unlike the int and String pairs above, so they
             * may hold null or any other type.
             */
            private Object DepartmentID;
            private Object DepartmentName;
            private boolean IsForce;
            /**
             * ProjectID is an Object while ActivityID and ID are ints, so only this id can be
             * null.
             */
            private Object ProjectID;
            /**
             * CheckState and FlowCheckState are separate ints, and no code here relates one to the
             * other or limits their range.
             */
            private int CheckState;
            /**
             * FlowCode is the only flow field typed String; the other flow fields are Object or
             * int.
             */
            private String FlowCode;
            private Object FlowSetpName;
            private int FlowCheckState;
            private Object FlowCreateDate;
            private Object FlowDescription;
            /**
             * The applicant and checker name and number fields are all Object, so none of them is
             * guaranteed to be text.
             */
            private Object ApplyUserName;
            private Object ApplyUserNo;
            private Object CheckUserName;
            private Object CheckUserNo;
            /**
             * IsDeleted is a plain boolean with no link to DeleteDate, Deleter or DeleterName, so
             * setting it does not fill them.
             */
            private boolean IsDeleted;
            private Object DeleteDate;
            private Object Deleter;
            private Object DeleterName;
            private int ID;
            /**
             * Dates are kept as strings with no parsing or format check here, so comparing them
             * depends on whatever format the setter was given.
             */
            private String CreateDate;
            /**
             * Creater and Updater are ints in this row, while the matching names are Object.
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

            /**
             * Getter uses the is prefix on the boolean property IsTeam, the JavaBeans form for a
             * boolean.
             */
            public boolean isIsTeam() {
                return IsTeam;
            }

            public void setIsTeam(boolean IsTeam) {
                this.IsTeam = IsTeam;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getTips() {
                return Tips;
            }

            public void setTips(String Tips) {
                this.Tips = Tips;
            }

            public String getReferenceMaterial() {
                return ReferenceMaterial;
            }

            public void setReferenceMaterial(String ReferenceMaterial) {
                this.ReferenceMaterial = ReferenceMaterial;
            }

            public Object getFileUrl() {
                return FileUrl;
            }

            /**
             * Accepts any object; nothing checks that it is a String or a well-formed address.
             */
            public void setFileUrl(Object FileUrl) {
                this.FileUrl = FileUrl;
            }

            public int getProjectType() {
                return ProjectType;
            }

            public void setProjectType(int ProjectType) {
                this.ProjectType = ProjectType;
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

            /**
             * Reads the flag as stored, which is false when never set.
             */
            public boolean isIsForce() {
                return IsForce;
            }

            public void setIsForce(boolean IsForce) {
                this.IsForce = IsForce;
            }

            public Object getProjectID() {
                return ProjectID;
            }

            /**
             * Takes any Object, so a numeric id, a text id or null is stored without conversion.
             */
            public void setProjectID(Object ProjectID) {
                this.ProjectID = ProjectID;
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

            /**
             * Returns whatever was stored, possibly null, and leaves the runtime type for the
             * caller to check.
             */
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
             * Returns only the stored flag; DeleteDate and Deleter are not consulted.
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
             * Returns 0 for a row whose ID was never set.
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

            public int getCreater() {
                return Creater;
            }

            public void setCreater(int Creater) {
                this.Creater = Creater;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            /**
             * Stores the string as given, with no date format enforced.
             */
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

            /**
             * Last setter of the row; like the rest, it stores the value as is and has no side
             * effects on other fields.
             */
            public void setUpdaterName(Object UpdaterName) {
                this.UpdaterName = UpdaterName;
            }
        }
    }
}
