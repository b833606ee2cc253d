/*
 * Holds a statistics response whose AppendData is a list of per-department rows, wrapped in the
 * same result code, message and log payload fields as the other response beans. Each
 * AppendDataBean row pairs a DepartmentName with int counters and String rate fields. The rates
 * are stored as the text that was set rather than computed from the counters, so nothing here
 * keeps the two consistent. Every accessor is a plain read or write with no default, so unset ints
 * read 0 and unset strings read null.
 */
package com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist.model;

import java.util.List;

public class DocumentStatisticsBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A List here, unlike the single-object AppendData in the check-in beans; it is null until
     * setAppendData runs, and an empty list holds no department rows.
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

        private String DepartmentName;
        /**
         * The counters sxrs through yjzj1 are plain ints, so an absent value and a true zero both
         * read as 0.
         */
        private int sxrs;
        private int yzdrw;
        private int yyxy;
        private int ypzj;
        private int yjzj;
        private int yjxy;
        private int yjrw;
        private int sjrw;
        private int rwzs;
        /**
         * yjzj1 is a separate field from yjzj with its own accessors, so setting one never changes
         * the other.
         */
        private int yjzj1;
        /**
         * zjshl, xyqyl, rwzdl, rwtjl and rwsjl are Strings rather than numbers, so any arithmetic
         * or numeric sorting on them needs parsing first, and the caller must handle null or
         * non-numeric text.
         */
        private String zjshl;
        private String xyqyl;
        private String rwzdl;
        private String rwtjl;
        private String rwsjl;

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public int getSxrs() {
            return sxrs;
        }

        public void setSxrs(int sxrs) {
            this.sxrs = sxrs;
        }

        public int getYzdrw() {
            return yzdrw;
        }

        public void setYzdrw(int yzdrw) {
            this.yzdrw = yzdrw;
        }

        public int getYyxy() {
            return yyxy;
        }

        public void setYyxy(int yyxy) {
            this.yyxy = yyxy;
        }

        public int getYpzj() {
            return ypzj;
        }

        public void setYpzj(int ypzj) {
            this.ypzj = ypzj;
        }

        public int getYjzj() {
            return yjzj;
        }

        public void setYjzj(int yjzj) {
            this.yjzj = yjzj;
        }

        public int getYjxy() {
            return yjxy;
        }

        public void setYjxy(int yjxy) {
            this.yjxy = yjxy;
        }

        public int getYjrw() {
            return yjrw;
        }

        public void setYjrw(int yjrw) {
            this.yjrw = yjrw;
        }

        public int getSjrw() {
            return sjrw;
        }

        public void setSjrw(int sjrw) {
            this.sjrw = sjrw;
        }

        public int getRwzs() {
            return rwzs;
        }

        public void setRwzs(int rwzs) {
            this.rwzs = rwzs;
        }

        public int getYjzj1() {
            return yjzj1;
        }

        public void setYjzj1(int yjzj1) {
            this.yjzj1 = yjzj1;
        }

        public String getZjshl() {
            return zjshl;
        }

        public void setZjshl(String zjshl) {
            this.zjshl = zjshl;
        }

        public String getXyqyl() {
            return xyqyl;
        }

        public void setXyqyl(String xyqyl) {
            this.xyqyl = xyqyl;
        }

        public String getRwzdl() {
            return rwzdl;
        }

        public void setRwzdl(String rwzdl) {
            this.rwzdl = rwzdl;
        }

        public String getRwtjl() {
            return rwtjl;
        }

        public void setRwtjl(String rwtjl) {
            this.rwtjl = rwtjl;
        }

        public String getRwsjl() {
            return rwsjl;
        }

        public void setRwsjl(String rwsjl) {
            this.rwsjl = rwsjl;
        }
    }
}
