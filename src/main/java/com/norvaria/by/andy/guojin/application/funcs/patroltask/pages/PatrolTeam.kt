/*
 * Shows the logged-in user's patrol teams for the cached batch in a list. The first time the view
 * is created, the fragment reads the user and batch ID from the Reservoir cache, binds a
 * PatrolTeamListAdapter to the shared datas list and requests the team list on an IO thread.
 * Results come back on the main thread, where they fill datas in place and refresh the adapter.
 * The request's subscription is cancelled in onDestroy.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter.PatrolTeamListAdapter
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.MyTeamInfoListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PatrolTeam: Fragment()
{
    /**
     * Read from the Reservoir cache under USER_INFO on first access; here that first access is the
     * request inside onCreatingView.
     */
    private val loginResult: LoginResult by lazy { Reservoir.get<LoginResult>("USER_INFO",object:TypeToken<LoginResult>(){}.type) }
    private val batchID:Int by lazy{Reservoir.get<Int>("BATCH_ID",object:TypeToken<Int>(){}.type)}
    /**
     * Inflated once and kept, so later onCreateView calls return the same view and do not request
     * the list again.
     */
    private var Layout: View? = null
    /**
     * Lazy lookup that assumes Layout is already inflated; it is first touched in onCreatingView,
     * after the inflate.
     */
    private val teamList: ListView by lazy { Layout!!.findViewById<ListView>(R.id.teamList) }
    /**
     * The adapter gets this same list instance, so onNext changes it in place and then calls
     * notifyDataSetChanged to show the new rows.
     */
    private val datas: ArrayList<MyTeamInfoListResult.AppendDataBean.RowsBean> = ArrayList<MyTeamInfoListResult.AppendDataBean.RowsBean>()
    private var subscription: Subscription? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        if (Layout == null)
        {
            Layout = inflater.inflate(R.layout.fragment_patrol_team, null)
            onCreatingView()
        }
        return Layout!!
    }

    private fun onCreatingView(){
        // context!! throws if the fragment is not attached; onCreateView is only called while
        // attached.
        val adapter = PatrolTeamListAdapter(context!!,datas, batchID)
        teamList.adapter = adapter
        // Kept so that onDestroy can cancel a request that is still running.
        subscription = NetworkHelper.objectNetworkServer
                .GetMyTeamInfoList(loginResult.appendData.id,batchID,"",10000,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MyTeamInfoListResult>
                {
                    override fun onError(e: Throwable?)
                    {
                        // On a network or parsing error, only a toast is shown and datas is left
                        // unchanged.
                        CommonFunctions.Toast(context, "获取巡查小组失败")
                    }

                    override fun onCompleted()
                    {
                    }

                    override fun onNext(t: MyTeamInfoListResult?)
                    {
                        datas.clear()
                        // resultType 0 takes the success branch; any other value shows the
                        // server's message instead.
                        if(t!!.resultType==0)
                        {
                            if (t.appendData.rows.size > 0)
                            {
                                datas.clear()
                                t.appendData.rows.forEach {
                                    datas.add(it)
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }else{
                            CommonFunctions.Toast(context, t.message)
                        }
                    }

                })

    }

    override fun onDestroy()
    {
        // Unsubscribing in onDestroy rather than onDestroyView fits the cached Layout, because the
        // view is reused while the fragment lives.
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
