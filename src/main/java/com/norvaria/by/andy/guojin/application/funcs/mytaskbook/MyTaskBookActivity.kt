/*
 * Shows, creates or edits a project task book in one of three modes, chosen by the "id" intent
 * extra. When the extra is absent (-1), the signed-in user's own task book is loaded read-only.
 * With 0, a blank form opens and is submitted through CreateTaskBook. Any other value loads that
 * task book, and its checkState decides whether the button opens the Word document or resubmits
 * edits through ModifyTaskBook. onCreate wires the button, shows the loading dialog and starts two
 * independent requests: initView picks which field cards are shown and how they are titled, and
 * initdata fills the fields. Those callbacks write the shared CheckState, URL and loadingDialog
 * that the click handler later reads; network work runs on the IO scheduler and results are
 * handled on the main thread.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytaskbook

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.model.ProjectDocumentsConfigBean
import com.norvaria.by.andy.guojin.application.funcs.mytaskbook.model.MyTaskBookBean
import com.norvaria.by.andy.guojin.application.funcs.taskbooklist.model.ProjectTaskBookBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_task_book.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyTaskBookActivity : AppCompatActivity() {
    /**
     * Logged-in user read from the Reservoir cache under "USER_INFO" on first access; its
     * appendData is force-unwrapped wherever used, and its id and userName feed both the request
     * key and the submitted title.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }
    /**
     * Batch id read from the Reservoir cache under "BATCH_ID"; it is passed to the config, list,
     * create and modify requests.
     */
    val batchID by lazy {
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
    }
    /**
     * Mode selector: -1 when the intent has no "id" extra, otherwise that extra cast to Int;
     * onCreate, the click handler and initdata each branch on -1, 0 or any other value.
     */
    internal val ID by lazy {
        val ex = intent
        if (ex.extras.get("id") == null) {
            -1
        } else {
            ex.extras.get("id") as Int
        }
    }
    /**
     * Student the task book is for, defaulting to 0 when the extra is absent; it is only sent by
     * the create and modify requests.
     */
    internal val StudentID by lazy {
        val ex = intent
        if (ex.extras.get("StudentID") == null) {
            0
        } else {
            ex.extras.get("StudentID") as Int
        }
    }
    /**
     * Holds only the most recently created loading dialog, because onLoadingData replaces it;
     * every callback dismisses whichever dialog was created last.
     */
    internal var loadingDialog: AlertDialog? = null
    /**
     * Review state copied from the loaded task book in initdata. It stays -2 until that data
     * arrives, and -2, 0 and 5 match no branch in the click handler, so a tap then does nothing.
     */
    internal var CheckState = -2
    /**
     * Full document address, MainConfig.BASE_URL followed by the task book's tempUrl, or empty
     * when there is none; both button branches that open ViewRptActivity check it first.
     */
    var URL = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_task_book)
        // The own-task-book mode gets a different title from the create and by-ID modes.
        if (ID == -1) {
            titlebar.centerTextView.text = "我的任务书"
        } else {
            titlebar.centerTextView.text = "任务书"
        }
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())
        // The button's action depends on the mode: own task book opens the document, ID 0 submits
        // a new task book, and other IDs act on CheckState.
        view_word_btn.setOnClickListener {
            if (ID == -1) {
                if (URL.isNotEmpty()) {
                    startActivity<ViewRptActivity>("mFileUrl" to URL)
                } else {
                    CommonFunctions.Toast(this, "wrod文档地址有误！")
                }
            } else if (ID == 0) {
                // The loading dialog shown here is dismissed by onError or onCompleted of the
                // request below.
                onLoadingData()
                val timeStamp = System.currentTimeMillis()
                // Request signature: middle 16 chars of MD5(user id + tag + timestamp)
                val key = MD5Unit.MD5(loginResult.appendData!!.id.toString() + "GJProjectDocuments" + timeStamp).substring(8, 24)
                // Sends the eight field texts as typed and, as the title, the user's name with a
                // fixed suffix. It also sends the same timeStamp that was hashed into key, so the
                // key and timestamp always travel together.
                NetworkHelper.objectNetworkServer.CreateTaskBook(
                        StudentID,
                        batchID,
                        loginResult.appendData!!.userName + "下达任务书",
                        Field1_value.text.toString(),
                        Field2_value.text.toString(),
                        Field3_value.text.toString(),
                        Field4_value.text.toString(),
                        Field5_value.text.toString(),
                        Field6_value.text.toString(),
                        Field7_value.text.toString(),
                        Field8_value.text.toString(),
                        true,
                        timeStamp,
                        key
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                object : Observer<PostResultBean> {
                                    // Only dismisses the dialog and toasts, so the form stays
                                    // filled and the user can tap again.
                                    override fun onError(e: Throwable?) {
                                        loadingDialog?.dismiss()
                                        CommonFunctions.Toast(this@MyTaskBookActivity, "发起网络求情失败")
                                    }

                                    // A resultType of 0 closes the screen; any other value leaves
                                    // the form open after toasting the server's message.
                                    override fun onNext(t: PostResultBean?) {
                                        CommonFunctions.Toast(this@MyTaskBookActivity, t!!.message)
                                        if (t.resultType == 0) {
                                            finish()
                                        }
                                    }

                                    override fun onCompleted() {
                                        loadingDialog?.dismiss()
                                    }
                                }
                        )
            } else {
                // States -1 and 2 both resubmit through revise; these are the only states in which
                // initdata re-enables the fields.
                when (CheckState) {
                    -1 -> revise()
                    1 -> {
                        if (URL.isNotEmpty()) {
                            startActivity<ViewRptActivity>("mFileUrl" to URL)
                        } else {
                            CommonFunctions.Toast(this, "wrod文档地址有误！")
                        }
                    }
                    2 -> {
                        revise()
                    }
                }
            }
        }
        // The dialog must exist before initView and initdata start, because their callbacks
        // dismiss it; in create mode initdata dismisses it straight away.
        onLoadingData()
        initView()
        initdata()

    }

    /**
     * Resubmits the edited fields for the existing task book. It mirrors the create request except
     * that ID is sent first, and it is reached only from the click handler when CheckState is -1
     * or 2.
     */
    internal fun revise() {
        onLoadingData()
        val timeStamp = System.currentTimeMillis()
        // Must hash the same timeStamp value that is passed to ModifyTaskBook below, so the two
        // agree.
        val key = MD5Unit.MD5(loginResult.appendData!!.id.toString() + "GJProjectDocuments" + timeStamp).substring(8, 24)
        NetworkHelper.objectNetworkServer.ModifyTaskBook(
                ID,
                StudentID,
                batchID,
                loginResult.appendData!!.userName + "下达任务书",
                Field1_value.text.toString(),
                Field2_value.text.toString(),
                Field3_value.text.toString(),
                Field4_value.text.toString(),
                Field5_value.text.toString(),
                Field6_value.text.toString(),
                Field7_value.text.toString(),
                Field8_value.text.toString(),
                true,
                timeStamp,
                key
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Observer<PostResultBean> {
                            override fun onError(e: Throwable?) {
                                loadingDialog?.dismiss()
                                CommonFunctions.Toast(this@MyTaskBookActivity, "发起网络求情失败")
                            }

                            override fun onNext(t: PostResultBean?) {
                                CommonFunctions.Toast(this@MyTaskBookActivity, t!!.message)
                                // As with create, only resultType 0 closes the screen.
                                if (t.resultType == 0) {
                                    finish()
                                }
                            }

                            override fun onCompleted() {
                                loadingDialog?.dismiss()
                            }
                        }
                )
    }

    /**
     * Fills the form according to the mode, and only ever disables or re-enables the eight fields.
     * Where a request fails, onErrorDialog closes the screen; a non-zero resultType only toasts
     * the message.
     */
    private fun initdata() {
        LogUtils.e(ID)
        if (ID == -1) {
            // Own-task-book mode asks for the user's list in this batch, passing the literal
            // arguments 20 and 1, and uses the first row only.
            NetworkHelper.objectNetworkServer.GetMyTaskBookList(
                    loginResult.appendData!!.id,
                    batchID,
                    20,
                    1
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<MyTaskBookBean?> {
                        override fun onError(e: Throwable?) {
                            onErrorDialog()
                        }

                        override fun onNext(t: MyTaskBookBean?) {
                            if (t!!.resultType == 0) {
                                val i = t.appendData.rows[0]
                                // cardview2 is shown only when the row is a team task book.
                                findViewById<CardView>(R.id.cardview2).visibility = if (i.isIsTeam) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.tv_title).text = i.projectName
                                findViewById<TextView>(R.id.tv_title2).text = i.projectSubName
                                findViewById<EditText>(R.id.Field1_value).setText(i.field1)
                                findViewById<EditText>(R.id.Field2_value).setText(i.field2)
                                findViewById<EditText>(R.id.Field3_value).setText(i.field3)
                                findViewById<EditText>(R.id.Field4_value).setText(i.field4)
                                findViewById<EditText>(R.id.Field5_value).setText(i.field5)
                                findViewById<EditText>(R.id.Field6_value).setText(i.field6)
                                findViewById<EditText>(R.id.Field7_value).setText(i.field7)
                                findViewById<EditText>(R.id.Field8_value).setText(i.field8)
                                // Fields stay locked in this mode, because here the button only
                                // opens the document.
                                findViewById<EditText>(R.id.Field1_value).isEnabled = false
                                findViewById<EditText>(R.id.Field2_value).isEnabled = false
                                findViewById<EditText>(R.id.Field3_value).isEnabled = false
                                findViewById<EditText>(R.id.Field4_value).isEnabled = false
                                findViewById<EditText>(R.id.Field5_value).isEnabled = false
                                findViewById<EditText>(R.id.Field6_value).isEnabled = false
                                findViewById<EditText>(R.id.Field7_value).isEnabled = false
                                findViewById<EditText>(R.id.Field8_value).isEnabled = false
                                // For example, a null or "" tempUrl gives "", so a later tap
                                // toasts an error instead of opening ViewRptActivity.
                                URL = if (null != i.tempUrl && i.tempUrl!!.isNotEmpty()) MainConfig.BASE_URL + i.tempUrl else ""
                            } else {
                                CommonFunctions.Toast(this@MyTaskBookActivity, t.message)
                            }
                        }

                        override fun onCompleted() {
                            loadingDialog?.dismiss()
                        }
                    })
        } else if (ID == 0) {
            // Create mode makes no request. It hides both cards and dismisses the loading dialog
            // at once, leaving the fields empty and editable for CreateTaskBook.
            findViewById<CardView>(R.id.cardview1).visibility = View.GONE
            findViewById<CardView>(R.id.cardview2).visibility = View.GONE
            loadingDialog?.dismiss()
            findViewById<Button>(R.id.view_word_btn).text = "下达任务书"
        } else {
            // By-ID mode loads that task book, then sets both the editability and the button from
            // its checkState.
            NetworkHelper.objectNetworkServer.GetProjectTaskBookByID(ID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ProjectTaskBookBean?> {
                        override fun onError(e: Throwable?) {
                            onErrorDialog()
                        }

                        override fun onNext(t: ProjectTaskBookBean?) {
                            if (t!!.resultType == 0) {
                                val i = t.appendData.rows[0]
                                findViewById<CardView>(R.id.cardview2).visibility = if (i.isIsTeam) View.VISIBLE else View.GONE
                                findViewById<TextView>(R.id.tv_title).text = i.projectName
                                findViewById<TextView>(R.id.tv_title2).text = i.projectSubName
                                findViewById<EditText>(R.id.Field1_value).setText(i.field1)
                                findViewById<EditText>(R.id.Field2_value).setText(i.field2)
                                findViewById<EditText>(R.id.Field3_value).setText(i.field3)
                                findViewById<EditText>(R.id.Field4_value).setText(i.field4)
                                findViewById<EditText>(R.id.Field5_value).setText(i.field5)
                                findViewById<EditText>(R.id.Field6_value).setText(i.field6)
                                findViewById<EditText>(R.id.Field7_value).setText(i.field7)
                                findViewById<EditText>(R.id.Field8_value).setText(i.field8)
                                findViewById<EditText>(R.id.Field1_value).isEnabled = false
                                findViewById<EditText>(R.id.Field2_value).isEnabled = false
                                findViewById<EditText>(R.id.Field3_value).isEnabled = false
                                findViewById<EditText>(R.id.Field4_value).isEnabled = false
                                findViewById<EditText>(R.id.Field5_value).isEnabled = false
                                findViewById<EditText>(R.id.Field6_value).isEnabled = false
                                findViewById<EditText>(R.id.Field7_value).isEnabled = false
                                findViewById<EditText>(R.id.Field8_value).isEnabled = false
                                // Stored for the click handler, which chooses between viewing and
                                // revising based on it.
                                CheckState = i.checkState
                                // For state 1 the button views the document; for 2 and -1 the
                                // fields unlock and the button resubmits; for 0 and 5 the button
                                // is hidden. Any other value leaves the fields locked and the
                                // button text unchanged.
                                when (CheckState) {
                                    1 -> {
                                        view_word_btn.text = "查看Word文档"
                                    }
                                    2 -> {
                                        findViewById<EditText>(R.id.Field1_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field2_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field3_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field4_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field5_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field6_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field7_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field8_value).isEnabled = true
                                        view_word_btn.text = "修改任务书"
                                    }
                                    0 -> {
                                        view_word_btn.visibility = View.GONE
                                    }
                                    5 -> {
                                        view_word_btn.visibility = View.GONE
                                    }
                                    -1 -> {
                                        findViewById<EditText>(R.id.Field1_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field2_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field3_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field4_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field5_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field6_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field7_value).isEnabled = true
                                        findViewById<EditText>(R.id.Field8_value).isEnabled = true
                                        view_word_btn.text = "修改任务书"
                                    }
                                }
                                // Same URL rule as in the own-task-book branch.
                                URL = if (null != i.tempUrl && i.tempUrl!!.isNotEmpty()) MainConfig.BASE_URL + i.tempUrl else ""
                            } else {
                                CommonFunctions.Toast(this@MyTaskBookActivity, t.message)
                            }
                        }

                        override fun onCompleted() {
                            loadingDialog?.dismiss()
                        }
                    })
        }
    }


    /**
     * Uses the batch's task book config to decide which field cards appear and what title each
     * shows. It runs alongside initdata, and neither waits for the other.
     */
    private fun initView() {
        NetworkHelper.objectNetworkServer.GetProjectTaskBookConfig(batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectDocumentsConfigBean?> {
                    override fun onError(e: Throwable?) {
                        onErrorDialog()
                    }

                    override fun onNext(t: ProjectDocumentsConfigBean?) {
                        if (t!!.resultType == 0) {
                            val appendData = t.appendData
                            // Reflection over appendData's declared fields, so the layout must
                            // contain ids built from the field names for a field to have any
                            // effect.
                            val fields = appendData.javaClass.declaredFields
                            if (fields != null) {
                                // Each config field maps to a "<name>_view" card and a "<name>_text" title in the layout
                                for (row in fields) {
                                    // getIdentifier returns 0 for an unknown name, and
                                    // findViewById(0) yields null, so fields without a matching
                                    // card are skipped.
                                    val view = findViewById<CardView>(resources.getIdentifier(row.name + "_view", "id", applicationContext.packageName))
                                    if (view != null) {
                                        row.isAccessible = true
                                        // A null or empty config value hides the card. Otherwise
                                        // its string form becomes the card's title, for example a
                                        // field named Field3 filling the view with id Field3_text.
                                        if (row.get(appendData) != null && row.get(appendData) != "") {
                                            view.visibility = View.VISIBLE
                                            val tv = findViewById<TextView>(resources.getIdentifier(row.name + "_text", "id", applicationContext.packageName))
                                            tv.text = row.get(appendData).toString()
                                        } else {
                                            view.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        } else {
                            CommonFunctions.Toast(this@MyTaskBookActivity, t.message)
                        }
                    }

                    // Leaves the loading dialog to initdata's callbacks to dismiss.
                    override fun onCompleted() {
                    }
                })
    }

    /**
     * A non-cancelable alert whose OK button closes the screen; it first dismisses the loading
     * dialog so the two do not stack.
     */
    private fun onErrorDialog() {
        loadingDialog?.dismiss()
        AlertDialog.Builder(this)
                .setMessage("网络请求失败！！")
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .create()
                .show()
    }

    /**
     * Builds a new loading dialog on each call and stores it in loadingDialog. Touches outside it
     * do not dismiss it, so it stays up until a callback dismisses it.
     */
    internal fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs once the window exists, since assistWindow is given this activity's window.
        KeyboardConflictCompat.assistWindow(window)
    }

    /**
     * The left text and the left button both act as back; every other title bar action is ignored.
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                CommonTitleBar.ACTION_LEFT_TEXT -> onBackPressed()
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
            }
        }
    }
}
