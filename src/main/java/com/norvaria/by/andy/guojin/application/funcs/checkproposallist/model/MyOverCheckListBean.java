/*
 * Holds a result envelope made of an int result type, a message, an untyped log value and an
 * appended data block. The block carries a total count and a list of rows, and each row has many
 * fields. Every member is a plain field with a getter and a setter that store and return the value
 * exactly as given, with no checks, copies or derived state. Callers fill the object through
 * setters and read it back through getters, and no call order is required. Any field that is never
 * set keeps its Java default: 0 for int, false for boolean and null for references.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model;

import java.util.List;

public class MyOverCheckListBean {

    /**
     * An unset ResultType reads as 0, so a missing value cannot be told apart from one explicitly
     * set to 0.
     */
    private int ResultType;
    private String Message;
    /**
     * Declared as Object, so any value is accepted and stored as is; readers must check its
     * runtime type before casting, and it is null until set.
     */
    private Object LogMessage;
    /**
     * Null until setAppendData is called, so a chain such as getAppendData().getRows() throws
     * NullPointerException on an unfilled bean; check each level before reading rows.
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
     * Static nested class, so it can be created without an enclosing MyOverCheckListBean instance.
     * It is a separate type from the AppendDataBean nested in ProjectDocumentsBean, even though
     * both have the same shape, so one cannot be assigned to the other.
     */
    public static class AppendDataBean {

        /**
         * Nothing keeps total in step with rows. For example, calling setRows with a three-item
         * list leaves total at 0 until setTotal is called, so code must not assume total equals
         * rows.size().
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
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean's rows; returns null if setRows was never called.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes the caller makes
         * to that list show up here.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Row record with plain fields only. The int fields such as ID, StudentID and CheckState
         * default to 0 when unset, and the Object-typed fields accept a value of any type, which
         * readers must check before casting.
         */
        public static class RowsBean {

            private int ID;
            private boolean IsDeleted;
            private Object DeleteDate;
            private Object Deleter;
            private Object DeleterName;
            /**
             * The dates are kept as raw Strings; nothing here parses them or enforces a format.
             */
            private String CreateDate;
            private Object Creater;
            private String UpdateDate;
            private Object Updater;
            private Object CreaterName;
            private Object UpdaterName;
            private int ActivityID;
            private int ProjectApplyID;
            private int StudentID;
            private int DocumentType;
            private int CheckState;
            private String FlowCode;
            private Object DocumentTitle;
            /**
             * Field1 to Field6 are Strings, while Field7 and Field8 below are Object. In
             * ProjectDocumentsBean rows, all eight are Strings, so values cannot be copied between
             * the two row types without conversion.
             */
            private String Field1;
            private String Field2;
            private String Field3;
            private String Field4;
            private String Field5;
            private String Field6;
            private Object Field7;
            private Object Field8;
            private String TempUrl;
            private String ProjectName;
            private String ProjectSubName;
            private String StudentName;
            private int CollegaID;
            private String CollegaName;
            private int SubjectID;
            private String SubjectName;
            private int GradeID;
            private String GradeName;
            private int ClassID;
            private String ClassName;
            private Object DepartmentID;
            private Object DepartmentName;
            private String FlowSetpName;
            /**
             * Stored apart from CheckState; setting one never changes the other.
             */
            private int FlowCheckState;
            private String FlowCreateDate;
            private String FlowDescription;
            private Object ApplyUserName;
            private Object ApplyUserNo;
            private String CheckUserName;
            private String CheckUserNo;

            /**
             * The accessors do not follow the order of the field declarations. They start here at
             * ActivityID, and the accessors for IsDeleted, the deletion fields, ID and the
             * create/update fields come last, so look there when adding or renaming one of those
             * fields.
             */
            public int getActivityID() {
                return ActivityID;
            }

            /**
             * The parameter name differs in case from the field, so the bare assignment reaches
             * the field without needing this.
             */
            public void setActivityID(int activityID) {
                ActivityID = activityID;
            }

            public int getProjectApplyID() {
                return ProjectApplyID;
            }

            public void setProjectApplyID(int projectApplyID) {
                ProjectApplyID = projectApplyID;
            }

            public int getStudentID() {
                return StudentID;
            }

            public void setStudentID(int studentID) {
                StudentID = studentID;
            }

            public int getDocumentType() {
                return DocumentType;
            }

            public void setDocumentType(int documentType) {
                DocumentType = documentType;
            }

            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int checkState) {
                CheckState = checkState;
            }

            public String getFlowCode() {
                return FlowCode;
            }

            public void setFlowCode(String flowCode) {
                FlowCode = flowCode;
            }

            public Object getDocumentTitle() {
                return DocumentTitle;
            }

            public void setDocumentTitle(Object documentTitle) {
                DocumentTitle = documentTitle;
            }

            public String getField1() {
                return Field1;
            }

            public void setField1(String field1) {
                Field1 = field1;
            }

            public String getField2() {
                return Field2;
            }

            public void setField2(String field2) {
                Field2 = field2;
            }

            public String getField3() {
                return Field3;
            }

            public void setField3(String field3) {
                Field3 = field3;
            }

            public String getField4() {
                return Field4;
            }

            public void setField4(String field4) {
                Field4 = field4;
            }

            public String getField5() {
                return Field5;
            }

            public void setField5(String field5) {
                Field5 = field5;
            }

            public String getField6() {
                return Field6;
            }

            public void setField6(String field6) {
                Field6 = field6;
            }

            public Object getField7() {
                return Field7;
            }

            public void setField7(Object field7) {
                Field7 = field7;
            }

            public Object getField8() {
                return Field8;
            }

            public void setField8(Object field8) {
                Field8 = field8;
            }

            public String getTempUrl() {
                return TempUrl;
            }

            public void setTempUrl(String tempUrl) {
                TempUrl = tempUrl;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String projectName) {
                ProjectName = projectName;
            }

            public String getProjectSubName() {
                return ProjectSubName;
            }

            public void setProjectSubName(String projectSubName) {
                ProjectSubName = projectSubName;
            }

            public String getStudentName() {
                return StudentName;
            }

            public void setStudentName(String studentName) {
                StudentName = studentName;
            }

            public int getCollegaID() {
                return CollegaID;
            }

            public void setCollegaID(int collegaID) {
                CollegaID = collegaID;
            }

            public String getCollegaName() {
                return CollegaName;
            }

            public void setCollegaName(String collegaName) {
                CollegaName = collegaName;
            }

            public int getSubjectID() {
                return SubjectID;
            }

            public void setSubjectID(int subjectID) {
                SubjectID = subjectID;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public void setSubjectName(String subjectName) {
                SubjectName = subjectName;
            }

            public int getGradeID() {
                return GradeID;
            }

            public void setGradeID(int gradeID) {
                GradeID = gradeID;
            }

            public String getGradeName() {
                return GradeName;
            }

            public void setGradeName(String gradeName) {
                GradeName = gradeName;
            }

            public int getClassID() {
                return ClassID;
            }

            public void setClassID(int classID) {
                ClassID = classID;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String className) {
                ClassName = className;
            }

            public Object getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(Object departmentID) {
                DepartmentID = departmentID;
            }

            public Object getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(Object departmentName) {
                DepartmentName = departmentName;
            }

            public String getFlowSetpName() {
                return FlowSetpName;
            }

            public void setFlowSetpName(String flowSetpName) {
                FlowSetpName = flowSetpName;
            }

            public int getFlowCheckState() {
                return FlowCheckState;
            }

            public void setFlowCheckState(int flowCheckState) {
                FlowCheckState = flowCheckState;
            }

            public String getFlowCreateDate() {
                return FlowCreateDate;
            }

            public void setFlowCreateDate(String flowCreateDate) {
                FlowCreateDate = flowCreateDate;
            }

            public String getFlowDescription() {
                return FlowDescription;
            }

            public void setFlowDescription(String flowDescription) {
                FlowDescription = flowDescription;
            }

            public Object getApplyUserName() {
                return ApplyUserName;
            }

            public void setApplyUserName(Object applyUserName) {
                ApplyUserName = applyUserName;
            }

            public Object getApplyUserNo() {
                return ApplyUserNo;
            }

            public void setApplyUserNo(Object applyUserNo) {
                ApplyUserNo = applyUserNo;
            }

            public String getCheckUserName() {
                return CheckUserName;
            }

            public void setCheckUserName(String checkUserName) {
                CheckUserName = checkUserName;
            }

            public String getCheckUserNo() {
                return CheckUserNo;
            }

            public void setCheckUserNo(String checkUserNo) {
                CheckUserNo = checkUserNo;
            }

            /**
             * Uses the "is" prefix because the field is a primitive boolean. Under JavaBeans
             * naming, both isIsDeleted and setIsDeleted map to the property name "isDeleted", so
             * renaming either one alone would split that property.
             */
            public boolean isIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(boolean isDeleted) {
                IsDeleted = isDeleted;
            }

            public Object getDeleteDate() {
                return DeleteDate;
            }

            public void setDeleteDate(Object deleteDate) {
                DeleteDate = deleteDate;
            }

            public Object getDeleter() {
                return Deleter;
            }

            public void setDeleter(Object deleter) {
                Deleter = deleter;
            }

            public Object getDeleterName() {
                return DeleterName;
            }

            public void setDeleterName(Object deleterName) {
                DeleterName = deleterName;
            }

            public int getID() {
                return ID;
            }

            /**
             * The parameter has the same name as the field, so this. is required; without it the
             * parameter would be assigned to itself and the field would stay 0.
             */
            public void setID(int ID) {
                this.ID = ID;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String createDate) {
                CreateDate = createDate;
            }

            public Object getCreater() {
                return Creater;
            }

            public void setCreater(Object creater) {
                Creater = creater;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public void setUpdateDate(String updateDate) {
                UpdateDate = updateDate;
            }

            public Object getUpdater() {
                return Updater;
            }

            public void setUpdater(Object updater) {
                Updater = updater;
            }

            public Object getCreaterName() {
                return CreaterName;
            }

            public void setCreaterName(Object createrName) {
                CreaterName = createrName;
            }

            public Object getUpdaterName() {
                return UpdaterName;
            }

            public void setUpdaterName(Object updaterName) {
                UpdaterName = updaterName;
            }
        }
    }
}
