/*
 * Holds the list of subsidy areas a user picks from when submitting a report. Each entry pairs an
 * id with the title that is shown.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

import java.util.List;

/**
 * Subsidy areas offered when a report is submitted.
 */
public class PianquBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A plain list with no total or paging, unlike the page replies. Null if never set.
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
         * The id is the value to send back. SubsidyTitle is only the label shown, so matching by
         * title can pick the wrong entry when two titles are equal.
         */
        private int ID;
        private String SubsidyTitle;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getSubsidyTitle() {
            return SubsidyTitle;
        }

        public void setSubsidyTitle(String SubsidyTitle) {
            this.SubsidyTitle = SubsidyTitle;
        }
    }
}
