/*
 * Holds the outcome of a backend operation: a result code, a message from the backend, log details
 * and extra data, each exposed through a plain getter and setter.
 */
package com.norvaria.by.andy.guojin.service;

public class PostResultBean {
    /// <summary>
    /// 操作是否成功
    /// </summary>
    private int ResultType;

    /// <summary>
    /// 后台提示的消息
    /// </summary>
    private String Message;

    /// <summary>
    /// 后台操作状况日志消息
    /// </summary>
    private Object LogMessage;

    /// <summary>
    /// 额外的操作数据
    /// </summary>
    private Object AppendData;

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

    /**
     * LogMessage and AppendData are typed Object, so callers must cast or check the runtime type
     * themselves.
     */
    public Object getLogMessage() {
        return LogMessage;
    }

    public void setLogMessage(Object logMessage) {
        LogMessage = logMessage;
    }

    public Object getAppendData() {
        return AppendData;
    }

    public void setAppendData(Object appendData) {
        AppendData = appendData;
    }
}
