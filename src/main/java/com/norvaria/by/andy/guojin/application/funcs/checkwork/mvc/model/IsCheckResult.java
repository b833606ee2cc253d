/*
 * Holds the response for one day's check-in record: the usual result code, message and log
 * payload, plus an AppendDataBean describing a single record. In that record, check-in and
 * check-out each carry a date, place, longitude, latitude, IMEI, picture, confirm flag, confirm
 * remark and confirm teacher, followed by shared record metadata. Most check-out and location
 * fields are typed Object rather than String or a number, so their runtime type depends on
 * whatever value was set, and callers must test or cast before use. No getter supplies a default,
 * so unset objects read null, ints read 0 and booleans read false.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model;

/**
 * 当天签到数据获取
 */

public class IsCheckResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A single object rather than a list, so it describes at most one record; it is null when
     * nothing was set.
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
         * Typed as Object, so nested student data is not mapped to a class here and holds whatever
         * value was assigned.
         */
        private Object StudentInfo;
        /**
         * Plain int, so an unset StudentID reads as 0 and cannot be told apart from an ID of 0.
         */
        private int StudentID;
        /**
         * CheckDate, CheckInDate and CheckInPlace are raw strings; no format is checked here and
         * nothing compares the dates.
         */
        private String CheckDate;
        private String CheckInDate;
        private String CheckInPlace;
        /**
         * Longitude and latitude are Object, not double, so nothing enforces a numeric type;
         * convert them before doing any arithmetic.
         */
        private Object CheckInLon;
        private Object CheckInLat;
        private Object CheckInIMEI;
        private Object CheckInPic;
        /**
         * Primitive boolean, so false covers both an unconfirmed check-in and one whose flag was
         * never set.
         */
        private boolean CheckInConfirm;
        private Object CheckInConfirmRemark;
        private Object CheckInConfirmTeacher;
        /**
         * Unlike CheckInDate and CheckInPlace, the check-out date and place are Object, so string
         * operations need a cast or String.valueOf first, and String.valueOf turns null into the
         * text null.
         */
        private Object CheckOutDate;
        private Object CheckOutPlace;
        private Object CheckOutLon;
        private Object CheckOutLat;
        private Object CheckOutIMEI;
        private Object CheckOutPic;
        /**
         * Follows the same rule as CheckInConfirm: false means either unconfirmed or never set.
         */
        private boolean CheckOutConfirm;
        private Object CheckOutConfirmRemark;
        private Object CheckOutConfirmTeacher;
        private Object Description;
        /**
         * Int that defaults to 0; this class defines and checks no state values.
         */
        private int State;
        /**
         * Record ID, separate from StudentID; both read 0 when unset.
         */
        private int ID;
        /**
         * CreateDate and UpdateDate are strings, while Creater, Updater and their name fields are
         * Object and may hold values of any type.
         */
        private String CreateDate;
        private Object Creater;
        private String UpdateDate;
        private Object Updater;
        private Object CreaterName;
        private Object UpdaterName;

        public int getStudentID() {
            return StudentID;
        }

        public void setStudentID(int StudentID) {
            this.StudentID = StudentID;
        }

        public Object getStudentInfo() {
            return StudentInfo;
        }

        public void setStudentInfo(Object StudentInfo) {
            this.StudentInfo = StudentInfo;
        }

        public String getCheckDate() {
            return CheckDate;
        }

        public void setCheckDate(String CheckDate) {
            this.CheckDate = CheckDate;
        }

        public String getCheckInDate() {
            return CheckInDate;
        }

        public void setCheckInDate(String CheckInDate) {
            this.CheckInDate = CheckInDate;
        }

        public String getCheckInPlace() {
            return CheckInPlace;
        }

        public void setCheckInPlace(String CheckInPlace) {
            this.CheckInPlace = CheckInPlace;
        }

        public Object getCheckInLon() {
            return CheckInLon;
        }

        public void setCheckInLon(Object CheckInLon) {
            this.CheckInLon = CheckInLon;
        }

        public Object getCheckInLat() {
            return CheckInLat;
        }

        public void setCheckInLat(Object CheckInLat) {
            this.CheckInLat = CheckInLat;
        }

        public Object getCheckInIMEI() {
            return CheckInIMEI;
        }

        public void setCheckInIMEI(Object CheckInIMEI) {
            this.CheckInIMEI = CheckInIMEI;
        }

        public Object getCheckInPic() {
            return CheckInPic;
        }

        public void setCheckInPic(Object CheckInPic) {
            this.CheckInPic = CheckInPic;
        }

        public boolean isCheckInConfirm() {
            return CheckInConfirm;
        }

        public void setCheckInConfirm(boolean CheckInConfirm) {
            this.CheckInConfirm = CheckInConfirm;
        }

        public Object getCheckInConfirmRemark() {
            return CheckInConfirmRemark;
        }

        public void setCheckInConfirmRemark(Object CheckInConfirmRemark) {
            this.CheckInConfirmRemark = CheckInConfirmRemark;
        }

        public Object getCheckInConfirmTeacher() {
            return CheckInConfirmTeacher;
        }

        public void setCheckInConfirmTeacher(Object CheckInConfirmTeacher) {
            this.CheckInConfirmTeacher = CheckInConfirmTeacher;
        }

        public Object getCheckOutDate() {
            return CheckOutDate;
        }

        public void setCheckOutDate(Object CheckOutDate) {
            this.CheckOutDate = CheckOutDate;
        }

        public Object getCheckOutPlace() {
            return CheckOutPlace;
        }

        public void setCheckOutPlace(Object CheckOutPlace) {
            this.CheckOutPlace = CheckOutPlace;
        }

        public Object getCheckOutLon() {
            return CheckOutLon;
        }

        public void setCheckOutLon(Object CheckOutLon) {
            this.CheckOutLon = CheckOutLon;
        }

        public Object getCheckOutLat() {
            return CheckOutLat;
        }

        public void setCheckOutLat(Object CheckOutLat) {
            this.CheckOutLat = CheckOutLat;
        }

        public Object getCheckOutIMEI() {
            return CheckOutIMEI;
        }

        public void setCheckOutIMEI(Object CheckOutIMEI) {
            this.CheckOutIMEI = CheckOutIMEI;
        }

        public Object getCheckOutPic() {
            return CheckOutPic;
        }

        public void setCheckOutPic(Object CheckOutPic) {
            this.CheckOutPic = CheckOutPic;
        }

        public boolean isCheckOutConfirm() {
            return CheckOutConfirm;
        }

        public void setCheckOutConfirm(boolean CheckOutConfirm) {
            this.CheckOutConfirm = CheckOutConfirm;
        }

        public Object getCheckOutConfirmRemark() {
            return CheckOutConfirmRemark;
        }

        public void setCheckOutConfirmRemark(Object CheckOutConfirmRemark) {
            this.CheckOutConfirmRemark = CheckOutConfirmRemark;
        }

        public Object getCheckOutConfirmTeacher() {
            return CheckOutConfirmTeacher;
        }

        public void setCheckOutConfirmTeacher(Object CheckOutConfirmTeacher) {
            this.CheckOutConfirmTeacher = CheckOutConfirmTeacher;
        }

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public Object getCreater() {
            return Creater;
        }

        public void setCreater(Object Creater) {
            this.Creater = Creater;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public Object getUpdater() {
            return Updater;
        }

        public void setUpdater(Object Updater) {
            this.Updater = Updater;
        }

        public Object getCreaterName() {
            return CreaterName;
        }

        public void setCreaterName(Object CreaterName) {
            this.CreaterName = CreaterName;
        }

        public Object getUpdaterName() {
            return UpdaterName;
        }

        public void setUpdaterName(Object UpdaterName) {
            this.UpdaterName = UpdaterName;
        }
    }
}
