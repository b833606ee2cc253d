/*
 * Holds a result envelope with a list of rows; each row describes one record with names, user
 * details, a state code, two flags and two separate URL fields. The outer object carries
 * ResultType, Message, an untyped LogMessage and AppendData. AppendData pairs an int total with a
 * list of RowsBean. Access goes through plain getters and setters, and the IsForce flag is exposed
 * through two accessor pairs that share one field.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject.model;

import java.util.List;

public class ProjectApplyInfoBean {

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
         * Set independently of rows and never checked against rows.size(), so a count of 30 can
         * sit beside a shorter list.
         */
        private int total;
        /**
         * Stored and returned by reference with no copy, and null until setRows is called.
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

            private int ID;
            private String ProjectName;
            private String ProjectSubName;
            private String CreateDate;
            /**
             * Primitive boolean, so it reads false when never set. IsTeam, by contrast, is boxed
             * and can be null.
             */
            private boolean IsForce;
            /**
             * An int code with no values defined here; an unset row reads 0.
             */
            private int CheckState;
            private String UserName;
            private String UserNo;
            /**
             * FactUrl and FileUrl are separate fields with separate accessors, so setting one
             * leaves the other unchanged.
             */
            private String FactUrl;
            private String DepartmentName;
            private String Description;
            private String Tips;
            private String ReferenceMaterial;
            /**
             * Boxed Boolean: null is distinct from false, and unboxing getTeam() into a boolean
             * throws NullPointerException when the value is unset.
             */
            private Boolean IsTeam;
            private String FileUrl;

            public String getFileUrl() {
                return FileUrl;
            }

            public void setFileUrl(String fileUrl) {
                FileUrl = fileUrl;
            }

            /**
             * isForce/setForce and isIsForce/setIsForce read and write the same IsForce field, so
             * a value set through either pair is seen by both. JavaBeans introspection therefore
             * reports two properties, force and isForce, for one field.
             */
            public boolean isForce() {
                return IsForce;
            }

            public void setForce(boolean force) {
                IsForce = force;
            }

            /**
             * Named after team rather than the field, so JavaBeans introspection sees a property
             * called team.
             */
            public Boolean getTeam() {
                return IsTeam;
            }

            public void setTeam(Boolean team) {
                IsTeam = team;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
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

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public boolean isIsForce() {
                return IsForce;
            }

            public void setIsForce(boolean IsForce) {
                this.IsForce = IsForce;
            }

            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int CheckState) {
                this.CheckState = CheckState;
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

            public String getFactUrl() {
                return FactUrl;
            }

            public void setFactUrl(String FactUrl) {
                this.FactUrl = FactUrl;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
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
        }
    }
}
