/*
 * Shows the teachers available to the logged-in user for the stored batch and lets the user apply
 * to one of them. The login result and the batch id are read lazily from Reservoir the first time
 * they are used, while onCreate builds the list request, and they stay cached for the activity's
 * life. onCreate wires the title bar, the list and its empty view, then loads the teachers on an
 * IO thread and delivers the reply on the main thread into the adapter. A tap goes through
 * onItemClick, which asks for confirmation before apply posts the choice. The activity closes only
 * when that post reports ResultType 0.
 */
package com.norvaria.by.andy.guojin.application.funcs.myteacher

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.myteacher.adapter.MyTeachersAdapter
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_select_teacher.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 选择导师: lists the teachers of the current batch; tapping one asks for confirmation and
 * applies to that teacher.
 */
class SelectTeacherActivity : BaseAppCompatActivity(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Read once, on first access, then cached, so a login stored later is not seen by this
     * instance.
     */
    val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    /**
     * Read once and cached, like loginResult. The value is unboxed to Int when read.
     */
    val batchID: Int by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }
    /**
     * Built with the row layout at construction, before onCreate, so onCreate only has to attach
     * it to the list.
     */
    private val adapter = MyTeachersAdapter(R.layout.view_contact_item)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_teacher)
        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.centerTextView.text = "选择导师"
        // Only the left button and left text act; every other title bar action is ignored.
        titlebar.setListener(CommonTitleBar.OnTitleBarListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT) onBackPressed()
        })
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The empty view shows while the adapter holds no rows. That covers the time before the
        // reply arrives, a failed request and an empty list.
        adapter.emptyView = View.inflate(this, R.layout.view_null_data, null)
        adapter.onItemClickListener = this
        recyclerView.adapter = adapter

        // The lazy values are read here, on the main thread, while the arguments are built.
        // subscribeOn moves only the request to IO.
        NetworkHelper.getObjectNetworkServer().GetTeacherListByActivityID(loginResult.appendData.id, batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyTeachersResult> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@SelectTeacherActivity, "网络请求错误")
                    }

                    override fun onNext(t: MyTeachersResult?) {
                        // ResultType 0 replaces the whole list with the reply's rows. Any other
                        // code leaves the list untouched and shows the server's message. A null
                        // reply throws at t!!.
                        if (t!!.resultType == 0) adapter.setNewData(t.appendData) else CommonFunctions.Toast(this@SelectTeacherActivity, t.message)
                    }

                    override fun onCompleted() {}
                })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes the clicked adapter holds teacher rows, as the adapter set in onCreate
        // does.
        val teacher = adapter!!.getItem(position) as MyTeachersResult.AppendDataBean
        AlertDialog.Builder(this)
                .setMessage("申请 ${teacher.inUserName} 为指导老师？")
                .setPositiveButton("申请") { _, _ -> apply(teacher.teacherID) }
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * Sends the user id, the batch id and the chosen teacher id.
     */
    private fun apply(teacherID: Int) {
        NetworkHelper.getObjectNetworkServer().GetStudentApplyTeacher(loginResult.appendData.id, batchID, teacherID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PostResultBean> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@SelectTeacherActivity, "网络请求失败")
                    }

                    override fun onNext(bean: PostResultBean?) {
                        // The server message is shown on success and on failure alike. For
                        // example, code 0 shows it and then closes, while code 1 shows it and
                        // keeps the list open for another choice.
                        CommonFunctions.Toast(this@SelectTeacherActivity, bean!!.message)
                        if (bean.resultType == 0) finish()
                    }

                    override fun onCompleted() {}
                })
    }
}
