/*
 * Shows one tab of weekly reports, choosing which tab from the title stored in the fragment
 * arguments. The title picks both the list adapter and the network call: the title 已审核 uses the
 * checked-weekly list, and any other title uses the student-weekly list. A pull-to-refresh, or the
 * first lazy load through autoRefresh, runs loadData. loadData fetches on the io scheduler and
 * fills the adapter on the main thread. Tapping a row opens the detail activity and registers a
 * callback that reloads the tab once an item is agreed.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly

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
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.adapter.MoreAuditingWeeklyAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.adapter.MyStudentWeeklyListAdapter
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.interfaces.ItemAgreeListener
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.interfaces.ItemAgreeListenerManager
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyCheckWeeklyListResult
import com.norvaria.by.andy.guojin.application.funcs.auditingweekly.mvc.model.MyStudentWeeklyListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.google.gson.reflect.TypeToken
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList

class auditingWeeklyFragment : LazyFragment(), AdapterView.OnItemClickListener {
    /**
     * setRecyclerView creates only one of these two adapters, chosen by title, and the other stays
     * null. Any code that reaches an adapter with !! must sit behind the same title check.
     */
    private var adapter: MyStudentWeeklyListAdapter? = null
    private var adapter2: MoreAuditingWeeklyAdapter? = null
    /**
     * Read from the arguments on every access rather than stored in a field.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    /**
     * Read from the Reservoir cache on first use, which here is the first loadData call. The user
     * ID goes with batchID as the two arguments of each list request.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult
    }

    /**
     * Also cached on first use, so a batch ID stored after that first read is not picked up by
     * this fragment.
     */
    val batchID: Int by lazy {
        Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type) as Int
    }

    private var myIsVisible: Boolean = false

    /**
     * Inflated without a parent, so the container plays no part in the root's layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_simple_auditing, null)
    }

    /**
     * autoRefresh plays the refresh animation and fires the listener set in onActivityCreated.
     * That makes the first fetch go through loadData just like a manual pull.
     */
    override fun lazyLoad() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The adapter must be attached before the refresh listener can run, because onNext writes
        // into it with !!.
        setRecyclerView()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setRefreshHeader(MaterialHeader(context))
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener { loadData() }
        super.onActivityCreated(savedInstanceState)
    }

    fun setRecyclerView() {
        // Plain equals on a nullable String is false for a null title, so a missing title falls
        // through to the student list.
        if (mTitle.equals("已审核")) {
            adapter2 = MoreAuditingWeeklyAdapter(context!!, ArrayList<MyCheckWeeklyListResult.AppendDataBean>())
            view!!.findViewById<ListView>(R.id.MyApplyList2).adapter = adapter2
        } else {
            adapter = MyStudentWeeklyListAdapter(context!!, ArrayList<MyStudentWeeklyListResult.AppendDataBean>())
            view!!.findViewById<ListView>(R.id.MyApplyList2).adapter = adapter
        }
        // One click handler serves both tabs; onItemClick repeats the title check to know which
        // bean type the rows hold.
        view!!.findViewById<ListView>(R.id.MyApplyList2).onItemClickListener = this@auditingWeeklyFragment
    }

    fun loadData() {
        if (mTitle.equals("已审核")) {
            // The cached user ID and batch ID go to the checked-weekly endpoint. The subscription
            // is added to subscriptions alongside the others this fragment starts.
            subscriptions.add(NetworkHelper.getObjectNetworkServer().MyCheckWeeklyList(loginResult.appendData.getID(), batchID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<MyCheckWeeklyListResult> {
                        // Rx delivers either onError or onCompleted, never both, so this path also
                        // ends the refresh and load-more animations itself.
                        override fun onError(e: Throwable?) {
                            e!!.printStackTrace()
                            view!!.findViewById<ImageView>(R.id.error_view).visibility = View.VISIBLE
                            CommonFunctions.Toast(context, "网络请求错误")
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        }

                        override fun onNext(t: MyCheckWeeklyListResult?) {
                            // A resultType of 0 means success. Any other code shows the error
                            // image and the message the server sent back.
                            if (t!!.resultType == 0) {
                                if (t.appendData.isNotEmpty()) {
                                    // setData gets the whole new list, so the adapter's rows are
                                    // replaced by this response, not appended to.
                                    adapter2!!.setData(t.appendData)
                                    view!!.findViewById<ImageView>(R.id.error_view).visibility = View.GONE
                                }
                            } else {
                                view!!.findViewById<ImageView>(R.id.error_view).visibility = View.VISIBLE
                                CommonFunctions.Toast(context, t.message)
                            }
                        }

                        // Stops the spinner once the single response has been handled.
                        override fun onCompleted() {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        }

                    }))
        } else {
            // Same flow as the checked list, but against the student-weekly endpoint, filling
            // adapter instead of adapter2.
            subscriptions.add(NetworkHelper.getObjectNetworkServer().MyStudentWeeklyList(loginResult.appendData.getID(), batchID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<MyStudentWeeklyListResult> {
                        override fun onError(e: Throwable?) {
                            e!!.printStackTrace()
                            view!!.findViewById<ImageView>(R.id.error_view).visibility = View.VISIBLE
                            CommonFunctions.Toast(context, "网络请求错误")
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        }

                        override fun onNext(t: MyStudentWeeklyListResult?) {
                            if (t!!.resultType == 0) {
                                if (t.appendData.isNotEmpty()) {
                                    // Only the student tab reaches this line, so adapter was
                                    // created in setRecyclerView.
                                    adapter!!.setData(t.appendData)
                                    view!!.findViewById<ImageView>(R.id.error_view).visibility = View.GONE
                                }
                            } else {
                                view!!.findViewById<ImageView>(R.id.error_view).visibility = View.VISIBLE
                                CommonFunctions.Toast(context, t.message)
                            }
                        }

                        override fun onCompleted() {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        }

                    }))

        }
    }

    companion object {
        /**
         * The title is kept in the fragment arguments, so a fragment the system rebuilds keeps it.
         * A fragment built any other way has a null title and shows the student-weekly list.
         */
        fun getInstance(title: String): auditingWeeklyFragment {
            val sf = auditingWeeklyFragment()
            sf.arguments = Bundle().apply { putString("mTitle", title) }
            return sf
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // An audit made on the detail screen takes the row off the unchecked list and reloads
        // this tab.
        ItemAgreeListenerManager.getInstance().setListener(object : ItemAgreeListener {
            override fun Agreed(itemId: Int) {
                // Rebuilds the rows without the agreed item: for rows with ids 3, 5 and 7 and
                // itemId 5, the rows 3 and 7 remain. On the 已审核 tab adapter is null, so the safe
                // call skips the whole expression, arguments included, and only loadData runs.
                adapter?.setData((0 until adapter!!.count).map { adapter!!.getItem(it) as MyStudentWeeklyListResult.AppendDataBean }.filter { it.id != itemId })
                // Reloads so the list matches the server after the change made on the detail
                // screen.
                loadData()
            }
        })
        if (mTitle.equals("已审核")) {
            // The detail screen takes a student weekly bean; only the ID is carried over
            val item = parent!!.getItemAtPosition(position) as MyCheckWeeklyListResult.AppendDataBean
            val task = MyStudentWeeklyListResult.AppendDataBean()
            task.setID(item.getID())
            // The anko helper puts each pair into the intent extras, so the detail activity reads
            // the bean under the key "item".
            requireActivity().startActivity<AuditingWeeklyDetailActivity>("item" to task)
        } else {
            val item = parent!!.getItemAtPosition(position) as MyStudentWeeklyListResult.AppendDataBean
            // The student tab passes the tapped row's own bean, with all its fields.
            requireActivity().startActivity<AuditingWeeklyDetailActivity>("item" to item)
        }
    }
}
