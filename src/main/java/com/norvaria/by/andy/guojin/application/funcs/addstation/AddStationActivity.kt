/*
 * Collects one application across five step panels (an enterprise, a position, a contact person,
 * terms and an agreement file) and posts it to the server for the current login and batch. Typing
 * in the three autocomplete fields is handled by external watchers, and picking a suggestion
 * fetches details that prefill the neighbouring fields. Choices that are not plain text live in
 * the process-wide PageModel. That covers selected IDs, the accommodation and food codes and the
 * uploaded agreement URL, and onCreate resets all of them. The agreement file goes through a
 * permission check, then the system file chooser, then onActivityResult, which uploads it and
 * stores the returned URL. submit then calls CreateData, which merges PageModel with the current
 * view text into one signed parameter map.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.EnterpriseApplyResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetEnterpriseInfoResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetEnterpriseListModel
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManInfoResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetLinkManListResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetPositionInfoResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetPositionListResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.UploadInternshipFileResult
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.MyApplyEnterpriseListActivity
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.ConvertUriToFilePath
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_add_station.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.singleTop

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddStationActivity : BaseAppCompatActivity() {
    /**
     * Resolved on first use; its appendData.ID becomes the Creater parameter and the ID inside
     * both request tokens.
     */
    val loginResult: LoginResult by lazy { LoginResultLoader() }
    /**
     * Falls back to 0 when BatchIdGetter() yields null, and is sent as the ActivityID parameter.
     */
    val batchID: Int by lazy { BatchIdGetter() ?: 0 }

    //企业名称（模糊查询）
    internal val enterpriseNameAT by lazy { this.findViewById<AutoCompleteTextView>(R.id.EnterpriseName) }
    //职位名称（模糊查询）
    internal val positionNameAT by lazy { this.findViewById<AutoCompleteTextView>(R.id.PositionName) }
    //联系人名称(模糊查询）
    internal val linkManNameAT by lazy { this.findViewById<AutoCompleteTextView>(R.id.LinkManName) }

    //存储后台查询回来的企业名称（模糊查询）
    val enterpriseNames = ArrayList<String>()
    //存储后台查询回来的企业实体（模糊查询）
    var enterpriseDatas = ArrayList<GetEnterpriseListModel.AppendDataBean>()
    //存储后台查询回来的职位名称（模糊查询）
    val positionNames = ArrayList<String>()
    //存储后台查询回来的职位实体（模糊查询）
    var positionDatas = ArrayList<GetPositionListResult.AppendDataBean>()
    //存储后台查询回来的联系人姓名（模糊查询）
    val linkManNames = ArrayList<String>()
    //存储后台查询回来的联系人（模糊查询）
    var linkManDatas = ArrayList<GetLinkManListResult.AppendDataBean>()

    /**
     * Keys 0 to 3 are the codes stored in PageModel and sent to the server, and the values are the
     * labels shown; mapOf keeps insertion order, so the radio buttons appear in key order.
     */
    var tariffType1 = mapOf(0 to "不提供", 1 to "提供但自费", 2 to "免费住宿", 3 to "其他")
    var tariffType2 = mapOf(0 to "不提供", 1 to "提供但自费", 2 to "免费伙食", 3 to "其他")

    /**
     * PageModel is static, so without the reset below a second opening of this screen would
     * inherit the previous form's IDs, codes and agreement URL.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_add_station)
        //每次打开都是一张新表单
        PageModel.reset()

        //初始化功能
        initFunctions()

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())

        // Each button shows exactly one step pair; the up_to_* buttons go back one step and the
        // go_to_* buttons go forward one.
        up_to_step_one.setOnClickListener { upToStepOne() }
        go_to_step_two.setOnClickListener { goToStepTwo() }
        go_to_step_three.setOnClickListener { goToStepThree() }
        go_to_step_four.setOnClickListener { goToStepFour() }
        go_to_step_five.setOnClickListener { goToStepFive() }

        up_to_step_two.setOnClickListener { upToStepTwo() }
        up_to_step_three.setOnClickListener { upToStepThree() }
        up_to_step_four.setOnClickListener { upToStepFour() }

        //设置时间选择点击事件
        chooseComeWorkDate.setOnClickListener { chooseComeWorkDate() }

        submit_btn.setOnClickListener { submit() }

        chooseAccommodationType.setOnClickListener { chooseAccommodationType() }
        chooseFoodType.setOnClickListener { chooseFoodType() }

        chooseAgreementUrl.setOnClickListener { chooseAgreementUrl() }
    }

    /**
     * 初始化功能
     */
    private fun initFunctions() {
        //企业名称模糊查询事件监听
        enterpriseNameAT.addTextChangedListener(EnterpriseNameWatcher(this))
        // i is the position in the dropdown and is used to index enterpriseDatas, so that list
        // must stay in the same order as the names offered to the adapter. The details are
        // requested first, and the ID is stored right after on the main thread, before any
        // response can arrive.
        enterpriseNameAT.setOnItemClickListener { _, _, i, _ ->
            //企业名称模糊查询点击后，自动读取企业信息
            AutoEnterpriseInfo(enterpriseDatas[i].ID)
            //存储选择的企业ID
            PageModel.enterpriseID = enterpriseDatas[i].ID
        }
        enterpriseNameAT.onFocusChangeListener = EnterpriseFocusListener(this)

        //职位名称模糊查询事件监听
        positionNameAT.addTextChangedListener(PositionNameWatcher(this))
        // positionID is stored before the details request; AutoPositionInfo itself does nothing
        // until an enterprise has been picked from its list.
        positionNameAT.setOnItemClickListener { _, _, i, _ ->
            PageModel.positionID = positionDatas[i].ID
            AutoPositionInfo(positionDatas[i].ID)
        }
        positionNameAT.onFocusChangeListener = PositionFocusListener(this)

        //联系人姓名模糊查询事件监听
        linkManNameAT.addTextChangedListener(LinkManTextWatcher(this))
        // linkManID is kept as a String because PageModel holds it as text and CreateData sends it
        // as-is, with an empty string meaning no contact was picked.
        linkManNameAT.setOnItemClickListener { _, _, i, _ ->
            PageModel.linkManID = linkManDatas[i].ID.toString()
            AutoLinkManInfo(linkManDatas[i].ID)
        }
        linkManNameAT.onFocusChangeListener = LinkManFocusListener(this)
    }

    //自动填充企业地址、社会统一信用代码、职工数量信息（企业选择时）
    internal fun AutoEnterpriseInfo(ID: Int) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // onNext may write to the EditTexts directly. Only the first entry of appendData is used,
        // and nothing is filled unless resultType is 0.
        NetworkHelper.getObjectNetworkServer()
                .GetEnterpriseInfo(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetEnterpriseInfoResult> {
                    override fun onError(e: Throwable?) {}

                    override fun onCompleted() {}

                    override fun onNext(t: GetEnterpriseInfoResult?) {
                        if (t!!.resultType == 0) {
                            CreditCode.setText(t.appendData[0].creditCode.toString())
                            Address.setText(t.appendData[0].address.toString())
                            StaffTotal.setText(t.appendData[0].staffTotal.toString())
                        }
                    }
                })
    }

    //自动填充职工数量信息（职位选择时）
    private fun AutoPositionInfo(ID: Int) {
        // A position's details are only fetched once an enterprise has been chosen from the
        // suggestions; with enterpriseID still 0, PStaffTotal stays as the user left it.
        if (PageModel.enterpriseID != 0) {
            NetworkHelper.getObjectNetworkServer()
                    .GetPositionInfo(ID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GetPositionInfoResult> {
                        override fun onError(e: Throwable?) {}

                        override fun onCompleted() {}

                        override fun onNext(t: GetPositionInfoResult?) {
                            if (t!!.resultType == 0) {
                                // Only the position staff count is prefilled; PositionName keeps
                                // the text the user selected.
                                PStaffTotal.setText(t.appendData[0].staffTotal.toString())
                            }
                        }
                    })
        }
    }

    //联系人信息
    private fun AutoLinkManInfo(ID: Int) {
        NetworkHelper.getObjectNetworkServer()
                .GetLinkManInfo(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetLinkManInfoResult> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        // Failures are only logged; the three contact fields keep whatever they
                        // held before.
                        Log.e("Error", e!!.toString())
                    }

                    override fun onNext(t: GetLinkManInfoResult?) {
                        if (t!!.resultType == 0) {
                            // Null mobile, tel or email values become an empty string, so the
                            // field is cleared instead of showing the text "null".
                            LinkManMobile.setText(if (t.appendData[0].mobile == null) "" else t.appendData[0].mobile.toString())
                            LinkManTel.setText(if (t.appendData[0].tel == null) "" else t.appendData[0].tel.toString())
                            LinkManEmail.setText(if (t.appendData[0].email == null) "" else t.appendData[0].email.toString())
                        }
                    }
                })
    }

    /**
     * 创建参数
     */
    private fun CreateData(): Map<String, String> {
        // Builds the full form body from three sources: view text, checkbox states (as
        // "true"/"false") and PageModel. IDs still at 0 are sent as empty strings, and
        // EnterpriseSource is fixed at "2". It reads every view synchronously, so it must run on
        // the main thread while the layout is set.
        val param = mutableMapOf<String, String>()
        // Its ID is both the Creater value and the first part of the token string, so the server
        // can check the token against the submitting user.
        val LoginModel = loginResult.appendData
        //Creater,ActivityID,EnterpriseID,PositionID,EnterpriseName,CreditCode,Address,StaffTotal,
        //IsPracticeBase,PositionName,PStaffTotal,PDescription,LinkManName,LinkManMobile,LinkManTel,
        //LinkManEmail,MonthlySalary,ComeWorkDate,AccommodationType,FoodType,Description,LinkManID,
        //AgreementUrl,RelevantType,IsWorkplace,IsRest,IsOvertime,IsPlan,
        //IsEducation,IsGuarantee,IsWarning,EnterpriseSource,TimeStamp,Token
        //Creater
        param.put("Creater", LoginModel.ID.toString())
        //ActivityID
        param.put("ActivityID", batchID.toString())
        //EnterpriseID
        param.put("EnterpriseID", if (PageModel.enterpriseID == 0) "" else PageModel.enterpriseID.toString())
        //PositionID
        param.put("PositionID", if (PageModel.positionID == 0) "" else PageModel.positionID.toString())
        //EnterpriseName
        param.put("EnterpriseName", EnterpriseName.text.toString())
        //CreditCode
        param.put("CreditCode", CreditCode.text.toString())
        //Address
        param.put("Address", Address.text.toString())
        //StaffTotal
        param.put("StaffTotal", StaffTotal.text.toString())
        //IsPracticeBase
        param.put("IsPracticeBase", IsPracticeBase.isChecked.toString())
        //PositionName
        param.put("PositionName", PositionName.text.toString())
        //PStaffTotal
        param.put("PStaffTotal", PStaffTotal.text.toString())
        //PDescription
        param.put("PDescription", PDescription.text.toString())
        //LinkManName
        param.put("LinkManName", LinkManName.text.toString())
        //LinkManMobile
        param.put("LinkManMobile", LinkManMobile.text.toString())
        //LinkManTel
        param.put("LinkManTel", LinkManTel.text.toString())
        //LinkManEmail
        param.put("LinkManEmail", LinkManEmail.text.toString())
        //MonthlySalary
        param.put("MonthlySalary", MonthlySalary.text.toString())
        //ComeWorkDate
        param.put("ComeWorkDate", ComeWorkDate.text.toString())
        //AccommodationType
        param.put("AccommodationType", PageModel.accommodationType.toString())
        //FoodType
        param.put("FoodType", PageModel.foodType.toString())
        //Description
        param.put("Description", Description.text.toString())
        //LinkManID
        param.put("LinkManID", PageModel.linkManID)
        //AgreementUrl
        param.put("AgreementUrl", PageModel.agreementUrl)
        //RelevantType
        param.put("RelevantType", RelevantType.isChecked.toString())
        //IsWorkplace
        param.put("IsWorkplace", IsWorkplace.isChecked.toString())
        //IsRest
        param.put("IsRest", IsRest.isChecked.toString())
        //IsOvertime
        param.put("IsOvertime", IsOvertime.isChecked.toString())
        //IsPlan
        param.put("IsPlan", IsPlan.isChecked.toString())
        //IsEducation
        param.put("IsEducation", IsEducation.isChecked.toString())
        //IsGuarantee
        param.put("IsGuarantee", IsGuarantee.isChecked.toString())
        //IsWarning
        param.put("IsWarning", IsWarning.isChecked.toString())
        //EnterpriseSource
        param.put("EnterpriseSource", "2")
        //IsENumber
        param.put("IsENumber", IsENumber.isChecked.toString())
        //IsPNumber
        param.put("IsPNumber", IsPNumber.isChecked.toString())
        //IsExIntervention
        param.put("IsExIntervention", IsExIntervention.isChecked.toString())
        //IsExForce
        param.put("IsExForce", IsExForce.isChecked.toString())
        //IsGradeOne
        param.put("IsGradeOne", IsGradeOne.isChecked.toString())
        //IsAdult
        param.put("IsAdult", IsAdult.isChecked.toString())
        //IsTaboo
        param.put("IsTaboo", IsTaboo.isChecked.toString())
        //IsWomenTaboo
        param.put("IsWomenTaboo", IsWomenTaboo.isChecked.toString())
        //IsBar
        param.put("IsBar", IsBar.isChecked.toString())
        //IsIntermediary
        param.put("IsIntermediary", IsIntermediary.isChecked.toString())
        //TimeStamp
        val currTimeStamp = System.currentTimeMillis()
        // This same timestamp value goes into the token below; both must come from one reading of
        // the clock so the server can rebuild the token.
        param.put("TimeStamp", currTimeStamp.toString())
        //Token
        //  算法规则：MD5（ID + GJApply + TimeStamp）[8, 24]
        //  ID + GJApply + TimeStamp
        val origin_token_string = LoginModel.ID.toString() + "GJApply" + currTimeStamp.toString()
        //  MD5（token_string）[8, 24] => to token string
        val token = MD5Unit.MD5(origin_token_string).substring(8, 24)
        // The token is characters 8 to 23 of the MD5 string, 16 in all. For example, ID 7 and
        // TimeStamp 123 hash the string "7GJApply123".
        param.put("Token", token)
        return param
    }

    /**
     * Every step method sets all ten step views, which keeps exactly one content view and its
     * button bar visible whatever was shown before.
     */
    fun goToStepTwo() {
        step_one_view.visibility = View.GONE
        step_one_btn_view.visibility = View.GONE
        step_two_view.visibility = View.VISIBLE
        step_two_btn_view.visibility = View.VISIBLE
        step_three_view.visibility = View.GONE
        step_three_btn_view.visibility = View.GONE
        step_four_view.visibility = View.GONE
        step_four_btn_view.visibility = View.GONE
        step_five_view.visibility = View.GONE
        step_five_btn_view.visibility = View.GONE
    }

    fun upToStepOne() {
        step_one_view.visibility = View.VISIBLE
        step_one_btn_view.visibility = View.VISIBLE
        step_two_view.visibility = View.GONE
        step_two_btn_view.visibility = View.GONE
        step_three_view.visibility = View.GONE
        step_three_btn_view.visibility = View.GONE
        step_four_view.visibility = View.GONE
        step_four_btn_view.visibility = View.GONE
        step_five_view.visibility = View.GONE
        step_five_btn_view.visibility = View.GONE
    }

    fun goToStepThree() {
        step_one_view.visibility = View.GONE
        step_one_btn_view.visibility = View.GONE
        step_two_view.visibility = View.GONE
        step_two_btn_view.visibility = View.GONE
        step_three_view.visibility = View.VISIBLE
        step_three_btn_view.visibility = View.VISIBLE
        step_four_view.visibility = View.GONE
        step_four_btn_view.visibility = View.GONE
        step_five_view.visibility = View.GONE
        step_five_btn_view.visibility = View.GONE
    }

    /**
     * Has the same effect as goToStepTwo; the separate name only matches the button that calls it.
     */
    fun upToStepTwo() {
        step_one_view.visibility = View.GONE
        step_one_btn_view.visibility = View.GONE
        step_two_view.visibility = View.VISIBLE
        step_two_btn_view.visibility = View.VISIBLE
        step_three_view.visibility = View.GONE
        step_three_btn_view.visibility = View.GONE
        step_four_view.visibility = View.GONE
        step_four_btn_view.visibility = View.GONE
        step_five_view.visibility = View.GONE
        step_five_btn_view.visibility = View.GONE
    }

    fun goToStepFour() {
        step_one_view.visibility = View.GONE
        step_one_btn_view.visibility = View.GONE
        step_two_view.visibility = View.GONE
        step_two_btn_view.visibility = View.GONE
        step_three_view.visibility = View.GONE
        step_three_btn_view.visibility = View.GONE
        step_four_view.visibility = View.VISIBLE
        step_four_btn_view.visibility = View.VISIBLE
        step_five_view.visibility = View.GONE
        step_five_btn_view.visibility = View.GONE
    }

    fun upToStepThree() {
        step_one_view.visibility = View.GONE
        step_one_btn_view.visibility = View.GONE
        step_two_view.visibility = View.GONE
        step_two_btn_view.visibility = View.GONE
        step_three_view.visibility = View.VISIBLE
        step_three_btn_view.visibility = View.VISIBLE
        step_four_view.visibility = View.GONE
        step_four_btn_view.visibility = View.GONE
        step_five_view.visibility = View.GONE
        step_five_btn_view.visibility = View.GONE
    }

    /**
     * Step five is the last panel; no go_to_* method moves past it.
     */
    fun goToStepFive() {
        step_one_view.visibility = View.GONE
        step_one_btn_view.visibility = View.GONE
        step_two_view.visibility = View.GONE
        step_two_btn_view.visibility = View.GONE
        step_three_view.visibility = View.GONE
        step_three_btn_view.visibility = View.GONE
        step_four_view.visibility = View.GONE
        step_four_btn_view.visibility = View.GONE
        step_five_view.visibility = View.VISIBLE
        step_five_btn_view.visibility = View.VISIBLE
    }

    fun upToStepFour() {
        step_one_view.visibility = View.GONE
        step_one_btn_view.visibility = View.GONE
        step_two_view.visibility = View.GONE
        step_two_btn_view.visibility = View.GONE
        step_three_view.visibility = View.GONE
        step_three_btn_view.visibility = View.GONE
        step_four_view.visibility = View.VISIBLE
        step_four_btn_view.visibility = View.VISIBLE
        step_five_view.visibility = View.GONE
        step_five_btn_view.visibility = View.GONE
    }

    /**
     * The picker shows only year, month and day and is bounded to one year either side of now.
     * 365*24*60*60 is 31,536,000 as an Int, and multiplying by 1000L widens it to a Long of
     * 31,536,000,000 ms, which would overflow an Int.
     */
    fun chooseComeWorkDate() {
        //创建时间选择弹窗
        val timePickerDialog = TimePickerDialog.Builder()
                .setCallBack(OnDateSetListener { timePickerView, millSeconds ->
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    // The chosen instant is stored as yyyy-MM-dd text, and CreateData sends that
                    // text unchanged as ComeWorkDate.
                    ComeWorkDate.setText(sdf.format(Date(millSeconds)))
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 365 * 24 * 60 * 60 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextSize(12)
                .setThemeColor(this.resources.getColor(R.color.colorPrimary))
                .build()

        // The picker is a dialog fragment, so it is shown through the support fragment manager
        // rather than the platform one.
        timePickerDialog.show(this.supportFragmentManager, "all")
    }

    //提交企业申请信息到后台
    fun submit() {
        // A modal loading dialog covers the screen until the request reaches onCompleted or
        // onError; RxJava 1 delivers exactly one of these, so the dialog is dismissed exactly
        // once.
        val dia = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据提交中，请稍后...").Build())
                .show()
        // CreateData runs here on the main thread before subscription, so the parameters are a
        // snapshot of the form at the moment of tapping submit.
        NetworkHelper.getObjectNetworkServer()
                .EnterpriseApply(CreateData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<EnterpriseApplyResult> {
                    override fun onCompleted() {
                        dia.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        dia.dismiss()
                        CommonFunctions.Toast(this@AddStationActivity, "数据提交失败")
                    }

                    override fun onNext(t: EnterpriseApplyResult?) {
                        // A resultType of 0 is success. Any other value leaves the user on the
                        // form with the server's message, so they can correct it and submit again.
                        if (t!!.resultType == 0) {
                            CommonFunctions.Toast(this@AddStationActivity, "数据提交成功")
                            // clearTop with singleTop reuses an existing
                            // MyApplyEnterpriseListActivity instance and removes the activities
                            // above it. This screen is also finished so the back button does not
                            // return to the submitted form.
                            this@AddStationActivity.startActivity(this@AddStationActivity.intentFor<MyApplyEnterpriseListActivity>().clearTop().singleTop())
                            this@AddStationActivity.finish()
                        } else {
                            CommonFunctions.Toast(this@AddStationActivity, t.message)
                        }
                    }
                })
    }

    //选择住宿类型
    fun chooseAccommodationType() {
        // Builds the radio list on the fly from tariffType1 and preselects the stored code.
        // Because accommodationType starts at 0, the first option is checked on a fresh form.
        val builder = AlertDialog.Builder(this)

        val rg = RadioGroup(this)
        val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(CommonFunctions.dip2px(this, 15f), 0, CommonFunctions.dip2px(this, 15f), 0)
        rg.setPadding(0, CommonFunctions.dip2px(this, 15f), 0, CommonFunctions.dip2px(this, 15f))
        for ((key, value) in tariffType1) {
            val rb = RadioButton(this)
            rb.layoutParams = params
            rb.text = value
            rb.tag = key
            rg.addView(rb)

            // check is called only after addView, because RadioGroup gives a child without an id a
            // generated one when the child is added, and rb.id is needed here.
            if (key == PageModel.accommodationType) rg.check(rb.id)
        }

        builder.setTitle("是否提供住宿")
                .setView(rg)
                .setPositiveButton("确定", { _, _ ->
                    PageModel.accommodationType = (rg.findViewById<View>(rg.checkedRadioButtonId) as RadioButton).tag.toString().toInt()
                    // The stored code comes from the button's tag, which holds the map key, and
                    // the field shows the label, so the code and the label always come from the
                    // same button.
                    AccommodationType.setText((rg.findViewById<View>(rg.checkedRadioButtonId) as RadioButton).text.toString())
                })
                .create().show()
    }

    //选择伙食类型
    fun chooseFoodType() {
        // Same construction as chooseAccommodationType, but over tariffType2, storing into
        // PageModel.foodType and showing the label in FoodType.
        val builder = AlertDialog.Builder(this)

        val rg = RadioGroup(this)
        val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(CommonFunctions.dip2px(this, 15f), 0, CommonFunctions.dip2px(this, 15f), 0)
        rg.setPadding(0, CommonFunctions.dip2px(this, 15f), 0, CommonFunctions.dip2px(this, 15f))
        for ((key, value) in tariffType2) {
            val rb = RadioButton(this)
            rb.layoutParams = params
            rb.text = value
            rb.tag = key
            rg.addView(rb)

            if (key == PageModel.foodType) rg.check(rb.id)
        }

        builder.setTitle("是否提供伙食")
                .setView(rg)
                .setPositiveButton("确定", { _, _ ->
                    PageModel.foodType = (rg.findViewById<View>(rg.checkedRadioButtonId) as RadioButton).tag.toString().toInt()
                    FoodType.setText((rg.findViewById<View>(rg.checkedRadioButtonId) as RadioButton).text.toString())
                })
                .create().show()
    }

    //选择协议书
    fun chooseAgreementUrl() {
        // With read access already granted, the chooser opens at once; otherwise the same intent
        // is sent from onGranted after the storage permission group is requested.
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            // Request code 1000 is the value onActivityResult checks before treating the result as
            // the agreement file.
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1000)
        } else {
            // PermissionUtils requests the STORAGE group. The rationale dialog passes
            // shouldRequest to its button listeners, which decide whether the request continues.
            PermissionUtils.permission(PermissionConstants.STORAGE)
                    .rationale(object : PermissionUtils.OnRationaleListener {
                        override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity?, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest?) {
                            android.support.v7.app.AlertDialog.Builder(this@AddStationActivity)
                                    .setTitle(android.R.string.dialog_alert_title)
                                    .setMessage(R.string.permission_rationale_message)
                                    .setPositiveButton(android.R.string.ok, RationaleAgainTrueListener(shouldRequest))
                                    .setNegativeButton(android.R.string.cancel, RationaleAgainFalseListener(shouldRequest))
                                    .setCancelable(false)
                                    .create()
                                    .show()
                        }

                    })
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: MutableList<String>) {
                            val intent = Intent(Intent.ACTION_GET_CONTENT)
                            intent.type = "*/*"
                            intent.addCategory(Intent.CATEGORY_OPENABLE)

                            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1000)
                        }

                        override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                            // The settings dialog appears only when at least one permission was
                            // denied permanently; an ordinary denial just logs and leaves the
                            // picker closed.
                            if (!permissionsDeniedForever.isEmpty()) {
                                android.support.v7.app.AlertDialog.Builder(this@AddStationActivity)
                                        .setTitle(android.R.string.dialog_alert_title)
                                        .setMessage(R.string.permission_denied_forever_message)
                                        .setPositiveButton(android.R.string.ok, OpenSettingsListener)
                                        .setNegativeButton(android.R.string.cancel, CancelListener)
                                        .setCancelable(false)
                                        .create()
                                        .show()
                            }
                            LogUtils.w("onDenied", permissionsDeniedForever, permissionsDenied)
                        }

                    })
                    .request()
        }
    }

    /**
     * Only a RESULT_OK reply to request 1000 that carries a non-null Uri starts an upload; every
     * other result goes straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000 && data != null) {
                // Get the Uri of the selected file
                val uri = data.getData()
                if (uri != null) {
                    // The content Uri is turned into a file-system path so OkHttp can stream the
                    // file from disk as the multipart "file" part.
                    val filePath = ConvertUriToFilePath.getPathFromURI(this, uri!!)
                    val file = File(filePath)

                    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    val body = MultipartBody.Part.createFormData("file", file!!.getName(), requestFile)
                    //Batch,模块编号：入职报到=CheckIn,消息=Message,实习=Internship
                    val description = RequestBody.create(
                            MediaType.parse("multipart/form-data"), loginResult.appendData.ID.toString())
                    // The upload sends four text parts next to the file: the user ID, the module
                    // name "Internship", the timestamp and the token. They are passed in that
                    // order to UploadInternshipFile.
                    val description2 = RequestBody.create(
                            MediaType.parse("multipart/form-data"), "Internship")

                    //TimeStamp 毫秒时间戳 13位
                    val ts = System.currentTimeMillis().toString()
                    Log.e("timeStamp", ts)
                    // The same ts string is sent here and used in the token, so both reflect one
                    // clock reading.
                    val description3 = RequestBody.create(
                            MediaType.parse("multipart/form-data"), ts)
                    //Token
                    //  算法规则：MD5（ID + TimeStamp + UpFileInternship）[8, 24]
                    //  ID + TimeStamp + UpFileInternship
                    val origin_token_string = loginResult.appendData.ID.toString() + ts + "UpFileInternship"
                    //  MD5（token_string）[8, 24] => to token string
                    val token = MD5Unit.MD5(origin_token_string).substring(8, 24)
                    // The upload token differs in order and suffix from the submit token: ID, then
                    // ts, then "UpFileInternship". For example, ID 7 and ts 123 hash
                    // "7123UpFileInternship", again keeping characters 8 to 23.
                    val description4 = RequestBody.create(
                            MediaType.parse("multipart/form-data"), token)
                    //客户等待提示框
                    val dia = AlertDialog.Builder(this)
                            .setView(LoadingView(this, "文件上传中，请稍后...").Build())
                            .show()
                    //上传文件
                    NetworkHelper.getObjectNetworkServer()
                            .UploadInternshipFile(
                                    description!!,
                                    body,
                                    description2,
                                    description3!!,
                                    description4!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<UploadInternshipFileResult> {
                                override fun onError(e: Throwable?) {
                                    dia.dismiss()
                                    CommonFunctions.Toast(this@AddStationActivity, "文件上传失败")
                                }

                                override fun onNext(t: UploadInternshipFileResult?) {
                                    //上传成功后回调，将上传的URL地址存储到全局变量，最后提交
                                    if (t!!.resultType == 0) {
                                        // Only a successful upload stores the returned URL.
                                        // CreateData reads it at submit time as AgreementUrl, and
                                        // until then that parameter stays empty.
                                        PageModel.agreementUrl = t.appendData
                                        AgreementUrl.setText("已上传")
                                    }
                                    // The server message is shown for both success and failure
                                    // results. The loading dialog is left for onCompleted to
                                    // close.
                                    CommonFunctions.Toast(this@AddStationActivity, t.message)
                                }

                                override fun onCompleted() {
                                    dia.dismiss()
                                }
                            })
                }
            }
        }
        // super is called for every result, including the upload case, after the upload has been
        // started.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 初始化Menu
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated menu show in the options bar.
        menuInflater.inflate(R.menu.more_meun, menu)
        return true
    }

    /**
     * 处理软键盘与窗口的冲突
     */
    @Suppress("DEPRECATION")
    override fun onAttachedToWindow() {
        // The keyboard helper is applied after super, once the activity has a window attached.
        super.onAttachedToWindow()

        //使用wuhenzhizao的窗口键盘Helper
        KeyboardConflictCompat.assistWindow(window)
    }

    //本页面使用的数据模型
    class PageModel {
        /**
         * The fields live in a companion object, so they outlive any single activity instance and
         * are shared by whoever refers to PageModel. That is why onCreate must call reset before
         * the form is used.
         */
        companion object {
            //选择的企业
            var enterpriseID = 0
            //选择的职位ID
            var positionID = 0
            //选择的住宿类型
            var accommodationType = 0
            //选择的伙食类型
            var foodType = 0
            //联系人ID
            var linkManID = ""
            //协议地址
            var agreementUrl = ""

            /**
             * Restores every field to its starting value: 0 for the IDs and codes, and an empty
             * string for linkManID and agreementUrl.
             */
            fun reset() {
                enterpriseID = 0
                positionID = 0
                accommodationType = 0
                foodType = 0
                linkManID = ""
                agreementUrl = ""
            }
        }
    }

    /**
     * Title bar actions 1 and 2 both go back through onBackPressed, and every other action code is
     * ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // 标题栏动作1、2时返回上一页
            when (action) {
                2 -> {
                    this@AddStationActivity.onBackPressed()
                }
                1 -> {
                    this@AddStationActivity.onBackPressed()
                }
            }
        }
    }
}
