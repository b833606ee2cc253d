/*
 * Holds a list-type reply: a ResultType, a Message, an untyped LogMessage and AppendData rows that
 * describe enterprise applications with their check state and timestamps. Unlike
 * MyStudentApplyListResult, neither this class nor its rows are Serializable, and each row also
 * carries ApplyType and UpdateDate.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model;

import java.util.List;

public class GetMyCheckListResult {

    /**
     * ResultType : 3
     * Message : 获取数据成功
     * LogMessage : null
     */

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * Null when the key is missing. The getter hands back the stored list itself, not a copy.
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

    public static class AppendDataBean {
        /**
         * ID : 13
         * IsPracticeBase : true
         * PositionName : WEB开发工程师
         * ComeWorkDate : 2017-06-01 00:00:00
         * CheckState : 1
         * CreateDate : 2017-06-01 14:56:57
         * ApplyType : 离职
         * UpdateDate : 2017-06-08 09:12:39
         */

        private int ID;
        /**
         * None of these contact and name fields appear in the sample comment, so any of them may
         * be null if the source leaves the key out.
         */
        private String EnterpriseName;
        /**
         * A primitive boolean, so an absent key reads as false.
         */
        private boolean IsPracticeBase;
        private String PositionName;
        private String LinkManName;
        private String LinkManMobile;
        private String LinkManEmail;
        private String UserName;
        /**
         * The dates are strings shaped like "2017-06-01 00:00:00". Because that form is
         * fixed-width and ordered from year to second, comparing two values as strings matches
         * their time order. Turning them into dates needs an explicit parse.
         */
        private String ComeWorkDate;
        /**
         * An int code with no meaning given here. The sample shows 1 for an approved-looking
         * entry, and MyStudentApplyListResult's sample shows 0.
         */
        private int CheckState;
        private String CreateDate;
        /**
         * Free text rather than a code, so matching on it depends on the exact characters the
         * source sends.
         */
        private String ApplyType;
        /**
         * Later than CreateDate in the sample (06-08 versus 06-01), which is consistent with an
         * update after creation. Nothing here enforces that order.
         */
        private String UpdateDate;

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
         * The getter name doubles the prefix because the boolean field itself starts with "Is".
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

        public String getApplyType() {
            return ApplyType;
        }

        public void setApplyType(String ApplyType) {
            this.ApplyType = ApplyType;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }
    }
}
