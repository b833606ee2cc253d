/*
 * Shows a list of entries for the logged-in user and cached batch, and the title argument decides
 * which server query fills it. Setup happens in onActivityCreated, where the layout manager,
 * adapter and pull-to-refresh are wired. lazyLoad and each pull-to-refresh then call loadData,
 * whose responses arrive on the main thread and replace the adapter's rows. Tapping a row either
 * opens a detail screen or opens a review dialog. Submitting that dialog sends the decision, shows
 * a loading dialog and reloads the list on success. Both dialogs are kept in fields so the request
 * callbacks can dismiss them.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents

import android.app.AlertDialog
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.LazyFragment
import com.norvaria.by.andy.guojin.application.funcs.mystudents.adapter.MyStudentsAdapter
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model.MyStudentResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader

import kotlinx.android.synthetic.main.fr_simple_card.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyStudentsFragment:LazyFragment(), BaseQuickAdapter.OnItemClickListener {
    /**
     * Read from the arguments on every access, so it is null if the fragment was built without
     * getInstance.
     */
    private val mTitle: String? get() = arguments?.getString("mTitle")
    private var adapter: MyStudentsAdapter? = null
    var uploadView: View? = null
    var create: AlertDialog? = null
    /**
     * Both values are read from the Reservoir cache under fixed keys on first use and then kept
     * for the fragment's lifetime; loadData is where they are first needed.
     */
    val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO", object: TypeToken<LoginResult>() {}.type) }
    val batchID: Int by lazy { Reservoir.get<Int>("BATCH_ID", object: TypeToken<Int>() {}.type) }
    internal var loadingDialog: AlertDialog? = null

    companion object {
        /**
         * Stores the title in the arguments; that title later selects both the request in loadData
         * and the tap behaviour in onItemClick.
         */
        fun getInstance(title:String):MyStudentsFragment{
            val fragment=MyStudentsFragment()
            fragment.arguments = Bundle().apply { putString("mTitle", title) }
            return fragment
        }
    }
    override fun lazyLoad() {
        loadData()
    }

    /**
     * setRecyclerView has to run before any load, because loadData's callbacks use adapter with
     * !!. The synthetic refreshLayout and recyclerView resolve against the view returned by
     * onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        setRecyclerView()
        refreshLayout.setRefreshHeader(MaterialHeader(context))
        refreshLayout!!.setOnRefreshListener { refreshlayout -> loadData() }
        super.onActivityCreated(savedInstanceState)
    }


    fun loadData(){
        // Only this exact title string selects the first request; any other title, including null,
        // takes the else branch.
        if (mTitle=="已通过"){
            NetworkHelper.objectNetworkServer.GetMyStudent(loginResult.appendData.id,batchID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MyStudentResult> {
                // Ends both the refresh and the load-more states, so the header stops whichever
                // gesture started the request.
                override fun onError(e: Throwable?) {
                    e!!.printStackTrace()
                    CommonFunctions.Toast(context,"网络请求错误")
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                }

                override fun onNext(result: MyStudentResult?) {
                    // The list is replaced on success, and an empty result clears it. A failed
                    // result leaves the previous rows on screen.
                    if (result!!.resultType == 0) {
                        adapter!!.setNewData(result.appendData)
                    }

                }

                override fun onCompleted() {
                    // refreshLayout is a synthetic view lookup and can be null if the view is gone
                    // by the time a late response arrives.
                    if (refreshLayout != null){
                        refreshLayout.finishRefresh()
                    }
                    if (refreshLayout != null){
                        refreshLayout.finishLoadMore()
                    }
                }
            })
        }else{
            // Same handling as the branch above, with a different endpoint for the same user id
            // and batch id.
            NetworkHelper.objectNetworkServer.GetMyCheckTeacherList(loginResult.appendData.id,batchID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MyStudentResult> {
                override fun onError(e: Throwable?) {
                    e!!.printStackTrace()
                    CommonFunctions.Toast(context,"网络请求错误")
                    refreshLayout?.finishRefresh()
                    refreshLayout?.finishLoadMore()
                }

                override fun onNext(result: MyStudentResult?) {
                    if (result!!.resultType == 0) {
                        adapter!!.setNewData(result.appendData)
                    }

                }

                override fun onCompleted() {
                    if (refreshLayout != null){
                        refreshLayout.finishRefresh()
                    }
                    if (refreshLayout != null){
                        refreshLayout.finishLoadMore()
                    }
                }
            })
        }
    }

    fun setRecyclerView(){
        val manager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager=manager
        adapter= MyStudentsAdapter(R.layout.view_contact_item)
        // Leaves a 1-pixel gap under every row.
        recyclerView.addItemDecoration(object:RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                outRect.bottom=1
            }
        })
        // The adapter shows this layout whenever the list has no rows, including after an empty
        // successful response.
        adapter!!.emptyView= View.inflate(context,R.layout.view_null_data,null)
        adapter!!.setOnItemClickListener(this)
        recyclerView.adapter=adapter
    }

    /**
     * Uses the same title check as loadData. Matching entries open ContactsDetailActivity with the
     * whole bean as the "contacts" extra; others open the review dialog with the entry's id.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.getItem(position)
        val bean=item as MyStudentResult.AppendDataBean
        if (mTitle=="已通过")
            activity!!.startActivity<ContactsDetailActivity>("contacts" to bean)
        else{
            shehe(bean.id)
        }
    }

    /**
     * Inflates a new dialog view on each call. The submit listener reads the IsAgree switch at
     * click time, so the value sent is the switch state at that moment, along with entry id i.
     */
    private fun shehe(i:Int) {
        uploadView = LayoutInflater.from(context).inflate(R.layout.view_agree_student, null)

        uploadView!!.findViewById<TextView>(R.id.tijiao).setOnClickListener{
            onLoadingData()
            NetworkHelper.objectNetworkServer.GetCheckStudent(i,uploadView!!.findViewById<Switch>(R.id.IsAgree).isChecked).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<PostResultBean> {
                override fun onError(e: Throwable?) {
                    loadingDialog?.dismiss()
                    CommonFunctions.Toast(this@MyStudentsFragment.activity, "网络请求失败")
                }

                // The server's message is always shown; a resultType of 0 triggers loadData so the
                // list reflects the decision.
                override fun onNext(bean: PostResultBean?) {
                    CommonFunctions.Toast(this@MyStudentsFragment.activity, bean!!.message)
                    if (bean.resultType == 0) {
                        loadData()
                    }
                }

                // After a completed request both the loading dialog and the review dialog close;
                // on error only the loading dialog is dismissed, so the review dialog stays open.
                override fun onCompleted() {
                    if (loadingDialog != null)
                        loadingDialog!!.dismiss()
                    if (create != null)
                        create!!.dismiss()
                }
            })
        }

        uploadView!!.findViewById<TextView>(R.id.quxiao).setOnClickListener{ create!!.dismiss() }

        create = AlertDialog.Builder(context).
                setView(uploadView).
                create()

        create!!.show()
    }

    /**
     * Replaces loadingDialog with a new dialog each time. Touching outside does not close it, so
     * it stays up until the request callbacks dismiss it.
     */
    internal fun onLoadingData() {
        val builder = AlertDialog.Builder(context)
        val loadingView = LoadingView(context!!, "数据加载中，请稍后...")

        loadingDialog = builder
                .setView(loadingView.Build())
                .create()

        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing a null root means the layout params declared on fr_simple_card's root element
        // are not applied.
        return inflater.inflate(R.layout.fr_simple_card,null)
    }
}
