/*
 * Carries one configuration record for project documents. The outer object wraps a result code,
 * message and log payload around a single AppendDataBean. That bean holds an activity identifier,
 * a begin and end date, a template flag and URL, and eight generic text slots. Every member is a
 * plain field with a pass-through getter and setter, and nothing is parsed or checked.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model;

/**
 * 项目申报文档配置
 */

public class ProjectDocumentsConfigBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A single object, not a list or paged wrapper, so each response carries one configuration; it
     * is null until set.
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

    public static class AppendDataBean {

        /**
         * ActivityID is a String, unlike the int ID in the MyProjectDoumentBean rows, so comparing
         * the two needs a conversion first.
         */
        private String ActivityID;
        /**
         * BeginDate and EndDate are kept as unparsed text. Any date comparison must parse them
         * first, and nothing here ensures BeginDate comes before EndDate.
         */
        private String BeginDate;
        private String EndDate;
        /**
         * IsTemplate is a String rather than a Boolean, so callers must compare it as text and
         * handle null themselves.
         */
        private String IsTemplate;
        /**
         * Nothing links TemplateUrl to IsTemplate; either can be set without the other.
         */
        private String TemplateUrl;
        /**
         * Field1 through Field8 are generic text slots that this class gives no meaning.
         */
        private String Field1;
        private String Field2;
        private String Field3;
        private String Field4;
        private String Field5;
        private String Field6;
        private String Field7;
        private String Field8;

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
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

        public void setField8(String Field8) {
            this.Field8 = Field8;
        }
    }
}
