/*
 * Builds the workspace screen from data cached in Reservoir. The cached top modules fill a
 * spinner, and the selected one's cached module list fills a ListView through SysModuleVMsAdapter.
 * Each selection is also marked in the cached top-module list, and an activity-list request is
 * sent for it. The first returned activityID is stored as BATCH_ID. Taps from the adapter come
 * back through FuncClick, which starts the chosen activity class. The inflated view is kept, so
 * this setup runs once per fragment instance.
 */
package com.norvaria.by.andy.guojin.application.workspace

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model.BatchResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.TopModuleListResult
import com.norvaria.by.andy.guojin.application.workspace.adapter.FuncClickListener
import com.norvaria.by.andy.guojin.application.workspace.adapter.SysModuleVMsAdapter
import com.norvaria.by.andy.guojin.common.view.niceSpinner.NiceSpinner
import com.norvaria.by.andy.guojin.service.NetworkHelper

import com.google.gson.reflect.TypeToken

import java.util.LinkedList

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WorkspaceFragment: Fragment(), FuncClickListener {

    private var Layout:View?=null
    private var topModuleListResult:Array<TopModuleListResult>?=null
    private val data = ArrayList<Map<String, String>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Later calls return the same view without rerunning setup, so data is filled only once
        // and never collects duplicate entries.
        if (Layout==null){
            Layout=inflater.inflate(R.layout.fragment_workspace,null)
            onCreatingView()
        }
        return Layout!!
    }
    private fun onCreatingView(){
        initTopModuleList()
    }

    private fun initTopModuleList(){
        topModuleListResult = Reservoir.get("TOP_MODULE_LIST",object :TypeToken<Array<TopModuleListResult>>(){}.type)
        LogUtils.e(topModuleListResult!!.size)
        topModuleListResult!!.forEach {
            val moduleListResult:Array<ModuleListResult> = Reservoir.get("MODULE_LIST"+it.ID,object :TypeToken<Array<ModuleListResult>>(){}.type)
            // The entries in data follow the order of topModuleListResult, so a spinner position
            // is also an index into that array.
            val datum = mapOf("mid" to it.ID.toString(), "mname" to it.name)
            data.add(datum)
        }
        // With no top modules, the spinner stays empty and no list or request is made. Otherwise
        // the first entry is shown at once through CreateModelList(0).
        if (data.isNotEmpty()){
            val niceSpinner = Layout!!.findViewById<NiceSpinner>(R.id.nice_spinner)
            niceSpinner.setBackgroundDrawable(resources.getDrawable(R.drawable.mainbackground))
            val dataset = ArrayList<String>()
            data.forEach {
                dataset.add(it["mname"].toString())
            }
            niceSpinner.attachDataSource(LinkedList(dataset))
            niceSpinner.setOnItemSelectedListener(onItemSelectedListener)
            CreateModelList(0)
        }
    }
    private val onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
        override fun onNothingSelected(p0: AdapterView<*>?) {
        }

        override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, id: Long) {
            CreateModelList(position)
        }
    }
    /**
     * If no MODULE_LIST entry is cached for this id, nothing changes, and the list, the selection
     * and BATCH_ID keep their earlier state.
     */
    private fun CreateModelList(position: Int){
        var mid = data[position].get("mid").toString()
        if (Reservoir.contains("MODULE_LIST"+mid)){
            val moduleListResult:Array<ModuleListResult> = Reservoir.get("MODULE_LIST"+mid,object :TypeToken<Array<ModuleListResult>>(){}.type)
            var dataSet=ArrayList<ModuleListResult>()
            // Modules whose sysModuleVMs is empty are dropped. For example, modules with 2, 0 and
            // 1 entries give the adapter two rows.
            moduleListResult.forEach { if (it.sysModuleVMs.size>0) dataSet.add(it) }

            val adapter = SysModuleVMsAdapter(activity!!,dataSet,this)
            val contentView = Layout!!.findViewById<ListView>(R.id.content_view)
            contentView.adapter=adapter
            defaultActivityID(position)
        }
    }
    /**
     * The user ID from USER_INFO and the selected module's linkUrl, parsed with toInt (which
     * throws on non-numeric text), identify the activity list to fetch.
     */
    private fun defaultActivityID(position: Int){
        val userResult:LoginResult = Reservoir.get("USER_INFO",object :TypeToken<LoginResult>(){}.type)
        // A new list is made for each selection, so results from an earlier selection never mix
        // in.
        val datas=ArrayList<Any>()
        // Mark only the chosen top module as selected and persist the list
        topModuleListResult!!.forEach { it.setSelect(false) }
        topModuleListResult!![position].setSelect(true)
        Reservoir.put("TOP_MODULE_LIST",topModuleListResult)
        LogUtils.e(topModuleListResult!![0].linkUrl.toInt())
        // The request runs on the IO scheduler, and its callbacks arrive on the main thread.
        NetworkHelper.getObjectNetworkServer()
                .GetActivityList(
                        userResult.appendData.ID,
                        topModuleListResult!![position].linkUrl.toInt()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<BatchResult>{
                    override fun onNext(t: BatchResult?) {
                        // Only resultType 0 with a non-empty appendData adds items.
                        if (t!!.resultType==0&&t.appendData.size>0){
                            t.appendData.forEach { datas.add(it) }
                        }
                        if (datas.size>=1){
                            // Only the first item's activityID is stored. When no items arrive, or
                            // the request fails, BATCH_ID keeps its earlier value.
                            Reservoir.put("BATCH_ID",(datas[0] as BatchResult.AppendDataBean).activityID)
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {

                    }

                })
    }

    /**
     * Called by the adapter when a function is tapped. CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance of cls in the task, handing it the intent and closing the activities above
     * it, instead of stacking a new copy.
     */
    override fun FuncClick(cls: Class<*>,titleName:String) {
        val intent = Intent()
        intent.setClass(activity,cls)
        intent.putExtra("titleName",titleName)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }
}
