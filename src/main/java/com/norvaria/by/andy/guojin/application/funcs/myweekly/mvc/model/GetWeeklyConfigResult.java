/*
 * Data holder pairing an int ResultType, a String Message and an untyped LogMessage with a single
 * AppendDataBean rather than a list. The nested bean stores every value as a String, including
 * counts, dates, flags and URLs. Its accessors store and return those values unchanged, with no
 * parsing or checks.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model;

public class GetWeeklyConfigResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A single object, unlike the list-valued AppendData of the weekly list and detail results;
     * null until setAppendData is called.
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

        private String ActivityID;
        /**
         * TotalNum is a String, so numeric use needs an explicit parse; Integer.parseInt, for
         * instance, throws NumberFormatException for null, empty or non-digit text.
         */
        private String TotalNum;
        /**
         * BeginDate and EndDate are plain Strings; nothing here checks their format or that
         * BeginDate comes before EndDate, so comparing them as text is meaningful only if both
         * share one fixed-width format.
         */
        private String BeginDate;
        private String EndDate;
        private String Cycle;
        /**
         * IsTemplate is a String rather than a boolean, so a caller has to compare its text;
         * Boolean.parseBoolean, for example, yields true only for the text true in any letter
         * case.
         */
        private String IsTemplate;
        private String TemplateUrl;
        /**
         * Field1 to Field5 carry the same names as the fields in
         * WeeklyDetailResult.AppendDataBean.
         */
        private String Field1;
        private String Field2;
        private String Field3;
        private String Field4;
        private String Field5;

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getTotalNum() {
            return TotalNum;
        }

        public void setTotalNum(String TotalNum) {
            this.TotalNum = TotalNum;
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

        public String getCycle() {
            return Cycle;
        }

        public void setCycle(String Cycle) {
            this.Cycle = Cycle;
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
    }
}
