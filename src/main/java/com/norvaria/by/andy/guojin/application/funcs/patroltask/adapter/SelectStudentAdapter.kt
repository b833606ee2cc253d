/*
 * Shows students with a tap-to-toggle selection icon. The selection lives in each item's isSelect.
 * After every toggle, the listener gets the number of selected students, taken from selectNum.
 * selectNum is a comma-joined list of selected studentIDs, rebuilt from mData each time it is
 * read.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.patroltask.mvc.model.StudentByEnterpriseIDResult

@SuppressLint("SetTextI18n")
class SelectStudentAdapter(layoutResId: Int, listener: mySelectListener) : BaseQuickAdapter<StudentByEnterpriseIDResult.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {

    private var mySelectlistener: mySelectListener? = null

    init {
        mySelectlistener = listener
    }

    interface mySelectListener {
        fun notifyNums(nums: Int)
    }

    override fun convert(helper: BaseViewHolder, item: StudentByEnterpriseIDResult.AppendDataBean.RowsBean) {
        val imageview = helper.getView<ImageView>(R.id.iv_img)
        val llSelect = helper.getView<LinearLayout>(R.id.ll_select)
        // The icon is set from isSelect on every bind, because holders are reused across items.
        imageview.setImageResource(if (item.isSelect) R.drawable.iv_item_select else R.drawable.iv_item_unselect)
        llSelect.setOnClickListener {
            item.isSelect = !item.isSelect
            imageview.setImageResource(if (item.isSelect) R.drawable.iv_item_select else R.drawable.iv_item_unselect)
            if (mySelectlistener != null) {
                // The count comes from splitting selectNum, so IDs 7 and 12 give "7,12" and a
                // count of 2. The empty case is checked first, because splitting "" gives one
                // element, not zero.
                if (selectNum.isEmpty()) {
                    mySelectlistener!!.notifyNums(0)
                } else {
                    mySelectlistener!!.notifyNums(selectNum.split(",").size)
                }
            }
        }
        helper.setText(R.id.title, item.userName)

    }

    /**
     * Each read scans all of mData. With IDs 3 and 9 selected, it builds "3,9," and drops the
     * trailing comma, giving "3,9". With nothing selected, it returns an empty string.
     */
    val selectNum: String
        get() {
        var id = ""
        mData.forEach {
            if (it.isSelect) {
                id += it.studentID.toString() + ","
            }
        }
        return if (id.isEmpty()) {
            id
        } else {
            id.substring(0, id.length - 1)
        }
    }
}
