/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime and
 * turns each annotated method into one request against the configured base URL. Most reads send
 * their arguments as @Query parameters, while form posts use @Field or @FieldMap. Uploads send a
 * MultipartBody.Part file with AdminID, ModuleName, TimeStamp and Token as RequestBody parts.
 * Paths that start with a slash resolve from the host root and drop any path in the base URL; the
 * others are appended to it. Every method but GetSchools returns an RxJava Observable, and many
 * write calls also carry a TimeStamp and Token pair.
 */
package com.norvaria.by.andy.guojin.service

import com.norvaria.by.andy.guojin.application.base.mvc.model.BaseCheckStepBean
import com.norvaria.by.andy.guojin.application.chat.enity.ChatToOneResult
import com.norvaria.by.andy.guojin.application.chat.enity.OneChatListResult
import com.norvaria.by.andy.guojin.application.circle.mvc.model.GetMyLinkManResult
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.AnswerResult
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.ChangePWDByForgetResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.CheckEnterpriseResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.CheckPositionResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.EnterpriseApplyResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetEnterpriseInfoResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetEnterpriseListModel
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManInfoResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManListResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetPositionInfoResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetPositionListResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.UploadInternshipFileResult
import com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist.bean.AttendanceStatisticsBean
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.CheckStudentEnterpriseApplyResult
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.GetMyCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.MyStudentApplyListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.CheckTaskResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetMyOverCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetRecordListByDetailIDResult
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetReporterTaskListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.AuditingWeeklyResult
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyCheckWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyStudentWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model.BatchResult
import com.norvaria.by.andy.guojin.application.funcs.checkprolist.model.MyProjectApplyCheckBean
import com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model.MyCheckListBean
import com.norvaria.by.andy.guojin.application.funcs.checkproposallist.model.ProjectDocumentsBean
import com.norvaria.by.andy.guojin.application.funcs.checkreport.model.CheckTeamRecordBean
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model.CheckInResult
import com.norvaria.by.andy.guojin.application.funcs.checkwork.mvc.model.IsCheckResult
import com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist.model.DocumentStatisticsBean
import com.norvaria.by.andy.guojin.application.funcs.finalizationlist.model.FinalizationCheckBean
import com.norvaria.by.andy.guojin.application.funcs.finalizationlist.model.FinalizationDetailBean
import com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic.model.InspectionBean
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.ApplyLeaveResult
import com.norvaria.by.andy.guojin.application.funcs.leave.mvc.model.LeaveTypeResult
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model.LeaveAuditResult
import com.norvaria.by.andy.guojin.application.funcs.leaveaudit.mvc.model.MyStudentLeaveApplyResult
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.mvc.model.MyLeaveApplyResult
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.DeleteEnterpriseApplyResult
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyDetailResult
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyListResult
import com.norvaria.by.andy.guojin.application.funcs.mydefensearrange.mvc.model.MyDefenceTeamBean
import com.norvaria.by.andy.guojin.application.funcs.myfinalization.model.CheckRepeatResultBean
import com.norvaria.by.andy.guojin.application.funcs.myfinalization.model.MyFinalizationBean
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.ChoiceProjectListBean
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.IsAllowAddBean
import com.norvaria.by.andy.guojin.application.funcs.myproject.model.ProjectApplyInfoBean
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.IsAddProposalBean
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.MyProjectDoumentBean
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.ProjectDocumentsConfigBean
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewInfoBean
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewListBean
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.ReviewConfigBean
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model.MyStudentResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.GetMyPrincipalTaskListResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyPrincipalTaskFileResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.MyTaskDetailResult
import com.norvaria.by.andy.guojin.application.funcs.mytask.mvc.model.SubmitTaskResult
import com.norvaria.by.andy.guojin.application.funcs.mytaskbook.model.MyTaskBookBean
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.DeleteWeeklyResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetMyWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.GetWeeklyConfigResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.ModifyMyWeeklyResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.SubmitWeeklyResult
import com.norvaria.by.andy.guojin.application.funcs.myweekly.mvc.model.WeeklyDetailResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.DeteleRPTResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.EnterpriseList
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.InternshipInspectionTeamRecordListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.ModifytInspectionResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.MyEnterpriseListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.MyTeamInfoListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.PianquBean
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordConfigResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.RecordDetailResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.StudentByEnterpriseIDResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.SubmitInspectionResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.TeacherListResult
import com.norvaria.by.andy.guojin.application.funcs.proreview.model.ProReviewListBean
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.ConfirmResult
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.GetLocationResult
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.soslist.model.SosDetailBean
import com.norvaria.by.andy.guojin.application.funcs.soslist.model.SosDiTuBean
import com.norvaria.by.andy.guojin.application.funcs.soslist.model.SosListBean
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.ContactsBean
import com.norvaria.by.andy.guojin.application.funcs.sossend.model.ProjectApplyInfoListBean
import com.norvaria.by.andy.guojin.application.funcs.studentchecklist.mvc.model.StudentCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.DepartmentListBean
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.StuScoreListBean
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherRecordReporListBean
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherRecordReportDetailBean
import com.norvaria.by.andy.guojin.application.funcs.subsidylist.model.TeacherReportpriceBean
import com.norvaria.by.andy.guojin.application.funcs.taskbooklist.model.MyStudentTaskBookListBean
import com.norvaria.by.andy.guojin.application.funcs.taskbooklist.model.ProjectTaskBookBean
import com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist.model.UnitStatisticsBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.TopModuleListResult
import com.norvaria.by.andy.guojin.application.message.mvc.model.MsgChatListResult
import com.norvaria.by.andy.guojin.application.person.mvc.model.ModifyAdminInfoResult
import com.norvaria.by.andy.guojin.application.person.mvc.model.UploadFileResult

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 *  描述：Retrofit2接口
 */
interface NetworkService {

    /**
     * Returns a raw Call rather than an Observable, so the caller has to run it with execute or
     * enqueue itself. The body arrives as a String, which needs a Retrofit converter that can
     * produce plain strings. The query string is fixed in the annotation, so the method takes no
     * arguments and each call sends the same request.
     */
    @GET("diaoyongxuexiao.ashx?Password=YOUR_PASSWORD")
    fun GetSchools(): Call<String>

    /**
     * Sends the user name and password as GET query parameters, so they become part of the request
     * URL. TimeStamp and Token go with them as the same pair that many write endpoints below also
     * take; the caller works out how Token is built. The reply is parsed into LoginResult. Every
     * parameter is a non-null Kotlin type, so the caller must pass a value for each one. An empty
     * string is still sent, as a parameter with no value.
     */
    @GET("ApiLogin/Index")
    fun Login(@Query("UserName") username: String,
              @Query("Password") password: String,
              @Query("TimeStamp") timestamp: Long,
              @Query("Token") token: String): Observable<LoginResult>

    /**
     * 上传校企审核附件
     */
    @Multipart
    @POST("ApiInternshipApplyEnterpriseInfo/UploadFile")
    fun UploadInternshipFile(
            @Part("AdminID") adminID: RequestBody,
            @Part file: MultipartBody.Part,
            @Part("ModuleName") moduleName: RequestBody,
            @Part("TimeStamp") timeStamp: RequestBody,
            @Part("Token") token: RequestBody):
            Observable<UploadInternshipFileResult>

    /**
     * 修改管理员信息
     */
    @GET("ApiLogin/ModifyAdminInfo")
    fun ModifyAdminInfo(@Query("AdminID") adminID: Int,
                        @Query("Mobile") Mobile: String,
                        @Query("Email") Email: String,
                        @Query("FactUrl") FactUrl: String,
                        @Query("CardNo") CardNo: String,
                        @Query("SignUrl") SignUrl: String,
                        @Query("TimeStamp") timestamp: Long,
                        @Query("Token") token: String): Observable<ModifyAdminInfoResult>

    /**
     * 上传纪实和证件照
     */
    @Multipart
    @POST("ApiLogin/UploadFile")
    fun UploadCheckFile(@Part("AdminID") adminID: RequestBody,
                        @Part file: MultipartBody.Part,
                        @Part("ModuleName") moduleName: RequestBody,
                        @Part("TimeStamp") timeStamp: RequestBody,
                        @Part("Token") token: RequestBody): Observable<UploadFileResult>

    /**
     * 获取各个模块列表
     */
    @GET("ApiLogin/ModuleList")
    fun ModuleList(@Query("adminID") adminID: Int,
                   @Query("topID") topID: Int): Observable<Array<ModuleListResult>>

    /**
     * 获取顶部选项卡
     */
    @GET("ApiLogin/TopModuleList")
    fun TopModuleList(@Query("adminID") adminID: Int): Observable<Array<TopModuleListResult>>

    //region 企业调研相关接口

    /**
     * 获取实习信息中的企业信息
     */
    @GET("ApiInternshipApplyEnterpriseInfo/GetMyApplyList")
    fun GetMyApplyList(@Query("AdminID") adminID: Int,
                       @Query("ActivityID") activityID: Int): Observable<GetMyApplyListResult>

    /**
     * 获取实习批次
     */
    @GET("ApiActivity/GetActivityList")
    fun GetActivityList(@Query("AdminID") adminID: Int,
                        @Query("ActivityType") activityType: Int): Observable<BatchResult>

    /**
     * 获取实习详情
     */
    @GET("ApiInternshipApplyEnterpriseInfo/GetByID")
    fun GetMyApplyDetail(@Query("ApplyID") applyID: Int): Observable<GetMyApplyDetailResult>

    /**
     * 判定企业是否存在
     */
    @GET("ApiEnterpriseInfo/CheckEnterprise")
    fun CheckEnterprise(@Query("EnterpriseName") enterpriseName: String): Observable<CheckEnterpriseResult>

    /**
     * 判定职务信息
     */
    @GET("ApiEnterpriseInfo/CheckPosition")
    fun CheckPosition(@Query("EnterpriseID") enterpriseID: Int,
                      @Query("PositionName") positionName: String): Observable<CheckPositionResult>

    /**
     * 匹配制定企业信息
     */
    @GET("ApiEnterpriseInfo/GetEnterpriseList")
    fun GetEnterpriseList(@Query("EnterpriseName") enterpriseName: String): Observable<GetEnterpriseListModel>

    /**
     * 获取企业详情信息
     */
    @GET("ApiEnterpriseInfo/GetEnterpriseInfo")
    fun GetEnterpriseInfo(@Query("EnterpriseID") enterpriseID: Int): Observable<GetEnterpriseInfoResult>

    /**
     * 获取企业下属职务基本信息的列表
     */
    @GET("ApiEnterpriseInfo/GetPositionList")
    fun GetPositionList(@Query("EnterpriseID") enterpriseID: Int,
                        @Query("PositionName") positionName: String): Observable<GetPositionListResult>

    /**
     * 获取职务详细信息
     */
    @GET("ApiEnterpriseInfo/GetPositionInfo")
    fun GetPositionInfo(@Query("PositionID") positionID: Int): Observable<GetPositionInfoResult>

    /**
     * 获取同事详细信息
     */
    @GET("ApiEnterpriseInfo/GetLinkManInfo")
    fun GetLinkManInfo(@Query("LinkManID") linkManID: Int): Observable<GetLinkManInfoResult>


    /**
     * Fetches the LinkMan list for one position, filtered by LinkManName, using the same
     * PositionID key that GetPositionInfo reads. Each LinkManID in the result can be passed to
     * GetLinkManInfo for that entry's details. An empty name is still sent, as LinkManName with no
     * value, so the server decides what an empty filter returns.
     */
    @GET("ApiEnterpriseInfo/GetLinkManList")
    fun GetLinkManList(@Query("PositionID") positionID: Int,
                       @Query("LinkManName") linkManName: String): Observable<GetLinkManListResult>

    /**
     * 删除校企申请信息申请
     */
    @GET("ApiInternshipApplyEnterpriseInfo/Delete")
    fun DeleteEnterpriseApply(@Query("ApplyID") applyID: Int,
                              @Query("TimeStamp") timeStamp: Long,
                              @Query("Token") token: String): Observable<DeleteEnterpriseApplyResult>

    /**
     * 校企申请信息申请
     */
    @FormUrlEncoded
    @POST("ApiInternshipApplyEnterpriseInfo/Apply")
    fun EnterpriseApply(@FieldMap options: Map<String, String>): Observable<EnterpriseApplyResult>

    /**
     * 校企申请信息重新申请
     */
    @FormUrlEncoded
    @POST("ApiInternshipApplyEnterpriseInfo/Modify")
    fun EnterpriseModify(@FieldMap options: Map<String, String>): Observable<EnterpriseApplyResult>


    /**
     * 获取我需要校企审核的信息
     */
    @GET("ApiInternshipApplyEnterpriseInfo/GetMyCheckList")
    fun GetMyCheckList(@Query("AdminID") adminID: Int,
                       @Query("ActivityID") activityID: Int): Observable<GetMyCheckListResult>

    /**
     * 获取我的学生的校企申请列表
     */
    @GET("ApiInternshipApplyEnterpriseInfo/MyStudentApplyList")
    fun MyStudentApplyList(@Query("AdminID") adminID: Int,
                           @Query("ActivityID") activityID: Int): Observable<MyStudentApplyListResult>

    /**
     * 校企信息审核
     */
    @GET("ApiInternshipApplyEnterpriseInfo/Check")
    fun CheckStudentEnterpriseApply(@Query("ApplyID") applyID: Int,
                                    @Query("AdminID") adminID: Int,
                                    @Query("State") state: Boolean,
                                    @Query("Content") content: String,
                                    @Query("TimeStamp") timeStamp: Long,
                                    @Query("Token") token: String): Observable<CheckStudentEnterpriseApplyResult>

    /**
     * 驳回申请信息
     */
    @GET("/ApiInternshipApplyEnterpriseInfo/NoCheck")
    fun NoCheck(@Query("ApplyID") applyID: Int,
                @Query("AdminID") adminID: Int,
                @Query("TimeStamp") timeStamp: Long,
                @Query("Token") token: String): Observable<CheckStudentEnterpriseApplyResult>

    /**
     * 获取考勤统计信息
     */
    @GET("/ApiInternshipApplyEnterpriseInfo/AttendanceStatisticsList")
    fun GetAttendanceStatisticsList(
            @Query("DeptID") deptID: Int,
            @Query("ActivityID") activityID: Int,
            @Query("AdminID") adminID: Int,
            @Query("StartDate") StartDate: String,
            @Query("EndDate") EndDate: String): Observable<AttendanceStatisticsBean>

    /**
     * 获取文档和书籍的提交情况
     */
    @GET("/ApiInternshipApplyEnterpriseInfo/StudentDocumentStatisticsList")
    fun GetStudentDocumentStatisticsList(
            @Query("DeptID") deptID: Int,
            @Query("ActivityID") activityID: Int,
            @Query("AdminID") adminID: Int): Observable<DocumentStatisticsBean>

    /**
     * 获取各单位实习信息
     */
    @GET("/ApiInternshipApplyEnterpriseInfo/UnitStatisticsList")
    fun GetUnitStatisticsList(
            @Query("DeptID") deptID: Int,
            @Query("ActivityID") activityID: Int,
            @Query("AdminID") adminID: Int): Observable<UnitStatisticsBean>

    /**
     * 获取我所统辖的老师
     */
    @GET("ApiActivity/GetMyTeacher")
    fun GetMyTeacher(@Query("AdminID") adminID: Int,
                     @Query("ActivityID") activityID: Int): Observable<MyTeachersResult>

    /**
     * 获取我导协助的学生
     */
    @GET("ApiActivity/GetMyStudent")
    fun GetMyStudent(@Query("AdminID") adminID: Int,
                     @Query("ActivityID") activityID: Int): Observable<MyStudentResult>


    /**
     * 接受结果
     */
    @GET("ApiActivity/CheckStudent")
    fun GetCheckStudent(@Query("ID") ID: Int,
                        @Query("State") State: Boolean): Observable<PostResultBean>

    /**
     * 获取可供提交申请的老师列表
     */
    @GET("ApiActivity/GetMyApplyList")
    fun GetMyApplyTeacherList(@Query("AdminID") adminID: Int,
                              @Query("ActivityID") activityID: Int): Observable<MyTeachersResult>

    /**
     * 获取可以审批的老师列表
     */
    @GET("ApiActivity/GetMyCheckList")
    fun GetMyCheckTeacherList(@Query("AdminID") adminID: Int,
                              @Query("ActivityID") activityID: Int): Observable<MyStudentResult>

    /**
     * 提交申请
     */
    @GET("ApiActivity/StudentApplyTeacher")
    fun GetStudentApplyTeacher(@Query("AdminID") adminID: Int,
                               @Query("ActivityID") activityID: Int,
                               @Query("TeacherID") TeacherID: Int): Observable<PostResultBean>

    /**
     * 获取老师可以用来选择的老师列表
     */
    @GET("ApiActivity/GetTeacherListByActivityID")
    fun GetTeacherListByActivityID(@Query("AdminID") adminID: Int,
                                   @Query("ActivityID") activityID: Int): Observable<MyTeachersResult>
    //endregion

    //region 周志相关接口

    /**
     * 获取周志配置信息
     */
    @GET("ApiActivityWeekly/GetWeeklyConfig")
    fun GetWeeklyConfig(@Query("ActivityID") activityID: Int): Observable<GetWeeklyConfigResult>

    /**
     * 获取我的周记列表
     */
    @GET("ApiActivityWeekly/GetMyWeeklyList")
    fun GetMyWeeklyList(@Query("AdminID") adminID: Int,
                        @Query("ActivityID") activityID: Int): Observable<GetMyWeeklyListResult>

    /**
     * 提交周记
     */
    @FormUrlEncoded
    @POST("ApiActivityWeekly/Submit")
    fun SubmitWeekly(@FieldMap options: Map<String, String>): Observable<SubmitWeeklyResult>


    /**
     * 修改周记
     */
    @FormUrlEncoded
    @POST("ApiActivityWeekly/Modify")
    fun ModifyWeekly(@FieldMap options: Map<String, String>): Observable<ModifyMyWeeklyResult>


    /**
     * 获取周记详情
     */
    @GET("ApiActivityWeekly/GetByID")
    fun GetWeeklyDetail(@Query("WeeklyID") weeklyID: Int): Observable<WeeklyDetailResult>


    /**
     * 删除周记
     */
    @GET("ApiActivityWeekly/Delete")
    fun DeleteWeekly(@Query("WeeklyID") weeklyID: Int,
                     @Query("TimeStamp") timeStamp: Long,
                     @Query("Token") token: String): Observable<DeleteWeeklyResult>

    /**
     * 审核周记
     */
    @GET("ApiActivityWeekly/Check")
    fun AuditingWeekly(@Query("WeeklyID") weeklyID: Int,
                       @Query("AdminID") adminID: Int,
                       @Query("State") state: Boolean,
                       @Query("Content") content: String,
                       @Query("TimeStamp") timeStamp: Long,
                       @Query("Token") token: String): Observable<AuditingWeeklyResult>

    /**
     * 获取我审核过的周记列表
     */
    @GET("ApiActivityWeekly/MyCheckWeeklyList")
    fun MyCheckWeeklyList(@Query("AdminID") adminID: Int,
                          @Query("ActivityID") activityID: Int): Observable<MyCheckWeeklyListResult>

    /**
     * 获取我的学生的周记列表
     */
    @GET("ApiActivityWeekly/MyStudentWeeklyList")
    fun MyStudentWeeklyList(@Query("AdminID") adminID: Int,
                            @Query("ActivityID") activityID: Int): Observable<MyStudentWeeklyListResult>

    //endregion

    //region 我负责的 点评

    /**
     * 提交巡查信息
     */
    @FormUrlEncoded
    @POST("ApiInternshipInspectionTeamInfo/Submit")
    fun SubmitInspection(@FieldMap options: Map<String, String>): Observable<SubmitInspectionResult>

    /**
     * 获取巡查设置
     */
    @GET("ApiInternshipInspectionTeamInfo/GetRecordConfig")
    fun GetRecordConfig(@Query("TeamID") TeamID: Int): Observable<RecordConfigResult>

    /**
     * 获取巡查组对应的企业列表
     */
    @GET("ApiInternshipInspectionTeamInfo/GetEnterpriseList")
    fun GetEnterpriseList(@Query("TeamInfoID") TeamInfoID: Int,
                          @Query("EnterpriseName") EnterpriseName: String,
                          @Query("rows") rows: Int,
                          @Query("page") page: Int): Observable<EnterpriseList>

    /**
     * 获取企业老师列表
     */
    @GET("ApiInternshipInspectionTeamInfo/GetTeacherList")
    fun GetTeacherList(@Query("TeamInfoID") TeamInfoID: Int,
                       @Query("TeacherName") TeacherName: String,
                       @Query("rows") rows: Int,
                       @Query("page") page: Int): Observable<TeacherListResult>

    /**
     * 验证是否已经填写
     */
    @GET("ApiCheckWork/IsCheck")
    fun IsCheck(@Query("AdminID") AdminID: Int,
                @Query("CheckDate") CheckDate: String): Observable<IsCheckResult>

    /**
     * 获取企业巡查记录
     */
    @GET("ApiInternshipInspectionTeamInfo/GetInternshipInspectionTeamRecordList")
    fun GetInternshipInspectionTeamRecordList(@Query("EnterpriseID") EnterpriseID: Int,
                                              @Query("TeamInfoID") TeamInfoID: Int,
                                              @Query("AdminID") AdminID: Int,
                                              @Query("ActivityID") ActivityID: Int,
                                              @Query("rows") rows: Int,
                                              @Query("page") page: Int): Observable<InternshipInspectionTeamRecordListResult>

    /**
     * 获取我参加的答辩
     */
    @GET("ApiInternshipInspectionTeamInfo/GetMyDefenceTeam?rows=100&page=1")
    fun GetMyDefenceTeam(@Query("AdminID") adminID: Int,
                         @Query("ActivityID") activityID: Int): Observable<MyDefenceTeamBean>

    /**
     * 获取我的评阅列表
     */
    @GET("ApiInternshipInspectionTeamInfo/GetMyReviewList")
    fun GetMyReviewList(@Query("AdminID") AdminID: Int,
                        @Query("ActivityID") ActivityID: Int,
                        @Query("StudentName") StudentName: String,
                        @Query("TeacherName") TeacherName: String,
                        @Query("SpeedType") SpeedType: Int,
                        @Query("rows") rows: Int,
                        @Query("page") page: Int): Observable<MyReviewListBean>

    /**
     * 获取评阅配置
     */
    @GET("ApiInternshipInspectionTeamInfo/GetReviewConfig")
    fun GetReviewConfig(@Query("ActivityID") ActivityID: Int): Observable<ReviewConfigBean>

    /**
     * 获取评阅详情
     */
    @GET("ApiInternshipInspectionTeamInfo/GetReviewInfo")
    fun GetReviewInfo(@Query("ID") ID: Int): Observable<MyReviewInfoBean>

    /**
     * 获取巡查补助信息
     */
    @GET("/ApiInternshipInspectionTeamInfo/GetInspectionSubsidyList")
    fun GetInspectionSubsidyList(): Observable<PianquBean>

    /**
     * 获取巡查记录详情
     */
    @GET("ApiInternshipInspectionTeamInfo/GetByID")
    fun RecordDetail(@Query("RecordID") RecordID: Int): Observable<RecordDetailResult>

    /**
     * 修改巡查信息
     */
    @FormUrlEncoded
    @POST("ApiInternshipInspectionTeamInfo/Modify")
    fun ModifytInspection(@FieldMap options: Map<String, String>): Observable<ModifytInspectionResult>

    /**
     * 获取我负责的企业列表
     */
    @GET("ApiInternshipInspectionTeamInfo/GetMyEnterpriseList")
    fun GetMyEnterpriseList(@Query("AdminID") AdminID: Int,
                            @Query("ActivityID") ActivityID: Int,
                            @Query("EnterpriseName") EnterpriseName: String,
                            @Query("rows") rows: Int,
                            @Query("page") page: Int): Observable<MyEnterpriseListResult>

    /**
     * 删除某条点评记录
     */
    @GET("ApiInternshipInspectionTeamInfo/Delete")
    fun DeleteRPT(@Query("RecordID") RecordID: Int,
                  @Query("AdminID") AdminID: Int,
                  @Query("TimeStamp") timeStamp: Long,
                  @Query("Token") token: String): Observable<DeteleRPTResult>

    /**
     * 获取我负责的某个企业下的全部学生信息
     */
    @GET("ApiInternshipInspectionTeamInfo/GetStudentByEnterpriseID")
    fun GetStudentByEnterpriseID(@Query("EnterpriseID") EnterpriseID: Int,
                                 @Query("StudentName") StudentName: String,
                                 @Query("ActivityID") ActivityID: Int,
                                 @Query("rows") rows: Int,
                                 @Query("page") page: Int): Observable<StudentByEnterpriseIDResult>

    /**
     * 获取我负责的某个答辩下的答辩信息
     */
    @GET("ApiInternshipInspectionTeamInfo/GetMyTeamInfoList")
    fun GetMyTeamInfoList
            (@Query("AdminID") AdminID: Int,
             @Query("ActivityID") ActivityID: Int,
             @Query("InspectionTeamName") InspectionTeamName: String,
             @Query("rows") rows: Int,
             @Query("page") page: Int): Observable<MyTeamInfoListResult>

    /**
     * 获取未审核的巡查记录列表
     */
    @GET("/ApiInternshipInspectionTeamInfo/GetNoCheckTeamRecordList")
    fun GetNoCheckTeamRecordList(@Query("DeptID") DeptID: Int,
                                 @Query("ActivityID") ActivityID: Int,
                                 @Query("rows") rows: Int,
                                 @Query("page") page: Int): Observable<CheckTeamRecordBean>

    /**
     * 获取已审核的巡查记录列表
     */
    @GET("/ApiInternshipInspectionTeamInfo/GetOverCheckTeamRecordList")
    fun GetOverCheckTeamRecordList(@Query("DeptID") DeptID: Int,
                                   @Query("ActivityID") ActivityID: Int,
                                   @Query("rows") rows: Int,
                                   @Query("page") page: Int): Observable<CheckTeamRecordBean>
    //endregion

    //region 批量申请相关
    /**
     * 批量审核答辩安排
     */
    @GET("ApiInternshipInspectionTeamInfo/BatchCheck")
    fun BatchCheck(@Query("AdminID") AdminID: Int,
                   @Query("CheckState") CheckState: Int,
                   @Query("IDs") IDs: String,
                   @Query("Content") Content: String,
                   @Query("TimeStamp") timeStamp: Long,
                   @Query("Token") token: String): Observable<PostResultBean>

    /**
     * 获取老师每月点评报告的统计结果
     */
    @GET("/ApiInternshipInspectionTeamInfo/GetTeacherReportprice")
    fun GetTeacherReportprice(@Query("AdminID") AdminID: Int,
                              @Query("ActivityID") ActivityID: Int,
                              @Query("Month") Month: String): Observable<TeacherReportpriceBean>

    /**
     * 获取所有老师的点评结果的统计结果
     */
    @GET("/ApiInternshipInspectionTeamInfo/GetTeacherRecordReportList")
    fun GetTeacherRecordReportList(@Query("DeptID") DeptID: Int,
                                   @Query("ActivityID") ActivityID: Int,
                                   @Query("Month") Month: String): Observable<TeacherRecordReporListBean>

    /**
     * 获取某位老师指点详情
     */
    @GET("/ApiInternshipInspectionTeamInfo/GetTeacherRecordReportDetail")
    fun GetTeacherRecordReportDetail(@Query("AdminID") AdminID: Int,
                                     @Query("ActivityID") ActivityID: Int,
                                     @Query("Month") Month: String): Observable<TeacherRecordReportDetailBean>

    //endregion

    //region 任务相关

    /**
     * 获取点评任务列表
     */
    @GET("ApiActivityTaskInfo/GetMyPrincipalTaskList")
    fun GetMyPrincipalTaskList(@Query("AdminID") AdminID: Int,
                               @Query("ActivityID") ActivityID: Int,
                               @Query("TaskTitle") TaskTitle: String,
                               @Query("rows") rows: Int,
                               @Query("page") page: Int): Observable<GetMyPrincipalTaskListResult>

    //提交文件
    @Multipart
    @POST("ApiActivityTaskInfo/UploadFile")
    fun UploadMyPrincipalTaskFile(@Part("AdminID") adminID: RequestBody,
                                  @Part file: MultipartBody.Part,
                                  @Part("ModuleName") moduleName: RequestBody,
                                  @Part("TimeStamp") timeStamp: RequestBody,
                                  @Part("Token") token: RequestBody):
            Observable<MyPrincipalTaskFileResult>

    //提交任务
    @GET("ApiActivityTaskInfo/Submit")
    fun SubmitTask(@Query("ID") ID: Int,
                   @Query("SubmitContent") SubmitContent: String,
                   @Query("submitAttachment") submitAttachment: String,
                   @Query("TimeStamp") timeStamp: Long,
                   @Query("Token") token: String): Observable<SubmitTaskResult>

    /**
     * 获取任务详情
     */
    @GET("ApiActivityTaskInfo/GetByID")
    fun MyPrincipalTaskDetail(@Query("TaskID") TaskID: Int): Observable<MyTaskDetailResult>

    /**
     * 获取我负责的任务列表(学生身份)
     */
    @GET("ApiActivityTaskInfo/GetReporterTaskList")
    fun GetReporterTaskList(@Query("AdminID") AdminID: Int,
                            @Query("ActivityID") ActivityID: Int,
                            @Query("TaskTitle") TaskTitle: String,
                            @Query("rows") rows: Int,
                            @Query("page") page: Int): Observable<GetReporterTaskListResult>

    /**
     * 根据任务明细id获取记录信息
     */
    @GET("ApiActivityTaskInfo/GetRecordListByDetailID")
    fun GetRecordListByDetailID(@Query("ActivityTaskDetailID") ActivityTaskDetailID: String): Observable<GetRecordListByDetailIDResult>

    /**
     * 获取我审批的任务列表
     */
    @GET("ApiActivityTaskInfo/GetMyOverCheckList")
    fun GetMyOverCheckList(@Query("AdminID") AdminID: Int,
                           @Query("ActivityID") ActivityID: Int,
                           @Query("TaskTitle") TaskTitle: String,
                           @Query("rows") rows: Int,
                           @Query("page") page: Int): Observable<GetMyOverCheckListResult>

    /**
     * 审批任务
     */
    @GET("ApiActivityTaskInfo/Check")
    fun CheckTask(@Query("ID") ID: Int,
                  @Query("Updater") Updater: Int,
                  @Query("CheckContent") CheckContent: String,
                  @Query("CheckAttachment") CheckAttachment: String,
                  @Query("State") State: Int,
                  @Query("TeacherScore") TeacherScore: String,
                  @Query("OverdueScore") OverdueScore: String,
                  @Query("FinalScore") FinalScore: String,
                  @Query("TimeStamp") timeStamp: Long,
                  @Query("Token") token: String): Observable<CheckTaskResult>

    //endregion

    //region 签到相关
    /**
     * 获取我的p签到信息(学生身份)
     */
    @GET("ApiCheckWork/GetCheckListByStudentID")
    fun GetCheckListByStudentID(@Query("StudentID") StudentID: Int,
                                @Query("BeginDate") BeginDate: String,
                                @Query("EndDate") EndDate: String): Observable<StudentCheckListResult>

    /**
     * 获取学生签到信息
     */
    @GET("ApiCheckWork/GetMyStudentCheckList")
    fun GetMyStudentCheckList(@Query("AdminID") AdminID: Int,
                              @Query("ActivityID") ActivityID: Int,
                              @Query("CheckDate") CheckDate: String): Observable<StudentsCheckListResult>
    //签到
    @GET("ApiCheckWork/CheckIn")
    fun CheckIn(@Query("StudentID") StudentID: Int,
                @Query("CheckInDate") CheckInDate: String,
                @Query("CheckInLat") CheckInLat: String,
                @Query("CheckInLon") CheckInLon: String,
                @Query("CheckInPlace") CheckInPlace: String,
                @Query("CheckInPic") CheckInPic: String,
                @Query("CheckInDescription") CheckInDescription: String,
                @Query("CheckInIMEI") CheckInIMEI: String,
                @Query("TimeStamp") timeStamp: Long,
                @Query("Token") token: String): Observable<CheckInResult>

    //签退
    @GET("ApiCheckWork/CheckOut")
    fun CheckOut(@Query("StudentID") StudentID: Int,
                 @Query("CheckOutDate") CheckOutDate: String,
                 @Query("CheckOutLat") CheckOutLat: String,
                 @Query("CheckOutLon") CheckOutLon: String,
                 @Query("CheckOutPlace") CheckOutPlace: String,
                 @Query("CheckOutPic") CheckOutPic: String,
                 @Query("CheckOutDescription") CheckOutDescription: String,
                 @Query("CheckOutIMEI") CheckOutIMEI: String,
                 @Query("TimeStamp") timeStamp: Long,
                 @Query("Token") token: String): Observable<CheckInResult>

    //上传签到附件
    @Multipart
    @POST("ApiCheckWork/UploadFile")
    fun UploadCheckWork(@Part("AdminID") adminID: RequestBody,
                        @Part file: MultipartBody.Part,
                        @Part("ModuleName") moduleName: RequestBody,
                        @Part("TimeStamp") timeStamp: RequestBody,
                        @Part("Token") token: RequestBody):
            Observable<MyPrincipalTaskFileResult>

    /**
     * 申请请假
     */
    @GET("ApiCheckWork/ApplyLeave")
    fun ApplyLeave(@Query("Creater") Creater: String,
                   @Query("BeginDate") BeginDate: String,
                   @Query("EndDate") EndDate: String,
                   @Query("LeaveTypeID") LeaveTypeID: String,
                   @Query("LeaveContent") LeaveContent: String,
                   @Query("TimeStamp") timeStamp: String,
                   @Query("Token") token: String): Observable<ApplyLeaveResult>

    /**
     * 获取请假类型
     */
    @GET("ApiSystem/GetLeaveType")
    fun GetLeaveType(): Observable<LeaveTypeResult>

    /**
     * 获取我的请假记录
     */
    @GET("ApiCheckWork/MyLeaveApply")
    fun MyLeaveApply(@Query("ActivityID") ActivityID: Int,
                     @Query("AdminID") AdminID: Int): Observable<MyLeaveApplyResult>

    /**
     * 获取学生返校登记信息列表(审批请假界面)
     */
    @GET("ApiCheckWork/MyStudentLeaveApply")
    fun MyStudentLeaveApply(@Query("AdminID") AdminID: Int,
                            @Query("ActivityID") ActivityID: Int): Observable<MyStudentLeaveApplyResult>

    /**
     * 获取老师已经审批过的返校登记列表
     */
    @GET("ApiCheckWork/MyOverCheckLeaveApply")
    fun MyOverCheckLeaveApply(@Query("AdminID") AdminID: Int,
                              @Query("ActivityID") ActivityID: Int): Observable<MyStudentLeaveApplyResult>


    /**
     * 批准学生请假和返校登记信息
     */
    @GET("ApiCheckWork/ConfirmLeaveApply")
    fun ConfirmLeaveApply(@Query("AdminID") AdminID: Int,
                          @Query("ID") ID: Int,
                          @Query("Remark") Remark: String,
                          @Query("State") State: Int,
                          @Query("TimeStamp") timeStamp: Long,
                          @Query("Token") token: String): Observable<LeaveAuditResult>


    /**
     * 获取对应学生考勤位置
     */
    @GET("ApiCheckWork/GetByID")
    fun GetLocation(@Query("ID") ID: Int): Observable<GetLocationResult>

    /**
     * 确认前往和到达
     */
    @GET("ApiCheckWork/{CheckType}")
    fun ConfirmCheck(@Path("CheckType") CheckType: String,
                     @Query("AdminID") AdminID: Int,
                     @Query("ID") ID: Int,
                     @Query("Remark") Remark: String,
                     @Query("TimeStamp") timeStamp: Long,
                     @Query("Token") token: String): Observable<ConfirmResult>

    /**
     * SOS紧急情况登记
     */
    @FormUrlEncoded
    @POST("/ApiCheckWork/Sos")//参数值为网址
    fun SendSos(@Field("StudentID") StudentID: String,
                @Field("WarnLat") WarnLat: String,
                @Field("WarnLon") WarnLon: String,
                @Field("WarnPlace") WarnPlace: String,
                @Field("WarnIMEI") WarnIMEI: String,
                @Field("WarnCount") WarnCount: Int,
                @Field("ParentID") ParentID: Int,
                @Field("TimeStamp") timeStamp: Long,
                @Field("Token") token: String): Observable<IsAddProposalBean>

    /**
     * 获取SOS列表
     */
    @GET("/ApiCheckWork/GetSOSList")
    fun GetSOSList(@Query("rows") rows: Int,
                   @Query("page") page: Int): Observable<SosListBean>

    /**
     * 处理紧急信息
     */
    @FormUrlEncoded
    @POST("/ApiCheckWork/HandleSos")//参数值为网址
    fun HandleSos(@Field("Updater") Updater: Int,
                  @Field("HandleContent") HandleContent: String,
                  @Field("IsHandle") IsHandle: Boolean,
                  @Field("ID") ID: Int,
                  @Field("TimeStamp") timeStamp: Long,
                  @Field("Token") token: String): Observable<PostResultBean>

    /**
     * 获取SOS详情
     */
    @GET("/ApiCheckWork/GetSOSByID")
    fun GetSOSByID(@Query("ID") ID: Int): Observable<SosDetailBean>

    /**
     * 获取对应SOS详情的地理信息
     */
    @GET("/ApiCheckWork/GetSosMap")
    fun GetSosMap(@Query("ID") ID: Int): Observable<SosDiTuBean>

    /**
     * 获取自己的通讯录
     */
    @GET("/ApiCheckWork/GetContactsByAdminID")
    fun GetContactsByAdminID(@Query("StudentID") StudentID: Int): Observable<ContactsBean>

    //endregion

    //region 毕业设计相关
    /**
     * 查看是否允许提交选题申请
     */
    @GET("/ApiProject/IsAllowAdd")
    fun IsAllowAdd(@Query("StudentID") StudentID: Int,
                   @Query("ActivityID") ActivityID: Int
    ): Observable<IsAllowAddBean>

    /**
     * 选题申请审批
     */
    @FormUrlEncoded
    @POST("/ApiProject/ProjectApplyCheck")
    fun ProjectApplyCheck(@Field("ID") ID: Int,
                          @Field("AdminID") AdminID: Int,
                          @Field("FlowDetailID") FlowDetailID: Int,
                          @Field("CheckState") CheckState: Int,
                          @Field("CheckRemark") CheckRemark: String,
                          @Field("TimeStamp") timeStamp: Long,
                          @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 创建选题
     */
    @FormUrlEncoded
    @POST("/ApiProject/Create")
    fun CreateProject(@Field("StudentID") StudentID: Int,
                      @Field("ActivityID") ActivityID: Int,
                      @Field("ProjectName") ProjectName: String,
                      @Field("ProjectSubName") ProjectSubName: String,
                      @Field("IsTeam") IsTeam: Boolean,
                      @Field("Tips") Tips: String,
                      @Field("ReferenceMaterial") ReferenceMaterial: String,
                      @Field("Description") Description: String,
                      @Field("TimeStamp") timeStamp: Long,
                      @Field("Token") token: String): Observable<PostResultBean>

    /**
     * 获取选题申请列表
     */
    @GET("ApiProject/GetProjectApplyInfoList")
    fun GetProjectApplyInfoList(@Query("StudentID") StudentID: Int,
                                @Query("ActivityID") ActivityID: Int,
                                @Query("ProjectSubName") ProjectSubName: String,
                                @Query("rows") rows: Int,
                                @Query("page") page: Int
    ): Observable<ProjectApplyInfoListBean>

    /**
     * 获取我审批的批次信息
     */
    @GET("/ApiProject/GetMyProjectApplyCheckList")
    fun GetMyProjectApplyCheckList(@Query("Updater") Updater: Int,
                                   @Query("ActivityID") ActivityID: Int,
                                   @Query("ProjectSubName") ProjectSubName: String,
                                   @Query("StudentName") StudentName: String,
                                   @Query("rows") rows: Int,
                                   @Query("page") page: Int
    ): Observable<MyProjectApplyCheckBean>

    /**
     * 获取我已审批的选题申请列表
     */
    @GET("/ApiProject/GetMyOverCheckList")
    fun GetMyOverCheckList(@Query("Updater") Updater: Int,
                           @Query("ActivityID") ActivityID: Int,
                           @Query("ProjectSubName") ProjectSubName: String,
                           @Query("StudentName") StudentName: String,
                           @Query("rows") rows: Int,
                           @Query("page") page: Int
    ): Observable<MyProjectApplyCheckBean>

    /**
     * 提交毕设答辩信息
     */
    @FormUrlEncoded
    @POST("ApiInternshipInspectionTeamInfo/ReviewEvaluate")
    fun ReviewEvaluate(@Field("ActivityID") ActivityID: Int,
                       @Field("AdminID") AdminID: Int,
                       @Field("ID") ID: Int,
                       @Field("FinalScore") FinalScore: Int,
                       @Field("Score1") Score1: String,
                       @Field("Score2") Score2: String,
                       @Field("Score3") Score3: String,
                       @Field("Score4") Score4: String,
                       @Field("Score5") Score5: String,
                       @Field("Score6") Score6: String,
                       @Field("Score7") Score7: String,
                       @Field("Score8") Score8: String,
                       @Field("Field1") Field1: String,
                       @Field("Field2") Field2: String,
                       @Field("Field3") Field3: String,
                       @Field("Field4") Field4: String,
                       @Field("Field5") Field5: String,
                       @Field("Field6") Field6: String,
                       @Field("Field7") Field7: String,
                       @Field("Field8") Field8: String
    ): Observable<MyDefenceTeamBean>

    /**
     * 获取可选课题列表
     */
    @GET("/ApiProject/GetChoiceProjectList")
    fun GetChoiceProjectList(@Query("Colleges") Colleges: Int,
                             @Query("ActivityID") ActivityID: Int,
                             @Query("ProjectName") ProjectName: String,
                             @Query("rows") rows: Int,
                             @Query("page") page: Int
    ): Observable<ChoiceProjectListBean>

    /**
     * 查看是否允许提交课题申请书
     */
    @GET("/ApiProjectDocument/IsAllowAdd")
    fun IsAllowAddProjectDocument(@Query("StudentID") StudentID: Int,
                                  @Query("ActivityID") ActivityID: Int
    ): Observable<IsAddProposalBean>

    /**
     * 获取我的课题申请书列表
     */
    @GET("/ApiProjectDocument/GetMyProjectDoumentList")
    fun GetMyProjectDoumentList(@Query("StudentID") StudentID: Int,
                                @Query("ActivityID") ActivityID: Int,
                                @Query("rows") rows: Int,
                                @Query("page") page: Int
    ): Observable<MyProjectDoumentBean>

    /**
     * 获取选题任务书配置
     */
    @GET("/ApiProjectTaskBook/GetProjectTaskBookConfig")
    fun GetProjectTaskBookConfig(@Query("ActivityID") ActivityID: Int
    ): Observable<ProjectDocumentsConfigBean>

    /**
     * 获取选题任务书提交列表
     */
    @GET("/ApiProjectTaskBook/GetMyTaskBookList")
    fun GetMyTaskBookList(@Query("StudentID") StudentID: Int,
                          @Query("ActivityID") ActivityID: Int,
                          @Query("rows") rows: Int,
                          @Query("page") page: Int
    ): Observable<MyTaskBookBean>

    /**
     * 获取我的学生的任务书列表
     */
    @GET("/ApiProjectTaskBook/GetMyStudentTaskBookList")
    fun GetMyStudentTaskBookList(@Query("Updater") Updater: Int,
                                 @Query("ActivityID") ActivityID: Int,
                                 @Query("rows") rows: Int,
                                 @Query("page") page: Int
    ): Observable<MyStudentTaskBookListBean>

    /**
     * 获取课题申请书配置
     */
    @GET("/ApiProjectDocument/GetProjectDocumentsConfig")
    fun GetProjectDocumentsConfig(@Query("ActivityID") ActivityID: Int
    ): Observable<ProjectDocumentsConfigBean>

    /**
     * 获取课题申请书详情
     */
    @GET("/ApiProjectDocument/GetProjectDocumentsByID")
    fun GetProjectDocumentsByID(@Query("ID") ID: Int
    ): Observable<ProjectDocumentsBean>

    /**
     * 获取进度信息（课题申请书）
     */
    @GET("/ApiProjectDocument/GetProjectDocumentsNowCheckStep")
    fun GetProjectDocumentsNowCheckStep(@Query("ID") ID: Int
    ): Observable<BaseCheckStepBean>

    /**
     * 获取待审批的课题申请书列表
     */
    @GET("/ApiProjectDocument/GetMyCheckList")
    fun GetProPosalMyCheckList(@Query("Updater") Updater: Int,
                               @Query("ActivityID") ActivityID: Int,
                               @Query("StudentName") StudentName: String,
                               @Query("rows") rows: Int,
                               @Query("page") page: Int
    ): Observable<MyCheckListBean>

    /**
     * 获取课题申请书历史审批记录
     */
    @GET("/ApiProjectDocument/GetMyOverCheckList")
    fun GetProPosalMyOverCheckList(@Query("Updater") Updater: Int,
                                   @Query("ActivityID") ActivityID: Int,
                                   @Query("StudentName") StudentName: String,
                                   @Query("rows") rows: Int,
                                   @Query("page") page: Int
    ): Observable<MyCheckListBean>

    /**
     * 课题申请书 审批
     */
    @FormUrlEncoded
    @POST("/ApiProjectDocument/ProjectDocumentsCheck")
    fun ProjectDocumentsCheck(@Field("ID") ID: Int,
                              @Field("AdminID") AdminID: Int,
                              @Field("FlowDetailID") FlowDetailID: Int,
                              @Field("CheckState") CheckState: Int,
                              @Field("CheckRemark") CheckRemark: String,
                              @Field("TimeStamp") timeStamp: Long,
                              @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 提交课题申请书
     */
    @FormUrlEncoded
    @POST("/ApiProjectDocument/Create")
    fun CreateProjectDocument(@Field("StudentID") StudentID: Int,
                              @Field("ActivityID") ActivityID: Int,
                              @Field("ProjectApplyID") ProjectApplyID: Int,
                              @Field("DocumentTitle") DocumentTitle: String,
                              @Field("Field1") Field1: String,
                              @Field("Field2") Field2: String,
                              @Field("Field3") Field3: String,
                              @Field("Field4") Field4: String,
                              @Field("Field5") Field5: String,
                              @Field("Field6") Field6: String,
                              @Field("Field7") Field7: String,
                              @Field("Field8") Field8: String,
                              @Field("Submit") Submit: Boolean,
                              @Field("TimeStamp") timeStamp: Long,
                              @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 修改课题申请书
     */
    @FormUrlEncoded
    @POST("/ApiProjectDocument/Modify")
    fun ModifyProjectDocument(@Field("ID") ID: Int,
                              @Field("StudentID") StudentID: Int,
                              @Field("ActivityID") ActivityID: Int,
                              @Field("ProjectApplyID") ProjectApplyID: Int,
                              @Field("DocumentTitle") DocumentTitle: String,
                              @Field("Field1") Field1: String,
                              @Field("Field2") Field2: String,
                              @Field("Field3") Field3: String,
                              @Field("Field4") Field4: String,
                              @Field("Field5") Field5: String,
                              @Field("Field6") Field6: String,
                              @Field("Field7") Field7: String,
                              @Field("Field8") Field8: String,
                              @Field("Submit") Submit: Boolean,
                              @Field("TimeStamp") timeStamp: Long,
                              @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 获取选题任务书详情
     */
    @GET("/ApiProjectTaskBook/GetProjectTaskBookByID")
    fun GetProjectTaskBookByID(@Query("ID") ID: Int
    ): Observable<ProjectTaskBookBean>

    /**
     * 提交课题任务书
     */
    @FormUrlEncoded
    @POST("/ApiProjectTaskBook/Create")
    fun CreateTaskBook(@Field("StudentID") StudentID: Int,
                       @Field("ActivityID") ActivityID: Int,
                       @Field("DocumentTitle") DocumentTitle: String,
                       @Field("Field1") Field1: String,
                       @Field("Field2") Field2: String,
                       @Field("Field3") Field3: String,
                       @Field("Field4") Field4: String,
                       @Field("Field5") Field5: String,
                       @Field("Field6") Field6: String,
                       @Field("Field7") Field7: String,
                       @Field("Field8") Field8: String,
                       @Field("Submit") Submit: Boolean,
                       @Field("TimeStamp") timeStamp: Long,
                       @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 修改课题任务书
     */
    @FormUrlEncoded
    @POST("/ApiProjectTaskBook/Modify")
    fun ModifyTaskBook(@Field("ID") ID: Int,
                       @Field("StudentID") StudentID: Int,
                       @Field("ActivityID") ActivityID: Int,
                       @Field("DocumentTitle") DocumentTitle: String,
                       @Field("Field1") Field1: String,
                       @Field("Field2") Field2: String,
                       @Field("Field3") Field3: String,
                       @Field("Field4") Field4: String,
                       @Field("Field5") Field5: String,
                       @Field("Field6") Field6: String,
                       @Field("Field7") Field7: String,
                       @Field("Field8") Field8: String,
                       @Field("Submit") Submit: Boolean,
                       @Field("TimeStamp") timeStamp: Long,
                       @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 提交查重附件
     */
    @FormUrlEncoded
    @POST("/ApiProjectFinalization/Create")
    fun CreateFinalization(@Field("StudentID") StudentID: Int,
                           @Field("ActivityID") ActivityID: Int,
                           @Field("FileUrl") FileUrl: String,
                           @Field("Description") Description: String,
                           @Field("TimeStamp") timeStamp: Long,
                           @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 上传定稿附件
     */
    @Multipart
    @POST("ApiProjectFinalization/UploadFile")
    fun UploadFinalization(@Part("AdminID") adminID: RequestBody,
                           @Part file: MultipartBody.Part,
                           @Part("ModuleName") moduleName: RequestBody,
                           @Part("TimeStamp") timeStamp: RequestBody,
                           @Part("Token") token: RequestBody):
            Observable<MyPrincipalTaskFileResult>

    /**
     * 文档审批 成绩审批
     */
    @FormUrlEncoded
    @POST("/ApiProjectFinalization/Score")
    fun CheckScore(@Field("Updater") Updater: Int,
                   @Field("ID") ID: Int,
                   @Field("FinalScore") FinalScore: Double,
                   @Field("TimeStamp") timeStamp: Long,
                   @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 获取进度信息
     */
    @GET("/ApiProjectFinalization/GetProjectFinalizationNowCheckStep")
    fun GetProjectFinalizationNowCheckStep(@Query("ID") ID: Int
    ): Observable<BaseCheckStepBean>

    /**
     * 获取我的学生的定稿申请列表
     */
    @GET("/ApiProjectFinalization/GetMyStudentApplyList")
    fun GetMyStudentApplyList(@Query("AdminID") AdminID: Int,
                              @Query("ActivityID") ActivityID: Int,
                              @Query("rows") rows: Int,
                              @Query("page") page: Int
    ): Observable<ProReviewListBean>

    /**
     * 删除选题申请同学
     */
    @GET("/ApiProject/DeleteProjectApplyInfo")
    fun DeleteProjectApplyInfo(@Query("ID") ID: Int,
                               @Query("AdminID") AdminID: Int,
                               @Query("TimeStamp") timeStamp: Long,
                               @Query("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 获取选题申请基本信息
     */
    @GET("/ApiProject/GetProjectApplyInfoByID")
    fun GetProjectApplyInfoByID(@Query("ID") ID: Int
    ): Observable<ProjectApplyInfoBean>

    /**
     * 获取选题申请进度信息
     */
    @GET("/ApiProject/GetProjectApplyInfoNowCheckStep")
    fun GetProjectApplyInfoNowCheckStep(@Query("ID") ID: Int
    ): Observable<BaseCheckStepBean>

    /**
     * 获取要求提交的信息
     */
    @GET("/ApiProjectFinalization/GetProjectFinalizationList")
    fun GetProjectFinalizationList(@Query("StudentID") StudentID: Int,
                                   @Query("ActivityID") ActivityID: Int,
                                   @Query("rows") rows: Int,
                                   @Query("page") page: Int
    ): Observable<MyFinalizationBean>

    /**
     * 获取challange
     */
    @GET("ApiLogin/GetAnswer")
    fun GetAnswer(@Query("UserName") UserName: String): Observable<AnswerResult>


    /**
     * 修改密码
     */
    @GET("ApiLogin/ChangePWDByForget")
    fun ChangePWDByForget(@Query("LoginID") LoginID: Int,
                          @Query("NewPassword") NewPassword: String,
                          @Query("TimeStamp") timeStamp: Long,
                          @Query("Token") token: String
    ): Observable<ChangePWDByForgetResult>

    /**
     * 修改密码
     */
    @GET("ApiLogin/ChangePWD")
    fun ChangePWD(@Query("AdminID") AdminID: Int,
                  @Query("OldPassword") OldPassword: String,
                  @Query("NewPassword") NewPassword: String,
                  @Query("TimeStamp") timeStamp: Long,
                  @Query("Token") token: String
    ): Observable<ChangePWDByForgetResult>

    /**
     * 获取成绩统计列表
     */
    @GET("/ApiProjectFinalization/GetResultsStatisticsList")
    fun GetResultsStatisticsList(@Query("DepartmentID") DepartmentID: Int,
                                 @Query("ActivityID") ActivityID: Int
    ): Observable<StuScoreListBean>

    /**
     * 获取专业树
     */
    @GET("/ApiSystem/GetSubjectTree")
    fun GetSubjectTree(@Query("AdminID") AdminID: Int
    ): Observable<DepartmentListBean>

    /**
     * 获取学院树
     */
    @GET("/ApiSystem/GetCollegaTree")
    fun GetCollegaTree(@Query("AdminID") AdminID: Int
    ): Observable<DepartmentListBean>

    /**
     * 获取定稿文档详情
     */
    @GET("/ApiProjectFinalization/GetProjectDocumentsByID")
    fun GettFinalizationDocumentsByID(@Query("ID") ID: Int
    ): Observable<FinalizationDetailBean>

    /**
     * 获取  统计信息
     */
    @GET("/ApiProjectFinalization/GetStatisticsList")
    fun GetStatisticsList(@Query("DepartmentID") DepartmentID: Int,
                          @Query("ActivityID") ActivityID: Int
    ): Observable<InspectionBean>


    /**
     * 获取我负责的定稿审批列表
     */
    @GET("/ApiProjectFinalization/GetMyProjectFinalizationCheckList")
    fun GetMyProjectFinalizationCheckList(@Query("Updater") Updater: Int,
                                          @Query("ActivityID") ActivityID: Int,
                                          @Query("StudentName") StudentName: String,
                                          @Query("rows") rows: Int,
                                          @Query("page") page: Int
    ): Observable<FinalizationCheckBean>

    /**
     * 获取我已审批的定稿列表
     */
    @GET("/ApiProjectFinalization/GetMyOverProjectFinalizationCheckList")
    fun GetMyOverProjectFinalizationCheckList(@Query("Updater") Updater: Int,
                                              @Query("ActivityID") ActivityID: Int,
                                              @Query("StudentName") StudentName: String,
                                              @Query("rows") rows: Int,
                                              @Query("page") page: Int
    ): Observable<FinalizationCheckBean>

    /**
     * 定稿审批
     */
    @FormUrlEncoded
    @POST("/ApiProjectFinalization/ProjectFinalizationCheck")
    fun ProjectFinalizationCheck(@Field("ID") ID: Int,
                                 @Field("AdminID") AdminID: Int,
                                 @Field("FlowDetailID") FlowDetailID: Int,
                                 @Field("CheckState") CheckState: Int,
                                 @Field("CheckRemark") CheckRemark: String,
                                 @Field("TimeStamp") timeStamp: Long,
                                 @Field("Token") token: String
    ): Observable<PostResultBean>

    /**
     * 查看是否允许提交定稿
     */
    @GET("/ApiProjectFinalization/IsAllowAdd")
    fun IsFinalizationAdd(@Query("StudentID") StudentID: Int,
                          @Query("ActivityID") ActivityID: Int
    ): Observable<PostResultBean>

    /**
     * 获取查重结果
     */
    @GET("/ApiProjectFinalization/CheckRepeatResult")
    fun CheckRepeatResult(@Query("ID") ID: Int
    ): Observable<CheckRepeatResultBean>

    /**
     * 获取查重报告下载信息
     */
    @GET("/ApiProjectFinalization/CheckRepeatDownload")
    fun CheckRepeatDownload(@Query("ID") ID: Int
    ): Observable<PostResultBean>

    /**
     * 发起查重
     */
    @GET("/ApiProjectFinalization/CheckRepeat")
    fun CheckRepeat(@Query("ID") ID: Int
    ): Observable<String>

    //endregion

    //region 消息聊天相关
    /**
     * 获取聊天室列表
     */
    @GET("ApiSystem/GetMessageSender")
    fun MsgChatList(@Query("AdminID") AdminID: Int): Observable<MsgChatListResult>

    /**
     * 获取聊天室详情
     */
    @GET("ApiSystem/GetMyMessage")
    fun OneChatList(@Query("AdminID") AdminID: Int,
                    @Query("Creater") Creater: Int): Observable<OneChatListResult>

    /**
     * 发送消息
     */
    @GET("ApiSystem/SendMessage")
    fun ChatToOne(@Query("Creater") Creater: Int,
                  @Query("Updater") Updater: Int,
                  @Query("MessageContent") MessageContent: String,
                  @Query("TimeStamp") timeStamp: Long,
                  @Query("Token") token: String): Observable<ChatToOneResult>

    //endregion

    //region 通讯录功能
    /**
     * 获取我的联系人
     */
    @GET("ApiSystem/GetMyLinkMan")
    fun GetMyLinkMan(@Query("AdminID") AdminID: Int
    ): Observable<GetMyLinkManResult>
//endregion


}
