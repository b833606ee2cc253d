/*
 * Holds a paged list response made of a result code, a message and a log payload wrapped around an
 * AppendDataBean, which pairs a total count with a list of RowsBean records. Callers reach each
 * record through getAppendData() and then getRows(). Nothing here initialises these fields, so
 * each level can be null and every step needs a null check. RowsBean's string getters return the
 * placeholder 无 in place of null, and its int getters return 0 when unset.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkreport.model;

import java.util.List;

/**
 * 巡表列表Bean
 */

public class CheckTeamRecordBean {

    /**
     * Result code of the response; it stays 0 when never set, and this class does not check or
     * interpret its values.
     */
    private int ResultType;
    private String Message;
    /**
     * Typed as Object, so its content can have any shape, and nothing in this class reads it.
     */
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
         * Stored separately and not derived from rows.size(), so the two can differ, for example a
         * total of 40 alongside a page of 10 rows.
         */
        private int total;
        /**
         * Null until setRows is called; getRows returns this same list reference, so changes made
         * through it reach this bean.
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

            /**
             * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
             * serves .id and getID() calls.
             */
            public int ID;
            private int EnterpriseID;
            private int InspectionTeamID;
            private String EnterpriseName;
            private String SubsidyTitle;
            private String RecordTitle;
            private String CreateDate;
            private int CheckState;

            /**
             * Plain public flag with no getter or setter pair, so it is accessed directly as a
             * field; it defaults to false.
             */
            public boolean isSelect;
            private String UserName;
            private String RecordPlace;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getInspectionTeamID() {
                return InspectionTeamID;
            }

            public void setInspectionTeamID(int InspectionTeamID) {
                this.InspectionTeamID = InspectionTeamID;
            }

            public int getEnterpriseID() {
                return EnterpriseID;
            }

            public void setEnterpriseID(int EnterpriseID) {
                this.EnterpriseID = EnterpriseID;
            }

            public String getEnterpriseName() {
                // Returns 无 when EnterpriseName is null, so this getter never yields null, though
                // an empty string passes through unchanged; every string getter below follows the
                // same rule.
                return EnterpriseName != null ? EnterpriseName : "无";
            }

            public void setEnterpriseName(String EnterpriseName) {
                this.EnterpriseName = EnterpriseName;
            }

            public String getSubsidyTitle() {
                return SubsidyTitle != null ? SubsidyTitle : "无";
            }

            public void setSubsidyTitle(String SubsidyTitle) {
                this.SubsidyTitle = SubsidyTitle;
            }

            public String getRecordTitle() {
                return RecordTitle != null ? RecordTitle : "无";
            }

            public void setRecordTitle(String RecordTitle) {
                this.RecordTitle = RecordTitle;
            }

            /**
             * Kept as raw text and never parsed, so 无 can come back where a date is expected and
             * must not be parsed as one.
             */
            public String getCreateDate() {
                return CreateDate != null ? CreateDate : "无";
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            /**
             * Plain int that reads 0 when unset; no state values are defined here.
             */
            public int getCheckState() {
                return CheckState;
            }

            public void setCheckState(int CheckState) {
                this.CheckState = CheckState;
            }

            public String getUserName() {
                return UserName != null ? UserName : "无";
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getRecordPlace() {
                return RecordPlace!=null?RecordPlace:"无";
            }

            public void setRecordPlace(String RecordPlace) {
                this.RecordPlace = RecordPlace;
            }
        }
    }

}
