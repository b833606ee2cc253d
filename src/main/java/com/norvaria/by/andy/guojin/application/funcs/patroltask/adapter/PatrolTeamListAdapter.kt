/*
 * Binds each patrol team row to a list item and fills two nested lists, one of teachers and one of
 * enterprises, for that team. Every call to getView resets the team name, then gives each nested
 * list a new empty ArrayList and its own adapter. It then starts two requests keyed by the row's
 * inspectionTeamID, run on the io scheduler and delivered on the main thread. A successful
 * response with rows replaces that list's contents and notifies its adapter. A failure shows a
 * short toast and leaves the list empty.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.EnterpriseList
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.MyTeamInfoListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.TeacherListResult
import com.norvaria.by.andy.guojin.common.view.ListViewInList
import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PatrolTeamListAdapter(private val context: Context, private val datas: ArrayList<MyTeamInfoListResult.AppendDataBean.RowsBean>, private val ActivityID: Int) : BaseAdapter() {

    @SuppressLint("CheckResult")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var displayView: View? = convertView

        // A row view is inflated only when none is recycled; it is filled and both requests are
        // started on every call.
        if (null == displayView) {
            displayView = LayoutInflater.from(context).inflate(R.layout.view_patrol_team_list_item, null)
        }
            // The placeholder is set first and stays only when inspectionTeamName is null, so a
            // recycled view never keeps an earlier row's name.
            val InspectionTeamName = displayView!!.findViewById<TextView>(R.id.InspectionTeamNem)
            InspectionTeamName.text = Html.fromHtml("小组名：<font color='#c7254e'>加载中...</font>")
            if(null!= datas[position].inspectionTeamName) InspectionTeamName.text = datas[position].inspectionTeamName
            val teachList = displayView.findViewById<ListViewInList>(R.id.teachList)
            // A new list and adapter are made on each bind, and the callbacks below capture these
            // locals, so a response fills only the list created for this call.
            val teachListData = ArrayList<TeacherListResult.AppendDataBean.RowsBean>()
            val txAdapter = TeacherListAdapter(context,teachListData)
            teachList.adapter =
                txAdapter
            // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread) lets
            // onNext change the adapter data safely.
            NetworkHelper.getObjectNetworkServer().GetTeacherList(datas[position].inspectionTeamID,"",10000,1).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<TeacherListResult>{
                override fun onNext(t: TeacherListResult?) {
                    // A null response fails at t!!. A non-zero resultType or an empty rows list
                    // leaves the teacher list empty.
                    if(t!!.resultType ==0){
                        if(t.appendData.rows.size>0){
                            // Clearing before copying means a repeated onNext replaces the rows
                            // rather than appending duplicates.
                            teachListData.clear()
                            for (i in t.appendData.rows){
                                teachListData.add(i)
                            }
                            txAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    Toast.makeText(context, "教师列表加载失败", Toast.LENGTH_SHORT).show()
                }

            })
            val enterpriseList = displayView.findViewById<ListView>(R.id.enterpriseList)
            val enterpriseListData = ArrayList<EnterpriseList.AppendDataBean.RowsBean>()
            val myEnterpriseAdapter = EnterpriseListAdapter(context,enterpriseListData)
            enterpriseList.adapter =
                myEnterpriseAdapter
            // Same flow as the teacher request, but it fills the enterprise list.
            NetworkHelper.getObjectNetworkServer().GetEnterpriseList(datas[position].inspectionTeamID,"",10000,1).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object :Observer<EnterpriseList>{
                override fun onNext(t: EnterpriseList?) {
                    if(t!!.resultType == 0){
                        if(t!!.appendData.rows.size>0){
                            enterpriseListData.clear()
                            for (i in t!!.appendData.rows){
                                enterpriseListData.add(i)
                            }
                            myEnterpriseAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    Toast.makeText(context, "企业列表加载失败", Toast.LENGTH_SHORT).show()
                }

            })

        return displayView!!
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    /**
     * The position doubles as the ID, so IDs are not stable if datas is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datas.size
    }

}
