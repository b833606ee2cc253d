/*
 * Shows one tab of a review screen, either records waiting for review or records already reviewed,
 * chosen by the title passed to getInstance. A pull-to-refresh layout drives loadData, which asks
 * the server for the matching list and either replaces or appends rows in a CheckReportAdapter.
 * Selected rows can be approved, rejected or revoked through submitShenhe, which opens a dialog
 * for a reason, sends a signed batch request and reloads the first page on success. The cached
 * user and batch ID supply the request parameters, and mPage and SpeedType are the shared state
 * that ties refresh, paging and submission together.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkreport

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.checkreport.adapter.CheckReportAdapter
import com.norvaria.by.andy.guojin.application.funcs.checkreport.model.CheckTeamRecordBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.FlowLayout
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import kotlinx.android.synthetic.main.fr_simple_card2.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.textColor
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CheckReportFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the arguments on every access, so it is null unless the fragment was made through
     * getInstance or given arguments some other way.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    /**
     * Read from the Reservoir cache on first access only; its appendData ID and departmentID go
     * into every request this fragment sends.
     */
    val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) }
    val batchID: Int by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) }

    /**
     * 1 selects the pending list and its approve and reject buttons, 2 selects the reviewed list
     * and its revoke button; set in onActivityCreated and read by loadData.
     */
    private var SpeedType: Int = 0

    internal var adapter: CheckReportAdapter? = null

    companion object {
        /**
         * Stores the title in the arguments bundle so that mTitle can read it back.
         */
        fun getInstance(title: String): CheckReportFragment {
            val fragment = CheckReportFragment()
            fragment.arguments = Bundle().apply { putString("mTitle", title) }
            return fragment
        }
    }

    private var myIsVisible = false
    /**
     * autoRefresh runs the refresh listener set in onActivityCreated, which resets mPage to 1 and
     * calls loadData.
     */
    override fun lazyLoad() {
        refreshLayout?.autoRefresh()
    }

    /**
     * Page number starting at 1: reset on refresh, increased on load more, and lowered again when
     * a load more fails.
     */
    var mPage = 1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d("$mTitle::::::::::")
        myIsVisible = true

        // The title is compared with the pending-review label; any other title, null included,
        // gives the reviewed mode.
        if (mTitle.equals("待审核")) {
            SpeedType = 1
            ll_daishen.visibility = View.VISIBLE
            btn_cexiao.visibility = View.GONE
        } else {
            SpeedType = 2
            ll_daishen.visibility = View.GONE
            btn_cexiao.visibility = View.VISIBLE
        }

        // Refresh always restarts from page 1, while load more moves to the next page before
        // fetching, so mPage already holds the page being requested when loadData runs.
        refreshLayout
                .setRefreshHeader(MaterialHeader(context))
                .setOnRefreshListener {
                    refreshlayout ->
                    mPage = 1
                    loadData()
                }
                .setOnLoadMoreListener {
                    refreshLayout ->
                    mPage++
                    loadData()
                }

        setRecyclerView()

        btn_tongyi.setOnClickListener({
            //1：通过，2：不通过，3：撤销审核
            submitShenhe(1)
        })
        btn_notongyi.setOnClickListener({
            submitShenhe(2)
        })
        btn_cexiao.setOnClickListener({
            submitShenhe(3)
        })

        // super is called only after the mode, listeners and adapter are in place.
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Needs at least one selected row in the adapter's selectNum, and uses the adapter, so
     * setRecyclerView must have run first.
     */
    fun submitShenhe(type: Int) {
        //1：通过，2：不通过，3：撤销审核
        if (adapter!!.selectNum.length == 0) {
            CommonFunctions.Toast(context, "请至少选择一项来审核！")
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.view_agree_msg_tag, null)

        //审核原因的标签初始化
        val flowLayout = FlowLayout(context)
        // Preset reason phrases shown as tappable tags above the reason box.
        val lables = arrayOf("已收阅，再接再厉！", "请多向身边的前辈请教，快速成长！", "实习在外，请注意人身安全。如有异常，请及时联系我。", "请电话联系我详谈。", "看到你所取得的进步，我由衷地为你感到高兴。请继续努力！", "希望你能积极工作，团结同事，学以致用。 ", "希望您能在工作中努力提升理论水平及操作能力，早日成才。", "实习期间，不怕苦，不怕累，将所学到的知识技能运用到实际工作当中。", "看到你的进步，我深感欣慰！盼继续努力工作，发挥优势，再创佳绩！")
        for (l in lables) {
            val ll = TextView(context)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Left margin 0 dp; top, right and bottom 2 dp each, converted to pixels.
            layoutParams.setMargins(CommonFunctions.dip2px(context, 0F), CommonFunctions.dip2px(context, 2F), CommonFunctions.dip2px(context, 2F), CommonFunctions.dip2px(context, 2F))
            ll.layoutParams = layoutParams
            val p = CommonFunctions.dip2px(context, 5F)
            ll.setPadding(p, p, p, p)
            ll.text = l
            ll.textSize = 10F
            ll.textColor = 0xFF989898.toInt()
            val drawable = context!!.resources.getDrawable(R.drawable.shape_tv_blue)

            ll.background = drawable
            ll.setLineSpacing(1.1f, 1.1f)
            ll.setOnClickListener({
                val editText = view!!.findViewById<EditText>(R.id.leave_reason_text)
                // Appends rather than replaces, so tapping two tags, or one tag twice, puts both
                // texts one after the other in the reason box.
                editText.append((it as TextView).text)
            })
            flowLayout.addView(ll)
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_layout_qj)
                .addView(flowLayout)//将带标签的布局添加到dialog中。


        AlertDialog.Builder(context)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交") { di, i ->
                    onLoadingData()
                    val resaon = view.findViewById<EditText>(R.id.leave_reason_text).text.toString()
                    val time = System.currentTimeMillis()
                    // The signature is the MD5 of the user ID, a fixed salt string and the current
                    // time in milliseconds; the same time value is sent with the request.
                    val mad5 = MD5Unit.MD5(loginResult.appendData!!.ID.toString() + "SIGN_SALT_PLACEHOLDER" + time)
                    // Keeps the 16 characters at index 8 through 23 of the digest, which for a
                    // 32-character hex digest is its middle half.
                    val keyStr = mad5.substring(8, 24)
                    NetworkHelper
                            .getObjectNetworkServer()
                            .BatchCheck(loginResult.appendData!!.ID, type, adapter!!.selectNum, resaon, time, keyStr)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<PostResultBean> {
                                override fun onError(e: Throwable?) {
                                    CommonFunctions.Toast(context, "审核失败，请重试")
                                    loadingDialog?.dismiss()
                                }

                                // The server message is shown whatever the result; only resultType
                                // 0 reloads the list from page 1.
                                override fun onNext(bean: PostResultBean?) {
                                    CommonFunctions.Toast(context, bean!!.message)
                                    if (bean.resultType == 0) {
                                        mPage = 1
                                        loadData()
                                    }
                                }

                                override fun onCompleted() {
                                    loadingDialog?.dismiss()
                                }
                            })
                }
                .create().show()
    }

    /**
     * Both branches handle results the same way and differ only in the endpoint: the pending list
     * when SpeedType is 1, the reviewed list otherwise. Page size is 10000, and each subscription
     * is added to subscriptions.
     */
    fun loadData() {
        if (SpeedType == 1) {
            subscriptions.add(NetworkHelper
                    .getObjectNetworkServer()
                    .GetNoCheckTeamRecordList(loginResult.appendData!!.departmentID, batchID, 10000, mPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CheckTeamRecordBean> {
                        override fun onError(e: Throwable?) {
                            LogUtils.d(mTitle + "失败")
                                CommonFunctions.Toast(context, "网络请求错误")
                            // Undoes the increase made by load more, so that after a failed
                            // request for page 2 mPage is back at 1 and the next load more asks
                            // for page 2 again.
                            if (refreshLayout?.isLoading == true) mPage -= 1
                            // RxJava does not call onCompleted after onError, so it is called here
                            // to stop the refresh or load-more animation.
                            onCompleted()
                        }

                        override fun onNext(t: CheckTeamRecordBean?) {
                            if (t!!.resultType == 0) {
                                // Rows are appended only for a load more past page 1; a pull
                                // refresh, or any request for page 1, replaces the list. For
                                // example, load more at mPage 3 appends, while refresh at mPage 1
                                // replaces.
                                if (!refreshLayout!!.isRefreshing && mPage != 1) {
                                    adapter!!.addData(t.appendData!!.rows!!)
                                    // An empty later page means nothing more to load, and the user
                                    // is told so.
                                    if (t.appendData!!.rows!!.size == 0) {
                                        CommonFunctions.Toast(context, "没有更多内容了！！！")
                                    }
                                } else {
                                    LogUtils.d(mTitle + "成功" + t.appendData!!.rows!!.size)
                                    adapter!!.setNewData(t.appendData!!.rows)
                                }
                            }
                        }

                        override fun onCompleted() {
                            // Both finish calls are made because either a refresh or a load more
                            // may be in progress.
                            refreshLayout?.finishRefresh()
                            refreshLayout?.finishLoadMore()
                        }
                    }))
        } else {//已审核
            // Reviewed records, with the same paging rules as the pending branch above.
            subscriptions.add(NetworkHelper
                    .getObjectNetworkServer()
                    .GetOverCheckTeamRecordList(loginResult.appendData!!.departmentID, batchID, 10000, mPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CheckTeamRecordBean> {
                        override fun onError(e: Throwable?) {
                            LogUtils.d(mTitle + "失败")
                                CommonFunctions.Toast(context, "网络请求错误")
                            if (refreshLayout?.isLoading == true) mPage -= 1
                            onCompleted()
                        }

                        override fun onNext(t: CheckTeamRecordBean?) {
                            if (t!!.resultType == 0) {
                                if (!refreshLayout!!.isRefreshing && mPage != 1) {
                                    adapter!!.addData(t.appendData!!.rows!!)
                                    if (t.appendData!!.rows!!.size == 0) {
                                        CommonFunctions.Toast(context, "没有更多内容了！！！")
                                    }
                                } else {
                                    LogUtils.d(mTitle + "成功" + t.appendData!!.rows!!.size)
                                    adapter!!.setNewData(t.appendData!!.rows)
                                }
                            }
                        }

                        override fun onCompleted() {
                            refreshLayout?.finishRefresh()
                            refreshLayout?.finishLoadMore()
                        }
                    }))
        }

    }

    /**
     * Makes a vertical list with a new adapter, registers this fragment for item clicks and shows
     * a placeholder view when there are no rows.
     */
    fun setRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = linearLayoutManager
        adapter = CheckReportAdapter(R.layout.view_select_shenhe)
        adapter!!.setOnItemClickListener(this)
        adapter!!.setEmptyView(View.inflate(context, R.layout.view_null_data, null))
        recyclerView.adapter = adapter
    }

    /**
     * Opens RecordDetail2Activity for the tapped row, passing its record ID, check state and
     * inspection team ID as extras.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.getItem(position)
        item as CheckTeamRecordBean.AppendDataBean.RowsBean
        startActivity<RecordDetail2Activity>("RecordID" to item.ID, "CheckState" to item.checkState, "InspectionTeamID" to item.inspectionTeamID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        return inflater.inflate(R.layout.fr_simple_card2, null)
    }

    /**
     * Holds the dialog most recently made by onLoadingData, so the request callbacks can dismiss
     * it.
     */
    var loadingDialog: AlertDialog? = null
    /**
     * Each call builds a new dialog and overwrites the field; touching outside does not close it,
     * so it stays open until a callback dismisses it.
     */
    internal fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(context).setView(LoadingView(context!!, "数据加载中，请稍后...").Build()).create()
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }
}
