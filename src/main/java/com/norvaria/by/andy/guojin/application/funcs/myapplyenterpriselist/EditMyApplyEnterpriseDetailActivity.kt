/*
 * Edits an existing enterprise application in a five-step form. The record comes in as the
 * serializable intent extra "item", and its detail is fetched over the network while a loading
 * dialog shows. Picking a suggestion in the enterprise, position or contact autocomplete field
 * starts a lookup that fills related fields. Chosen IDs, the accommodation and food codes and the
 * uploaded agreement URL live in the static PageModel, which onCreate resets first. submit sends
 * everything CreateData gathers, signed with a timestamp-based MD5 token; the agreement file is
 * uploaded separately through a system file chooser.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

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
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyListResult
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
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_edit_my_apply_enterprise_detail.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds the whole edit flow: each step panel is a pair of views in one layout, and all network
 * calls report back on the main thread so their callbacks can write to views directly.
 */
class EditMyApplyEnterpriseDetailActivity : BaseAppCompatActivity() {

    /**
     * Internal so that helpers in this module, such as the observer passed in loadData, can reach
     * it; it is created and shown in onLoadingData.
     */
    internal var loadingDialog: AlertDialog? = null

    /**
     * Lazy, so it is first read when CreateData or the upload in onActivityResult needs the user
     * ID, not at construction.
     */
    val loginResult: LoginResult by lazy { LoginResultProvider() }

    /**
     * Read lazily and sent as the ActivityID field in CreateData.
     */
    val batchID: Int by lazy { batchIdLookup() }

    /**
     * The cast runs on first access, which is loadData during onCreate. If the extra is missing or
     * has another type, the activity fails there.
     */
    private val item by lazy { intent.getSerializableExtra("item") as GetMyApplyListResult.AppendDataBean }

    /**
     * Found by a raw numeric resource ID instead of R.id. Lazy, so the lookup runs only after
     * setContentView has inflated the layout.
     */
    internal val enterpriseNameAT: AutoCompleteTextView by lazy { findViewById<AutoCompleteTextView>(2131361828) }

    /**
     * Same lazy lookup pattern as enterpriseNameAT.
     */
    internal val positionNameAT: AutoCompleteTextView by lazy { findViewById<AutoCompleteTextView>(2131361936) }

    /**
     * Same lazy lookup pattern as enterpriseNameAT.
     */
    internal val linkManNameAT: AutoCompleteTextView by lazy { findViewById<AutoCompleteTextView>(2131361911) }

    /**
     * The order matters: the layout must exist before the synthetic views and lazy lookups are
     * touched. PageModel must be cleared before any listener or callback writes to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this@EditMyApplyEnterpriseDetailActivity).showGoBackBtn()
        setContentView(R.layout.activity_edit_my_apply_enterprise_detail)
        // PageModel is static, so without this reset, IDs and choices from an earlier edit would
        // be submitted with this one.
        PageModel.reset()
        // The dialog is shown before the request starts, so it is already visible when the detail
        // callback runs.
        onLoadingData()
        loadData()
        // Registers the autocomplete listeners; this must follow setContentView because it
        // resolves the lazily found fields.
        initFunctions()
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        up_to_step_one.setOnClickListener { upToStepOne() }
        go_to_step_two.setOnClickListener { goToStepTwo() }
        go_to_step_three.setOnClickListener { goToStepThree() }
        go_to_step_four.setOnClickListener { goToStepFour() }
        go_to_step_five.setOnClickListener { goToStepFive() }
        up_to_step_two.setOnClickListener { upToStepTwo() }
        up_to_step_three.setOnClickListener { upToStepThree() }
        up_to_step_four.setOnClickListener { upToStepFour() }
        chooseComeWorkDate.setOnClickListener { chooseComeWorkDate() }
        submit_btn.setOnClickListener { submit() }
        chooseAccommodationType.setOnClickListener { chooseAccommodationType() }
        chooseFoodType.setOnClickListener { chooseFoodType() }
        chooseAgreementUrl.setOnClickListener { chooseAgreementUrl() }
    }

    private fun initDefault() {
    }

    /**
     * Both the left button and the left text of the title bar go back; every other action is
     * ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
                CommonTitleBar.ACTION_LEFT_TEXT -> onBackPressed()
            }
        }
    }

    /**
     * Kept in a field rather than a local so that the code handling the loaded detail can close
     * it. Touching outside does not close it.
     */
    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this@EditMyApplyEnterpriseDetailActivity)
                .setView(LoadingView(this@EditMyApplyEnterpriseDetailActivity, "数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * The request runs on the IO scheduler and its results are delivered on the main thread, so
     * the observer may update views.
     */
    private fun loadData() {
        NetworkHelper.objectNetworkServer.GetMyApplyDetail(item.getID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApplyDetailObserver(this))
    }

    /**
     * Suggestion labels for the enterprise field.
     */
    internal val enterpriseNames = ArrayList<String>()

    /**
     * The item click listener in initFunctions reads enterpriseDatas[position]. The suggestions
     * shown must therefore keep the same order as this list, or the wrong ID is picked.
     */
    internal var enterpriseDatas = ArrayList<GetEnterpriseListModel.AppendDataBean>()

    /**
     * Suggestion labels for the position field.
     */
    internal val positionNames = ArrayList<String>()

    /**
     * Indexed by adapter position in the position click listener, with the same ordering rule as
     * enterpriseDatas.
     */
    internal var positionDatas = ArrayList<GetPositionListResult.AppendDataBean>()

    /**
     * Suggestion labels for the contact field.
     */
    internal val linkManNames = ArrayList<String>()

    /**
     * Indexed by adapter position in the contact click listener, with the same ordering rule as
     * enterpriseDatas.
     */
    internal var linkManDatas = ArrayList<GetLinkManListResult.AppendDataBean>()

    /**
     * Keys are the accommodation codes stored in PageModel.accommodationType and sent as
     * AccommodationType; values are the labels shown. mapOf keeps insertion order, so the dialog
     * lists codes 0 to 3 in that order.
     */
    var tariffType1: Map<Int, String> = mapOf(Pair(0, "不提供"), Pair(1, "提供但自费"), Pair(2, "免费住宿"), Pair(3, "其他"))
    /**
     * Food codes 0 to 3 with their labels, used by chooseFoodType and sent as FoodType.
     */
    var tariffType2: Map<Int, String> = mapOf(Pair(0, "不提供"), Pair(1, "提供但自费"), Pair(2, "免费伙食"), Pair(3, "其他"))

    /**
     * Scans every entry and keeps the label whose key matches, so getTariffType1(2) returns
     * "免费住宿". A key outside 0 to 3 leaves the result as "".
     */
    internal fun getTariffType1(key: Int): String {
        var data = ""
        for ((k, v) in tariffType1) {
            if (k == key) {
                data = v
            }
        }
        return data
    }

    /**
     * Works like getTariffType1 over the food table: getTariffType2(2) returns "免费伙食", and an
     * unknown key returns "".
     */
    internal fun getTariffType2(key: Int): String {
        var data = ""
        for ((k, v) in tariffType2) {
            if (k == key) {
                data = v
            }
        }
        return data
    }

    /**
     * All three autocomplete fields are wired the same way: a text watcher, an item click that
     * records the picked ID in PageModel and starts a detail lookup, and a focus listener.
     */
    private fun initFunctions() {
        enterpriseNameAT.addTextChangedListener(EnterpriseNameWatcher(this))
        enterpriseNameAT.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The lookup starts before the ID is stored. AutoEnterpriseInfo takes the ID as an
                // argument and does not read PageModel, so the order is harmless here.
                AutoEnterpriseInfo(enterpriseDatas[position].getID())
                PageModel.enterpriseID = enterpriseDatas[position].getID()
            }
        }
        enterpriseNameAT.onFocusChangeListener = EnterpriseFocusListener(this)
        positionNameAT.addTextChangedListener(PositionNameWatcher(this))
        positionNameAT.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The ID is stored before AutoPositionInfo runs, but that method checks
                // PageModel.enterpriseID. The position details only load once an enterprise ID is
                // set.
                PageModel.positionID = positionDatas[position].getID()
                AutoPositionInfo(positionDatas[position].getID())
            }
        }
        positionNameAT.onFocusChangeListener = PositionFocusListener(this)
        linkManNameAT.addTextChangedListener(LinkManTextWatcher(this))
        linkManNameAT.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stored as a string because CreateData sends LinkManID as is; "" means no contact
                // was picked.
                PageModel.linkManID = linkManDatas[position].getID().toString()
                AutoLinkManInfo(linkManDatas[position].getID())
            }
        }
        linkManNameAT.onFocusChangeListener = LinkManFocusListener(this)
    }

    /**
     * 自动生成信息
     */
    internal fun AutoEnterpriseInfo(i: Int) {
        // When the result type is 0, it fills the credit code, address and staff count from the
        // first entry of the returned data. Errors and completion are ignored, so a failed lookup
        // leaves the fields unchanged.
        NetworkHelper.objectNetworkServer.GetEnterpriseInfo(i).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GetEnterpriseInfoResult> {
            override fun onNext(t: GetEnterpriseInfoResult?) {
                if (t!!.getResultType() == 0) {
                    findViewById<EditText>(R.id.CreditCode).setText(t.getAppendData()[0].getCreditCode().toString())
                    findViewById<EditText>(R.id.Address).setText(t.getAppendData()[0].getAddress().toString())
                    findViewById<EditText>(R.id.StaffTotal).setText(t.getAppendData()[0].getStaffTotal().toString())
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
            }
        })
    }

    private fun AutoPositionInfo(i: Int) {
        // An enterpriseID of 0 means no enterprise was chosen, and in that case no position
        // request is made at all.
        if (PageModel.enterpriseID != 0) {
            NetworkHelper.objectNetworkServer.GetPositionInfo(i).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GetPositionInfoResult> {
                override fun onNext(t: GetPositionInfoResult?) {
                    if (t!!.getResultType() == 0) {
                        // Only the position staff count is filled in, from the first returned
                        // entry.
                        findViewById<EditText>(R.id.PStaffTotal).setText(t.getAppendData()[0].getStaffTotal().toString())
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

            })
        }
    }

    private fun AutoLinkManInfo(i: Int) {
        NetworkHelper.objectNetworkServer.GetLinkManInfo(i).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GetLinkManInfoResult> {
            // Lookup failures are only logged; the contact fields keep their current text.
            override fun onError(e: Throwable?) {
                Log.e("Error", e!!.toString())
            }

            override fun onNext(t: GetLinkManInfoResult?) {
                if (t!!.getResultType() == 0) {
                    // A null mobile, phone or email becomes "", so the field is cleared instead of
                    // showing the text "null".
                    findViewById<EditText>(R.id.LinkManMobile).setText(if (t.getAppendData()[0].getMobile() == null) "" else t.getAppendData()[0].getMobile().toString())
                    findViewById<EditText>(R.id.LinkManTel).setText(if (t.getAppendData()[0].getTel() == null) "" else t.getAppendData()[0].getTel().toString())
                    findViewById<EditText>(R.id.LinkManEmail).setText(if (t.getAppendData()[0].getEmail() == null) "" else t.getAppendData()[0].getEmail().toString())
                }
            }

            override fun onCompleted() {
            }

        })
    }

    /**
     * Builds the form posted by submit. Text fields go as typed, switches as "true" or "false",
     * and the PageModel codes as decimal strings. The map ends with a timestamp and a token
     * derived from it.
     */
    private fun CreateData(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // The record's own ID is sent so that the server edits it instead of creating a new one.
        map["ID"] = item.getID().toString()
        val login = loginResult.getAppendData()
        map["Creater"] = login.getID().toString()
        map["ActivityID"] = batchID.toString()
        // An ID of 0 means none was chosen and is sent as an empty string. For example, 0 becomes
        // "", while 42 becomes "42". PositionID below follows the same rule.
        map["EnterpriseID"] = (if (PageModel.enterpriseID == 0) "" else PageModel.enterpriseID.toString())
        map["PositionID"] = (if (PageModel.positionID == 0) "" else PageModel.positionID.toString())
        map["EnterpriseName"] = findViewById<AutoCompleteTextView>(R.id.EnterpriseName).text.toString()
        map["CreditCode"] = findViewById<EditText>(R.id.CreditCode).text.toString()
        map["Address"] = findViewById<EditText>(R.id.Address).text.toString()
        map["StaffTotal"] = findViewById<EditText>(R.id.StaffTotal).text.toString()
        // Boolean.toString yields "true" or "false"; every switch field below is sent the same
        // way.
        map["IsPracticeBase"] = findViewById<Switch>(R.id.IsPracticeBase).isChecked.toString()

        map["PositionName"] = findViewById<AutoCompleteTextView>(R.id.PositionName).text.toString()
        map["PStaffTotal"] = findViewById<EditText>(R.id.PStaffTotal).text.toString()
        map["PDescription"] = findViewById<EditText>(R.id.PDescription).text.toString()

        map["LinkManName"] = findViewById<AutoCompleteTextView>(R.id.LinkManName).text.toString()
        map["LinkManMobile"] = findViewById<EditText>(R.id.LinkManMobile).text.toString()
        map["LinkManTel"] = findViewById<EditText>(R.id.LinkManTel).text.toString()
        map["LinkManEmail"] = findViewById<EditText>(R.id.LinkManEmail).text.toString()

        map["MonthlySalary"] = findViewById<EditText>(R.id.MonthlySalary).text.toString()
        map["ComeWorkDate"] = findViewById<TextView>(R.id.ComeWorkDate).text.toString()
        // Sends the numeric code, not the label, so choosing "免费住宿" sends "2".
        map["AccommodationType"] = PageModel.accommodationType.toString()
        map["FoodType"] = PageModel.foodType.toString()
        map["Description"] = findViewById<EditText>(R.id.Description).text.toString()

        map["LinkManID"] = (PageModel.linkManID)
        // Stays "" unless an upload in onActivityResult succeeded during this visit.
        map["AgreementUrl"] = PageModel.agreementUrl

        map["RelevantType"] = findViewById<Switch>(R.id.RelevantType).isChecked.toString()
        map["IsWorkplace"] = findViewById<Switch>(R.id.IsWorkplace).isChecked.toString()
        map["IsRest"] = findViewById<Switch>(R.id.IsRest).isChecked.toString()
        map["IsOvertime"] = findViewById<Switch>(R.id.IsOvertime).isChecked.toString()

        map["IsPlan"] = findViewById<Switch>(R.id.IsPlan).isChecked.toString()
        map["IsEducation"] = findViewById<Switch>(R.id.IsEducation).isChecked.toString()
        map["IsGuarantee"] = findViewById<Switch>(R.id.IsGuarantee).isChecked.toString()
        map["IsWarning"] = findViewById<Switch>(R.id.IsWarning).isChecked.toString()

        map["EnterpriseSource"] = "2"
        map["IsENumber"] = findViewById<Switch>(R.id.IsENumber).isChecked.toString()
        map["IsPNumber"] = findViewById<Switch>(R.id.IsPNumber).isChecked.toString()
        map["IsExIntervention"] = findViewById<Switch>(R.id.IsExIntervention).isChecked.toString()
        map["IsExForce"] = findViewById<Switch>(R.id.IsExForce).isChecked.toString()
        map["IsGradeOne"] = findViewById<Switch>(R.id.IsGradeOne).isChecked.toString()
        map["IsAdult"] = findViewById<Switch>(R.id.IsAdult).isChecked.toString()
        map["IsTaboo"] = findViewById<Switch>(R.id.IsTaboo).isChecked.toString()
        map["IsWomenTaboo"] = findViewById<Switch>(R.id.IsWomenTaboo).isChecked.toString()
        map["IsBar"] = findViewById<Switch>(R.id.IsBar).isChecked.toString()
        map["IsIntermediary"] = findViewById<Switch>(R.id.IsIntermediary).isChecked.toString()


        // One clock reading feeds both TimeStamp and the token, so the two always agree. Reading
        // the clock twice could give different values.
        val currentTimeMillis = System.currentTimeMillis()
        map["TimeStamp"] = currentTimeMillis.toString()
        // The token source is the record ID, then "GJApply", then the timestamp. For example, ID 5
        // at time 1000 gives "5GJApply1000".
        val source = item.getID().toString() + "GJApply" + currentTimeMillis.toString()
        val MD5Token = MD5Unit.MD5(source)
        // Keeps the 16 characters at indices 8 through 23 of the MD5 result.
        map["Token"] = MD5Token.substring(8, 24)
        return map
    }

    /**
     * For the home item it finishes the activity, then still passes the item to super for default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            this@EditMyApplyEnterpriseDetailActivity.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each step method makes exactly one pair visible, the step's content and its button row, and
     * hides the other four pairs. Adding a step means updating every one of these methods.
     */
    fun goToStepTwo() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.GONE
    }

    /**
     * Shows step one only; it is wired to the back button on step two.
     */
    fun upToStepOne() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.GONE

    }

    /**
     * Shows step three only.
     */
    fun goToStepThree() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.GONE

    }

    /**
     * Leaves the same views visible as goToStepTwo, reached from step three's back button.
     */
    fun upToStepTwo() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.GONE

    }

    /**
     * Shows step four only.
     */
    fun goToStepFour() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.GONE

    }

    /**
     * Shows step three only, reached from step four's back button.
     */
    fun upToStepThree() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.GONE

    }

    /**
     * Shows step five only, the step that holds the submit button.
     */
    fun goToStepFive() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.VISIBLE
    }

    /**
     * Shows step four only, reached from step five's back button.
     */
    fun upToStepFour() {
        findViewById<LinearLayout>(R.id.step_one_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_one_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_two_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_two_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_three_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_three_btn_view).visibility = View.GONE

        findViewById<LinearLayout>(R.id.step_four_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.step_four_btn_view).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.step_five_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.step_five_btn_view).visibility = View.GONE
    }

    /**
     * The picker allows dates from 10 days before now to 365 days after it, and starts at now.
     * 10*24*60*60*1000L is 864,000,000 ms. 365*24*60*60*1000L is 31,536,000,000 ms, and the L on
     * the last factor keeps that product in Long.
     */
    fun chooseComeWorkDate() {
        val mDialogAll = TimePickerDialog.Builder().setCallBack(object : OnDateSetListener {
            override fun onDateSet(timePickerView: TimePickerDialog?, millSeconds: Long) {
                // Formats in the device's default time zone, so the text is the local calendar
                // date. CreateData sends it verbatim as ComeWorkDate.
                val sf = SimpleDateFormat("yyyy-MM-dd")
                val date = Date(millSeconds)
                val txt = sf.format(date)
                findViewById<TextView>(R.id.ComeWorkDate).text = txt
            }
        }).setCancelStringId("取消").setSureStringId("确定").setTitleStringId("开始时间").setYearText("年").setMonthText("月").setDayText("日")
                .setHourText("时").setMinuteText("分")
                .setCyclic(false).setMinMillseconds(System.currentTimeMillis() - 10 * 24 * 60 * 60 * 1000L).setMaxMillseconds(System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000L).setCurrentMillseconds(System.currentTimeMillis())
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextSize(12)
                .setThemeColor(resources.getColor(R.color.colorPrimary))
                .build()
        mDialogAll.show(supportFragmentManager, "all")
    }

    /**
     * Shows a submitting dialog and posts CreateData. On result type 0 it shows a success message
     * and finishes the activity. Any other result shows the server's message and keeps the form
     * open. The dialog is closed on completion or on error.
     */
    fun submit() {
        val dia = android.support.v7.app.AlertDialog.Builder(this@EditMyApplyEnterpriseDetailActivity).setView(LoadingView(this@EditMyApplyEnterpriseDetailActivity, "数据提交中，请稍后...").Build()).show()
        NetworkHelper.objectNetworkServer.EnterpriseModify(CreateData()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<EnterpriseApplyResult> {
            override fun onNext(t: EnterpriseApplyResult?) {
                // Rx calls onCompleted after onNext on a normal finish, so the dialog is still
                // dismissed when finish runs first.
                if (t!!.getResultType() == 0) {
                    CommonFunctions.Toast(this@EditMyApplyEnterpriseDetailActivity, "数据提交成功")
                    this@EditMyApplyEnterpriseDetailActivity.finish()
                } else {
                    CommonFunctions.Toast(this@EditMyApplyEnterpriseDetailActivity, t.getMessage())
                }
            }

            override fun onCompleted() {
                dia.dismiss()
            }

            override fun onError(e: Throwable?) {
                dia.dismiss()
                CommonFunctions.Toast(this@EditMyApplyEnterpriseDetailActivity, "修改失败，请重试")
            }

        })
    }

    /**
     * Companion fields are static, so they outlive any single activity instance and are shared by
     * all of them; onCreate clears them through reset. The value 0 or "" means nothing has been
     * chosen yet.
     */
    class PageModel {
        companion object {
            var enterpriseID: Int = 0
            var positionID: Int = 0
            var accommodationType: Int = 0
            var foodType: Int = 0
            var linkManID: String = ""
            var agreementUrl: String = ""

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
     * Builds a radio button per entry of tariffType1, tagged with its code. The button matching
     * the current PageModel code is pre-checked. When the dialog is confirmed, the checked
     * button's code and label are read back.
     */
    fun chooseAccommodationType() {
        val rg = RadioGroup(this)
        val rb_params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        rb_params.setMargins(CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f),
                0, CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f), 0)
        rg.setPadding(0, CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f),
                0, CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f))
        for ((k, v) in tariffType1) {
            val rb = RadioButton(this)
            rb.layoutParams = rb_params
            rb.text = v
            // The tag carries the Int code, so the confirm handler can recover it without a
            // reverse lookup in the map.
            rb.tag = k
            rg.addView(rb)
            if (k == PageModel.accommodationType) {
                // RadioGroup gives each added button a generated id, which check and
                // checkedRadioButtonId both rely on.
                rg.check(rb.id)
            }
        }
        android.support.v7.app.AlertDialog.Builder(this@EditMyApplyEnterpriseDetailActivity)
                .setTitle("是否提供住宿")
                .setView(rg)
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        // The tag is an Int; toString().toInt() turns tag 2 into "2" and back into
                        // 2.
                        PageModel.accommodationType = rg.findViewById<RadioButton>(rg.checkedRadioButtonId).tag.toString().toInt()
                        findViewById<TextView>(R.id.AccommodationType).text = rg.findViewById<RadioButton>(rg.checkedRadioButtonId).text.toString()
                    }
                }).create().show()
    }

    /**
     * Mirrors chooseAccommodationType but uses tariffType2 and stores the result in
     * PageModel.foodType.
     */
    fun chooseFoodType() {
        val rg = RadioGroup(this)
        val rb_params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        rb_params.setMargins(CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f),
                0, CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f), 0)
        rg.setPadding(0, CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f),
                0, CommonFunctions.dip2px(this@EditMyApplyEnterpriseDetailActivity, 15f))
        for ((k, v) in tariffType2) {
            val rb = RadioButton(this)
            rb.layoutParams = rb_params
            rb.text = v
            rb.tag = k
            rg.addView(rb)
            if (k == PageModel.foodType) {
                rg.check(rb.id)
            }
        }
        android.support.v7.app.AlertDialog.Builder(this@EditMyApplyEnterpriseDetailActivity)
                .setTitle("是否提供伙食")
                .setView(rg)
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        // Stores the picked food code; the label shown next to the field comes
                        // from the same checked button.
                        PageModel.foodType = rg.findViewById<RadioButton>(rg.checkedRadioButtonId).tag.toString().toInt()
                        findViewById<TextView>(R.id.FoodType).text = rg.findViewById<RadioButton>(rg.checkedRadioButtonId).text.toString()
                    }
                }).create().show()
    }

    /**
     * Accepts any MIME type but only openable content. Request code 1000 is the value
     * onActivityResult matches on.
     */
    fun chooseAgreementUrl() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1000)
    }

    /**
     * Handles only a successful result for request 1000 that has a URI. The URI is turned into a
     * file path and the file is sent as multipart with the user ID, the fixed text "Internship", a
     * timestamp and a token. Every other result only goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                //用户选中了某项文件
                if (data != null) {
                    val uri = data.data
                    if (uri != null) {
                        //这里就获取到了选中文件的URI，随后就可以进行文件流等操作
                        val file = File(ConvertUriToFilePath.getPathFromURI(this@EditMyApplyEnterpriseDetailActivity, uri))
                        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                        val _uID = MediaType.parse("multipart/form-data")
                        val userID = RequestBody.create(_uID, loginResult.getAppendData().getID().toString())
                        val Token1 = MediaType.parse("multipart/form-data")
                        val _Token1 = RequestBody.create(Token1, "Internship")
                        val CurrentTimeMillis = System.currentTimeMillis()
                        Log.e("timeStamp", CurrentTimeMillis.toString())
                        val TimeStamp = MediaType.parse("multipart/form-data")
                        val _TimeStamp = RequestBody.create(TimeStamp, CurrentTimeMillis.toString())
                        // The order here differs from CreateData: user ID, then timestamp, then
                        // "UpFileInternship". For example, user 7 at time 1000 gives
                        // "71000UpFileInternship".
                        val s0 = loginResult.getAppendData().getID().toString() + CurrentTimeMillis.toString() + "UpFileInternship"
                        val s1 = MD5Unit.MD5(s0)
                        // Keeps the 16 characters at indices 8 through 23, as CreateData does.
                        val token = s1.substring(8, 24)
                        val Token = MediaType.parse("multipart/form-data")
                        val _token = RequestBody.create(Token, token)
                        val dia = android.support.v7.app.AlertDialog.Builder(this@EditMyApplyEnterpriseDetailActivity).setView(LoadingView(this@EditMyApplyEnterpriseDetailActivity, "文件上传中，请稍后...").Build()).show()
                        NetworkHelper.objectNetworkServer.UploadInternshipFile(userID, body, _Token1, _TimeStamp, _token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<UploadInternshipFileResult> {
                            override fun onNext(t: UploadInternshipFileResult?) {
                                if (t!!.getResultType() == 0) {
                                    // The returned URL is kept in PageModel so that the next
                                    // submit sends it as AgreementUrl.
                                    PageModel.agreementUrl = t.getAppendData()
                                    findViewById<TextView>(R.id.AgreementUrl).text = "已上传"
                                }
                                // The server message is shown whether or not the upload succeeded.
                                CommonFunctions.Toast(this@EditMyApplyEnterpriseDetailActivity, t.getMessage())
                            }

                            override fun onCompleted() {
                                dia.dismiss()
                            }

                            override fun onError(e: Throwable?) {
                                dia.dismiss()
                                CommonFunctions.Toast(this@EditMyApplyEnterpriseDetailActivity, "上传失败，请重试")
                            }

                        })
                    }
                }
            }
        }
        // Called for every result, so the base class still sees results this activity does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
