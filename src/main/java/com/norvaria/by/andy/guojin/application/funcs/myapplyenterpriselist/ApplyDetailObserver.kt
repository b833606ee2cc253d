/*
 * Fills the application edit screen from one detail response. onNext copies key ids and types into
 * the shared PageModel, then walks the detail bean's declared fields by reflection and writes each
 * value into the view whose resource id has the same name. onCompleted closes the owner's loading
 * dialog. onError closes it too and shows an alert whose button finishes the activity.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.EditMyApplyEnterpriseDetailActivity.PageModel
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.mvc.model.GetMyApplyDetailResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import rx.Observer

class ApplyDetailObserver(
        private val owner: EditMyApplyEnterpriseDetailActivity
) : Observer<GetMyApplyDetailResult> {
    override fun onCompleted() {
        // loadingDialog must be set before this runs, because the !! throws on null.
        owner.loadingDialog!!.dismiss()
    }

    override fun onError(e: Throwable?) {
        owner.loadingDialog?.dismiss()
        AlertDialog.Builder(owner).setTitle("提示")
                .setMessage("获取岗位申请详情失败，请重试")
                .setPositiveButton("确定") { _, _ -> owner.finish() }
                .create().show()
    }

    override fun onNext(t: GetMyApplyDetailResult?) {
        // Only resultType 0 is handled; any other value leaves the page unchanged. A null result
        // throws at the !!.
        if (t!!.resultType == 0) {
            // Only the first element of appendData is read, so an empty list throws here.
            val data = t.appendData[0] as GetMyApplyDetailResult.AppendDataBean
            PageModel.enterpriseID = data.enterpriseID
            // LinkManFocusListener and LinkManTextWatcher check the positionID written here, and
            // they send no requests while it stays 0.
            PageModel.positionID = data.positionID
            PageModel.accommodationType = data.accommodationType
            PageModel.foodType = data.foodType
            // A null agreementUrl is stored as an empty string.
            PageModel.agreementUrl = data.agreementUrl?.toString() ?: ""
            // Fill every view whose id matches a field name of the detail bean
            val fields = data.javaClass.declaredFields
            if (fields != null) {
                for (f in fields) {
                    // Field names are used exactly as id names, so a field such as
                    // AccommodationType binds only to a view with that exact id. Fields with no
                    // view found are skipped by the null check below.
                    val id = owner.resources.getIdentifier(f.name, "id", owner.applicationContext.packageName)
                    val view = owner.findViewById<View>(id)
                    if (view != null) {
                        // Declared fields may be private, and f.get would throw without this.
                        f.isAccessible = true
                        // Switch and EditText both extend TextView, so they must be tested first
                        // or the TextView branch would catch them.
                        if (view is Switch) {
                            // Null or non-Boolean values leave the switch unchecked.
                            view.isChecked = if (f.get(data) != null && f.get(data) is Boolean) f.get(data) as Boolean else false
                        } else if (view is EditText) {
                            view.setText(if (f.get(data) != null) f.get(data).toString() else "")
                        } else if (view is TextView) {
                            if (f.get(data) != null) {
                                // Strings containing /Date( are reduced to their timestamp by
                                // findTimeStamp and formatted by TimeStamp2Date, and this check
                                // runs before the name checks.
                                val text = if (f.get(data).toString().indexOf("/Date(") != -1) {
                                    CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(f.get(data).toString()))
                                } else if (f.name == "AccommodationType") {
                                    // AccommodationType and FoodType must hold integer text, or
                                    // toInt throws. The owner turns each code into a label.
                                    owner.getTariffType1(f.get(data).toString().toInt())
                                } else if (f.name == "FoodType") {
                                    owner.getTariffType2(f.get(data).toString().toInt())
                                } else if (f.name == "AgreementUrl") {
                                    // Shows only whether an agreement exists: empty text gives one
                                    // label, anything else gives the other.
                                    if (f.get(data).toString() == "") "未上传" else "已上传"
                                } else {
                                    f.get(data).toString()
                                }
                                // Any other non-null field shows its value as text.
                                view.text = text
                            }
                            // Null values get a fixed placeholder instead of keeping whatever text
                            // the view had before.
                            if (f.get(data) == null) {
                                view.text = "空"
                            }
                        }
                    }
                }
            }
        }
    }

}
