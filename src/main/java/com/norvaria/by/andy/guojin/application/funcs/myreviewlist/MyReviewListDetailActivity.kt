/*
 * Shows one review entry for scoring and submits the reviewer's marks. onCreate opens a loading
 * dialog and calls loadData, which fetches the entry by the intent's id, fills the header, gathers
 * the 17 editors into ets, wires the score watchers and then chains into loaddataConfig. That call
 * fetches the batch's field labels and weights, reveals and pre-fills the labelled rows, and
 * closes the dialog. While the user types, textWatcher keeps scores within range and either clears
 * the field scores or recomputes the total from the weights, sharing isEtScore and
 * myReviewConfigBean. The submit button posts every field plus the total and closes the screen
 * when the server answers resultType 0.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.mydefensearrange.mvc.model.MyDefenceTeamBean
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.MyReviewInfoBean
import com.norvaria.by.andy.guojin.application.funcs.myreviewlist.bean.ReviewConfigBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlin.ranges.IntRange

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every network reply is observed on the main thread, so view updates and the mutable fields below
 * are only touched from the UI thread.
 */
class MyReviewListDetailActivity : AppCompatActivity() {
    /**
     * Resolved on first access, which is loadData during onCreate; the launching intent must carry
     * an Int under "id" or the cast fails.
     */
    private val ID: Int by lazy {
        intent.extras["id"] as Int
    }
    /**
     * Cached batch id, used both to request the field configuration and in the submission.
     */
    val batchID : Int by lazy {
        Reservoir.get("BATCH_ID",object :TypeToken<Int>(){}.type) as Int
    }
    /**
     * Kept so onLoading can build a fresh dialog on every call; set in onCreate before the first
     * onLoading.
     */
    private var alertDialogBuilder: AlertDialog.Builder? = null
    /**
     * Always the most recently built loading dialog; each dismiss in this class acts on this one
     * only.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set by loadData from the first entry of the reply; loaddataConfig reads it to pre-fill texts
     * and scores.
     */
    var myReviewInfo: MyReviewInfoBean.AppendDataBean? = null
    /**
     * Cached login whose appendData ID is sent as the reviewer in the submission.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult
    }
    /**
     * Written by loaddataConfig and read by the score watcher, which asserts it non-null, so
     * weights must have arrived before a field score is recomputed.
     */
    private var myReviewConfigBean: ReviewConfigBean.AppendDataBean? = null
    /**
     * Filled by loadData: indices 0..7 are et_field1..8, 8..15 are et_fieldscore1..8 and 16 is
     * et_score.
     */
    var ets: Array<EditText?>? = null
    /**
     * Mirrors whether et_score has focus; the watcher uses it to tell a typed total from a
     * computed one.
     */
    var isEtScore = false

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_review_list_detail)
        (findViewById<CommonTitleBar>(R.id.titlebar)).setBackgroundResource(R.drawable.shape_gradient)
        (findViewById<CommonTitleBar>(R.id.titlebar)).setListener(OnTitleBarListener());

        // Must exist before onLoading, which dereferences it.
        alertDialogBuilder = AlertDialog.Builder(this);
        // This dialog is closed by loaddataConfig's callbacks, or by loadData's on failure or a
        // non-zero result.
        onLoading("获取数据中，请稍后...")

        loadData()

        (findViewById<Button>(R.id.submit_btn)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //非空判断
                val etScore : EditText = findViewById<EditText>(R.id.et_score)
                // Only the total is required; field scores and texts may be empty and are sent as
                // empty strings.
                if(etScore.text.toString().length==0){
                    CommonFunctions.Toast(this@MyReviewListDetailActivity,"请输入总分！！")
                }
                else{
                    // Builds a new dialog and replaces alertDialog, so the callbacks below close
                    // this one.
                    onLoading("获取数据中，请稍后...")
                    // The total is sent as an Int, the eight field scores and eight field texts as
                    // the raw strings typed.
                    NetworkHelper.objectNetworkServer.ReviewEvaluate(batchID,loginResult.appendData.getID(),
                                    ID,
                                    (findViewById<EditText>(R.id.et_score)).text.toString().toInt(),
                                    (findViewById<EditText>(R.id.et_fieldscore1)).text.toString(),
                                    (findViewById<EditText>(R.id.et_fieldscore2)).text.toString(),
                                    (findViewById<EditText>(R.id.et_fieldscore3)).text.toString(),
                                    (findViewById<EditText>(R.id.et_fieldscore4)).text.toString(),
                                    (findViewById<EditText>(R.id.et_fieldscore5)).text.toString(),
                                    (findViewById<EditText>(R.id.et_fieldscore6)).text.toString(),
                                    (findViewById<EditText>(R.id.et_fieldscore7)).text.toString(),
                                    (findViewById<EditText>(R.id.et_fieldscore8)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field1)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field2)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field3)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field4)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field5)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field6)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field7)).text.toString(),
                                    (findViewById<EditText>(R.id.et_field8)).text.toString()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<MyDefenceTeamBean> {
                                // On a network failure the form stays open for another try.
                                override fun onError(e: Throwable?) {
                                    CommonFunctions.Toast(this@MyReviewListDetailActivity, "网络错误")
                                    alertDialog?.dismiss()
                                }

                                override fun onNext(t: MyDefenceTeamBean?) {

                                    // Only resultType 0 shows the server message and leaves; any
                                    // other result leaves the form open without a message, and
                                    // onCompleted closes the dialog.
                                    if (t!!.resultType == 0) {
                                        CommonFunctions.Toast(this@MyReviewListDetailActivity, t.message)
                                        finish()
                                    }
                                }

                                override fun onCompleted() {
                                    if (alertDialog != null)
                                        alertDialog?.dismiss()
                                }
                            })
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs once the window exists, passing it to the title bar library's keyboard helper.
        KeyboardConflictCompat.assistWindow(window)
    }

    /**
     * Every call creates and shows a new dialog from the shared builder; earlier dialogs are no
     * longer referenced by alertDialog.
     */
    fun onLoading(meassage: String){
       this.alertDialog =this.alertDialogBuilder!!.setView(LoadingView(this,meassage!!).Build()).create()
        // Taps outside the dialog don't close it, so only the code's dismiss calls do.
        this.alertDialog!!.setCanceledOnTouchOutside(false)
        this.alertDialog!!.show()
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {

        override fun onClicked(v: View?, action: Int, extra: String?) {
            // 标题栏左侧的返回动作
            when (action) {
                // Action codes 1 and 2 both go back; any other action is ignored.
                2, 1 ->
                    onBackPressed()
            }
        }
    }

    private fun loadData(){
        // Fetches the entry for this screen; a successful reply triggers loaddataConfig, so the
        // two requests run in order, never together.
        NetworkHelper.objectNetworkServer.GetReviewInfo(ID!!).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<MyReviewInfoBean>{
                    override fun onCompleted() {

                    }

                    // On failure the config is never requested, so the field rows stay as the
                    // layout defines them.
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@MyReviewListDetailActivity,"获取失败！！")
                        alertDialog!!.dismiss()
                    }

                    override fun onNext(t: MyReviewInfoBean?) {
                        // A zero resultType means success; only then is appendData[0] read, so a
                        // successful reply must hold at least one entry.
                        if(t!!.resultType == 0 ){
                            myReviewInfo = t.appendData[0]

                            findViewById<TextView>(R.id.tv_stuname).text = t.appendData[0].userName
                            findViewById<TextView>(R.id.tv_title).text = t.appendData[0].projectName
                            // An empty sub-name is shown as "无".
                            findViewById<TextView>(R.id.tv_title2).text =
                                    if (t.appendData[0].projectSubName.length == 0)"无" else t.appendData[0].projectSubName
                            // The order here fixes the index ranges the watcher slices on, so new
                            // editors must keep texts 0..7, scores 8..15 and the total last.
                            ets = arrayOf(findViewById<EditText>(R.id.et_field1),
                                    findViewById<EditText>(R.id.et_field2),
                                    findViewById<EditText>(R.id.et_field3),
                                    findViewById<EditText>(R.id.et_field4),
                                    findViewById<EditText>(R.id.et_field5),
                                    findViewById<EditText>(R.id.et_field6),
                                    findViewById<EditText>(R.id.et_field7),
                                    findViewById<EditText>(R.id.et_field8),
                                    findViewById<EditText>(R.id.et_fieldscore1),
                                    findViewById<EditText>(R.id.et_fieldscore2),
                                    findViewById<EditText>(R.id.et_fieldscore3),
                                    findViewById<EditText>(R.id.et_fieldscore4),
                                    findViewById<EditText>(R.id.et_fieldscore5),
                                    findViewById<EditText>(R.id.et_fieldscore6),
                                    findViewById<EditText>(R.id.et_fieldscore7),
                                    findViewById<EditText>(R.id.et_fieldscore8),
                                    findViewById<EditText>(R.id.et_score))
                            // Slice 8..16 attaches watchers to the eight score editors and the
                            // total; the text fields get none.
                            for (et in ets!!.slice(IntRange(8, ets!!.size.minus(1)))) {
                                et!!.addTextChangedListener(textWatcher(et))
                            }

                            // Tracks focus so the watcher can tell a user typing the total from
                            // code writing it.
                            findViewById<EditText>(R.id.et_score).onFocusChangeListener = object : View.OnFocusChangeListener {
                                override fun onFocusChange(p0: View?, p1: Boolean) {
                                    isEtScore = p1
                                }
                            }

                            // A missing final score means the entry is still open, so the submit
                            // button is shown.
                            if(myReviewInfo?.finalScore== null){
                         //总分为空
                                findViewById<Button>(R.id.submit_btn).visibility = View.VISIBLE
                                
                            }else{
                           //有总分
                                findViewById<Button>(R.id.submit_btn).visibility = View.GONE
                                // A scored entry is read-only: all 17 editors are disabled and
                                // submitting is hidden.
                                ets!!.forEach{
                                    it!!.isEnabled=false
                                }
                                  findViewById<TextView>(R.id.et_score).text = myReviewInfo?.finalScore.toString()

                            }
                            // Requested only after myReviewInfo is set, because the config handler
                            // pre-fills rows from it.
                            loaddataConfig()

                        } else {
                            // On a non-zero result the dialog closes here, since loaddataConfig is
                            // not called to close it.
                            alertDialog?.dismiss()
                        }
                    }
                })
    }
    /**
     * Builds a watcher bound to one score editor, so each editor's callbacks know which field
     * changed.
     */
    fun textWatcher(editText: EditText): TextWatcher {
        return object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // p1 is the start of the change; only edits starting at position 2 or later, such
                // as typing a third digit, are checked here. setText replaces from position 0, so
                // text written by code skips this block.
                if (p1 > 1) {
                    val score = p0.toString().toInt()
                    // Typing "150" clamps to "100" with the cursor after it; "100" itself passes
                    // unchanged.
                    if (score > 100) {
                        editText.setText("100")
                        editText.setSelection(3)
                    } else if (score < 0) {
                        editText.setText("0")
                        editText.setSelection(1)
                    }

                    // A third digit typed into the total clears all field scores, since the total
                    // no longer matches them.
                    if (editText == findViewById<EditText>(R.id.et_score)) {
                        // Slice 8..15 covers just the eight field scores, leaving the total itself
                        // untouched.
                        for (et in ets!!.slice(IntRange(8, ets!!.size.minus(2)))) {
                            et!!.setText("")
                        }
                    }

                }
            }

            /**
             * Runs after every change, including those written by setText, so the clamping and
             * recomputing below also follow programmatic updates.
             */
            override fun afterTextChanged(p0: Editable?) {
                if (p0 != null && !p0.equals("")) {
                    var score_i = 0;

                    // Text that isn't a whole number leaves score_i at 0, so it neither clamps nor
                    // warns.
                    try {
                         score_i= p0.toString().toInt()
                    }catch (e : NumberFormatException){

                    }

                    // For example "120" shows the warning and becomes "100"; that setText
                    // re-enters this watcher, which then sees 100 and passes.
                    if (score_i > 100) {
                        CommonFunctions.Toast(this@MyReviewListDetailActivity,"分数不能超过100!!")
                        editText.setText("100")
                        editText.setSelection(3)
                    }

                    // A total typed while focused wipes the field scores so the two don't
                    // disagree.
                    if (editText == findViewById<EditText>(R.id.et_score) && isEtScore) {  //直接输入总分时清空各项分数
                        for (et in ets!!.slice(IntRange(8, ets!!.size.minus(2)))) {
                            et!!.setText("")
                        }
                    } else if (editText != findViewById<EditText>(R.id.et_score) && isEtScore == false) {
                        var score_i = 0
                        // Index 0..7 picks the weight for field1..field8; each weight is a
                        // percentage string. Each score is weighted and truncated before summing,
                        // so 85 at weight "30" adds 25 (25.5 truncated) and 90 at weight "70" adds
                        // 63, giving a total of 88.
                        ets!!.slice(IntRange(8, ets!!.size.minus(2))).forEachIndexed { index, et ->
                            if (et!!.text.toString().length != 0) {
                                // The slice has exactly eight items, so every index matches one of
                                // the branches below.
                                var score_w: String? = ""
                                when (index) {
                                    0 -> score_w = myReviewConfigBean!!.field1Weight
                                    1 -> score_w = myReviewConfigBean!!.field2Weight
                                    2 -> score_w = myReviewConfigBean!!.field3Weight
                                    3 -> score_w = myReviewConfigBean!!.field4Weight
                                    4 -> score_w = myReviewConfigBean!!.field5Weight
                                    5 -> score_w = myReviewConfigBean!!.field6Weight
                                    6 -> score_w = myReviewConfigBean!!.field7Weight
                                    7 -> score_w = myReviewConfigBean!!.field8Weight

                                }

                                // Integer multiply then divide, so each weighted score is
                                // truncated; the weight string must parse as an Int.
                                score_i += et.text.toString().toInt().times(score_w!!.toInt()) / 100
                            }
                        }

                        // This write happens while et_score is unfocused, so its own watcher skips
                        // the clearing branch and, starting at 0, the onTextChanged check too.
                        findViewById<TextView>(R.id.et_score).setText(score_i.toString())
                    }

                }

            }
        }
    }
    fun loaddataConfig(){
        // Called only from loadData's success path; its callbacks close the loading dialog opened
        // in onCreate.
        NetworkHelper.objectNetworkServer.GetReviewConfig(batchID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ReviewConfigBean>{
                    // A failed config request only closes the dialog; rows stay hidden or shown as
                    // laid out, and field-score edits then have no weights to use.
                    override fun onError(e: Throwable?) {
                        alertDialog!!.dismiss()
                    }

                    override fun onNext(t: ReviewConfigBean?) {
                        if(t!!.resultType == 0 ){
                          // Assigned before any row is filled, because setting a score editor's
                          // text fires its watcher, which reads these weights to recompute the
                          // total.
                          myReviewConfigBean = t.appendData
                            // An empty label means the batch doesn't use that field, so its row is
                            // not revealed or filled. Each filled score fires its watcher, which
                            // writes a recomputed weighted total into et_score.
                            if(t.appendData.field1.length != 0)
                            {
                                (findViewById<LinearLayout>(R.id.ll_field1)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field1)).text = t.appendData.field1
                                (findViewById<EditText>(R.id.et_field1)).setText(myReviewInfo?.field1)
                                // A stored score of 0 is left blank rather than shown as "0".
                                if(myReviewInfo==null || myReviewInfo!!.score1 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore1)).setText(myReviewInfo?.score1.toString())
                            }

                            if(t.appendData.field2.length != 0){
                                (findViewById<LinearLayout>(R.id.ll_field2)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field2)).text = t.appendData.field2
                                (findViewById<EditText>(R.id.et_field2)).setText(myReviewInfo?.field2)
                                if(myReviewInfo==null || myReviewInfo!!.score2 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore2)).setText(myReviewInfo?.score2.toString())
                            }
                            if(t.appendData.field3.length != 0){
                                (findViewById<LinearLayout>(R.id.ll_field3)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field3)).text = t.appendData.field3
                                (findViewById<EditText>(R.id.et_field3)).setText(myReviewInfo?.field3)
                                if(myReviewInfo==null || myReviewInfo!!.score3 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore3)).setText(myReviewInfo?.score3.toString())
                            }
                            if(t.appendData.field4.length != 0){
                                (findViewById<LinearLayout>(R.id.ll_field4)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field4)).text = t.appendData.field4
                                (findViewById<EditText>(R.id.et_field4)).setText(myReviewInfo?.field4)
                                if(myReviewInfo==null || myReviewInfo!!.score4 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore4)).setText(myReviewInfo?.score4.toString())
                            }
                            if(t.appendData.field5.length != 0){
                                (findViewById<LinearLayout>(R.id.ll_field5)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field5)).text = t.appendData.field5
                                (findViewById<EditText>(R.id.et_field5)).setText(myReviewInfo?.field5)
                                if(myReviewInfo==null || myReviewInfo!!.score5 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore5)).setText(myReviewInfo?.score5.toString())
                            }
                            if(t.appendData.field6.length != 0 ){
                                (findViewById<LinearLayout>(R.id.ll_field6)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field6)).text = t.appendData.field6
                                (findViewById<EditText>(R.id.et_field6)).setText(myReviewInfo?.field6)
                                if(myReviewInfo==null || myReviewInfo!!.score6 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore6)).setText(myReviewInfo?.score6.toString())
                            }
                            if(t.appendData.field7.length != 0){
                                (findViewById<LinearLayout>(R.id.ll_field7)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field7)).text = t.appendData.field7
                                (findViewById<EditText>(R.id.et_field7)).setText(myReviewInfo?.field7)
                                if(myReviewInfo==null || myReviewInfo!!.score7 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore7)).setText(myReviewInfo?.score7.toString())
                             }
                            if(t.appendData.field8.length != 0){
                                (findViewById<LinearLayout>(R.id.ll_field8)).visibility = View.VISIBLE
                                (findViewById<TextView>(R.id.tv_field8)).text = t.appendData.field8
                                (findViewById<EditText>(R.id.et_field8)).setText(myReviewInfo?.field8)
                                if(myReviewInfo==null || myReviewInfo!!.score8 !=0)
                                    (findViewById<EditText>(R.id.et_fieldscore8)).setText(myReviewInfo?.score8.toString())
                            }
                        }
                    }

                    // The dialog closes here rather than in onNext, so it closes whatever
                    // resultType the config reply carried.
                    override fun onCompleted() {
                        alertDialog!!.dismiss()
                    }

                })
    }
}
