/*
 * Holds a mutable result record whose payload wraps an int total and a list of row records. Each
 * row carries ids, a document type, eight numbered text fields, project and student names, flow
 * state and audit fields. Data flows in through setters and out through getters with no
 * validation, conversion or copying, so references passed in are returned unchanged. Unset fields
 * read 0, false or null, and fields typed Object keep whatever runtime type the setter received.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model;

import java.util.List;

public class MyCheckListBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * One nested object holding both total and rows, not the row list itself.
     */
    private AppendDataBean AppendData;

    /**
     * Returns the stored int code, or 0 if it was never set.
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

    /**
     * Returns whatever was set, with no type guarantee.
     */
    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object LogMessage) {
        this.LogMessage = LogMessage;
    }

    /**
     * Returns the held payload, or null when no payload was set, so code reading
     * getAppendData().getRows() must check both levels.
     */
    public AppendDataBean getAppendData() {
        return AppendData;
    }

    /**
     * Stores the reference given, including null, with no copy.
     */
    public void setAppendData(AppendDataBean AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * Static nested type, which can be created without an outer MyCheckListBean instance.
     */
    public static class AppendDataBean {

        /**
         * Not derived from rows: a total of 50 with 10 rows in the list is stored as given, since
         * no code compares them.
         */
        private int total;
        private List<RowsBean> rows;

        /**
         * Returns the stored count as set, not a count of rows.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the held list itself, so iterating it without a null check throws
         * NullPointerException when setRows was never called.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list appear through getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One row in which every member is plain field access with no checks; unset ints read 0,
         * which cannot be told apart from a real 0.
         */
        public static class RowsBean {

            private int ActivityID;
            /**
             * ProjectApplyID and StudentID are ints, so a row built without them reports 0 for
             * each.
             */
            private int ProjectApplyID;
            private int StudentID;
            /**
             * DocumentType is a bare int; no code here maps its values or limits its range.
             */
            private int DocumentType;
            private int CheckState;
            private String FlowCode;
            /**
             * DocumentTitle is Object while the numbered fields below are String, so the title may
             * hold null or a non-text value.
             */
            private Object DocumentTitle;
            /**
             * Field1 to Field8 are eight separate String slots with no meaning given in this
             * class, and each setter writes its own slot only.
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
             * TempUrl is a plain String, and nothing checks its form.
             */
            private String TempUrl;
            /**
             * Names are plain Strings and stay null until set.
             */
            private String ProjectName;
            private String ProjectSubName;
            private String StudentName;
            /**
             * Each id below is an int paired with a String name, so an id never set reads 0 while
             * its name reads null.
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
             * Department id and name are Object, unlike the pairs above, so either may be null or
             * any type.
             */
            private Object DepartmentID;
            private Object DepartmentName;
            /**
             * Flow fields mix types: FlowCode above is String, FlowCheckState is int, and the rest
             * are Object.
             */
            private Object FlowSetpName;
            private int FlowCheckState;
            private Object FlowCreateDate;
            private Object FlowDescription;
            /**
             * Applicant and checker names and numbers are Object, so none is guaranteed to be
             * text.
             */
            private Object ApplyUserName;
            private Object ApplyUserNo;
            private Object CheckUserName;
            private Object CheckUserNo;
            /**
             * IsDeleted stands alone, and setting it leaves DeleteDate, Deleter and DeleterName
             * untouched.
             */
            private boolean IsDeleted;
            private Object DeleteDate;
            private Object Deleter;
            private Object DeleterName;
            private int ID;
            /**
             * CreateDate is a String while UpdateDate is Object here, so the two dates may differ
             * in runtime type.
             */
            private String CreateDate;
            /**
             * Creater and Updater are Object in this row, so they accept ids of any type or null.
             */
            private Object Creater;
            private Object UpdateDate;
            private Object Updater;
            private Object CreaterName;
            private Object UpdaterName;

            public int getActivityID() {
                return ActivityID;
            }

            public void setActivityID(int ActivityID) {
                this.ActivityID = ActivityID;
            }

            public int getProjectApplyID() {
                return ProjectApplyID;
            }

            public void setProjectApplyID(int ProjectApplyID) {
                this.ProjectApplyID = ProjectApplyID;
            }

            public int getStudentID() {
                return StudentID;
            }

            public void setStudentID(int StudentID) {
                this.StudentID = StudentID;
            }

            /**
             * Returns the stored int with no mapping, or 0 when unset.
             */
            public int getDocumentType() {
                return DocumentType;
            }

            public void setDocumentType(int DocumentType) {
                this.DocumentType = DocumentType;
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
             * Return type is Object, so callers expecting text must check or convert it.
             */
            public Object getDocumentTitle() {
                return DocumentTitle;
            }

            public void setDocumentTitle(Object DocumentTitle) {
                this.DocumentTitle = DocumentTitle;
            }

            public String getField1() {
                return Field1;
            }

            /**
             * Writes only Field1; the other numbered fields keep their values.
             */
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

            /**
             * Last of the eight numbered slots; values are stored as given, including null or
             * empty strings.
             */
            public void setField8(String Field8) {
                this.Field8 = Field8;
            }

            public String getTempUrl() {
                return TempUrl;
            }

            /**
             * Stores the string as given, with no check on its form.
             */
            public void setTempUrl(String TempUrl) {
                this.TempUrl = TempUrl;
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

            public String getStudentName() {
                return StudentName;
            }

            public void setStudentName(String StudentName) {
                this.StudentName = StudentName;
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

            public Object getFlowSetpName() {
                return FlowSetpName;
            }

            public void setFlowSetpName(Object FlowSetpName) {
                this.FlowSetpName = FlowSetpName;
            }

            /**
             * Reads the stored int; no code here links it to CheckState.
             */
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
             * Reads only the stored flag, not DeleteDate or Deleter.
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

            /**
             * Returns an Object, so a caller wanting a numeric id must check and cast it.
             */
            public Object getCreater() {
                return Creater;
            }

            public void setCreater(Object Creater) {
                this.Creater = Creater;
            }

            /**
             * Object rather than String, unlike getCreateDate, so callers cannot assume text here.
             */
            public Object getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(Object UpdateDate) {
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
             * Last setter of the row; like the rest, it stores the value as is without touching
             * other fields.
             */
            public void setUpdaterName(Object UpdaterName) {
                this.UpdaterName = UpdaterName;
            }
        }
    }
}
