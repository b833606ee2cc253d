/*
 * Holds the result of one check as a mutable envelope whose AppendData is a single record rather
 * than a list of rows. The outer object carries ResultType, Message and an untyped LogMessage. The
 * nested record holds identifiers, creator and updater details, rate and length figures, and
 * payment fields. Every member is a plain getter or setter over its own field, so callers fill and
 * read the whole tree. Reference fields read null and numeric or boolean fields read their zero
 * defaults until set.
 */
package com.norvaria.by.andy.guojin.application.funcs.myfinalization.model;

public class CheckRepeatResultBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A single AppendDataBean rather than a paged list, and null until setAppendData runs, so
     * readers must check it before reaching into the record.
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
         * Primitive ints default to 0, so an unset ID or FinalizationID cannot be told apart from
         * a real 0.
         */
        private int ID;
        /**
         * Stored as an int, while CreaterName, Updater and UpdaterName are untyped Objects, so the
         * creator and updater details are read in different ways.
         */
        private int Creater;
        private String CreateDate;
        /**
         * Object-typed fields accept any value. Readers must check the runtime type before
         * casting, and may find null.
         */
        private Object Updater;
        private String UpdateDate;
        private Object CreaterName;
        private Object UpdaterName;
        private int FinalizationID;
        private Object DocId;
        private Object FileUrl;
        /**
         * Rates, lengths and counts are held as strings, not numbers. Any arithmetic or comparison
         * requires the caller to parse them first, handling null and non-numeric text.
         */
        private String CopyWriteRate;
        /**
         * A free-form string: no set of states is defined or checked here.
         */
        private String Detectionstate;
        private String GeneralRate;
        private String OwnWriteRate;
        private String RefLength;
        private String ReferenceRate;
        private String SearchLength;
        private String SimilarityLength;
        private String SimilarityNum;
        private Object Sno;
        private String TextCount;
        /**
         * Primitive boolean, so it reads false until set, and an unknown payment state cannot be
         * recorded here.
         */
        private boolean IsPay;
        /**
         * Untyped like OrderNo, so how the fee is represented depends entirely on what was
         * assigned.
         */
        private Object TotalFee;
        private Object OrderNo;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCreater() {
            return Creater;
        }

        public void setCreater(int Creater) {
            this.Creater = Creater;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public Object getUpdater() {
            return Updater;
        }

        public void setUpdater(Object Updater) {
            this.Updater = Updater;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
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

        public int getFinalizationID() {
            return FinalizationID;
        }

        public void setFinalizationID(int FinalizationID) {
            this.FinalizationID = FinalizationID;
        }

        public Object getDocId() {
            return DocId;
        }

        public void setDocId(Object DocId) {
            this.DocId = DocId;
        }

        public Object getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(Object FileUrl) {
            this.FileUrl = FileUrl;
        }

        public String getCopyWriteRate() {
            return CopyWriteRate;
        }

        public void setCopyWriteRate(String CopyWriteRate) {
            this.CopyWriteRate = CopyWriteRate;
        }

        public String getDetectionstate() {
            return Detectionstate;
        }

        public void setDetectionstate(String Detectionstate) {
            this.Detectionstate = Detectionstate;
        }

        public String getGeneralRate() {
            return GeneralRate;
        }

        public void setGeneralRate(String GeneralRate) {
            this.GeneralRate = GeneralRate;
        }

        public String getOwnWriteRate() {
            return OwnWriteRate;
        }

        public void setOwnWriteRate(String OwnWriteRate) {
            this.OwnWriteRate = OwnWriteRate;
        }

        public String getRefLength() {
            return RefLength;
        }

        public void setRefLength(String RefLength) {
            this.RefLength = RefLength;
        }

        public String getReferenceRate() {
            return ReferenceRate;
        }

        public void setReferenceRate(String ReferenceRate) {
            this.ReferenceRate = ReferenceRate;
        }

        public String getSearchLength() {
            return SearchLength;
        }

        public void setSearchLength(String SearchLength) {
            this.SearchLength = SearchLength;
        }

        public String getSimilarityLength() {
            return SimilarityLength;
        }

        public void setSimilarityLength(String SimilarityLength) {
            this.SimilarityLength = SimilarityLength;
        }

        public String getSimilarityNum() {
            return SimilarityNum;
        }

        public void setSimilarityNum(String SimilarityNum) {
            this.SimilarityNum = SimilarityNum;
        }

        public Object getSno() {
            return Sno;
        }

        public void setSno(Object Sno) {
            this.Sno = Sno;
        }

        public String getTextCount() {
            return TextCount;
        }

        public void setTextCount(String TextCount) {
            this.TextCount = TextCount;
        }

        /**
         * Named isIsPay after the field, so JavaBeans introspection derives a property called
         * isPay.
         */
        public boolean isIsPay() {
            return IsPay;
        }

        public void setIsPay(boolean IsPay) {
            this.IsPay = IsPay;
        }

        public Object getTotalFee() {
            return TotalFee;
        }

        public void setTotalFee(Object TotalFee) {
            this.TotalFee = TotalFee;
        }

        public Object getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(Object OrderNo) {
            this.OrderNo = OrderNo;
        }
    }
}
