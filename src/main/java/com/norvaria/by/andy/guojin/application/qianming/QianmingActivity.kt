/*
 * Lets a user draw a signature, saves it as a JPEG on external storage, uploads that file, then
 * stores the returned link on the admin profile and in the local cache. In onCreate, creatTime is
 * stamped and the buttons are wired. Save checks storage permission, asking for it if needed, then
 * runs gotoKeep. gotoKeep shrinks the bitmap with compressScale and writes it with
 * addSignatureToGallery, which sets mPhoto. upLoadFile posts mPhoto and, on success, passes the
 * returned link to uploadSignUrl. The loading dialog in dia spans both requests and is closed by
 * whichever callback ends the chain.
 */
package com.norvaria.by.andy.guojin.application.qianming

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.person.mvc.model.ModifyAdminInfoResult
import com.norvaria.by.andy.guojin.application.person.mvc.model.UploadFileResult
import com.norvaria.by.andy.guojin.application.qianming.views.SignatureView
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.google.gson.reflect.TypeToken

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QianmingActivity : AppCompatActivity()
{
    /**
     * Loading dialog shown by upLoadFile. It is closed on upload error or failure, on
     * profile-update error, or in the profile update's onCompleted.
     */
    private var dia: AlertDialog? = null
    /**
     * Set once in onCreate and used as the file name, so every save in the same activity instance
     * writes to the same file.
     */
    private var creatTime: String? = null
    /**
     * Assigned by addSignatureToGallery before the JPEG is written. upLoadFile dereferences it
     * with !!, so a save must come first.
     */
    private var mPhoto: File? = null
    /**
     * Read from the Reservoir cache under "USER_INFO" on first access. uploadSignUrl mutates this
     * same instance and writes it back under that key.
     */
    val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>()
        {}.type)
    }
    /**
     * Holds the link returned by the upload. uploadSignUrl's parameter of the same name shadows it
     * inside that method.
     */
    private var flink: String = ""

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qianming)
        // Must run before initView wires Save, because addSignatureToGallery uses creatTime with
        // !!.
        gainCurrenTime()
        initView()
        val titleBar = findViewById<View>(R.id.commonTitleBar) as CommonTitleBar
        titleBar.setBackgroundResource(R.drawable.shape_gradient)
        // Title-bar actions 1 and 2 both leave through onBackPressed; any other action is ignored.
        titleBar.setListener { view, action, extra ->
            if (action == 2
                    || action == 1) onBackPressed()
        }
    }

    private fun gainPermission()
    {
        // Checks only on API levels above 21. Request code 4 is the one matched in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 21)
        {
            if (ContextCompat.checkSelfPermission(
                            this@QianmingActivity,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
            )
            {
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        4
                )
            }
            else
            {
                Toast.makeText(this@QianmingActivity, "已开启权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun gainCurrenTime()
    {
        val time = System.currentTimeMillis()
        // The hh pattern has no AM/PM marker, so times twelve hours apart give the same digits:
        // 01:05:00 and 13:05:00 both end in 010500.
        val format = SimpleDateFormat(
                "yyyyMMddhhmmss"
        )// 12小时制
        creatTime = format.format(Date(time))

    }

    private fun initView()
    {

        val mClearButton = findViewById<Button>(R.id.clear_button)
        val mSaveButton = findViewById<Button>(R.id.save_button)
        val mSignaturePad = findViewById<SignatureView>(R.id.signature_pad)

        // Save and Clear are enabled only while the pad holds a stroke; clearing the pad disables
        // both again.
        mSignaturePad.setOnSignedListener(object : SignatureView.OnSignedListener
        {
            override fun onSigned()
            {
                mSaveButton.isEnabled = true
                mClearButton.isEnabled = true
            }

            override fun onClear()
            {
                mSaveButton.isEnabled = false
                mClearButton.isEnabled = false
            }
        })

        mClearButton.setOnClickListener { mSignaturePad.clear() }

        mSaveButton.setOnClickListener(View.OnClickListener {
            // If read access is already granted, the signature is saved at once. Otherwise the
            // STORAGE group is requested, and the granted callback also ends in gotoKeep.
            if (PermissionUtils.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                gotoKeep(mSignaturePad)

            }
            else PermissionUtils.permission(com.blankj.utilcode.constant.PermissionConstants.STORAGE)
                    .rationale(object : PermissionUtils.OnRationaleListener
                    { override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity?, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest?)
                    {
                        // Rationale dialog that cannot be cancelled, so the user must choose. OK
                        // asks the system again; Cancel stops the request.
                        AlertDialog.Builder(this@QianmingActivity)
                                .setTitle(android.R.string.dialog_alert_title)
                                .setMessage(R.string.permission_rationale_message)
                                .setPositiveButton(android.R.string.ok) { dialog, which -> shouldRequest!!.again(true) }
                                .setNegativeButton(android.R.string.cancel) { dialog, which -> shouldRequest!!.again(false) }
                                .setCancelable(false)
                                .create()
                                .show()
                    } })
                    .callback(object : PermissionUtils.FullCallback
                    { override fun onGranted(permissionsGranted: List<String>)
                    { gotoKeep(mSignaturePad) }
                        // The settings prompt appears only when some permission is denied forever.
                        // Both denial lists are logged in every case.
                        override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>)
                        { if (!permissionsDeniedForever.isEmpty())
                            {
                                AlertDialog.Builder(this@QianmingActivity)
                                        .setTitle(android.R.string.dialog_alert_title)
                                        .setMessage(R.string.permission_denied_forever_message)
                                        .setPositiveButton(android.R.string.ok) { dialog, which -> PermissionUtils.launchAppDetailsSettings() }
                                        .setNegativeButton(android.R.string.cancel) { dialog, which -> }
                                        .setCancelable(false)
                                        .create()
                                        .show()
                            }; LogUtils.w("onDenied", permissionsDeniedForever, permissionsDenied) } }).request()

        })
    }

    fun gotoKeep(mSignaturePad:SignatureView)
    {
        // The bitmap is downsampled before saving, and the upload starts only if the file was
        // written.
        val signatureBitmap = mSignaturePad.signatureBitmap

        if (addSignatureToGallery(compressScale(signatureBitmap)))
        { upLoadFile() }
        else Toast.makeText(this@QianmingActivity, "保存失败", Toast.LENGTH_SHORT).show()

    }


    fun upLoadFile()
    {
        // Each field goes as its own multipart part, all typed multipart/form-data.
        val media_type = MediaType.parse("multipart/form-data")
        val requestBody: RequestBody = RequestBody.create(media_type, mPhoto)

        // Part named "file", whose file name is creatTime followed by ".jpg".
        val file = MultipartBody.Part.createFormData("file", mPhoto!!.name, requestBody)

        val mOrgID = RequestBody.create(MediaType.parse("multipart/form-data"), loginResult!!.appendData.id.toString())
        val mSaveType = RequestBody.create(MediaType.parse("multipart/form-data"), "AdminSign")
        val timeStamp = System.currentTimeMillis()
        Log.e("timeStamp", timeStamp.toString())
        val mTimeStamp = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp.toString())
        // Token is a 16-character slice (indices 8 to 23) of the MD5 of id + timestamp +
        // "UpFileAdminSign". The same timestamp value is also sent in mTimeStamp.
        val mToken = MD5Unit.MD5(
                loginResult!!.appendData.id.toString() + timeStamp.toString() + "UpFileAdminSign").substring(8, 24)
        Log.e("token", mToken)
        val token = RequestBody.create(MediaType.parse("multipart/form-data"), mToken)
        // Shown before the request starts. The upload's onCompleted does nothing, so on success
        // the dialog stays up through uploadSignUrl.
        dia = AlertDialog.Builder(this).setView(LoadingView(this,"文件上传中，请稍后...").Build()).show()
        NetworkHelper.getObjectNetworkServer()
                .UploadCheckFile(mOrgID, file, mSaveType, mTimeStamp, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UploadFileResult>
                {
                    override fun onCompleted()
                    {

                    }

                    override fun onError(e: Throwable?)
                    {
                        CommonFunctions.Toast(this@QianmingActivity, "发起网络请求失败")
                        dia?.dismiss()
                    }

                    override fun onNext(t: UploadFileResult?)
                    {

                        // A resultType of 0 means success, and appendData as a string becomes the
                        // signature link. Any other value shows a toast and closes the dialog.
                        if (0 == t!!.resultType)
                        {

                            flink = t.appendData.toString()
                            // 保存签名路径
                            LogUtils.d(flink);
                            uploadSignUrl(flink)
                        }
                        else
                        {
                            CommonFunctions.Toast(this@QianmingActivity, "上传失败")
                            dia?.dismiss()
                        }
                    }
                })
    }

    fun uploadSignUrl(flink: String)
    {
        LogUtils.d("${flink}11111111111111111111111");
        val timeStamp = System.currentTimeMillis()
        // Different token recipe from the upload: id + "GJInfo" + timestamp, again sliced to
        // indices 8 to 23.
        val mToken =
                MD5Unit.MD5(loginResult.appendData.id.toString() + "GJInfo" + timeStamp.toString()).substring(8, 24)
        LogUtils.d("${flink}2222222222222222222222222");
        // Sends the cached profile fields unchanged, with flink as the new signature link.
        NetworkHelper.getObjectNetworkServer()
                .ModifyAdminInfo(
                        loginResult.appendData.id,
                        loginResult.appendData.mobile,
                        loginResult.appendData.email,
                        loginResult.appendData.factUrl,
                        loginResult.appendData.cardNo,
                        flink, timeStamp,
                        mToken
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ModifyAdminInfoResult>
                {
                    override fun onError(e: Throwable?)
                    {
                        CommonFunctions.Toast(this@QianmingActivity, "发起网络请求错误")
                        dia?.dismiss()
                    }

                    override fun onNext(t: ModifyAdminInfoResult?)
                    {
                        // On a nonzero result the server message is shown and the cache is left
                        // alone. The dialog still closes in onCompleted.
                        if (t!!.resultType != 0)
                        {
                            CommonFunctions.Toast(this@QianmingActivity, t.message)
                            return
                        }

                        // Writes the updated object back so later reads of "USER_INFO", including
                        // the lazy loginResult of a new activity, see the new signUrl.
                        loginResult.appendData.signUrl = flink
                        Reservoir.put("USER_INFO", loginResult)
                        CommonFunctions.Toast(this@QianmingActivity, "上传成功！！")

                    }

                    override fun onCompleted()
                    {
                        dia?.dismiss()
                    }
                })
    }


    /**
     * The directory sits under the external storage root.
     */
    fun getAlbumStorageDir(albumName: String): File
    {
        // Directory with the given name in the root of external storage.
        val file = File(Environment.getExternalStorageDirectory(), albumName)
        // mkdirs also returns false when the directory already exists, so this log appears on
        // every save after the first. The File is returned either way.
        if (!file.mkdirs())
        {
            Log.e("SignaturePad", "Directory not created")
        }
        return file
    }

    @Throws(IOException::class)
    fun saveBitmapToJPG(bitmap: Bitmap?, photo: File)
    {
        // JPEG has no alpha channel, so the signature is drawn onto a white ARGB copy to keep
        // strokes on a white background.
        val newBitmap = Bitmap.createBitmap(bitmap!!.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val stream = FileOutputStream(photo)
        // Quality 80 for the stored file. compressScale uses 100, or 50 when the image is large.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        stream.close()
    }

    fun addSignatureToGallery(signature: Bitmap?): Boolean
    {
        var result = false
        try
        {
            // The template has no format specifiers, so the millis argument is ignored and the
            // name is creatTime plus ".jpg".
            val photo = File(getAlbumStorageDir("draw"),
                    String.format("${creatTime!!}.jpg", System.currentTimeMillis()))
            mPhoto = photo
            saveBitmapToJPG(signature, photo)
            // Broadcasts a media-scan request so the new file is indexed by the gallery.
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(photo)
            mediaScanIntent.data = contentUri
            this@QianmingActivity.sendBroadcast(mediaScanIntent)
            result = true
        }
        catch (e: IOException)
        {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Handles only request code 4, the one used by gainPermission, and just reports the outcome by
     * toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        when (requestCode)
        {
            4 ->
                if (grantResults.size > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this@QianmingActivity, "已打开权限！", Toast.LENGTH_SHORT).show()
                }
                else
                {
                    Toast.makeText(this@QianmingActivity, "请打开权限！", Toast.LENGTH_SHORT).show()
                }
        }
    }


    override fun onResume()
    {
        super.onResume()
    }

    companion object
    {
        // Encodes to JPEG, reads back only the bounds, picks a power-of-size sample factor and
        // decodes a smaller bitmap. A 1080x1920 portrait image gives be = (1920/800).toInt() = 2,
        // decoding to 540x960. A 1920x1080 landscape image gives 1920/480 = 4, decoding to
        // 480x270. A square image matches neither branch and keeps be = 1.
        fun compressScale(image: Bitmap): Bitmap?
        {
            val baos = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            // Integer kilobytes: output over 1024 KB is re-encoded at quality 50 before decoding.
            if (baos.toByteArray().size / 1024 > 1024)
            {
                baos.reset()
                image.compress(Bitmap.CompressFormat.JPEG, 50, baos)
            }
            val isBm = ByteArrayInputStream(baos.toByteArray())
            val newOpts = BitmapFactory.Options()
            // Bounds-only decode fills outWidth and outHeight without allocating pixels. The flag
            // is reset so the second decode returns a bitmap.
            newOpts.inJustDecodeBounds = true
            BitmapFactory.decodeStream(isBm, null, newOpts)
            newOpts.inJustDecodeBounds = false
            val w = newOpts.outWidth
            val h = newOpts.outHeight

            val hh = 800f
            val ww = 480f
            var be = 1
            if (w > h && w > ww)
            {
                be = (newOpts.outWidth / ww).toInt()
            }
            else if (w < h && h > hh)
            {
                be = (newOpts.outHeight / hh).toInt()
            }
            // Keeps the sample size at least 1 whichever branch ran.
            if (be <= 0) be = 1
            newOpts.inSampleSize = be
            // Uses a fresh stream because the first decode consumed isBm.
            val isBm2 = ByteArrayInputStream(baos.toByteArray())
            return BitmapFactory.decodeStream(isBm2, null, newOpts)
        }
    }
}
