/*
 * Shows one review record and lets the reviewer score and comment on up to eight configured
 * fields, then submits the result to the server. onCreate shows a loading dialog and calls
 * loadData, which fetches the record, fills the header and wires the score inputs, then chains
 * loaddataConfig to fetch the batch's field labels and weights and fill the visible rows. The
 * shared alertDialog stays up across both requests and is dismissed when the config request ends
 * or either request fails. The text watchers keep the total and the per-field scores consistent,
 * and isEtScore records which side the user is editing.
 */
package com.norvaria.by.andy.guojin.application.funcs.reviewlist

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewInfoBean
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.ReviewConfigBean
import com.norvaria.by.andy.guojin.application.funcs.mydefensearrange.mvc.model.MyDefenceTeamBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_review_list_detail.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class ReviewListDetailActivity : AppCompatActivity() {

    /**
     * Review record id from the launching intent's "id" extra; read lazily on first use, which is
     * the GetReviewInfo call in loadData.
     */
    internal val ID: Int by lazy { intent.extras.get("id") as Int }
    /**
     * Batch id read lazily from the Reservoir cache under "BATCH_ID"; first needed by
     * loaddataConfig or by a submit.
     */
    val batchID: Int by lazy { Reservoir.get("BATCH_ID", object : TypeToken<Int>() {}.type) as Int }
    /**
     * Logged-in user read lazily from the Reservoir cache; only its appendData.ID is used, as the
     * reviewer id on submit.
     */
    internal val loginResult: LoginResult by lazy {
        Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult }

    private var alertDialogBuilder: AlertDialog.Builder ?= null
    /**
     * Holds whichever dialog onLoading last created, so every callback dismisses the most recent
     * one.
     */
    internal var alertDialog: AlertDialog ?= null
    /**
     * First entry of the fetched review info; loaddataConfig reads it to prefill fields, so it
     * must be set before that request runs.
     */
    internal var myReviewInfo: MyReviewInfoBean.AppendDataBean ?= null
    /**
     * Field labels and weights for the batch; the per-field score watchers read the weights from
     * it, so it is assigned before any score text is set.
     */
    private var myReviewConfigBean: ReviewConfigBean.AppendDataBean ?= null
    /**
     * Indices 0 to 7 hold et_field1 to et_field8, 8 to 15 hold et_fieldscore1 to et_fieldscore8,
     * and index 16 holds et_score; the slices in the watchers depend on this order.
     */
    internal var ets: Array<EditText> ?= null
    /**
     * True while et_score has focus; it selects which way the watchers propagate: typing a total
     * clears the field scores, and typing a field score rebuilds the total.
     */
    internal var isEtScore = false
    /**
     * Collects every request subscription so that onDestroy can cancel them together.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list_detail)

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        alertDialogBuilder = AlertDialog.Builder(this)

        onLoading("获取数据中，请稍后...")
        loadData()

        // Submits only when a total is present; the per-field scores and comments go as raw
        // strings and may be empty.
        submit_btn.setOnClickListener {
            if (et_score.text.toString().isEmpty()){
                CommonFunctions.Toast(
                    this,
                    "请输入总分！！"
                )
                return@setOnClickListener
            }
            onLoading("获取数据中，请稍后...")
            // Argument order is batch, reviewer, review record, total as an Int, then the eight
            // field scores, then the eight comment texts.
            subscriptions.add(NetworkHelper.getObjectNetworkServer()
                .ReviewEvaluate(
                    batchID,
                    loginResult.appendData.ID,
                    ID,
                    Integer.parseInt(et_score.text.toString()),
                    et_fieldscore1.text.toString(),
                    et_fieldscore2.text.toString(),
                    et_fieldscore3.text.toString(),
                    et_fieldscore4.text.toString(),
                    et_fieldscore5.text.toString(),
                    et_fieldscore6.text.toString(),
                    et_fieldscore7.text.toString(),
                    et_fieldscore8.text.toString(),
                    et_field1.text.toString(),
                    et_field2.text.toString(),
                    et_field3.text.toString(),
                    et_field4.text.toString(),
                    et_field5.text.toString(),
                    et_field6.text.toString(),
                    et_field7.text.toString(),
                    et_field8.text.toString()
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyDefenceTeamBean> {
                    override fun onNext(t: MyDefenceTeamBean?) {
                        // Only resultType 0 shows the server message and closes the screen; any
                        // other result leaves the form open, and onCompleted still dismisses the
                        // dialog.
                        if (t!!.resultType == 0){
                            CommonFunctions.Toast(
                                this@ReviewListDetailActivity,
                                t.message
                            )
                            finish()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(
                            this@ReviewListDetailActivity,
                           "网络错误"
                        )
                        alertDialog?.dismiss()
                    }

                    override fun onCompleted() {
                        alertDialog?.dismiss()
                    }

                }))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the title bar library's keyboard helper to this window once it is attached.
        KeyboardConflictCompat.assistWindow(window);
    }

    override fun onDestroy() {
        // Cancels any pending request so that no callback touches views after the activity is
        // gone.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    /**
     * Builds a new dialog from the shared builder on each call and replaces alertDialog; touching
     * outside does not close it.
     */
    fun onLoading(meassage: String){
        alertDialog = alertDialogBuilder!!.setView(LoadingView(this,meassage).Build()).create()
        alertDialog!!.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
    }

    private fun loadData(){
        subscriptions.add(NetworkHelper.getObjectNetworkServer()
                .GetReviewInfo(ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyReviewInfoBean>{
                    override fun onNext(t: MyReviewInfoBean?) {
                        if (t!!.resultType == 0){
                            // Only the first element of appendData is used, so a successful
                            // response is expected to hold at least one entry.
                            myReviewInfo = t.appendData[0]
                            tv_stuname.text = t.appendData[0].userName
                            tv_title.text = t.appendData[0].projectName
                            // An empty sub-project name is shown as a fixed placeholder instead of
                            // a blank line.
                            tv_title2.text = if (t.appendData[0].projectSubName.isEmpty()) "无" else t.appendData[0].projectSubName
                            ets = arrayOf( et_field1,et_field2,et_field3,et_field4,et_field5,et_field6,et_field7,et_field8,
                                et_fieldscore1,et_fieldscore2,et_fieldscore3,et_fieldscore4,et_fieldscore5,et_fieldscore6,et_fieldscore7,et_fieldscore8,et_score)
                            // Watches indices 8 to 16: the eight field scores and the total.
                            // Comment fields get no watcher.
                            ets!!.slice(IntRange(8,ets!!.size-1)).forEach {
                                it.addTextChangedListener(textWatcher(it))
                            }
                            // The focus flag is what lets a watcher tell a typed change from a
                            // programmatic one.
                            et_score.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> isEtScore = hasFocus }
                            // A null finalScore means the record is not yet scored, so the form
                            // stays editable; otherwise every input is locked and the stored total
                            // is shown.
                            if (myReviewInfo?.finalScore==null){
                                submit_btn.visibility = View.VISIBLE
                            } else {
                                submit_btn.visibility = View.GONE
                                ets!!.forEach { it.isEnabled = false }
                                et_score.setText(myReviewInfo?.finalScore.toString())
                            }
                            // Chained only on success, so the config request always sees
                            // myReviewInfo set; the loading dialog stays open until it finishes.
                            loaddataConfig()
                        } else {
                            alertDialog?.dismiss()
                        }
                    }

                    // Left empty because the dialog is closed by loaddataConfig or by the failure
                    // branch above.
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@ReviewListDetailActivity,"获取失败！！")
                        alertDialog!!.dismiss()
                    }
                }))
    }
    /**
     * Creates one watcher per EditText, with that view captured so the watcher can tell whether it
     * is bound to the total or to a field score.
     */
    fun textWatcher(editText: EditText): TextWatcher{
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(s!=null&& !s.equals("")){
                    // Text that fails to parse leaves ss at 0, so it passes the clamp below
                    // unchanged.
                    var ss = 0
                    try {
                        ss = Integer.parseInt(s.toString())
                    }catch (e: NumberFormatException){

                    }
                    // Values above 100 are replaced with "100" and the cursor is moved to its end,
                    // position 3.
                    if(ss>100){
                        CommonFunctions.Toast(this@ReviewListDetailActivity,"分数不能超过100!!")
                        editText.setText("100")
                        editText.setSelection(3)
                    }
                    // When the user types in the focused total, all eight field scores are
                    // cleared. Their own watchers then skip the recompute because isEtScore is
                    // still true, so the typed total is not overwritten.
                    if (editText == et_score&&isEtScore){
                        ets!!.slice(IntRange(8,ets!!.size - 2)).forEach { it.setText("") }
                    } else if (editText != et_score&&!isEtScore) {
                        var ss = 0
                        ets!!.slice(IntRange(8,ets!!.size - 2)).forEachIndexed{index, it ->
                            if (!it.text.toString().isEmpty()){
                                // Index 0 to 7 in the score slice maps to field1Weight to
                                // field8Weight; the weights come as strings and are parsed to Int
                                // below.
                                val ss1: String? = when(index) {
                                    0 -> myReviewConfigBean!!.field1Weight
                                    1 -> myReviewConfigBean!!.field2Weight
                                    2 -> myReviewConfigBean!!.field3Weight
                                    3 -> myReviewConfigBean!!.field4Weight
                                    4 -> myReviewConfigBean!!.field5Weight
                                    5 -> myReviewConfigBean!!.field6Weight
                                    6 -> myReviewConfigBean!!.field7Weight
                                    7 -> myReviewConfigBean!!.field8Weight
                                    else -> {""}
                                }
                                // Each term is divided by 100 on its own with integer division.
                                // For example, 80 at weight 40 gives 32 and 90 at weight 60 gives
                                // 54, so the total is 86; 85 at weight 33 gives 2805/100 = 28.
                                ss += Integer.parseInt(it.text.toString())* ss1?.toInt()!! / 100
                            }
                        }
                        // Setting the total fires et_score's watcher, but neither branch runs
                        // there, because the first branch needs focus and the second needs a
                        // different view.
                        et_score.setText(ss.toString())
                    }
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs only when the edit starts at the third character or later, for example a
                // fourth digit typed after "100". The whole text is then parsed and clamped to the
                // range 0 to 100.
                if(start>1){
                    val ss = Integer.parseInt(s.toString())
                    when{
                        ss>100 -> {
                            editText.setText("100")
                            editText.setSelection(3)
                        }
                        ss<0 -> {
                            editText.setText("0")
                            editText.setSelection(1)
                        }
                    }
                    // Any such edit to the total also clears the eight field scores, whether or
                    // not the total has focus.
                    if (editText == et_score ){
                        ets!!.slice(IntRange(8,ets!!.size - 2)).forEach { it.setText("") }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        }
    }

    fun loaddataConfig(){
        // Needs batchID and fills the rows with values from myReviewInfo, so it is called only
        // after loadData has succeeded.
        subscriptions.add(NetworkHelper.getObjectNetworkServer()
                .GetReviewConfig(batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ReviewConfigBean>{
                    override fun onNext(t: ReviewConfigBean?) {
                        if (t!!.resultType == 0){
                            // Stored before any score text is set below, because each setText
                            // fires the field score watcher, which reads the weights from it.
                            myReviewConfigBean = t.appendData
                            // A row is shown only if its label is non-empty; rows with empty
                            // labels keep their layout visibility, and their weights are still
                            // read when their score field has text.
                            if (t.appendData.field1.isNotEmpty()){
                                ll_field1.visibility = View.VISIBLE
                                tv_field1.text = t.appendData.field1
                                et_field1.setText(myReviewInfo?.field1)
                                // A stored score of 0 is left blank rather than shown as "0", so
                                // it adds nothing to the recomputed total.
                                if (myReviewInfo==null||myReviewInfo?.score1 != 0){
                                    et_fieldscore1.setText(myReviewInfo?.score1.toString())
                                }
                            }
                            if (t.appendData.field2.isNotEmpty()){
                                ll_field2.visibility = View.VISIBLE
                                tv_field2.text = t.appendData.field2
                                et_field2.setText(myReviewInfo?.field2)
                                if (myReviewInfo==null||myReviewInfo?.score2 != 0){
                                    et_fieldscore2.setText(myReviewInfo?.score2.toString())
                                }
                            }
                            if (t.appendData.field3.isNotEmpty()){
                                ll_field3.visibility = View.VISIBLE
                                tv_field3.text = t.appendData.field3
                                et_field3.setText(myReviewInfo?.field3)
                                if (myReviewInfo==null||myReviewInfo?.score3 != 0){
                                    et_fieldscore3.setText(myReviewInfo?.score3.toString())
                                }
                            }
                            if (t.appendData.field4.isNotEmpty()){
                                ll_field4.visibility = View.VISIBLE
                                tv_field4.text = t.appendData.field4
                                et_field4.setText(myReviewInfo?.field4)
                                if (myReviewInfo==null||myReviewInfo?.score4 != 0){
                                    et_fieldscore4.setText(myReviewInfo?.score4.toString())
                                }
                            }
                            if (t.appendData.field5.isNotEmpty()){
                                ll_field5.visibility = View.VISIBLE
                                tv_field5.text = t.appendData.field5
                                et_field5.setText(myReviewInfo?.field5)
                                if (myReviewInfo==null||myReviewInfo?.score5 != 0){
                                    et_fieldscore5.setText(myReviewInfo?.score5.toString())
                                }
                            }
                            if (t.appendData.field6.isNotEmpty()){
                                ll_field6.visibility = View.VISIBLE
                                tv_field6.text = t.appendData.field6
                                et_field6.setText(myReviewInfo?.field6)
                                if (myReviewInfo==null||myReviewInfo?.score6 != 0){
                                    et_fieldscore6.setText(myReviewInfo?.score6.toString())
                                }
                            }
                            if (t.appendData.field7.isNotEmpty()){
                                ll_field7.visibility = View.VISIBLE
                                tv_field7.text = t.appendData.field7
                                et_field7.setText(myReviewInfo?.field7)
                                if (myReviewInfo==null||myReviewInfo?.score7 != 0){
                                    et_fieldscore7.setText(myReviewInfo?.score7.toString())
                                }
                            }
                            if (t.appendData.field8.isNotEmpty()){
                                ll_field8.visibility = View.VISIBLE
                                tv_field8.text = t.appendData.field8
                                et_field8.setText(myReviewInfo?.field8)
                                if (myReviewInfo==null||myReviewInfo?.score8 != 0){
                                    et_fieldscore8.setText(myReviewInfo?.score8.toString())
                                }
                            }
                        }
                    }

                    override fun onCompleted() {
                        // Closes the loading dialog that onCreate opened, which ends the chained
                        // load of record and config.
                        alertDialog!!.dismiss()
                    }

                    override fun onError(e: Throwable?) {
                        // A failed config request only closes the dialog, leaving the rows hidden
                        // and the weights unset.
                        alertDialog!!.dismiss()
                    }

                }))
    }

    private inner class OnTitleBarListener: CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Actions 1 and 2 from the title bar both act as back navigation.
            if (action == 2 || action == 1) {
                onBackPressed()
            }
        }

    }
}
