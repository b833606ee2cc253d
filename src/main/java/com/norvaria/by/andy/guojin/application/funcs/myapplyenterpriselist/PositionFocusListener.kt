package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.CheckPositionResult
import com.norvaria.by.andy.guojin.application.funcs.addstation.mvc.model.GetPositionListResult
import com.norvaria.by.andy.guojin.service.NetworkHelper

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Handles focus changes on the position AutoCompleteTextView, scoped to the enterprise whose id is
 * in PageModel.enterpriseID. Nothing is requested while that id is 0, so the enterprise has to be
 * resolved first; EnterpriseFocusListener sets it after a successful check. When the field gains
 * focus, it loads that enterprise's positions matching the current text and refills the activity's
 * parallel position lists and adapter. When the field loses focus with non-blank text, it sends a
 * CheckPosition request for the id and name.
 */
class PositionFocusListener(private val activity:EditMyApplyEnterpriseDetailActivity):View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The text is read and trimmed once, before branching, and both branches use it; the cast
        // requires an AutoCompleteTextView.
        val positionName = (v as AutoCompleteTextView).text.toString().trim()
        if (!hasFocus) {
            if (positionName != "") {
                // An id of 0 means no enterprise has been resolved, so no check is sent.
                if (EditMyApplyEnterpriseDetailActivity.PageModel.enterpriseID != 0) {
                    val checkPositionObserver = object : Observer<CheckPositionResult> {
                        override fun onCompleted() {
                        }

                        override fun onNext(t: CheckPositionResult?) {
                            if (t!!.resultType == 32) {
                            }
                        }

                        override fun onError(e: Throwable?) {
                        }
                    }

                    // The request carries the shared enterprise id along with the trimmed name, on
                    // io with main-thread delivery.
                    NetworkHelper.getObjectNetworkServer()
                        .CheckPosition(
                            EditMyApplyEnterpriseDetailActivity.PageModel.enterpriseID,
                            positionName
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(checkPositionObserver)
                }
            }
        }

        if (hasFocus) {
            // The focus-gain branch needs the id too but has no blank check, so empty text is
            // still sent to fetch the list.
            if (EditMyApplyEnterpriseDetailActivity.PageModel.enterpriseID != 0) {
                val getPositionListObserver = object : Observer<GetPositionListResult> {
                    override fun onCompleted() {
                    }

                    override fun onNext(t: GetPositionListResult?) {
                        if (t!!.resultType == 0) {
                            // Names and datas are cleared and filled together, keeping
                            // positionNames[i] paired with positionDatas[i].
                            activity.positionNames.clear()
                            activity.positionDatas.clear()
                            for (bean in t.appendData) {
                                activity.positionNames.add(bean.positionName)
                                activity.positionDatas.add(bean)
                            }
                            //设置自动联想的adapter
                            val positionAdapter =
                                ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.positionNames)
                            // A new adapter over positionNames replaces the previous one on each
                            // result of type 0.
                            activity.positionNameAT.setAdapter(positionAdapter)
                        }
                    }

                    // Fetch errors are ignored, and the old suggestions remain.
                    override fun onError(e: Throwable?) {
                    }
                }

                NetworkHelper.getObjectNetworkServer()
                    .GetPositionList(EditMyApplyEnterpriseDetailActivity.PageModel.enterpriseID, positionName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getPositionListObserver)
            }
        }
    }
}
