package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

/**
 * Report form configuration of an inspection team. AppendData is a single object.
 */
public class RecordConfigResult {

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

    /**
     * Labels of the report fields. Callers read these by reflection: for each non-empty field F
     * the views F_view and F_text are shown and filled, so the field names must match those view
     * ids.
     */
    public static class AppendDataBean {

        private String Field1;
        private String Field2;
        private String Field3;
        private String Field4;
        private String Field5;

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
