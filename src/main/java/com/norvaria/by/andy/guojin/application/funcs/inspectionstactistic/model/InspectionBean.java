/*
 * Holds a result envelope of a result code, a message, a loosely typed log value and an
 * AppendDataBean. Its rows each carry DepartmentName, DepartmentID, three int counters and a set
 * of double scores. Unlike the two finalization beans, the envelope and both nested classes
 * implement Serializable, so a whole result graph can be written with Java serialization. Every
 * member is a plain private field, read and written through a getter and setter with no checks and
 * no derived values.
 */
package com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization only succeeds if every value reachable at run time is serializable too, including
 * the List implementation stored in rows and whatever object is placed in LogMessage; a value that
 * is not serializable makes writing fail with NotSerializableException.
 */
public class InspectionBean implements Serializable {

    private int ResultType;
    private String Message;
    private Object LogMessage;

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

    /**
     * This field is declared below its accessors but is still an ordinary instance field, null
     * until setAppendData is called; default serialization writes it by name together with the
     * other fields.
     */
    private AppendDataBean AppendData;

    public static class AppendDataBean implements Serializable{

        private int total;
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

        /**
         * No serialVersionUID is declared, so the runtime derives one from the class shape;
         * adding, removing or retyping a field therefore makes previously written forms fail to
         * read with InvalidClassException.
         */
        public static class RowsBean implements Serializable{

            private String DepartmentName;
            /**
             * DepartmentID is an int here and defaults to 0, while FinalizationCheckBean.RowsBean
             * keeps it as Object, so values copied between the two need a conversion.
             */
            private int DepartmentID;
            /**
             * xszs, yjrs and jczs are plain ints with no relation enforced between them; each
             * defaults to 0 and none is derived from the score fields below.
             */
            private int xszs;
            private int yjrs;
            private int jczs;
            /**
             * The double scores are stored independently, and FinalScore is not computed from the
             * others here, so changing TaskBook, for example, leaves FinalScore as it was.
             */
            private double ProjectApply;
            private double TaskBook;
            private double OpeningReport;
            private double TutorGuidance;
            private double TaskDocument;
            private double PaperDuplication;
            private double Attendance;
            private double FinalScore;

            public int getYjrs() {
                return yjrs;
            }

            public void setYjrs(int yjrs) {
                this.yjrs = yjrs;
            }

            public int getXszs() {
                return xszs;
            }

            public void setXszs(int xszs) {
                this.xszs = xszs;
            }

            public int getJczs() {
                return jczs;
            }

            public void setJczs(int jczs) {
                this.jczs = jczs;
            }

            public double getProjectApply() {
                return ProjectApply;
            }

            public void setProjectApply(double ProjectApply) {
                this.ProjectApply = ProjectApply;
            }

            public double getTaskBook() {
                return TaskBook;
            }

            public void setTaskBook(double TaskBook) {
                this.TaskBook = TaskBook;
            }

            public double getOpeningReport() {
                return OpeningReport;
            }

            public void setOpeningReport(double OpeningReport) {
                this.OpeningReport = OpeningReport;
            }

            public double getTutorGuidance() {
                return TutorGuidance;
            }

            public void setTutorGuidance(double TutorGuidance) {
                this.TutorGuidance = TutorGuidance;
            }

            public double getTaskDocument() {
                return TaskDocument;
            }

            public void setTaskDocument(double TaskDocument) {
                this.TaskDocument = TaskDocument;
            }

            public double getPaperDuplication() {
                return PaperDuplication;
            }

            public void setPaperDuplication(double PaperDuplication) {
                this.PaperDuplication = PaperDuplication;
            }

            public double getAttendance() {
                return Attendance;
            }

            public void setAttendance(double Attendance) {
                this.Attendance = Attendance;
            }

            public double getFinalScore() {
                return FinalScore;
            }

            public void setFinalScore(double FinalScore) {
                this.FinalScore = FinalScore;
            }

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
        }
    }
}
