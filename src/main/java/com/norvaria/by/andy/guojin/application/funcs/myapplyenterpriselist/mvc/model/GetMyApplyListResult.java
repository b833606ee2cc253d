/*
 * Holds the result of fetching the list of enterprise applications: a status code, a message, a
 * log payload and a list of summary records. Each summary repeats some fields of the record in
 * GetMyApplyDetailResult, such as enterprise name, position name, contact details, start date and
 * check state, and adds a CreateDate that the detail record lacks. Getters return what setters
 * stored, or 0, false or null when unset, with no checks. Unlike the detail result, both classes
 * here implement Serializable, so the result can go through Java serialization if its List
 * implementation is serializable.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取我的申请单位列表的结果
 */

public class GetMyApplyListResult implements Serializable {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null until set, and returned by reference, so changes made through getAppendData alter this
     * result.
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
         * ID defaults to 0. It is the only identifier in the summary, which has no EnterpriseID or
         * PositionID as in the detail record.
         */
        private int ID;
        private String EnterpriseName;
        private boolean IsPracticeBase;
        private String PositionName;
        private String LinkManName;
        private String LinkManMobile;
        private String LinkManEmail;
        /**
         * ComeWorkDate and CreateDate are stored as text with no parsing, so any ordering on them
         * compares strings unless they are parsed first.
         */
        private String ComeWorkDate;
        private int CheckState;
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

        /**
         * The getter isIsPracticeBase gives the bean property isPracticeBase.
         */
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
