/*
 * Models a task-detail response: the outer object pairs a status code, message and log payload
 * with a list of AppendDataBean records, each describing one task with its requirement,
 * submission, check and score data. Every accessor stores or returns its field as is, with no
 * parsing, copying or range checks, so any meaning of the numbers and date strings is left to
 * callers.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model;

import java.util.List;

public class MyTaskDetailResult {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * The list is held by reference: setAppendData keeps the caller's list, so later edits to that
     * list appear through getAppendData; when never set it is null, not empty.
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
     * One task entry; primitive fields default to 0 or 0.0 when never set, while the reference
     * fields default to null.
     */
    public static class AppendDataBean {

        private int ID;
        private String TaskTitle;
        /**
         * Typed as Object, so the held value may be of any type and callers must check its runtime
         * type before casting; the same holds for CheckName, SubmitAttachment, CheckAttachment,
         * CheckContent and the three score fields.
         */
        private Object Attachment;
        private String ContentReq;
        /**
         * Dates are plain strings with no parsing here, so ordering two of them with compareTo is
         * lexical; for example "9" sorts after "10" unless both share one fixed-width format.
         */
        private String BeginDate;
        private String EndDate;
        private int TaskType;
        private String StudentName;
        private Object CheckName;
        private String SubmitContent;
        private Object SubmitAttachment;
        private String CreateDate;
        private Object CheckAttachment;
        private Object CheckContent;
        private String UpdateDate;
        /**
         * State and TaskType are raw ints with no range check, so any value, including a negative
         * one, is stored as given.
         */
        private int State;
        /**
         * Scores are Object while MaxPoints and OverduePoints are double, so arithmetic mixing
         * them needs the score converted first, and unboxing a null score throws
         * NullPointerException.
         */
        private Object OverdueScore;
        private Object TeacherScore;
        private Object FinalScore;
        /**
         * Doubles carry binary rounding, so a value such as 0.1 is held only approximately and
         * adding 0.1 and 0.2 gives 0.30000000000000004 rather than exactly 0.3.
         */
        private double MaxPoints;
        private double OverduePoints;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTaskTitle() {
            return TaskTitle;
        }

        public void setTaskTitle(String TaskTitle) {
            this.TaskTitle = TaskTitle;
        }

        public Object getAttachment() {
            return Attachment;
        }

        public void setAttachment(Object Attachment) {
            this.Attachment = Attachment;
        }

        public String getContentReq() {
            return ContentReq;
        }

        public void setContentReq(String ContentReq) {
            this.ContentReq = ContentReq;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public int getTaskType() {
            return TaskType;
        }

        public void setTaskType(int TaskType) {
            this.TaskType = TaskType;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public Object getCheckName() {
            return CheckName;
        }

        public void setCheckName(Object CheckName) {
            this.CheckName = CheckName;
        }

        public String getSubmitContent() {
            return SubmitContent;
        }

        public void setSubmitContent(String SubmitContent) {
            this.SubmitContent = SubmitContent;
        }

        public Object getSubmitAttachment() {
            return SubmitAttachment;
        }

        public void setSubmitAttachment(Object SubmitAttachment) {
            this.SubmitAttachment = SubmitAttachment;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public Object getCheckAttachment() {
            return CheckAttachment;
        }

        public void setCheckAttachment(Object CheckAttachment) {
            this.CheckAttachment = CheckAttachment;
        }

        public Object getCheckContent() {
            return CheckContent;
        }

        public void setCheckContent(Object CheckContent) {
            this.CheckContent = CheckContent;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public Object getOverdueScore() {
            return OverdueScore;
        }

        public void setOverdueScore(Object OverdueScore) {
            this.OverdueScore = OverdueScore;
        }

        public Object getTeacherScore() {
            return TeacherScore;
        }

        public void setTeacherScore(Object TeacherScore) {
            this.TeacherScore = TeacherScore;
        }

        public Object getFinalScore() {
            return FinalScore;
        }

        public void setFinalScore(Object FinalScore) {
            this.FinalScore = FinalScore;
        }

        public double getOverduePoints() {
            return OverduePoints;
        }

        public void setOverduePoints(double OverduePoints) {
            this.OverduePoints = OverduePoints;
        }

        public double getMaxPoints() {
            return MaxPoints;
        }

        public void setMaxPoints(double MaxPoints) {
            this.MaxPoints = MaxPoints;
        }
    }
}
