/*
 * Models a response envelope whose AppendData lists AppendDataBean records, each pairing user
 * fields (UserName, Email, Mobile and others) with BeginDate and EndDate text, a LeaveContent
 * string, an int State and a nested LeaveTypeBean. LeaveTypeBean in turn holds name, description,
 * parent and audit fields plus one SysDictionaryBean, whose own SysDictionary slot is a plain
 * Object, so the typed nesting ends two levels below the record. Every class implements
 * Serializable and only stores and returns its fields; nothing computes, converts or validates
 * values.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization derives one
 * from each class's structure; adding, removing or retyping a field changes it and makes
 * previously serialized bytes fail to deserialize.
 */
public class MyStudentLeaveApplyResult implements Serializable {

    private int ResultType;
    private String Message;
    /**
     * Object-typed slots like this one are written as whatever instance they hold; null is fine, a
     * non-serializable value makes serialization fail.
     */
    private Object LogMessage;
    /**
     * Java serialization writes this list through its runtime class, so the list implementation
     * set here must itself be serializable or writing the object throws NotSerializableException.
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

    /**
     * Keeps the given list reference rather than a copy, so adding or removing records through the
     * caller's list changes what getAppendData returns.
     */
    public void setAppendData(List<AppendDataBean> AppendData) {
        this.AppendData = AppendData;
    }


    /**
     * Declared static, so records carry no hidden link to an enclosing result and can be
     * serialized or built on their own.
     */
    public static class AppendDataBean implements Serializable {

        private int ID;
        private String UserName;
        private String Email;
        private String Mobile;
        /**
         * Tel and FactUrl are typed Object while the other user fields are String, so their values
         * come back uncast and need a runtime type check before use.
         */
        private Object Tel;
        private String Sex;
        private Object FactUrl;
        /**
         * Null until set; code reading getLeaveType().getDictionaryName() must first check for
         * that.
         */
        private LeaveTypeBean LeaveType;
        /**
         * BeginDate and EndDate are kept as raw text: no parsing, format check or check that the
         * end is not before the start happens in this class.
         */
        private String BeginDate;
        private String EndDate;
        private String LeaveContent;
        /**
         * Plain int, so an unset State reads 0; the meaning of each value is not defined here.
         */
        private int State;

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

        /**
         * Nested inside AppendDataBean and static, so it can be created alone; it repeats the ID,
         * name, description, parent and create, update and delete fields that SysDictionaryBean
         * also has, but with ParentID as int and SysDictionary typed as SysDictionaryBean.
         */
        public static class LeaveTypeBean implements Serializable {

            private SysDictionaryBean SysDictionary;
            private String DictionaryName;
            private String Description;
            /**
             * As an int, ParentID reads 0 when never set and can never be null, unlike the
             * Object-typed ParentID of SysDictionaryBean.
             */
            private int ParentID;
            /**
             * A primitive boolean, so it defaults to false and cannot carry an unknown state.
             */
            private boolean IsDeleted;
            private Object DeleteDate;
            private Object Deleter;
            private Object DeleterName;
            private int ID;
            private String CreateDate;
            /**
             * Creater is an int here but CreaterName is Object, so a set id does not imply a set
             * name.
             */
            private int Creater;
            private String UpdateDate;
            private Object Updater;
            private Object CreaterName;
            private Object UpdaterName;

            public SysDictionaryBean getSysDictionary() {
                return SysDictionary;
            }

            public void setSysDictionary(SysDictionaryBean SysDictionary) {
                this.SysDictionary = SysDictionary;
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

            public int getParentID() {
                return ParentID;
            }

            public void setParentID(int ParentID) {
                this.ParentID = ParentID;
            }

            /**
             * Under JavaBean naming this is-getter exposes a property called isDeleted, not
             * IsDeleted, so tools that bind by accessor name and tools that bind by field name see
             * different names.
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

            public int getCreater() {
                return Creater;
            }

            public void setCreater(int Creater) {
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

            /**
             * Innermost typed level: its own SysDictionary is an Object, so any deeper dictionary
             * value is held without a known type and returned as set.
             */
            public static class SysDictionaryBean implements Serializable {

                private Object SysDictionary;
                private String DictionaryName;
                private String Description;
                /**
                 * Object rather than int, so it can be null, and a numeric value comes back boxed
                 * and needs a cast.
                 */
                private Object ParentID;
                private boolean IsDeleted;
                private Object DeleteDate;
                private Object Deleter;
                private Object DeleterName;
                /**
                 * Unlike ParentID, ID is a primitive int here, so an unset ID reads 0.
                 */
                private int ID;
                private String CreateDate;
                private int Creater;
                private String UpdateDate;
                private Object Updater;
                private Object CreaterName;
                private Object UpdaterName;

                public Object getSysDictionary() {
                    return SysDictionary;
                }

                public void setSysDictionary(Object SysDictionary) {
                    this.SysDictionary = SysDictionary;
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

                public Object getParentID() {
                    return ParentID;
                }

                public void setParentID(Object ParentID) {
                    this.ParentID = ParentID;
                }

                /**
                 * Same isIsDeleted naming as in LeaveTypeBean, so accessor-based tools see the
                 * property as isDeleted.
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

                public int getCreater() {
                    return Creater;
                }

                public void setCreater(int Creater) {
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
    }
}
