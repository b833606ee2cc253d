/*
 * Lists a student's task books from GetMyStudentTaskBookList in a RecyclerView with
 * pull-to-refresh and load-more, keeping only the rows that match the tab this fragment was
 * created for. getInstance stores the title in the arguments. onActivityCreated turns that title
 * into SpeedType, wires the refresh and load-more listeners and builds the adapter. lazyLoad then
 * starts an automatic refresh, whose listener resets mPage and calls loadData. A refresh replaces
 * the list with the filtered page and a load-more appends it. Tapping a row opens
 * MyTaskBookActivity for that row.
 */
package com.norvaria.by.andy.guojin.application.funcs.taskbooklist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.mytaskbook.MyTaskBookActivity
import com.norvaria.by.andy.guojin.application.funcs.taskbooklist.adapter.TaskBookListAdapter
import com.norvaria.by.andy.guojin.application.funcs.taskbooklist.model.MyStudentTaskBookListBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.fr_simple_card.*
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TaskBookListFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener {
    /**
     * autoRefresh fires the refresh listener set in onActivityCreated, so the first load takes the
     * same page-1 path as a manual pull.
     */
    override fun lazyLoad() {
        refreshLayout?.autoRefresh()
    }

    /**
     * 1为已下达
     * 2为未下达
     * */
    private var SpeedType = 0
    /**
     * Set only through getInstance, in the fragment arguments. It selects SpeedType in
     * onActivityCreated.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    /**
     * If Reservoir returns null for this key, the cast to the non-null type throws on first
     * access.
     */
    val loginResult by lazy { Reservoir.get("USER_INFO", object: TypeToken<LoginResult>(){}.type) as LoginResult }
    val batchID by lazy { Reservoir.get("BATCH_ID", object: TypeToken<Int>(){}.type) as Int }
    private var adapter: TaskBookListAdapter? = null
    /**
     * Page number sent to the server. It is reset to 1 on refresh and increased before each
     * load-more.
     */
    private var mPage = 1
    private var myIsVisible = false

    fun loadData() {
        // Requests page mPage with a page size of 20 on an IO thread and handles the result on the
        // main thread.
        subscriptions.add(NetworkHelper.objectNetworkServer
                .GetMyStudentTaskBookList(
                        loginResult.appendData.id,
                        batchID,
                        20,
                        mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyStudentTaskBookListBean> {
                    // Both indicators are finished as failed because the callback cannot tell
                    // whether a refresh or a load-more started the request.
                    override fun onError(e: Throwable?) {
                        LogUtils.d(mTitle + "失败")
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
                    }

                    override fun onNext(t: MyStudentTaskBookListBean?) {
                        // The exception thrown here is passed on to onError by RxJava's subscriber
                        // wrapper.
                        if (t == null) throw NullPointerException()
                        // Only resultType 0 changes the list. Any other value skips to finishing
                        // the indicators.
                        if (t!!.resultType == 0) {
                            val temp = ArrayList<MyStudentTaskBookListBean.AppendDataBean.RowsBean?>()
                            // Rows are filtered on the client within the returned page. SpeedType
                            // 2 keeps rows whose checkStateName is "未下达", and SpeedType 1 keeps
                            // all other rows. For example, a page of 20 rows with 5 such rows
                            // gives 5 on one tab and 15 on the other.
                            if (SpeedType == 2) {

                                temp.clear()
                                t.appendData.rows.forEach {
                                    if (it.checkStateName.equals("未下达")) {
                                        temp.add(it)
                                    }
                                }

                            } else {
                                temp.clear()
                                t.appendData.rows.forEach {
                                    if (!it.checkStateName.equals("未下达")) {
                                        temp.add(it)
                                    }
                                }
                            }
                            when {
                            // isRefreshing separates a refresh from a load-more: a refresh
                            // replaces the whole list and anything else appends to it.
                            refreshLayout!!.isRefreshing -> adapter!!.setNewData(temp)
                                else -> {
                                    adapter!!.addData(temp)
                                    // The check uses the filtered count, not the number of rows
                                    // the server returned.
                                    if (temp.size == 0) CommonFunctions.Toast(context, "没有更多内容了！！！")
                                }
                            }
                        }

                        // Reached after any non-null response, so the indicators are finished as
                        // successful even when resultType is not 0.
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }

                    override fun onCompleted() {

                    }
                }))
    }

    fun setRecyclerView() {
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
        adapter = TaskBookListAdapter(R.layout.view_taskbook)
        adapter!!.onItemClickListener = this@TaskBookListFragment
        adapter!!.emptyView = View.inflate(context, R.layout.view_null_data, null)
        recyclerView.adapter = adapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both extras come from the tapped row: projectDocumentID is converted to Int and sent as
        // "id", and studentID is sent as "StudentID".
        val datalist: MyStudentTaskBookListBean.AppendDataBean.RowsBean = adapter!!.getItem(position) as MyStudentTaskBookListBean.AppendDataBean.RowsBean
        requireActivity().startActivity<MyTaskBookActivity>(
                "id" to datalist.projectDocumentID.toInt(),
                "StudentID" to (adapter.getItem(position) as MyStudentTaskBookListBean.AppendDataBean.RowsBean).studentID)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d(mTitle + "::::::::::")
        myIsVisible = true
        // Any title other than "已下达" selects SpeedType 2, and so does a missing title.
        if (mTitle == "已下达") {
            SpeedType = 1
        } else {
            SpeedType = 2
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(context))
        // Refresh restarts from page 1, while load-more advances mPage before loading. Successive
        // load-mores therefore request pages 2, 3 and so on.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener {
            mPage = 1
            loadData()
        }.setOnLoadMoreListener {
            mPage++
            loadData()
        }

        // setRecyclerView is called before super.onActivityCreated, so the adapter is in place
        // before the base class's own handling runs.
        setRecyclerView()
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_simple_card, null)
    }

    companion object {
        /**
         * The title goes into the arguments bundle, which Android keeps when it recreates the
         * fragment, and mTitle reads it back from there.
         */
        fun getInstance(title: String): TaskBookListFragment {
            val fragment = TaskBookListFragment()
            fragment.arguments = Bundle().apply { putString("mTitle", title) }
            return fragment
        }
    }


}
