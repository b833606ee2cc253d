/*
 * Holds the result of fetching enterprise-application details: a status code, a message, a log
 * payload and a list of detail records. Each record is a flat set of values: text for names,
 * codes, contacts and dates; ints for counts, types and several IDs; a double salary; a run of
 * boolean flags; and a few Object fields. Nothing is computed or validated. Every getter returns
 * what its setter last stored, or 0, 0.0, false or null when never set. Neither this class nor its
 * record class implements Serializable, unlike GetMyApplyListResult, so neither can be passed
 * where Java serialization is required.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model;

import java.util.List;

/**
 * 申请单位详情
 */

public class GetMyApplyDetailResult {

    /**
     * Status code stored as given; it reads 0 when unset.
     */
    private int ResultType;
    private String Message;
    /**
     * Object-typed, so it may hold any value or null and needs a type check before a cast.
     */
    private Object LogMessage;
    /**
     * Null until set. getAppendData returns this same list, not a copy, so changes made through it
     * affect this result.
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
     * One detail record. Because it is not Serializable, it cannot join a serialized object graph,
     * even though the summary record in GetMyApplyListResult can.
     */
    public static class AppendDataBean {

        /**
         * ID, EnterpriseID, PositionID and Creater are four separate int fields that each default
         * to 0. Nothing here ties them together, so callers must pick the right one.
         */
        private int ID;
        /**
         * EnterpriseName and CreditCode are stored as given, with no trimming, length check or
         * format check.
         */
        private String EnterpriseName;
        private String CreditCode;
        private String Address;
        /**
         * StaffTotal and PStaffTotal are independent counts, with no check that either is
         * non-negative or that one bounds the other.
         */
        private int StaffTotal;
        private boolean IsPracticeBase;
        private String PDescription;
        private int PStaffTotal;
        private String LinkManName;
        private String LinkManMobile;
        /**
         * LinkManTel is an Object while LinkManMobile and LinkManEmail are Strings, so code that
         * displays it must convert or cast it itself.
         */
        private Object LinkManTel;
        private String LinkManEmail;
        /**
         * Stored as a binary double, so a value such as 0.1 is not held exactly. Format or round
         * it before display rather than printing the raw value.
         */
        private double MonthlySalary;
        /**
         * Kept as text with no parsing; its format is not checked here.
         */
        private String ComeWorkDate;
        /**
         * AccommodationType and FoodType are bare ints with no defined codes here, so an unset
         * field reads 0 like any explicit 0.
         */
        private int AccommodationType;
        private int FoodType;
        private String Description;
        /**
         * CheckState is stored as given; no values are defined or checked here.
         */
        private int CheckState;
        /**
         * AppealContent and CheckName are Object-typed and null until set, so callers must check
         * for null and for runtime type before use.
         */
        private Object AppealContent;
        private Object CheckName;
        /**
         * AgreementUrl is a plain String; nothing checks that it is a well-formed URL.
         */
        private String AgreementUrl;
        /**
         * Unlike the other flags, its name lacks the Is prefix, so its getter is isRelevantType
         * and its bean property is relevantType.
         */
        private boolean RelevantType;
        /**
         * The flags from here to IsIntermediary are primitive booleans, so a flag never set reads
         * false, the same as one explicitly set to false.
         */
        private boolean IsWorkplace;
        private boolean IsRest;
        private boolean IsOvertime;
        private boolean IsPlan;
        private boolean IsEducation;
        private boolean IsGuarantee;
        private boolean IsWarning;
        /**
         * EnterpriseSource is a bare int with no defined values here; 0 is its default.
         */
        private int EnterpriseSource;
        /**
         * IsENumber and IsPNumber are flags, not numbers; their getters are isIsENumber and
         * isIsPNumber.
         */
        private boolean IsENumber;
        private boolean IsPNumber;
        private boolean IsExIntervention;
        private boolean IsExForce;
        private boolean IsGradeOne;
        private boolean IsAdult;
        private boolean IsTaboo;
        private boolean IsWomenTaboo;
        private boolean IsBar;
        private boolean IsIntermediary;
        private int EnterpriseID;
        /**
         * PositionName is text kept alongside the int PositionID; no code here keeps the two
         * consistent.
         */
        private String PositionName;
        private int Creater;
        private int PositionID;

        /**
         * Bean introspection keeps a name unchanged when its first two letters are capitals, so
         * getID yields the property ID rather than iD.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getEnterpriseName() {
            return EnterpriseName;
        }

        public void setEnterpriseName(String EnterpriseName) {
            this.EnterpriseName = EnterpriseName;
        }

        public String getCreditCode() {
            return CreditCode;
        }

        public void setCreditCode(String CreditCode) {
            this.CreditCode = CreditCode;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getStaffTotal() {
            return StaffTotal;
        }

        public void setStaffTotal(int StaffTotal) {
            this.StaffTotal = StaffTotal;
        }

        /**
         * Under JavaBeans naming, isIsPracticeBase maps to the property isPracticeBase, not
         * practiceBase; the same holds for every isIs getter in this class.
         */
        public boolean isIsPracticeBase() {
            return IsPracticeBase;
        }

        public void setIsPracticeBase(boolean IsPracticeBase) {
            this.IsPracticeBase = IsPracticeBase;
        }

        /**
         * By the same two-capitals rule, getPDescription yields the property PDescription and
         * getPStaffTotal yields PStaffTotal.
         */
        public String getPDescription() {
            return PDescription;
        }

        public void setPDescription(String PDescription) {
            this.PDescription = PDescription;
        }

        public int getPStaffTotal() {
            return PStaffTotal;
        }

        public void setPStaffTotal(int PStaffTotal) {
            this.PStaffTotal = PStaffTotal;
        }

        public String getLinkManName() {
            return LinkManName;
        }

        public void setLinkManName(String LinkManName) {
            this.LinkManName = LinkManName;
        }

        public String getLinkManMobile() {
            return LinkManMobile;
        }

        public void setLinkManMobile(String LinkManMobile) {
            this.LinkManMobile = LinkManMobile;
        }

        public Object getLinkManTel() {
            return LinkManTel;
        }

        public void setLinkManTel(Object LinkManTel) {
            this.LinkManTel = LinkManTel;
        }

        public String getLinkManEmail() {
            return LinkManEmail;
        }

        public void setLinkManEmail(String LinkManEmail) {
            this.LinkManEmail = LinkManEmail;
        }

        public double getMonthlySalary() {
            return MonthlySalary;
        }

        public void setMonthlySalary(double MonthlySalary) {
            this.MonthlySalary = MonthlySalary;
        }

        public String getComeWorkDate() {
            return ComeWorkDate;
        }

        public void setComeWorkDate(String ComeWorkDate) {
            this.ComeWorkDate = ComeWorkDate;
        }

        public int getAccommodationType() {
            return AccommodationType;
        }

        public void setAccommodationType(int AccommodationType) {
            this.AccommodationType = AccommodationType;
        }

        public int getFoodType() {
            return FoodType;
        }

        public void setFoodType(int FoodType) {
            this.FoodType = FoodType;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getCheckState() {
            return CheckState;
        }

        public void setCheckState(int CheckState) {
            this.CheckState = CheckState;
        }

        public Object getAppealContent() {
            return AppealContent;
        }

        public void setAppealContent(Object AppealContent) {
            this.AppealContent = AppealContent;
        }

        public Object getCheckName() {
            return CheckName;
        }

        public void setCheckName(Object CheckName) {
            this.CheckName = CheckName;
        }

        public String getAgreementUrl() {
            return AgreementUrl;
        }

        public void setAgreementUrl(String AgreementUrl) {
            this.AgreementUrl = AgreementUrl;
        }

        public boolean isRelevantType() {
            return RelevantType;
        }

        public void setRelevantType(boolean RelevantType) {
            this.RelevantType = RelevantType;
        }

        public boolean isIsWorkplace() {
            return IsWorkplace;
        }

        public void setIsWorkplace(boolean IsWorkplace) {
            this.IsWorkplace = IsWorkplace;
        }

        public boolean isIsRest() {
            return IsRest;
        }

        public void setIsRest(boolean IsRest) {
            this.IsRest = IsRest;
        }

        public boolean isIsOvertime() {
            return IsOvertime;
        }

        public void setIsOvertime(boolean IsOvertime) {
            this.IsOvertime = IsOvertime;
        }

        public boolean isIsPlan() {
            return IsPlan;
        }

        public void setIsPlan(boolean IsPlan) {
            this.IsPlan = IsPlan;
        }

        public boolean isIsEducation() {
            return IsEducation;
        }

        public void setIsEducation(boolean IsEducation) {
            this.IsEducation = IsEducation;
        }

        public boolean isIsGuarantee() {
            return IsGuarantee;
        }

        public void setIsGuarantee(boolean IsGuarantee) {
            this.IsGuarantee = IsGuarantee;
        }

        public boolean isIsWarning() {
            return IsWarning;
        }

        public void setIsWarning(boolean IsWarning) {
            this.IsWarning = IsWarning;
        }

        public int getEnterpriseSource() {
            return EnterpriseSource;
        }

        public void setEnterpriseSource(int EnterpriseSource) {
            this.EnterpriseSource = EnterpriseSource;
        }

        public boolean isIsENumber() {
            return IsENumber;
        }

        public void setIsENumber(boolean IsENumber) {
            this.IsENumber = IsENumber;
        }

        public boolean isIsPNumber() {
            return IsPNumber;
        }

        public void setIsPNumber(boolean IsPNumber) {
            this.IsPNumber = IsPNumber;
        }

        public boolean isIsExIntervention() {
            return IsExIntervention;
        }

        public void setIsExIntervention(boolean IsExIntervention) {
            this.IsExIntervention = IsExIntervention;
        }

        public boolean isIsExForce() {
            return IsExForce;
        }

        public void setIsExForce(boolean IsExForce) {
            this.IsExForce = IsExForce;
        }

        public boolean isIsGradeOne() {
            return IsGradeOne;
        }

        public void setIsGradeOne(boolean IsGradeOne) {
            this.IsGradeOne = IsGradeOne;
        }

        public boolean isIsAdult() {
            return IsAdult;
        }

        public void setIsAdult(boolean IsAdult) {
            this.IsAdult = IsAdult;
        }

        public boolean isIsTaboo() {
            return IsTaboo;
        }

        public void setIsTaboo(boolean IsTaboo) {
            this.IsTaboo = IsTaboo;
        }

        public boolean isIsWomenTaboo() {
            return IsWomenTaboo;
        }

        public void setIsWomenTaboo(boolean IsWomenTaboo) {
            this.IsWomenTaboo = IsWomenTaboo;
        }

        public boolean isIsBar() {
            return IsBar;
        }

        public void setIsBar(boolean IsBar) {
            this.IsBar = IsBar;
        }

        public boolean isIsIntermediary() {
            return IsIntermediary;
        }

        public void setIsIntermediary(boolean IsIntermediary) {
            this.IsIntermediary = IsIntermediary;
        }

        public int getEnterpriseID() {
            return EnterpriseID;
        }

        public void setEnterpriseID(int EnterpriseID) {
            this.EnterpriseID = EnterpriseID;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public int getCreater() {
            return Creater;
        }

        public void setCreater(int Creater) {
            this.Creater = Creater;
        }

        public int getPositionID() {
            return PositionID;
        }

        public void setPositionID(int PositionID) {
            this.PositionID = PositionID;
        }
    }
}
