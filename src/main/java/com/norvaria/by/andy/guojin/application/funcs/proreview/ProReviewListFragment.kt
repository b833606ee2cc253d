/*
 * Shows one lazily loaded, paged list of student apply rows, split by the fragment's title into
 * rows that have a final score and rows that do not. onActivityCreated picks the filter mode from
 * the title, hooks pull-to-refresh and load-more on refreshLayout to loadData, and builds the
 * RecyclerView adapter. lazyLoad calls autoRefresh, which runs the refresh listener and so the
 * first fetch. loadData fetches on an IO thread, filters on the main thread, then replaces or
 * appends adapter data. mPage is shared between the listeners and loadData.
 */
package com.norvaria.by.andy.guojin.application.funcs.proreview

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.proreview.adapter.ProReviewListAdapter
import com.norvaria.by.andy.guojin.application.funcs.proreview.model.ProReviewListBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import kotlinx.android.synthetic.main.fr_simple_card.*
import org.jetbrains.anko.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Suppress("UNREACHABLE_CODE")
class ProReviewListFragment: LazyFragment(),BaseQuickAdapter.OnItemClickListener {
    companion object {
        /**
         * The title is stored under "mTitle" and later decides the filter mode, so a fragment
         * built without this factory has a null title and falls into mode 2.
         */
        fun getInstance(title:String): ProReviewListFragment {
            var sf = ProReviewListFragment()
            sf.arguments = Bundle().apply { putString("mTitle", title) }
            return sf
        }
    }
    /**
     * Read from the arguments on every access, so it is null whenever no arguments were set.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    private var myIsVisible: Boolean = false
    private var adapter: ProReviewListAdapter?=null
    /**
     * Filter mode: 1 keeps rows with a non-empty finalScore, 2 keeps rows whose finalScore is null
     * or empty; it stays 0 until onActivityCreated runs.
     */
    private var SpeedType:Int=0
    /**
     * Read from the Reservoir cache on first access only; later changes to the cached user are not
     * seen by this fragment.
     */
    val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>(){}.type) }
    val batchID:Int by lazy { Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>(){}.type) }
    /**
     * Page number starting at 1, sent with a page size of 20.
     */
    private var mPage:Int=1

    override fun lazyLoad() {
        refreshLayout?.autoRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_simple_card, null)
    }

    fun loadData(){
        NetworkHelper.getObjectNetworkServer().GetMyStudentApplyList(loginResult.appendData.id, batchID, 20, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<ProReviewListBean>{
                    override fun onCompleted() {}
                    override fun onError(e: Throwable?) {
                        LogUtils.d(mTitle+"失败")
                        // Undoes the increment made by load-more, so the next attempt asks for the
                        // same page again.
                        if (refreshLayout?.isLoading == true) mPage -= 1
                        refreshLayout?.finishRefresh(false)
                        refreshLayout?.finishLoadMore(false)
                    }
                    override fun onNext(t: ProReviewListBean?) {
                        if (t != null) {
                            // Any other resultType adds nothing, but both indicators are still
                            // finished as successful below.
                            if (t.resultType == 0) {
                                val dataList = ArrayList<ProReviewListBean.AppendDataBean.RowsBean>()
                                // Filtering runs after the fetch, so one page can yield fewer than
                                // 20 rows; for example, 20 rows with 5 scored give 5 rows in mode
                                // 1 and 15 in mode 2.
                                if(SpeedType==1){
                                    dataList.clear()
                                    t.appendData.rows.forEach{
                                        it.finalScore?.let { it1 ->
                                            if(it1.isNotEmpty()){
                                                dataList.add(it)
                                            }
                                        }
                                    }
                                 }else {
                                    dataList.clear()
                                    t.appendData.rows.forEach{
                                        if(it.finalScore==null || it.finalScore.isEmpty()){
                                            dataList.add(it)
                                        }
                                    }
                                }


                                // A refresh replaces the list, while a load-more appends to it.
                                if (refreshLayout!!.isRefreshing) {
                                    adapter!!.setNewData(dataList) }
                                else{
                                        adapter!!.addData(dataList)
                                        // The toast is shown whenever the filtered page adds no
                                        // rows.
                                        if(dataList.size==0){ CommonFunctions.Toast(context, "没有更多内容了！！！")}
                                    }

                             }
                        }else throw NullPointerException()
                        refreshLayout?.finishRefresh(true)
                        refreshLayout?.finishLoadMore(true)
                    }
                })
    }

    fun setRecyclerView(){
        val fllm= LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        recyclerView.layoutManager=fllm
        adapter= ProReviewListAdapter(R.layout.view_proreview)
        adapter!!.onItemClickListener=this
        // Shown by the adapter while its data list is empty.
        adapter!!.emptyView = View.inflate(context,R.layout.view_null_data,null)
        recyclerView.adapter=adapter
    }

    /********点击事件 */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val ArchivesItem:ProReviewListBean.AppendDataBean.RowsBean
        if(adapter==null) throw NullPointerException()
        else ArchivesItem=adapter.getItem(position) as ProReviewListBean.AppendDataBean.RowsBean
        // Rows need a positive id, and only the unscored list (mode 2) opens the auditing screen
        // with type 5; positive-id taps in mode 1 do nothing.
        if(ArchivesItem.id>0){
            if(SpeedType==2){requireActivity().startActivity<BaseAuditingActivity>("type" to 5,"id" to ArchivesItem.id)}
        }else{  CommonFunctions.Toast(context, "该学生暂时不能论文评阅！")  }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogUtils.d(mTitle+"::::::::::")
        myIsVisible = true
        // Only this exact title selects mode 1; every other title, including null, selects mode 2.
        if (mTitle.equals("已评阅")) {
            SpeedType=1
        }else SpeedType=2
        refreshLayout.setRefreshHeader(MaterialHeader(context))
        refreshLayout!!.setOnRefreshListener {
            mPage = 1
            loadData()
        }.setOnLoadMoreListener {
            mPage++
            loadData()
        }
        setRecyclerView()
        // The super call runs after the listeners and adapter are set up.
        super.onActivityCreated(savedInstanceState)
    }
}
