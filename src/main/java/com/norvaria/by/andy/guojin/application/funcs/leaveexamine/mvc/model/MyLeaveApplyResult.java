/*
 * Holds the result of a request for leave applications as plain mutable objects: a status code, a
 * message, a log payload and a list of application records. Each record carries contact fields, a
 * leave period, content, a state and check details, plus a nested leave-type entry. That entry
 * nests one more dictionary entry whose own SysDictionary field is a plain Object, so the typed
 * tree is three levels deep below the record. Nothing is validated or converted. Every getter
 * returns what its setter last stored, or 0, false or null if it was never set. All four classes
 * implement Serializable, so the whole graph can go through Java serialization, provided the list
 * and any Object values it holds are serializable too.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的请假申请的模型
 */

public class MyLeaveApplyResult implements Serializable {

    /**
     * Status code stored as given, with no values defined or checked here. An unset field reads 0,
     * so a missing code cannot be told apart from an explicit 0.
     */
    private int ResultType;
    private String Message;
    /**
     * Typed as Object, so it can hold any value or null. Callers must check its runtime type
     * before casting, or a ClassCastException follows.
     */
    private Object LogMessage;
    /**
     * Null until setAppendData is called. An empty list and a never-set list are different states,
     * so code that iterates it should check for null first.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this object's contents.
     */
    public List<AppendDataBean> getAppendData() {
        return AppendData;
    }

    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }

    /**
     * One leave-application record. Like the outer class it only stores values, and its nested
     * LeaveTypeBean must also serialize for a record to serialize.
     */
    public static class AppendDataBean implements Serializable {

        /**
         * ID defaults to 0 when unset, so 0 cannot serve as a marker for a missing record.
         */
        private int ID;
        private String UserName;
        private String Email;
        private String Mobile;
        /**
         * Tel is an Object while Mobile is a String, so code that shows both must convert Tel
         * itself; a cast to String can fail.
         */
        private Object Tel;
        private String Sex;
        /**
         * FactUrl is also untyped; nothing here checks that it holds a URL or any particular type.
         */
        private Object FactUrl;
        /**
         * Null until set, so calling getLeaveType().getDictionaryName() on a record without a
         * leave type throws NullPointerException.
         */
        private LeaveTypeBean LeaveType;
        /**
         * Begin and end dates are kept as text with no parsing, so this class checks neither their
         * format nor that BeginDate comes before EndDate.
         */
        private String BeginDate;
        private String EndDate;
        private String LeaveContent;
        /**
         * State is a bare int with no defined values here; 0 is both the default and a possible
         * stored value.
         */
        private int State;
        private String CheckByName;
        private String CheckRecord;
        private String CheckDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public Object getTel() {
            return Tel;
        }

        public void setTel(Object Tel) {
            this.Tel = Tel;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public Object getFactUrl() {
            return FactUrl;
        }

        public void setFactUrl(Object FactUrl) {
            this.FactUrl = FactUrl;
        }

        public LeaveTypeBean getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(LeaveTypeBean LeaveType) {
            this.LeaveType = LeaveType;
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

        public String getLeaveContent() {
            return LeaveContent;
        }

        public void setLeaveContent(String LeaveContent) {
            this.LeaveContent = LeaveContent;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getCheckByName() {
            return CheckByName;
        }

        public void setCheckByName(String CheckByName) {
            this.CheckByName = CheckByName;
        }

        public String getCheckRecord() {
            return CheckRecord;
        }

        public void setCheckRecord(String CheckRecord) {
            this.CheckRecord = CheckRecord;
        }

        public String getCheckDate() {
            return CheckDate;
        }

        public void setCheckDate(String CheckDate) {
            this.CheckDate = CheckDate;
        }

        /**
         * Leave-type entry. Its fields repeat those of SysDictionaryBean, except that here
         * SysDictionary is typed and ParentID is an int, while there both are Object.
         */
        public static class LeaveTypeBean implements Serializable {

            private int ID;
            private String DictionaryName;
            private String Description;
            private SysDictionaryBean SysDictionary;
            /**
             * ParentID is a primitive int here but an Object in SysDictionaryBean, so an unset
             * value reads 0 here and null there.
             */
            private int ParentID;
            private boolean IsDeleted;
            /**
             * DeleteDate, Deleter and DeleterName are Object-typed and default to null; inspect
             * their runtime type before use.
             */
            private Object DeleteDate;
            private Object Deleter;
            private Object DeleterName;
            private String CreateDate;
            /**
             * Creater is an int that defaults to 0, while Updater is an Object that defaults to
             * null, so the two need different checks for a missing value.
             */
            private int Creater;
            private Object CreaterName;
            private String UpdateDate;
            private Object Updater;
            private Object UpdaterName;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getDictionaryName() {
                return DictionaryName;
            }

            public void setDictionaryName(String DictionaryName) {
                this.DictionaryName = DictionaryName;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public SysDictionaryBean getSysDictionary() {
                return SysDictionary;
            }

            public void setSysDictionary(SysDictionaryBean SysDictionary) {
                this.SysDictionary = SysDictionary;
            }

            public int getParentID() {
                return ParentID;
            }

            public void setParentID(int ParentID) {
                this.ParentID = ParentID;
            }

            /**
             * Under JavaBeans naming, the getter isIsDeleted maps to the property isDeleted, not
             * deleted, so any tool that binds by bean property names sees that name.
             */
            public boolean isIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(boolean IsDeleted) {
                this.IsDeleted = IsDeleted;
            }

            public Object getDeleteDate() {
                return DeleteDate;
            }

            public void setDeleteDate(Object DeleteDate) {
                this.DeleteDate = DeleteDate;
            }

            public Object getDeleter() {
                return Deleter;
            }

            public void setDeleter(Object Deleter) {
                this.Deleter = Deleter;
            }

            public Object getDeleterName() {
                return DeleterName;
            }

            public void setDeleterName(Object DeleterName) {
                this.DeleterName = DeleterName;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public int getCreater() {
                return Creater;
            }

            public void setCreater(int Creater) {
                this.Creater = Creater;
            }

            public Object getCreaterName() {
                return CreaterName;
            }

            public void setCreaterName(Object CreaterName) {
                this.CreaterName = CreaterName;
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

            public Object getUpdaterName() {
                return UpdaterName;
            }

            public void setUpdaterName(Object UpdaterName) {
                this.UpdaterName = UpdaterName;
            }

            /**
             * Innermost typed level of the leave-type tree. Its own SysDictionary and ParentID are
             * plain Object, so any deeper data stays untyped.
             */
            public static class SysDictionaryBean implements Serializable {
                private int ID;
                private String DictionaryName;
                private String Description;
                private Object SysDictionary;
                private Object ParentID;
                /**
                 * A primitive boolean as in LeaveTypeBean, so it reads false when never set.
                 */
                private boolean IsDeleted;
                private Object DeleteDate;
                private Object Deleter;
                private Object DeleterName;
                private String CreateDate;
                private int Creater;
                private Object CreaterName;
                private String UpdateDate;
                private Object Updater;
                private Object UpdaterName;


                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getDictionaryName() {
                    return DictionaryName;
                }

                public void setDictionaryName(String DictionaryName) {
                    this.DictionaryName = DictionaryName;
                }

                public String getDescription() {
                    return Description;
                }

                public void setDescription(String Description) {
                    this.Description = Description;
                }

                public Object getSysDictionary() {
                    return SysDictionary;
                }

                public void setSysDictionary(Object SysDictionary) {
                    this.SysDictionary = SysDictionary;
                }

                public Object getParentID() {
                    return ParentID;
                }

                public void setParentID(Object ParentID) {
                    this.ParentID = ParentID;
                }

                public boolean isIsDeleted() {
                    return IsDeleted;
                }

                public void setIsDeleted(boolean IsDeleted) {
                    this.IsDeleted = IsDeleted;
                }

                public Object getDeleteDate() {
                    return DeleteDate;
                }

                public void setDeleteDate(Object DeleteDate) {
                    this.DeleteDate = DeleteDate;
                }

                public Object getDeleter() {
                    return Deleter;
                }

                public void setDeleter(Object Deleter) {
                    this.Deleter = Deleter;
                }

                public Object getDeleterName() {
                    return DeleterName;
                }

                public void setDeleterName(Object DeleterName) {
                    this.DeleterName = DeleterName;
                }

                public String getCreateDate() {
                    return CreateDate;
                }

                public void setCreateDate(String CreateDate) {
                    this.CreateDate = CreateDate;
                }

                public int getCreater() {
                    return Creater;
                }

                public void setCreater(int Creater) {
                    this.Creater = Creater;
                }

                public Object getCreaterName() {
                    return CreaterName;
                }

                public void setCreaterName(Object CreaterName) {
                    this.CreaterName = CreaterName;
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

                public Object getUpdaterName() {
                    return UpdaterName;
                }

                public void setUpdaterName(Object UpdaterName) {
                    this.UpdaterName = UpdaterName;
                }
            }
        }
    }
}
