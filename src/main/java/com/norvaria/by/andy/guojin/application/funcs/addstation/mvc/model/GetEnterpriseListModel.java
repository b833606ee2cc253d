/*
 * Holds the server's reply with enterprises whose names match typed text. It carries a result
 * code, a text message and a list of matches, each with an id and a name. The id is a public
 * field, so Kotlin code can reach it both as ID and through the id property.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model;

import java.util.List;

/**
 * Enterprises whose name matches the typed text.
 */
public class GetEnterpriseListModel {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * One entry per match. An empty list means nothing matched.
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

    /**
     * One matching enterprise.
     */
    public static class AppendDataBean {

        /**
         * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
         * serves .id and getID() calls.
         */
        public int ID;
        /**
         * The name to show for this match.
         */
        private String EnterpriseName;

        /**
         * Returns the same public field, so setID and direct writes to ID change one value.
         */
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
    }
}
