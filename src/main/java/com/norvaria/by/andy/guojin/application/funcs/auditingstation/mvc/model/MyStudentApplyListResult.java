/*
 * Holds a list-type reply whose rows describe students' enterprise applications. Both the outer
 * result and each row implement Serializable, so either can go through Java serialization. The
 * rows match those of GetMyCheckListResult minus ApplyType and UpdateDate.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape. Adding or removing
 * a field changes that id, and previously serialized forms then fail to read back.
 */
public class MyStudentApplyListResult implements Serializable {

    /**
     * ResultType : 3
     * Message : 获取数据成功。
     * LogMessage : null
     */

    private int ResultType;
    private String Message;
    /**
     * Serializing the whole result works only while this holds null or a Serializable value. Any
     * other object makes writing throw NotSerializableException.
     */
    private Object LogMessage;
    /**
     * The list is serialized with the result, so the list implementation the source supplies must
     * itself be Serializable.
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

    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object LogMessage) {
        this.LogMessage = LogMessage;
    }

    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    public static class AppendDataBean implements Serializable {
        /**
         * IsPracticeBase : true
         * PositionName : 4
         * ComeWorkDate : 2017-05-01 00:00:00
         * CheckState : 0
         * CreateDate : 2017-05-01 10:59:34
         */

        private int ID;
        private String EnterpriseName;
        private boolean IsPracticeBase;
        /**
         * Kept as String even though the sample value is "4", so numeric handling needs an
         * explicit parse.
         */
        private String PositionName;
        private String LinkManName;
        private String LinkManMobile;
        private String LinkManEmail;
        private String UserName;
        private String ComeWorkDate;
        /**
         * As a primitive int, a missing key reads as 0, the same value the sample shows.
         */
        private int CheckState;
        /**
         * Uses the same "yyyy-MM-dd HH:mm:ss" text form as ComeWorkDate, for example "2017-05-01
         * 10:59:34". There is no UpdateDate in this row to compare against.
         */
        private String CreateDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getEnterpriseName() {
            return EnterpriseName;
        }

        public void setEnterpriseName(String EnterpriseName) {
            this.EnterpriseName = EnterpriseName;
        }

        public boolean isIsPracticeBase() {
            return IsPracticeBase;
        }

        public void setIsPracticeBase(boolean IsPracticeBase) {
            this.IsPracticeBase = IsPracticeBase;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getLinkManName() {
            return LinkManName;
        }

        public void setLinkManName(String LinkManName) {
            this.LinkManName = LinkManName;
        }

        public String getLinkManMobile() {
            return LinkManMobile;
        }

        public void setLinkManMobile(String LinkManMobile) {
            this.LinkManMobile = LinkManMobile;
        }

        public String getLinkManEmail() {
            return LinkManEmail;
        }

        public void setLinkManEmail(String LinkManEmail) {
            this.LinkManEmail = LinkManEmail;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getComeWorkDate() {
            return ComeWorkDate;
        }

        public void setComeWorkDate(String ComeWorkDate) {
            this.ComeWorkDate = ComeWorkDate;
        }

        public int getCheckState() {
            return CheckState;
        }

        public void setCheckState(int CheckState) {
            this.CheckState = CheckState;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
