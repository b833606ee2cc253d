/*
 * Lets the signed-in user edit their cached profile: email, mobile, card number, face image and
 * signature image. The profile is read from Reservoir under "USER_INFO" into loginResult. onCreate
 * fills the fields from it, and onResume reloads only the signature path. Picking an image
 * (ChangeFace, then onActivityResult with request code 1000) uploads it and replaces flink. Submit
 * sends the field texts with flink and qiandaolink, and on success writes them back into
 * loginResult and the cache. Both requests run on the io scheduler and report on the main thread
 * behind a loading dialog.
 */
package com.norvaria.by.andy.guojin.application.person

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.person.mvc.model.ModifyAdminInfoResult
import com.norvaria.by.andy.guojin.application.person.mvc.model.UploadFileResult
import com.norvaria.by.andy.guojin.application.qianming.QianmingActivity
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.ConvertUriToFilePath
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.jetbrains.anko.startActivity

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EditMySelfActivity : BaseAppCompatActivity() {
    /**
     * Created by onLoadingData, which overwrites it on each call, and dismissed by Submit's
     * observer in onError or onCompleted.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Read from the cache once, on first access; Submit's onNext changes this same object and puts
     * it back, while onResume reads the cache directly instead of going through it.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {
        }.type)
    }
    /**
     * Face image path relative to MainConfig.BASE_URL; empty means no image. The upload in
     * onActivityResult replaces it, and Submit sends it.
     */
    private var flink = ""
    /**
     * Signature path relative to MainConfig.BASE_URL, set in onCreate and again in each onResume,
     * and sent by Submit.
     */
    private var qiandaolink = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_edit_my_self)
        // Null fields become "" because calling toString on a null would put the text "null" into
        // the field.
        findViewById<EditText>(R.id.Email).setText(if (loginResult.appendData.email == null) "" else loginResult.appendData.email.toString())
        findViewById<EditText>(R.id.Mobile).setText(if (loginResult.appendData.mobile == null) "" else loginResult.appendData.mobile.toString())
        findViewById<EditText>(R.id.CardNo).setText(if (loginResult.appendData.cardNo == null) "" else loginResult.appendData.cardNo.toString())
        flink = if (loginResult.appendData.factUrl == null) "" else loginResult.appendData.factUrl.toString()
        qiandaolink = if (loginResult.appendData.signUrl == null) "" else loginResult.appendData.signUrl.toString()
        // Both branches share the circle crop; an empty flink loads the bundled default head
        // drawable instead of a URL.
        RequestOptions().circleCrop().let {
            if (flink.isNotEmpty())
                Glide.with(this).load(MainConfig.BASE_URL + flink).apply(it).into(findViewById<ImageView>(R.id.Face))
            else
                Glide.with(this).load(R.drawable.defaule_user_head).apply(it).into(findViewById<ImageView>(R.id.Face))
        }

        // No fallback here, so with an empty path iv_qianming keeps whatever the layout gives it.
        if(qiandaolink.isNotEmpty())
            Glide.with(this).load(MainConfig.BASE_URL + qiandaolink).into(findViewById<ImageView>(R.id.iv_qianming))

        findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient)
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())

        findViewById<ImageView>(R.id.iv_qianming).setOnClickListener {
           startActivity<QianmingActivity>()
        }
        findViewById<RelativeLayout>(R.id.change_face).setOnClickListener { ChangeFace() }
        findViewById<Button>(R.id.submit_btn).setOnClickListener { Submit() }
    }

    override fun onResume() {
        super.onResume()

        LogUtils.d("onResumeonResumeonResumeonResumeonResume");
        // Reads the cache again, not loginResult, so a signUrl stored while this activity was
        // paused is picked up; a null signUrl gives "".
        qiandaolink = if (Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type).appendData.signUrl == null) ""
        else Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type).appendData.signUrl.toString()
        if(qiandaolink.isNotEmpty())
            Glide.with(this).load(MainConfig.BASE_URL + qiandaolink).into(findViewById<ImageView>(R.id.iv_qianming));
    }

    /**
     * Outside touches do not close the dialog, so it stays up until Submit's observer dismisses
     * it.
     */
    private fun onLoadingData() {
        loadingDialog = AlertDialog.Builder(this)
                .setView(LoadingView(this, "数据加载中，请稍后...").Build())
                .create();
        loadingDialog!!.setCanceledOnTouchOutside(false);
        loadingDialog!!.show();
    }

    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener {
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Left button (2) or left text (1) goes back
            if (action == 2 || action == 1) {
                onBackPressed();
            }
        }
    }

    fun ChangeFace() {
        val info = PermissionsUtil.TipInfo("注意:", "查看文件需要访问你的文件目录，并下载文件", "取消", "打开设置")
        // Only a grant opens the image chooser; a denial shows a toast and nothing else changes.
        PermissionsUtil.requestPermission(this, object : PermissionListener {
            override fun permissionGranted(permission: Array<String>) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Request code 1000 must match the check in onActivityResult, or the picked image
                // is ignored.
                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1000)
            }

            override fun permissionDenied(permission: Array<String>) {
                CommonFunctions.Toast(this@EditMySelfActivity, "您拒绝了我们访问文件目录的权限")
            }
        }, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), true, info)
    }

    fun Submit() {
        // Shown before the request starts; onError or onCompleted closes it.
        onLoadingData()
        val ts = System.currentTimeMillis()
        // Token is the MD5 of the ID, then "GJInfo", then the same ts that is sent, cut to
        // characters 8 to 23, so 16 characters; the upload token uses a different order and
        // suffix.
        val token = MD5Unit.MD5( loginResult.appendData.getID().toString() + "GJInfo" + ts.toString()).substring(8, 24)
        NetworkHelper.objectNetworkServer
                .ModifyAdminInfo(loginResult.appendData.getID(), findViewById<EditText>(R.id.Mobile).text.toString(),
                        findViewById<EditText>(R.id.Email).text.toString(), flink, findViewById<EditText>(R.id.CardNo).text.toString(), qiandaolink, ts, token
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ModifyAdminInfoResult> {
                    override fun onError(e: Throwable?) {
                        loadingDialog?.dismiss()
                        CommonFunctions.Toast(this@EditMySelfActivity, "发起网络请求错误")
                    }

                    override fun onNext(t: ModifyAdminInfoResult?) {
                        // A nonzero resultType shows the server message and leaves loginResult and
                        // the cache unchanged; onCompleted still dismisses the dialog.
                        if (t!!.resultType != 0) {
                            CommonFunctions.Toast(this@EditMySelfActivity, t.message)
                            return
                        }
                        // The EditText values are read again at response time, and flink and
                        // qiandaolink hold what was sent. All of them are copied into the cached
                        // object.
                        loginResult!!.appendData!!.factUrl = flink
                        loginResult!!.appendData.mobile = findViewById<EditText>(R.id.Mobile).text.toString()
                        loginResult.appendData.email = findViewById<EditText>(R.id.Email).text.toString()
                        loginResult.appendData.cardNo = findViewById<EditText>(R.id.CardNo).text.toString()
                        loginResult.appendData.signUrl = qiandaolink
                        // Overwrites "USER_INFO", so later reads such as onResume or the next
                        // loginResult load see the new values.
                        Reservoir.put("USER_INFO", loginResult)
                        CommonFunctions.Toast(this@EditMySelfActivity, t!!.message)
                    }

                    override fun onCompleted() {
                        loadingDialog!!.dismiss()
                    }

                })
    }

    /**
     * Ignores any other request code, a cancelled pick, or a result with no data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            val uri = data.data
            if (uri != null) {
                // The content URI is turned into a filesystem path so the file can be streamed as
                // the multipart body.
                val customFile = File(ConvertUriToFilePath.getPathFromURI(this@EditMySelfActivity, uri));
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), customFile)
                // The image goes in form field "file" under its own file name; the ID, the type
                // "AdminFact", the timestamp and the token go in as separate text parts.
                val fileData = MultipartBody.Part.createFormData("file", customFile.name, fileBody)

                val UserID = RequestBody.create(MediaType.parse("multipart/form-data"), loginResult.appendData.getID().toString())
                val Type = RequestBody.create(MediaType.parse("multipart/form-data"), "AdminFact")
                val ts = System.currentTimeMillis()
                Log.e("timeStamp", ts.toString())
                val timeStamp = RequestBody.create(MediaType.parse("multipart/form-data"), ts.toString())

                // Unlike Submit the order is ID, ts, then "UpFileAdminFact", keeping characters 8
                // to 23 of the digest; the ts must be the one sent in timeStamp.
                val token = MD5Unit.MD5(loginResult.appendData.getID().toString() + ts.toString() + "UpFileAdminFact").substring(8,24)
                val tk = RequestBody.create(MediaType.parse("multipart/form-data"), token)
                // A separate framework dialog held locally, so it does not replace loadingDialog
                // used by Submit.
                val dia = android.app.AlertDialog.Builder(this@EditMySelfActivity).setView(LoadingView(this@EditMySelfActivity, "文件上传中，请稍后...").Build()).show()
                NetworkHelper.objectNetworkServer
                        .UploadCheckFile(UserID, fileData, Type, timeStamp, tk)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<UploadFileResult> {
                            override fun onError(e: Throwable?) {
                                dia.dismiss()
                                CommonFunctions.Toast(this@EditMySelfActivity, "发起网络请求失败")
                            }

                            override fun onNext(t: UploadFileResult?) {
                                // Only the in-memory path changes here; the cache and server
                                // profile keep the old face until Submit succeeds.
                                flink = t!!.appendData.toString()
                                val options = RequestOptions()
                                options.circleCrop()
                                // Shows the uploaded image right away, circle-cropped like in
                                // onCreate.
                                Glide.with(this@EditMySelfActivity).load(MainConfig.BASE_URL + flink).apply(options).into(findViewById<ImageView>(R.id.Face))
                            }

                            override fun onCompleted() {
                                // Closes the upload dialog on success; onError closes it on
                                // failure.
                                dia.dismiss()
                            }

                        })
            }
        }
    }

}
