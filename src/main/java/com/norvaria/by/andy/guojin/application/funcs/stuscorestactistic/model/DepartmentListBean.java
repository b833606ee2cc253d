/*
 * Holds a department tree reply: the ResultType, Message and LogMessage status block and, in
 * AppendData, a list of top-level nodes. Each node has an id, its display text and a list of child
 * nodes. It holds data only; no method walks or checks the tree.
 */
package com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model;

import java.util.List;

/**
 * Department tree (GetSubjectTree, GetCollegaTree).
 */
public class DepartmentListBean {

    private int ResultType;
    private String Message;
    private Object LogMessage;
    /**
     * A list of top-level nodes, not a paged object with total and rows.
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
     * Tree node; id is a numeric string. children may be null.
     */
    public static class AppendDataBean {

        /**
         * Held as a String, so code that needs the number must parse it itself.
         */
        private String id;
        private String text;
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Children carry only id and text, with no list of their own, so this bean holds a tree
         * two levels deep. Deeper nodes in a reply have no field to land in.
         */
        public static class ChildrenBean {

            private String id;
            private String text;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
