/*
 * Handles focus changes on the enterprise AutoCompleteTextView of the edit screen. When the field
 * loses focus with non-blank text, it asks the server to check the name. On result type 32 it
 * loads the enterprise details and stores the first match's id in the shared
 * PageModel.enterpriseID, which the position listeners read before any query. When the field gains
 * focus, it fetches the enterprise list for the current text and rebuilds the activity's
 * suggestion lists and adapter. Both requests run on the io scheduler and deliver on the main
 * thread, so the activity's lists and views are touched only there.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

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

class EnterpriseFocusListener(private val activity: EditMyApplyEnterpriseDetailActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // The cast assumes this listener is set only on an AutoCompleteTextView; any other
            // view throws ClassCastException. Trimming makes whitespace-only input count as empty,
            // so no check is sent.
            val enterpriseName = (v as AutoCompleteTextView).text.toString().trim()
            if (enterpriseName != "") {
                val checkEnterpriseObserver = object : Observer<CheckEnterpriseResult> {
                    override fun onCompleted() {
                    }

                    override fun onNext(t: CheckEnterpriseResult?) {
                        // Only result type 32 acts. The first entry's id both drives
                        // AutoEnterpriseInfo and becomes the shared enterprise id that gates the
                        // position requests.
                        if (t!!.resultType == 32) {
                            activity.AutoEnterpriseInfo(t.appendData[0].id)
                            //更新钢厂Id
                            EditMyApplyEnterpriseDetailActivity.PageModel.enterpriseID = t.appendData[0].id
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // A failed check only shows a toast; enterpriseID keeps its previous
                        // value.
                        Toast.makeText(activity, "企业校验失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
                    }
                }

                NetworkHelper.getObjectNetworkServer()
                    .CheckEnterprise(enterpriseName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(checkEnterpriseObserver)
            }

        }

        // This is a separate if rather than an else, but hasFocus and !hasFocus never both hold,
        // so exactly one branch runs per call.
        if (hasFocus) {
            val enterpriseName = (v as AutoCompleteTextView).text.toString().trim()

            val getEnterpriseListObserver = object : Observer<GetEnterpriseListModel> {
                override fun onCompleted() {
                }

                override fun onNext(t: GetEnterpriseListModel?) {
                    if(t!!.resultType == 0){
                        // Both lists are cleared and refilled in the same loop, so
                        // enterpriseNames[i] always names enterpriseDatas[i]; this lets a chosen
                        // suggestion be matched to its data by index.
                        activity.enterpriseNames.clear()
                        activity.enterpriseDatas.clear()
                        for (bean in t.appendData){
                            activity.enterpriseDatas.add(bean)
                            activity.enterpriseNames.add(bean.enterpriseName)
                        }
                        //设置自动联想的adapter
                        val enterpriseNameAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.enterpriseNames)
                        // A new adapter is built on each reply over the same name list.
                        activity.enterpriseNameAT.setAdapter(enterpriseNameAdapter)
                    }
                }

                // A failed fetch is ignored, and the previous suggestions stay in place.
                override fun onError(e: Throwable?) {
                }
            }

            NetworkHelper.getObjectNetworkServer()
                .GetEnterpriseList(enterpriseName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getEnterpriseListObserver)
        }
    }

}
