/*
 * Carries one review registration configuration. The outer object wraps a result code, message and
 * log text around a single AppendDataBean. That bean holds an activity identifier, a date range, a
 * template flag and URL, eight text slots each with a companion weight, and a standard text. Every
 * value stays a String and every accessor only reads or assigns its field, so parsing dates, flags
 * or weights is left to callers.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean;

/**
 * 评审登记配置
 */

public class ReviewConfigBean {

    private int ResultType;
    private String Message;
    /**
     * LogMessage is a String here, matching MyReviewInfoBean but not the sibling beans that type
     * it as Object.
     */
    private String LogMessage;
    /**
     * A single object, null until set; check it before reading any configuration value.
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

    public String getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(String LogMessage) {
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
         * ActivityID is text, so it must be compared as a String.
         */
        private String ActivityID;
        /**
         * BeginDate and EndDate are declared here, but their accessors sit at the end of the
         * class. That order has no effect, and neither the values nor their order is checked.
         */
        private String BeginDate;
        private String EndDate;
        /**
         * IsTemplate is text rather than a Boolean, so callers must compare it as a string and
         * handle null themselves.
         */
        private String IsTemplate;
        private String TemplateUrl;
        private String Field1;
        /**
         * Each weight is stored as a String beside its field, so numeric use needs parsing first;
         * Integer.parseInt(null), for example, throws NumberFormatException. Nothing here checks
         * the eight weights against each other or any total.
         */
        private String Field1Weight;
        private String Field2;
        private String Field2Weight;
        private String Field3;
        private String Field3Weight;
        private String Field4;
        private String Field4Weight;
        private String Field5;
        private String Field5Weight;
        private String Field6;
        private String Field6Weight;
        private String Field7;
        private String Field7Weight;
        private String Field8;
        private String Field8Weight;
        /**
         * Standard is free text kept exactly as given.
         */
        private String Standard;

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getIsTemplate() {
            return IsTemplate;
        }

        public void setIsTemplate(String IsTemplate) {
            this.IsTemplate = IsTemplate;
        }

        public String getTemplateUrl() {
            return TemplateUrl;
        }

        public void setTemplateUrl(String TemplateUrl) {
            this.TemplateUrl = TemplateUrl;
        }

        public String getField1() {
            return Field1;
        }

        public void setField1(String Field1) {
            this.Field1 = Field1;
        }

        public String getField1Weight() {
            return Field1Weight;
        }

        /**
         * The weight setters accept any string, including empty or non-numeric text.
         */
        public void setField1Weight(String Field1Weight) {
            this.Field1Weight = Field1Weight;
        }

        public String getField2() {
            return Field2;
        }

        public void setField2(String Field2) {
            this.Field2 = Field2;
        }

        public String getField2Weight() {
            return Field2Weight;
        }

        public void setField2Weight(String Field2Weight) {
            this.Field2Weight = Field2Weight;
        }

        public String getField3() {
            return Field3;
        }

        public void setField3(String Field3) {
            this.Field3 = Field3;
        }

        public String getField3Weight() {
            return Field3Weight;
        }

        public void setField3Weight(String Field3Weight) {
            this.Field3Weight = Field3Weight;
        }

        public String getField4() {
            return Field4;
        }

        public void setField4(String Field4) {
            this.Field4 = Field4;
        }

        public String getField4Weight() {
            return Field4Weight;
        }

        public void setField4Weight(String Field4Weight) {
            this.Field4Weight = Field4Weight;
        }

        public String getField5() {
            return Field5;
        }

        public void setField5(String Field5) {
            this.Field5 = Field5;
        }

        public String getField5Weight() {
            return Field5Weight;
        }

        public void setField5Weight(String Field5Weight) {
            this.Field5Weight = Field5Weight;
        }

        public String getField6() {
            return Field6;
        }

        public void setField6(String Field6) {
            this.Field6 = Field6;
        }

        public String getField6Weight() {
            return Field6Weight;
        }

        public void setField6Weight(String Field6Weight) {
            this.Field6Weight = Field6Weight;
        }

        public String getField7() {
            return Field7;
        }

        public void setField7(String Field7) {
            this.Field7 = Field7;
        }

        public String getField7Weight() {
            return Field7Weight;
        }

        public void setField7Weight(String Field7Weight) {
            this.Field7Weight = Field7Weight;
        }

        public String getField8() {
            return Field8;
        }

        public void setField8(String Field8) {
            this.Field8 = Field8;
        }

        public String getField8Weight() {
            return Field8Weight;
        }

        public void setField8Weight(String Field8Weight) {
            this.Field8Weight = Field8Weight;
        }

        public String getStandard() {
            return Standard;
        }

        public void setStandard(String Standard) {
            this.Standard = Standard;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        /**
         * The parameter differs from the field BeginDate only in the case of its first letter, so
         * the assignment needs no this qualifier. A parameter named BeginDate would shadow the
         * field and make the line assign it to itself.
         */
        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        /**
         * The same case difference between endDate and EndDate lets this assignment work without
         * this.
         */
        public void setEndDate(String endDate) {
            EndDate = endDate;
        }
    }
}
