/*
 * Holds per-department statistics: the ResultType, Message and LogMessage status block and, in
 * AppendData, a list of rows. Each row has a department name, four ints and two rate strings. The
 * rows are Serializable so that one can go whole into an Intent, and the outer class is
 * Serializable as well.
 */
package com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist.model;

import java.io.Serializable;
import java.util.List;

/**
 * Placement statistics per department (UnitStatisticsList).
 */
public class UnitStatisticsBean implements Serializable {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A list of rows, one per department, not a paged object with total and rows.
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
         * No serialVersionUID is declared, so Java derives one from the class's shape. Adding or
         * removing a field changes it, and a copy written before such a change can't be read after
         * it.
         */
        private String DepartmentName;
        /**
         * ysxx, zgs, dgs and sxjds are plain ints kept under the reply's own names; each reads 0
         * if never set.
         */
        private int ysxx;
        private int zgs;
        private int dgs;
        private int sxjds;
        /**
         * Percent string such as "85.5%"; sxjdl likewise.
         */
        private String zgsxl;
        /**
         * The two rates are stored as text and are not worked out from the ints in this class, so
         * they show exactly what the server sent.
         */
        private String sxjdl;

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public int getYsxx() {
            return ysxx;
        }

        public void setYsxx(int ysxx) {
            this.ysxx = ysxx;
        }

        public int getZgs() {
            return zgs;
        }

        public void setZgs(int zgs) {
            this.zgs = zgs;
        }

        public int getDgs() {
            return dgs;
        }

        public void setDgs(int dgs) {
            this.dgs = dgs;
        }

        public int getSxjds() {
            return sxjds;
        }

        public void setSxjds(int sxjds) {
            this.sxjds = sxjds;
        }

        public String getZgsxl() {
            return zgsxl;
        }

        public void setZgsxl(String zgsxl) {
            this.zgsxl = zgsxl;
        }

        public String getSxjdl() {
            return sxjdl;
        }

        public void setSxjdl(String sxjdl) {
            this.sxjdl = sxjdl;
        }
    }
}
