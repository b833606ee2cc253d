/*
 * Holds one response of the attendance statistics feed: a numeric ResultType, a Message, an
 * untyped LogMessage and a list of per-department rows in AppendData. Field names keep the
 * capitalised keys of the sample exactly, so renaming one would break a mapping that matches by
 * field name. Only the nested rows are Serializable; the outer result is not.
 */
package com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceStatisticsBean {


    /**
     * ResultType : 3
     * Message : 获取数据成功
     * LogMessage : null
     * AppendData : [{"DepartmentName":"信息工程学院","qjs":0,"qdwcs":1,"zts":1,"qdcs":0,"qtcs":0,"yjcs":0,"clcs":0,"cll":"0.0%"}]
     */

    private int ResultType;
    /**
     * Free text as delivered. In the sample, ResultType 3 comes with a success message, but
     * nothing here checks that pairing.
     */
    private String Message;
    /**
     * Typed Object because the sample only shows null, so it keeps whatever shape the source
     * sends.
     */
    private Object LogMessage;
    /**
     * Null when the key is absent, so check before iterating. The setter stores the given list
     * reference and the getter returns that same list, so changes made by a caller show up in this
     * bean.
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
     * Serializable because a row is passed as the "item" Intent extra.
     */
    public static class AppendDataBean implements Serializable {
        /**
         * DepartmentName : 信息工程学院
         * qjs : 0
         * qdwcs : 1
         * zts : 1
         * qdcs : 0
         * qtcs : 0
         * yjcs : 0
         * clcs : 0
         * cll : 0.0%
         */

        private String DepartmentName;
        /**
         * The counters are plain int, so a missing key leaves 0, which cannot be told apart from a
         * real 0.
         */
        private int qjs;
        private int qdwcs;
        private int zts;
        private int qdcs;
        private int qtcs;
        private int yjcs;
        private int clcs;
        /**
         * Kept as text with the percent sign included, for example "0.0%". Any arithmetic on it
         * must first parse the part before '%'.
         */
        private String cll;

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public int getQjs() {
            return qjs;
        }

        public void setQjs(int qjs) {
            this.qjs = qjs;
        }

        public int getQdwcs() {
            return qdwcs;
        }

        public void setQdwcs(int qdwcs) {
            this.qdwcs = qdwcs;
        }

        public int getZts() {
            return zts;
        }

        public void setZts(int zts) {
            this.zts = zts;
        }

        public int getQdcs() {
            return qdcs;
        }

        public void setQdcs(int qdcs) {
            this.qdcs = qdcs;
        }

        public int getQtcs() {
            return qtcs;
        }

        public void setQtcs(int qtcs) {
            this.qtcs = qtcs;
        }

        public int getYjcs() {
            return yjcs;
        }

        public void setYjcs(int yjcs) {
            this.yjcs = yjcs;
        }

        public int getClcs() {
            return clcs;
        }

        public void setClcs(int clcs) {
            this.clcs = clcs;
        }

        public String getCll() {
            return cll;
        }

        public void setCll(String cll) {
            this.cll = cll;
        }
    }
}
