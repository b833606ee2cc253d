/*
 * Binds each row of a patrol enterprise list. Deadline, inspection team and enterprise name come
 * from the row record, while the student and report counts are fetched per row through two RxJava
 * requests that run on the io scheduler and deliver on the main thread. Each count label first
 * shows a loading placeholder, then the count, the server message or a failure text. The row
 * record is stored as the label's tag, so a late response for a recycled row is dropped. Three
 * labels on the row open the student list, report submission and report viewing screens for that
 * enterprise.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.EnterpriseStudentListActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.SubmitRPTActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.ViewRPTActivity
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.InternshipInspectionTeamRecordListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.MyEnterpriseListResult
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.StudentByEnterpriseIDResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * ActivityID is not shown; it is passed unchanged to both count requests.
 */
class PatrolEnterprisListAdapter(private val context: Context, private val datas: ArrayList<MyEnterpriseListResult.AppendDataBean.RowsBean>, private val ActivityID: Int) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var convertView = convertView
        if (convertView == null) {

            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.view_patrol_enterpris_list_item, null)!!
        }

            // The placeholder is written first so that a recycled row never keeps the previous
            // item's deadline when endDate is null; it is then overwritten with the converted
            // timestamp.
            val title = convertView.findViewById(R.id.EndDate) as TextView
            title.text = Html.fromHtml("限期：" + "<font color='#c7254e'>"
                    + "加载中..." + "</font>")
            if (datas[position].endDate != null)
                title.text = Html.fromHtml("限期：" + "<font color='#c7254e'>"
                        + CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(datas[position].endDate)).toString() + "</font>")

            val team = convertView.findViewById(R.id.Team) as TextView
            team.text = Html.fromHtml("所属小组：" + "<font color='#c7254e'>"
                    + "加载中..." + "</font>")
            if (datas[position].inspectionTeamName != null)
                team.text = Html.fromHtml("所属小组：" + "<font color='#c7254e'>"
                        + datas[position].inspectionTeamName + "</font>")

            val company = convertView.findViewById(R.id.title) as TextView
            company.text = Html.fromHtml("企业名：" + "<font color='#c7254e'>"
                    + "加载中..." + "</font>")
            // Unlike the other labels, a known name replaces the whole text, so it has no prefix
            // or colour.
            if (datas[position].enterpriseName != null)
                company.text = datas[position].enterpriseName

            val studentsCount = convertView.findViewById(R.id.studentsCount) as TextView
            // The record object itself is the tag, and the callbacks compare by identity, not
            // equality, so an equal record at another position still counts as stale.
            val rowItem = datas[position]
            studentsCount.tag = rowItem
            studentsCount.text = Html.fromHtml("学生：" + "<font color='#c7254e'>"
                    + "加载中..." + "</font>")

            // A new request goes out on every getView call, so scrolling a row back into view
            // fetches its count again; the subscription is not kept or unsubscribed here.
            NetworkHelper.getObjectNetworkServer().GetStudentByEnterpriseID(datas[position].enterpriseID, "", ActivityID, 10000, 1)!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<StudentByEnterpriseIDResult> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    // If the view was rebound to another record before this error arrived, the tag
                    // no longer matches and the label now belongs to that other row, so nothing is
                    // written.
                    if (studentsCount.tag !== rowItem) return
                    studentsCount.text = Html.fromHtml("学生：" + "<font color='#c7254e'>"
                            + "加载失败" + "</font>")
                }

                override fun onNext(studentByEnterpriseIDResult: StudentByEnterpriseIDResult?) {

                    if (studentsCount.tag !== rowItem) return

                    // Fails with NullPointerException on a null result; the smart cast then lets
                    // the lines below use it as non-null.
                    studentByEnterpriseIDResult!!

                    // resultType 0 shows the number of returned rows, with null rows counted as 0,
                    // so 12 rows gives 学生：12; any other value shows the server's message in the
                    // same colour.
                    if (studentByEnterpriseIDResult.resultType == 0) {

                        studentsCount.text = Html.fromHtml("学生：" + "<font color='#c7254e'>"
                                + java.lang.Short.valueOf((studentByEnterpriseIDResult.appendData.rows?.size ?: 0).toShort()) + "</font>")

                    } else {

                        studentsCount.text = Html.fromHtml("学生：" + "<font color='#c7254e'>"
                                + studentByEnterpriseIDResult.message + "</font>")

                    }

                }
            })

            val repCount = convertView.findViewById(R.id.repCount) as TextView
            repCount.tag = rowItem
            repCount.text = Html.fromHtml("报告：" + "<font color='#c7254e'>"
                    + "加载中..." + "</font>")

            // Second count request, for this enterprise's inspection records, with the same
            // stale-row guard and display rules as the student count.
            NetworkHelper.getObjectNetworkServer().GetInternshipInspectionTeamRecordList(datas[position].enterpriseID, 0, 0, ActivityID, 10000, 1)!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<InternshipInspectionTeamRecordListResult> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    if (repCount.tag !== rowItem) return
                    repCount.text = Html.fromHtml("报告：" + "<font color='#c7254e'>"
                            + "加载失败" + "</font>")
                }

                override fun onNext(internshipInspectionTeamRecordListResult: InternshipInspectionTeamRecordListResult?) {

                    if (repCount.tag !== rowItem) return

                    internshipInspectionTeamRecordListResult!!

                    // Zero means success, and the label shows how many records are in rows.
                    if (internshipInspectionTeamRecordListResult.resultType == 0) {

                        repCount.text = Html.fromHtml("报告：" + "<font color='#c7254e'>"
                                + internshipInspectionTeamRecordListResult.appendData.rows.size + "</font>")

                    } else {

                        repCount.text = Html.fromHtml("报告：" + "<font color='#c7254e'>"
                                + internshipInspectionTeamRecordListResult.message + "</font>")

                    }

                }
            })

            // Listeners are set again on each bind, so a recycled row's buttons act on the item
            // now shown rather than the one the row was created for.
            initFunctions(convertView, context, datas[position])


        return convertView
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each lambda captures item, so the extras reflect the record at bind time; all three screens
     * receive the enterprise ID and name.
     */
    private fun initFunctions(convertView: View, context: Context, item: MyEnterpriseListResult.AppendDataBean.RowsBean) {

        val queryStuByEnterprise = convertView.findViewById(R.id.showStuList) as TextView
        queryStuByEnterprise.setOnClickListener {

            //显示本企业全部学生
            val intent = Intent(context, EnterpriseStudentListActivity::class.java)
            intent.putExtra("EnterpriseID", item.enterpriseID)
            intent.putExtra("EnterpriseName", item.enterpriseName)
            context.startActivity(intent)

        }

        val submitRept = convertView.findViewById(R.id.submit_rept) as TextView
        submitRept.setOnClickListener {

            // Only the submit screen also gets the record's own id, under the key ID, besides the
            // team id.
            val intent = Intent(context, SubmitRPTActivity::class.java)
            intent.putExtra("ID", item.id)
            intent.putExtra("EnterpriseID", item.enterpriseID)
            intent.putExtra("EnterpriseName", item.enterpriseName)
            intent.putExtra("InspectionTeamID", item.inspectionTeamID)

            context.startActivity(intent)

        }

        val viewRept = convertView.findViewById(R.id.view_rept) as TextView
        viewRept.setOnClickListener {

            val intent = Intent(context, ViewRPTActivity::class.java)
            intent.putExtra("EnterpriseID", item.enterpriseID)
            intent.putExtra("EnterpriseName", item.enterpriseName)
            intent.putExtra("InspectionTeamID", item.inspectionTeamID)

            context.startActivity(intent)

        }

    }


}
