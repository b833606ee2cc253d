/*
 * Binds one review record to each row of a quick-adapter list: the reviewer name, the formatted
 * creation date, the content ("无" when null), and an attachment entry shown only when
 * checkAttachment is not null. Tapping the attachment builds a full address from
 * MainConfig.BASE_URL and asks for phone-state and storage permissions. Once they are granted, it
 * opens ViewRptActivity with that address under the "mFileUrl" extra; a denial shows a toast
 * instead.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytask.adapter

import android.util.Log

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.mvc.model.GetRecordListByDetailIDResult
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil

import org.jetbrains.anko.startActivity

class TaskNotesListAdapter(layoutResId: Int) : BaseQuickAdapter<GetRecordListByDetailIDResult.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: GetRecordListByDetailIDResult.AppendDataBean.RowsBean) {
        helper.let {
            it.setText(R.id.tv_name, item.checkName)
                    .setText(R.id.tv_date, CommonFunctions.TimeStamp2Date(CommonFunctions.findTimeStamp(item.createDate)))
                    .setText(R.id.tv_neirong, item.checkContent?:"无")
            // A null attachment hides the attachment row. Otherwise the row is shown with only the
            // part after the last '/' as the name, so "/a/b.pdf" gives "b.pdf", and a path with no
            // '/' is shown whole.
            if(item.checkAttachment==null){
                it.setGone(R.id.tv_upload_file,false)
            }else{
                it.setGone(R.id.tv_upload_file,true)
                it.setText(R.id.tv_file_name,item.checkAttachment.subSequence(item.checkAttachment.lastIndexOf('/')+1,item.checkAttachment.length))
            }
            it.setOnClickListener(R.id.tv_upload_file) {
                // Drops the last character of BASE_URL before appending the attachment path, so a
                // base ending in '/' and a path starting with '/' join with a single slash.
                val url = StringBuilder(MainConfig.BASE_URL.substring(0,MainConfig.BASE_URL.length-1)).append(item.checkAttachment).toString() // 合成地址
                Log.e("URL", url)

                PermissionsUtil.requestPermission(mContext, object :PermissionListener{
                    override fun permissionDenied(permission: Array<out String>) {
                        CommonFunctions.Toast(mContext,"您拒绝了我们访问文件目录的权限")
                    }

                    // The viewer opens only after all three requested permissions are granted.
                    override fun permissionGranted(permission: Array<out String>) {
                        mContext.startActivity<ViewRptActivity>(
                                "mFileUrl" to url
                        )
                    }
                },
                        arrayOf("android.permission.READ_PHONE_STATE",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"),
                        true,
                        PermissionsUtil.TipInfo(
                                "注意:",
                                "查看文件需要访问你的文件目录，并下载文件",
                                "取消",
                                "打开设置"
                        )
                )
            }
        }
    }

}
