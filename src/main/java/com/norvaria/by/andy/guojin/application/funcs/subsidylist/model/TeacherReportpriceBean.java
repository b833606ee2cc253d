/*
 * Holds a result record whose payload is a single object with two int values, Price1 and Price2;
 * each accessor just stores or returns its field.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist.model;

public class TeacherReportpriceBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * AppendData is null until set, so calling getAppendData().getPrice1() on a fresh instance
     * throws NullPointerException.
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
         * Both prices are ints that read 0 when never set.
         */
        private int Price1;
        private int Price2;

        public int getPrice1() {
            return Price1;
        }

        public void setPrice1(int Price1) {
            this.Price1 = Price1;
        }

        public int getPrice2() {
            return Price2;
        }

        public void setPrice2(int Price2) {
            this.Price2 = Price2;
        }
    }
}
