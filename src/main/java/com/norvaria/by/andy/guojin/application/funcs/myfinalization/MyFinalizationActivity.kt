/*
 * Shows the finalization list for the cached user and batch, and reloads it from the network each
 * time the screen resumes. The user info and batch id are read lazily from the Reservoir cache, so
 * the cache must hold USER_INFO and BATCH_ID before loadData or isAdd first runs. The refresh
 * listener calls loadData, which replaces the adapter data with the rows from a successful result.
 * Tapping a row asks for storage permissions before opening ViewRptActivity. The title bar's right
 * view asks the server before opening BaseAuditingActivity.
 */
package com.norvaria.by.andy.guojin.application.funcs.myfinalization

import android.Manifest
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.anupcowkur.reservoir.Reservoir
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity
import com.norvaria.by.andy.guojin.application.funcs.myfinalization.adapter.MyFinalizationAdapter
import com.norvaria.by.andy.guojin.application.funcs.myfinalization.model.MyFinalizationBean
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.GlideImageLoader
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.norvaria.by.andy.guojin.service.PostResultBean
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.header.MaterialHeader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_my_project.*

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyFinalizationActivity : AppCompatActivity(), BaseQuickAdapter.OnItemClickListener {

  private var adapter :MyFinalizationAdapter? = null
  private var loadingDialog : AlertDialog? = null
  /**
   * Drawable ids handed to the banner as a mutable list in onCreate.
   */
  var images = arrayOf(R.drawable.del_image_one, R.drawable.del_image_two, R.drawable.del_image_three)

  /**
   * Read from the cache on first access and then kept for the life of this activity instance.
   */
  private val loginResult: LoginResult by lazy {
    Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
  }
  private val batchID: Int by lazy {
    Reservoir.get<Int>("BATCH_ID", object : TypeToken<Int>() {}.type)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_my_project)
    titlebar.setBackgroundResource(R.drawable.shape_gradient)
    // Title bar actions 1 and 2 both lead to onBackPressed; other actions are ignored.
    titlebar.setListener(OnTitleBarListener())
    titlebar.centerTextView.text = "我的定稿"
    // Adding goes through the server check in isAdd instead of opening the editor directly.
    titlebar.rightCustomView.setOnClickListener {
      isAdd()
    }
    refreshLayout.setRefreshHeader(MaterialHeader(this))
    // With load-more disabled, loadData is reached only through a refresh, so its addData branch
    // runs only if the refresh has already ended when the result arrives.
    refreshLayout.setEnableLoadMore(false)
    refreshLayout.setOnRefreshListener {
      loadData()
    }
    banner.setImages(images.toMutableList())
      .setImageLoader(GlideImageLoader())
      .start()
    setRecyclerView()
  }

  override fun onResume() {
    super.onResume()
    // autoRefresh fires the refresh listener, so the list reloads on every return to this screen,
    // for example after coming back from BaseAuditingActivity.
    refreshLayout.autoRefresh()
  }

  private fun loadData(){
    NetworkHelper.objectNetworkServer.GetProjectFinalizationList(loginResult.appendData.id,
      batchID, 1000,1)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<MyFinalizationBean>{
        override fun onError(e: Throwable?) {
          CommonFunctions.Toast(this@MyFinalizationActivity, "网络请求失败！请稍后重试")
          // RxJava 1 does not call onCompleted after onError, so the refresh spinner has to be
          // stopped here.
          refreshLayout?.finishRefresh()
        }

        override fun onNext(t: MyFinalizationBean?) {
          // A result whose resultType is not 0 leaves the list unchanged and shows nothing to the
          // user.
          if(t!!.resultType == 0){
            // While a refresh is running, the rows replace the old list; otherwise they are
            // appended.
            if(refreshLayout.isRefreshing) {
              adapter!!.setNewData(t.appendData.rows)
            }else{
              adapter!!.addData(t.appendData.rows)
            }
          }
        }

        override fun onCompleted() {
          refreshLayout?.finishRefresh()
          refreshLayout?.finishLoadMore()
        }
      })
  }

  /**
   * Builds a dialog that ignores touches outside it and stores it in loadingDialog, where isAdd's
   * callbacks can dismiss it.
   */
  private fun onLoadingData(){
    loadingDialog = AlertDialog.Builder(this)
      .setView(LoadingView(this,"数据加载中，请稍后...").Build())
      .create()
    loadingDialog!!.setCanceledOnTouchOutside(false)
    loadingDialog!!.show()

  }

  private fun isAdd(){
    NetworkHelper.objectNetworkServer.IsFinalizationAdd(loginResult.appendData.id, batchID)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<PostResultBean>{
        override fun onError(e: Throwable?) {
          // Safe-call, because loadingDialog stays null until onLoadingData has run.
          loadingDialog?.dismiss()
          CommonFunctions.Toast(this@MyFinalizationActivity, "网络请求失败！请稍后重试")
        }

        override fun onNext(t: PostResultBean?) {
          if(t!!.resultType == 0){
            // On resultType 0, the editor opens with type 4 and id 0; any other value shows the
            // server's message instead.
            startActivity<BaseAuditingActivity>("type" to 4, "id" to 0)
          }else{
            CommonFunctions.Toast(this@MyFinalizationActivity, t.message)
          }
        }

        override fun onCompleted() {
          loadingDialog?.dismiss()
        }
      })
  }

  fun setRecyclerView(){
    val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    recyclerView.layoutManager = linearLayoutManager
    adapter = MyFinalizationAdapter(R.layout.view_myfinalization)
    adapter!!.onItemClickListener = this
    // The empty view shows whenever the adapter holds no rows, for example before the first load
    // finishes.
    adapter!!.setEmptyView(View.inflate(this, R.layout.view_null_data, null))
    recyclerView.adapter = adapter
  }

  private inner class OnTitleBarListener: CommonTitleBar.OnTitleBarListener {
    override fun onClicked(v: View?, action: Int, extra: String?) {
      when(action){
        2, 1 -> {
          onBackPressed()
        }
      }
    }
  }

  /**
   * Permission is requested on every tap, and the row is read only after it is granted.
   */
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    val mTipInfo = PermissionsUtil.TipInfo("注意:", "查看文件需要访问你的文件目录，并下载文件",
      "取消", "打开设置")
    PermissionsUtil.requestPermission(this, object : PermissionListener{
      override fun permissionDenied(permission: Array<out String>) {
        CommonFunctions.Toast(this@MyFinalizationActivity, "您拒绝了我们访问文件目录的权限")
      }

      override fun permissionGranted(permission: Array<out String>) {
        // Here adapter is the onItemClick parameter, which shadows the field, so the row comes
        // from the adapter that was clicked.
        val bean = adapter!!.getItem(position) as MyFinalizationBean.AppendDataBean.RowsBean
        // The full URL is MainConfig.BASE_URL with the row's fileUrl appended as is, with no
        // separator added.
        startActivity<ViewRptActivity>("mFileUrl" to MainConfig.BASE_URL + bean.fileUrl)
      }
    }, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
      true, mTipInfo)
  }
}
