/*
 * Holds the reply listing who sent messages to the user: ResultType and Message describe the
 * outcome, and AppendData carries one AppendDataBean per sender. Each bean is a plain holder with
 * getters and setters; MsgListAdapter reads userName, messageContent and createDate from it to
 * fill a row.
 */
package com.norvaria.by.andy.guojin.application.message.mvc.model;

import java.util.List;

/**
 * Senders of messages to the logged-in user (ApiSystem/GetMessageSender).
 */
public class MsgChatListResult {

    private int ResultType;
    private String Message;
    /**
     * Typed Object, so whatever value the reply holds is kept without a fixed shape.
     */
    private Object LogMessage;
    /**
     * One entry per sender; null until setAppendData is called.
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
     * One sender: Creater and UserName say who wrote, MessageContent what and CreateDate when.
     */
    public static class AppendDataBean {

        /**
         * Admin id of the other person of the chat.
         */
        private int Creater;
        private String UserName;
        private String MessageContent;
        /**
         * Kept as the server's "/Date(ms)/" text; CommonFunctions.findTimeStamp pulls out the
         * digits and turns them into seconds before any formatting.
         */
        private String CreateDate;

        public int getCreater() {
            return Creater;
        }

        public void setCreater(int Creater) {
            this.Creater = Creater;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getMessageContent() {
            return MessageContent;
        }

        public void setMessageContent(String MessageContent) {
            this.MessageContent = MessageContent;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
