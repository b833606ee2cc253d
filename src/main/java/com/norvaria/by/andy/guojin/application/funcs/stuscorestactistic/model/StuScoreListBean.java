/*
 * Holds a statistics result in three nested layers: the outer object carries a result code, a
 * message, a log object and one AppendDataBean, which holds a total count and a list of RowsBean
 * rows. Each row ties a department name and ID to sixteen double values. All three classes
 * implement Serializable, so the whole object graph can go through Java object serialization as
 * long as the values held in its Object and List fields are serializable too. Every method only
 * stores or returns its field, and no value is computed, rounded or validated here.
 */
package com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value and stops copies serialized earlier from loading.
 */
public class StuScoreListBean implements Serializable{

    private int ResultType;
    private String Message;
    /**
     * LogMessage is typed Object, so Java serialization of this bean fails with
     * NotSerializableException if the stored value does not implement Serializable.
     */
    private Object LogMessage;
    private AppendDataBean AppendData;

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object logMessage) {
        LogMessage = logMessage;
    }

    public AppendDataBean getAppendData() {
        return AppendData;
    }

    public void setAppendData(AppendDataBean appendData) {
        AppendData = appendData;
    }

    public static class AppendDataBean implements Serializable{

        private int total;
        /**
         * rows is declared as List, which is not itself Serializable. Serialization works only
         * when the list object actually stored is serializable, as ArrayList is.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean implements Serializable{

            private String DepartmentName;
            /**
             * The sixteen metrics are doubles that are each set one by one, and none is derived
             * from another here. Any metric left unset reads 0.0, which callers cannot tell apart
             * from a real zero.
             */
            private double sxrs;
            private double rwjdl;
            private double zwjdl;
            private double lsjdl;
            private double qyjdl;
            private double sccj;
            private double yx;
            private double lh;
            private double zd;
            private double hg;
            private double bhg;
            private double yxl;
            private double lhl;
            private double zdl;
            private double hgl;
            private double bhgl;
            /**
             * DepartmentID likewise reads 0 when never set.
             */
            private int DepartmentID;

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }


            public double getSxrs() {
                return sxrs;
            }

            public void setSxrs(double sxrs) {
                this.sxrs = sxrs;
            }

            public double getRwjdl() {
                return rwjdl;
            }

            public void setRwjdl(double rwjdl) {
                this.rwjdl = rwjdl;
            }

            public double getZwjdl() {
                return zwjdl;
            }

            public void setZwjdl(double zwjdl) {
                this.zwjdl = zwjdl;
            }

            public double getLsjdl() {
                return lsjdl;
            }

            public void setLsjdl(double lsjdl) {
                this.lsjdl = lsjdl;
            }

            public double getQyjdl() {
                return qyjdl;
            }

            public void setQyjdl(double qyjdl) {
                this.qyjdl = qyjdl;
            }

            public double getSccj() {
                return sccj;
            }

            public void setSccj(double sccj) {
                this.sccj = sccj;
            }

            public double getYx() {
                return yx;
            }

            public void setYx(double yx) {
                this.yx = yx;
            }

            public double getLh() {
                return lh;
            }

            public void setLh(double lh) {
                this.lh = lh;
            }

            public double getZd() {
                return zd;
            }

            public void setZd(double zd) {
                this.zd = zd;
            }

            public double getHg() {
                return hg;
            }

            public void setHg(double hg) {
                this.hg = hg;
            }

            public double getBhg() {
                return bhg;
            }

            public void setBhg(double bhg) {
                this.bhg = bhg;
            }

            public double getYxl() {
                return yxl;
            }

            public void setYxl(double yxl) {
                this.yxl = yxl;
            }

            public double getLhl() {
                return lhl;
            }

            public void setLhl(double lhl) {
                this.lhl = lhl;
            }

            public double getZdl() {
                return zdl;
            }

            public void setZdl(double zdl) {
                this.zdl = zdl;
            }

            public double getHgl() {
                return hgl;
            }

            public void setHgl(double hgl) {
                this.hgl = hgl;
            }

            public double getBhgl() {
                return bhgl;
            }

            public void setBhgl(double bhgl) {
                this.bhgl = bhgl;
            }


        }
    }
}
