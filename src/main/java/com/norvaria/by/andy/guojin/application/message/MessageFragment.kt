/*
 * Shows the logged-in user's message list in a pull-to-refresh list. Tapping an item opens a chat
 * screen, and two header buttons open other screens. The root view is inflated once and kept in
 * Layout, so later onCreateView calls return it without repeating setup or the first load.
 * onCreatingView builds one backing list and adapter, which both the first load and every
 * pull-to-refresh pass to loadData. loadData fetches on an IO thread and refills the list on the
 * main thread, using the user ID from the cached login result.
 */
package com.norvaria.by.andy.guojin.application.message

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.chat.ui.activity.MainActivity
import com.norvaria.by.andy.guojin.application.circle.CircleActivity
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.message.adapter.MsgListAdapter
import com.norvaria.by.andy.guojin.application.message.mvc.model.MsgChatListResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.google.gson.reflect.TypeToken
import org.jetbrains.anko.support.v4.startActivity
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 消息界面
 * A simple [Fragment] subclass.
 *
 */

class MessageFragment : Fragment() {

    /**
     * Stays set for the life of the fragment instance, which is how onCreateView tells a first
     * call from a repeat one.
     */
    private var Layout: View? = null

    /**
     * 读取缓存获得用户信息
     */
    private val loginResult: LoginResult by lazy {
        // Read from the Reservoir cache on first access, which happens in the first loadData call;
        // the "USER_INFO" entry must already hold a LoginResult by then.
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {
        }.type)
    }

    /**
     * 初始化生命周期
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View?
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if (Layout == null){
            Layout = inflater.inflate(R.layout.fragment_message, null)
            // Runs after the assignment above because every setup step finds its views through
            // Layout.
            onCreatingView()
        }
        return Layout!!
    }

    /**
     * 初始化UI
     */
    private fun initFunctions(){
        // Both handlers only launch activities; neither passes any extras.
        Layout!!.findViewById<ImageView>(R.id.trainee_btn).setOnClickListener { startActivity<CircleActivity>() }
        Layout!!.findViewById<ImageView>(R.id.notice_btn).setOnClickListener { startActivity<NoticeSearchActivity>() }
    }

    /**
     * UI和数据初始化
     */
    private fun onCreatingView(){
        initFunctions()
        // This list is shared by the adapter and loadData: loadData changes it in place, and the
        // adapter shows the changes after notifyDataSetChanged.
        val datas = ArrayList<MsgChatListResult.AppendDataBean>()
        val adapter = MsgListAdapter(context!!,datas)

        Layout!!.findViewById<ListView>(R.id.msg_list).adapter = adapter
        Layout!!.findViewById<ListView>(R.id.msg_list).setOnItemClickListener{adapterView, _, i, _ ->
            val creater = (adapterView.getItemAtPosition(i) as MsgChatListResult.AppendDataBean).creater
            // The tapped item's creater value is passed to MainActivity under the extra key
            // "creater".
            startActivity<MainActivity>(Pair("creater",creater))
        }
        // Must be assigned before loadData's callbacks run, since both onNext and onError call
        // finishRefresh on it.
        refreshLayout = Layout!!.findViewById(R.id.refreshLayout) as SmartRefreshLayout
        refreshLayout!!.setOnRefreshListener {
            loadData(datas, adapter)
        }

        loadData(datas,adapter)
    }

    /**
     * 加载消息列表
     * @param datas ArrayList<MsgChatListResult.AppendDataBean>
     * @param adapter MsgListAdapter
     */
    fun loadData(datas: ArrayList<MsgChatListResult.AppendDataBean>,adapter: MsgListAdapter){
        // subscribeOn moves the request onto the IO scheduler, and observeOn delivers the
        // callbacks on the main thread, where they change views and the adapter.
        NetworkHelper.getObjectNetworkServer().MsgChatList(loginResult.appendData.ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MsgChatListResult> {
                    override fun onCompleted() {

                    }
                    // A failed request shows a toast and ends the refresh as unsuccessful, leaving
                    // the list as it was.
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(context, "获得个人消息失败")
                        refreshLayout!!.finishRefresh(false)
                    }
                    override fun onNext(t: MsgChatListResult?) {
                        // The list is cleared before resultType is checked. So a nonzero
                        // resultType, for example 1, leaves an empty list and shows the server's
                        // message, and resultType 0 with an empty appendData also ends empty.
                        datas.clear()
                        if(t!!.resultType == 0){
                            if(t.appendData!!.size > 0) {
                                for (u in t.appendData!!)
                                    datas.add(u)
                                adapter.notifyDataSetChanged()
                            }
                        }else
                            CommonFunctions.Toast(context, t.message)
                        adapter.notifyDataSetChanged()
                        // Reports success whenever a response arrived, even when resultType was
                        // not 0.
                        refreshLayout!!.finishRefresh(true)
                    }
                })
    }
    private var refreshLayout: SmartRefreshLayout? = null
}
