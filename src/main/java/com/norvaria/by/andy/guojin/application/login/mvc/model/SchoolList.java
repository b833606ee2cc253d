/*
 * Holds the school list reply, which comes in one of two shapes: a data array of schools or an
 * error string. Both fields sit side by side, and whichever one the reply omits stays null, so a
 * caller tells the shapes apart by checking which is set. Each school is a flat record of strings
 * with plain getters and setters.
 */
package com.norvaria.by.andy.guojin.application.login.mvc.model;

import java.util.List;

/**
 * Schools list, {"data":[...]} or {"error":"..."}.
 */
public class SchoolList {

    /**
     * Null, not empty, when the reply is the error shape.
     */
    private List<DataBean> data;
    /**
     * A reply carrying both keys fills both fields; this class does not choose between them.
     */
    private String error;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * URL is the school's backend address.
     */
    public static class DataBean {

        /**
         * Every attribute is a String, number and Date included, so nothing here parses or
         * validates it.
         */
        private String number;
        private String WeChat;
        private String trial;
        private String term;
        private String Schoolname;
        private String Sign;
        private String Auditing;
        private String ensure;
        private String Date;
        /**
         * Stored exactly as given, with no check here that it is a well-formed address.
         */
        private String URL;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getWeChat() {
            return WeChat;
        }

        public void setWeChat(String WeChat) {
            this.WeChat = WeChat;
        }

        public String getTrial() {
            return trial;
        }

        public void setTrial(String trial) {
            this.trial = trial;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getSchoolname() {
            return Schoolname;
        }

        public void setSchoolname(String Schoolname) {
            this.Schoolname = Schoolname;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public String getAuditing() {
            return Auditing;
        }

        public void setAuditing(String Auditing) {
            this.Auditing = Auditing;
        }

        public String getEnsure() {
            return ensure;
        }

        public void setEnsure(String ensure) {
            this.ensure = ensure;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
