/*
 * Downloads the document whose URL arrives in the intent and shows it in a TbsReaderView,
 * optionally alongside an approval record fetched by id. onResume starts the work: when the "type"
 * extra is "1" it also requests the record through an Rx call and shows or hides the agree button
 * from its check state. The download runs on a background thread via anko's doAsync, and the
 * result is opened on the UI thread only if the reader accepts the file extension. mTbsReaderView
 * doubles as a once-only guard, so repeated onResume calls never download or add the view twice.
 */
package com.norvaria.by.andy.guojin.application.viewrpt

import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity
import com.norvaria.by.andy.guojin.application.funcs.finalizationlist.model.FinalizationDetailBean
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.Downloader
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.tencent.smtt.sdk.TbsReaderView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File

import kotlinx.android.synthetic.main.activity_view_rpt2.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ViewRptActivity : BaseAppCompatActivity(), TbsReaderView.ReaderCallback {

    var mTbsReaderView: TbsReaderView? = null
    private val mFileUrl by lazy { intent.extras.get("mFileUrl").toString() }
    private val mType by lazy {
        if (intent.extras.get("type") != null) {
            intent.extras.get("type").toString()
        } else {
            ""
        }
    }
    /**
     * Defaults to 0 when the extra is absent; the cast throws if the extra holds a non-Int value.
     */
    private val mId by lazy {
        if (intent.extras.get("id") != null) {
            intent.extras.get("id") as Int
        } else {
            0
        }
    }
    /**
     * Only dismissed in onCompleted of the record request; stays null unless onLoadingData has
     * run.
     */
    private var loadingDialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_view_rpt2)

        titlebar.setBackgroundResource(R.drawable.shape_gradient)
        titlebar.setListener(OnTitleBarListener())


        agree_btn.setOnClickListener {
            startActivity<BaseAuditingActivity>(
                    Pair("type", 3),
                    Pair("id", mId)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // With no "type" extra only the document loads; a non-empty value other than "1" matches
        // no branch, so nothing loads.
        if (mType.isNotEmpty()) {
            when (mType) {
                "1" -> {
                    GettFinalizationDocumentsByID()
                }
            }
        } else {
            loadData()
        }

    }

    private fun GettFinalizationDocumentsByID() {
        // The document download starts first, so it runs in parallel with the record request.
        loadData()
        NetworkHelper.getObjectNetworkServer()
                .GettFinalizationDocumentsByID(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<FinalizationDetailBean> {
                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@ViewRptActivity, "网络错误！！")
                    }

                    override fun onNext(t: FinalizationDetailBean?) {
                        // Only resultType 0 is acted on, and only the first row is read;
                        // checkState 0 shows the agree button, and any other state hides it.
                        if (t!!.resultType == 0) {
                            val data = t.appendData.rows[0]
                            when (data.checkState) {
                                0 -> {
                                    agree_btn.visibility = View.VISIBLE
                                }
                                else -> {
                                    agree_btn.visibility = View.GONE
                                }
                            }
                        }
                    }

                    // The null check makes this a no-op when no loading dialog was ever shown.
                    override fun onCompleted() {
                        if (loadingDialog != null)
                            loadingDialog?.dismiss()
                    }

                })
    }

    /**
     * 创建弹出对话框
     */
    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create()
        // Keeps the dialog from closing on an outside tap, so it only goes away through dismiss.
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.show()
    }

    /**
     * Reader callbacks are received but ignored.
     */
    override fun onCallBackAction(p0: Int?, p1: Any?, p2: Any?) {
    }


    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            when (action) {
                // Title bar actions 1 and 2 both act as back; all other actions are ignored.
                1, 2 -> {
                    onBackPressed()
                }
            }
        }

    }

    private fun loadData() {
        // The view is created once and never reset, so later onResume calls return here.
        if (mTbsReaderView != null) return
        mTbsReaderView = TbsReaderView(this, this)
        // -1 is MATCH_PARENT, so the reader fills rl_root.
        rl_root.addView(mTbsReaderView, LinearLayout.LayoutParams(-1, -1))

        val from = parseName(mFileUrl)

        Log.e("ViewRptActivity", mFileUrl)
        doAsync {
            val outputFile = Downloader.DownLoadFile(mFileUrl)
            Log.e("ViewRptActivity", "$outputFile")
            uiThread {
                if (outputFile != null) {
                    val bundle = Bundle()
                    bundle.putString("filePath", outputFile.path)
                    // The reader is given a working folder under external storage alongside the
                    // downloaded file's path.
                    bundle.putString("tempPath", Environment.getExternalStorageDirectory().toString() + "/" + "SDdownload/DOC/")
                    // The format comes from the name parsed from the URL, not from the downloaded
                    // file; unsupported formats leave the reader empty and show a toast.
                    val result = mTbsReaderView!!.preOpen(parseFormat(from), false)
                    if (result) {
                        mTbsReaderView!!.openFile(bundle)
                    } else {
                        CommonFunctions.Toast(this@ViewRptActivity, "该文件类型不支持预览")
                    }
                } else {
                    CommonFunctions.Toast(this@ViewRptActivity, "下载文件是发生错误")
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, e.g. "report.pdf" gives lastIndexOf 6, so substring(7)
     * is "pdf"; a name with no dot gives index -1 + 1 = 0 and returns the whole name.
     */
    internal fun parseFormat(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    private fun getLocalFile(mFileName: String): File {
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName)
    }


    // Falls back to the current time when the URL has no file name part
    private fun parseName(url: String): String {
        var fileName: String? = null
        try {
            val filenameIndex = url.lastIndexOf("/") + 1
            fileName = url.substring(filenameIndex)
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis().toString()
            }
        }
        return fileName as String
    }


    /**
     * Stops the reader before the activity is torn down, if it was ever created.
     */
    override fun onDestroy() {
        if (mTbsReaderView != null) {
            mTbsReaderView!!.onStop()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar home button closes the activity, and the item is still passed to the
        // superclass.
        if (item!!.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
