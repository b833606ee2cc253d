/*
 * Drives the position name field through its focus changes, using the enterprise id that
 * EnterpriseFocusListener stores in PageModel. Losing focus sends the trimmed text for a position
 * check. Gaining focus requests position suggestions for that enterprise and the current text.
 * Both requests run on an IO thread and report on the main thread. An enterpriseID of 0 suppresses
 * both.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation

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
 * @ClassName: PositionFocusListener
 */
internal class PositionFocusListener(private val activity: AddStationActivity) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The text is read once for both branches. The cast requires the listener to be attached
        // to an AutoCompleteTextView.
        val value = (view as AutoCompleteTextView).text.toString().trim()
        if (!hasFocus) {
            // An id of 0 means no enterprise has been matched yet, so there is nothing to check
            // the position against. Blank text is skipped as well.
            if (value != "" && AddStationActivity.PageModel.enterpriseID != 0) {
                NetworkHelper.objectNetworkServer
                    .CheckPosition(AddStationActivity.PageModel.enterpriseID, value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CheckPositionResult> {
                        override fun onNext(t: CheckPositionResult?) {
                            t!!.resultType
                        }

                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                        }
                    })
            }
        }
        if (hasFocus) {
            // Unlike the check, suggestions are requested even for empty text, as long as an
            // enterprise is known.
            if (AddStationActivity.PageModel.enterpriseID != 0) {
                //根据enterpriseID获得岗位建议
                NetworkHelper.objectNetworkServer
                    .GetPositionList(AddStationActivity.PageModel.enterpriseID, value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GetPositionListResult> {
                        override fun onNext(t: GetPositionListResult?) {
                            if (t!!.resultType == 0) {
                                // Names and data are rebuilt in the same order, so one index
                                // refers to the same position in both lists.
                                activity.positionNames.clear()
                                activity.positionDatas.clear()
                                t.appendData.forEach {
                                    activity.positionNames.add(it.positionName)
                                    activity.positionDatas.add(it)
                                }
                                val adapter = ArrayAdapter(
                                    activity,
                                    android.R.layout.simple_list_item_1,
                                    activity.positionNames
                                )
                                // A fresh adapter over positionNames is attached and the dropdown
                                // is opened at once.
                                activity.positionNameAT.setAdapter(adapter)
                                activity.positionNameAT.showDropDown()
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
}
