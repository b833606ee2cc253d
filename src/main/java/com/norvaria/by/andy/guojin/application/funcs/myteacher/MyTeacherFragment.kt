/*
 * Shows one of two teacher lists in a pull-to-refresh RecyclerView, chosen by the title stored in
 * the fragment arguments. onActivityCreated builds the list and adapter and hooks pull-to-refresh
 * to loadData, which lazyLoad also calls. loadData reads the user ID and batch ID from the
 * Reservoir cache, requests on the IO scheduler and delivers on the main thread into the adapter,
 * and adds the subscription to the inherited subscriptions. Tapping a row opens
 * ContactsDetailActivity with that row's item.
 */
package com.norvaria.by.andy.guojin.application.funcs.myteacher

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.mystudents.ContactsDetailActivity
import com.norvaria.by.andy.guojin.application.funcs.myteacher.adapter.MyTeachersAdapter
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fr_simple_card.view.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyTeacherFragment : LazyFragment(), BaseQuickAdapter.OnItemClickListener {
    private var adapter: MyTeachersAdapter? = null
    /**
     * Read from the arguments on each access; it is null when the fragment was not made through
     * getInstance.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")

    companion object {
        /**
         * The title is kept in the fragment arguments. loadData compares it to the first tab title
         * to pick which list to request.
         */
        fun getInstance(title: String): MyTeacherFragment {
            val ff = MyTeacherFragment()
            ff.arguments = Bundle().apply { putString("mTitle", title) }
            return ff
        }
    }

    /**
     * Read from the cache on first access, which is the first loadData call, so the login data
     * must already be stored under this key by then.
     */
    val loginResult : LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object :TypeToken<LoginResult>(){}.type)
    }
    /**
     * Loaded once on first access; later changes to the cached value are not seen by this
     * fragment.
     */
    val batchID : Int by lazy {
        Reservoir.get<Int>("BATCH_ID", object :TypeToken<Int>(){}.type)
    }

    override fun lazyLoad() {
        loadData()
    }

    /**
     * The adapter is created here, and both onNext handlers dereference it with !!, so it has to
     * exist before any result arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setRecyclerView()

        view.refreshLayout.setRefreshHeader(MaterialHeader(context))
        view.refreshLayout!!.setOnRefreshListener( object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadData()
            }
        })
        super.onActivityCreated(savedInstanceState)
    }

    fun loadData() {
        // Any other title, including null, takes the else branch and requests the application
        // list.
        if (mTitle == "已通过") {
            subscriptions.add(NetworkHelper.objectNetworkServer.GetMyTeacher(loginResult.appendData.getID(), batchID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<MyTeachersResult> {
                        // Both indicators are stopped so the refresh spinner does not keep running
                        // after a failed request.
                        override fun onError(e: Throwable?) {
                            e!!.printStackTrace()
                            CommonFunctions.Toast(this@MyTeacherFragment.context, "网络请求错误")
                            view?.refreshLayout?.finishRefresh()
                            view?.refreshLayout?.finishLoadMore()
                        }

                        override fun onNext(t: MyTeachersResult?) {
                            // A non-zero resultType or an empty list leaves the previous rows in
                            // place, so a refresh that returns nothing does not clear the screen.
                            if (t!!.resultType==0 && t.appendData.size > 0) {
                                adapter!!.setNewData(t.appendData)
                            }
                        }

                        // Runs only after a successful stream, since onError covers the failure
                        // path.
                        override fun onCompleted() {
                            view.refreshLayout?.finishRefresh()
                            view.refreshLayout?.finishLoadMore()
                        }
                    }))

        } else {
            subscriptions.add(NetworkHelper.objectNetworkServer.GetMyApplyTeacherList(loginResult.appendData.getID(), batchID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<MyTeachersResult> {
                        override fun onError(e: Throwable?) {
                            e!!.printStackTrace()
                            CommonFunctions.Toast(this@MyTeacherFragment.context, "网络请求错误")
                            view?.refreshLayout?.finishRefresh()
                            view?.refreshLayout?.finishLoadMore()
                        }

                        override fun onNext(t: MyTeachersResult?) {
                            if (t!!.resultType==0 && t.appendData.size > 0) {
                                // Keeps only items whose checkState is 0; for states [0, 1, 0] two
                                // rows are shown. If none match, the empty list replaces the old
                                // rows and the empty view appears.
                                val needList = arrayListOf<MyTeachersResult.AppendDataBean>()
                                for (item in t.appendData) {
                                   if (item.checkState == 0) {
                                       needList.add(item)
                                   }
                                }
                                adapter!!.setNewData(needList)
                            }
                        }

                        override fun onCompleted() {
                            view.refreshLayout?.finishRefresh()
                            view.refreshLayout?.finishLoadMore()
                        }
                    }))
        }
    }

    fun setRecyclerView() {
        view.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = MyTeachersAdapter(R.layout.view_contact_item)
        view.recyclerView.addItemDecoration( object : RecyclerView.ItemDecoration() {
            // Adds a 1-pixel gap under each row as a separator.
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                outRect.bottom = 1
            }
        })
        // Shown by the adapter whenever its data list is empty.
        adapter!!.setEmptyView(View.inflate(context, R.layout.view_null_data, null))
        adapter!!.onItemClickListener = this
        view.recyclerView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        inflater.let {
            return it.inflate(R.layout.fr_simple_card, null)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes the tapped item under the "contactsTea" key; position indexes the adapter's
        // current data.
        activity!!.startActivity<ContactsDetailActivity>("contactsTea" to adapter!!.getItem(position))
    }
}
