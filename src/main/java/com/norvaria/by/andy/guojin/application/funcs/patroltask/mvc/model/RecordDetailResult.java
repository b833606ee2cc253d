/*
 * Holds a single inspection report in full: title, date, five free fields, position, place, photos
 * and author. The report arrives inside a list in AppendData. Readers take an element from it and
 * copy its fields by reflection into views named after them, so field names and layout ids must
 * stay in step.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model;

import java.util.List;

/**
 * One inspection report (ApiInternshipInspectionTeamInfo/GetByID).
 */
public class RecordDetailResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A list even for one report. An empty list means no report, so readers must check its size
     * before taking an element.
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
     * Callers copy every field by reflection into the TextView whose id equals the field name, so
     * the names must match the layout ids. RecordDate is a "/Date(ms)/" string; RecordLat and
     * RecordLon are decimal strings; RecordPic holds URLs joined by '|'.
     */
    public static class AppendDataBean {

        /**
         * Public because Kotlin callers write .ID, which only resolves to a field; getID() still
         * serves .id and getID() calls.
         */
        public int ID;
        private String RecordTitle;
        /**
         * To get the time, take the digits between "(" and ")" as a long. For example,
         * "/Date(1000)/" gives 1000 ms after the epoch.
         */
        private String RecordDate;
        /**
         * RecordConfigResult carries fields with these same five names.
         */
        private String Field1;
        private String Field2;
        private String Field3;
        private String Field4;
        private String Field5;
        /**
         * Strings, so they must be parsed before use. Double.parseDouble throws
         * NumberFormatException on an empty or non-numeric value.
         */
        private String RecordLat;
        private String RecordLon;
        private String RecordPlace;
        /**
         * Java's String.split takes a regex, so the bar must be escaped as "\\|". For example,
         * "a|b" gives two URLs, while an empty string gives one empty element, not none.
         */
        private String RecordPic;
        private String UserName;

        /**
         * Reads the public ID field, so direct writes and setID stay the same value.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getRecordTitle() {
            return RecordTitle;
        }

        public void setRecordTitle(String RecordTitle) {
            this.RecordTitle = RecordTitle;
        }

        public String getRecordDate() {
            return RecordDate;
        }

        public void setRecordDate(String RecordDate) {
            this.RecordDate = RecordDate;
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

        public String getRecordLat() {
            return RecordLat;
        }

        public void setRecordLat(String RecordLat) {
            this.RecordLat = RecordLat;
        }

        public String getRecordLon() {
            return RecordLon;
        }

        public void setRecordLon(String RecordLon) {
            this.RecordLon = RecordLon;
        }

        public String getRecordPlace() {
            return RecordPlace;
        }

        public void setRecordPlace(String RecordPlace) {
            this.RecordPlace = RecordPlace;
        }

        public String getRecordPic() {
            return RecordPic;
        }

        public void setRecordPic(String RecordPic) {
            this.RecordPic = RecordPic;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }
}
