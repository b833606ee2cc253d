/*
 * Shows one of two audit lists in a pull-to-refresh ListView, with the mode picked by the "mTitle"
 * argument. getInstance stores the title, and onActivityCreated builds the matching adapter and
 * wires the refresh header to loadData. lazyLoad starts an automatic refresh. loadData fetches the
 * list on an IO thread, using the user id and batch id read from Reservoir, then fills the adapter
 * on the main thread. A tapped row opens StudentEnterpriseApplyDetailActivity, which gets a
 * MyStudentApplyListResult.AppendDataBean in both modes.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.adapter.MyStudentApplyListResultAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.GetMyCheckListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingstation.mvc.model.MyStudentApplyListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class auditingFragment: LazyFragment(), AdapterView.OnItemClickListener {
    /**
     * Each instance creates only one of adapter and adapter2, so the other stays null. The !!
     * calls in loadData work only because loadData and setRecyclerView test mTitle the same way.
     */
    private var adapter: MyStudentApplyListResultAdapter?= null
    private var adapter2: MoreStationAuditAdapter ?= null
    // Tab title; "已审核" selects the checked-list mode instead of the student apply list
    private val mTitle: String? get() = arguments?.getString("mTitle")
    private var myIsVisible: Boolean = false
    /**
     * Read from Reservoir on first access, normally the first loadData, and then held for the
     * fragment's lifetime. A value stored later under "USER_INFO" is not seen by this instance.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object: TypeToken<LoginResult>() {}.type)
    }
    /**
     * Same one-time lazy read as loginResult, so a batch changed after the first load is not
     * picked up until a new fragment is made.
     */
    val batchID: Int by lazy {
        Reservoir.get<Int>("BATCH_ID", object:TypeToken<Int>(){}.type)
    }

    companion object {
        /**
         * The title is kept in the arguments Bundle rather than a field, so the mode check still
         * works after the framework recreates the fragment.
         */
        fun getInstance(title: String): auditingFragment {
            val sf = auditingFragment()
            sf.arguments = Bundle().apply { putString("mTitle", title) }
            return sf
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_simple_auditing, null)
    }

    /**
     * autoRefresh animates the header and fires the OnRefreshListener set in onActivityCreated, so
     * the first load also goes through loadData.
     */
    override fun lazyLoad() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs before the refresh listener is set, so the adapter exists before any loadData can
        // reach the !! adapter calls.
        setRecyclerView()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(context))
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener(object:
            OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
            }
        })
        super.onActivityCreated(savedInstanceState)
    }

    fun loadData () {
        // The mode test must match setRecyclerView and onItemClick. For example, any title other
        // than "已审核" uses MyStudentApplyList and adapter.
        if (mTitle != "已审核") {
            subscriptions.add(NetworkHelper.objectNetworkServer
                .MyStudentApplyList(loginResult.appendData.id, batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyStudentApplyListResult>{
                    // Under the RxJava contract onCompleted does not run after onError, so the
                    // header and footer must be finished here too, or the spinner keeps turning.
                    override fun onError(e: Throwable?) {
                        e!!.printStackTrace()
                        view!!.findViewById<ImageView>(R.id.error_view)?.visibility = View.VISIBLE
                        CommonFunctions.Toast(context, "网络请求错误")
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }

                    override fun onNext(t: MyStudentApplyListResult?) {
                        // Only resultType 0 counts as success. Any other value shows the error
                        // view, with no toast and no change to the rows.
                        if (t!!.resultType == 0) {
                            // An empty result clears the rows and leaves the error view as it was.
                            adapter!!.setData(t.appendData)
                            if (t.appendData.size > 0) {
                                view!!.findViewById<ImageView>(R.id.error_view)?.visibility = View.GONE
                            }
                        } else {
                            view!!.findViewById<ImageView>(R.id.error_view)?.visibility = View.VISIBLE
                        }

                    }

                    // The header and footer are finished here and in onError.
                    override fun onCompleted() {
                        // Uses view!!, unlike onError's view?, so a completion that arrives after
                        // the view is gone throws here.
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                }))
        } else {
            subscriptions.add(NetworkHelper.objectNetworkServer
                .GetMyCheckList(loginResult.appendData.id, batchID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetMyCheckListResult>{
                    // Same error handling as the apply-list branch, kept in step so both modes
                    // recover the refresh state the same way.
                    override fun onError(e: Throwable?) {
                        e!!.printStackTrace()
                        view!!.findViewById<ImageView>(R.id.error_view)?.visibility = View.VISIBLE
                        CommonFunctions.Toast(context, "网络请求错误")
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }

                    override fun onNext(t: GetMyCheckListResult?) {
                        // Unlike the apply-list branch, this one sets rows only when the list is
                        // non-empty, so stale rows from an earlier load stay shown after an empty
                        // reply.
                        if (t!!.resultType == 0) {
                            // An empty result changes neither rows nor error view.
                            if (t.appendData.size > 0) {
                                adapter2!!.setData(t.appendData)
                                view!!.findViewById<ImageView>(R.id.error_view)?.visibility = View.GONE
                            }
                        } else {
                            view!!.findViewById<ImageView>(R.id.error_view)?.visibility = View.VISIBLE
                        }

                    }

                    override fun onCompleted() {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                }))
        }

    }

    /**
     * Both modes share the MyApplyList2 ListView, and the fragment itself is the click listener.
     */
    fun setRecyclerView () {
        if (mTitle == "已审核") {
            adapter2 = MoreStationAuditAdapter(context!!, ArrayList())
            view!!.findViewById<ListView>(R.id.MyApplyList2).adapter = adapter2
        } else {
            adapter = MyStudentApplyListResultAdapter(context!!, ArrayList())
            view!!.findViewById<ListView>(R.id.MyApplyList2).adapter = adapter
        }
        view!!.findViewById<ListView>(R.id.MyApplyList2).onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (mTitle == "已审核") {
            // A checked-list row becomes a new apply-list bean holding only its id, so the detail
            // activity always receives one type. Every other field stays at its default.
            val data = MyStudentApplyListResult.AppendDataBean()
            data.id = (parent!!.getItemAtPosition(position) as GetMyCheckListResult.AppendDataBean).id
            requireActivity().startActivity<StudentEnterpriseApplyDetailActivity>("item" to data)
        } else {
            // The cast depends on adapter being set, which happens only in this mode.
            val data = parent!!.getItemAtPosition(position) as MyStudentApplyListResult.AppendDataBean
            requireActivity().startActivity<StudentEnterpriseApplyDetailActivity>("item" to data)
        }
    }
}
