/*
 * Drives the enterprise name field through its focus changes. Losing focus sends the typed name to
 * the server for a check, and gaining focus fetches a suggestion list. Both requests run on an IO
 * thread and deliver results on the main thread. There they write into the activity's enterprise
 * lists, its autocomplete field and the shared PageModel.enterpriseID that the position listeners
 * read.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.CheckEnterpriseResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetEnterpriseListModel
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @ClassName: EnterpriseFocusListener
 */
internal class EnterpriseFocusListener(private val activity: AddStationActivity) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val value = (view as AutoCompleteTextView).text.toString().trim()
            // Blank text, after trimming, sends no check request.
            if (value != "") {
                NetworkHelper.objectNetworkServer
                    .CheckEnterprise(value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CheckEnterpriseResult> {
                        override fun onNext(t: CheckEnterpriseResult?) {
                            // Only result type 32 counts as a match. The first appendData entry
                            // supplies the id used both to fill in the enterprise details and as
                            // the enterprise id for later position lookups.
                            if (t!!.resultType == 32) {
                                activity.AutoEnterpriseInfo(t.appendData[0].id)
                                AddStationActivity.PageModel.enterpriseID = t.appendData[0].id
                            }
                        }

                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                            // Only a failed request shows this message; a non-matching result
                            // passes silently.
                            Toast.makeText(activity, "企业校验失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        }
        // Unlike the check, suggestions are requested even when the field is empty.
        if (hasFocus) {
            val value = (view as AutoCompleteTextView).text.toString().trim()
            NetworkHelper.objectNetworkServer
                .GetEnterpriseList(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetEnterpriseListModel> {
                    override fun onNext(t: GetEnterpriseListModel?) {
                        if (t!!.resultType == 0) {
                            // Both lists are cleared and refilled in the same loop, so an index
                            // into enterpriseNames matches the same record in enterpriseDatas.
                            activity.enterpriseNames.clear()
                            activity.enterpriseDatas.clear()
                            t.appendData.forEach {
                                activity.enterpriseDatas.add(it)
                                activity.enterpriseNames.add(it.enterpriseName)
                            }
                            // A new adapter wraps the freshly filled name list on every response.
                            val adapter = ArrayAdapter(
                                activity,
                                android.R.layout.simple_list_item_1,
                                activity.enterpriseNames
                            )
                            activity.enterpriseNameAT.setAdapter(adapter)
                            activity.enterpriseNameAT.showDropDown()
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }
                })
        }
    }
}
