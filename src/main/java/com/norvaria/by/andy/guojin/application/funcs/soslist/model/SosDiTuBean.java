/*
 * Holds the reply for an SOS alert's track: the ResultType, Message and LogMessage status block
 * and, in AppendData, a list of points, each a pair of strings. Nothing here orders, parses or
 * checks the points.
 */
package com.norvaria.by.andy.guojin.application.funcs.soslist.model;

import java.util.List;

/**
 * Track of an SOS alert (GetSosMap).
 */
public class SosDiTuBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A list here, unlike the single object in the login reply, and null until set.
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
     * One track point: x is the longitude, y the latitude.
     */
    public static class AppendDataBean {

        /**
         * Both coordinates are kept as strings, so turning them into numbers for a map is left to
         * the caller.
         */
        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }
}
