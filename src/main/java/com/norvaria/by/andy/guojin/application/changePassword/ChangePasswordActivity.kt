/*
 * Lets a logged-in user change their password. The cached login record supplies the user name and
 * id, and the three input fields are checked first. A signed request then goes through
 * NetworkHelper on an IO thread, and its result is handled on the main thread. The title bar's
 * back actions and the confirm button both route through this activity.
 */
package com.norvaria.by.andy.guojin.application.changePassword

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast
import com.anupcowkur.reservoir.Reservoir
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.ChangePWDByForgetResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.service.NetworkHelper
import com.google.gson.reflect.TypeToken
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_changepassword.*
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 类名：ChangePasswordActivity
 * 功能：修改密码，带获取用户信息
 */
class ChangePasswordActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Read from the Reservoir cache under "USER_INFO" on first access, which happens when the
     * confirm button passes validation.
     */
    val loginResult: LoginResult by lazy {
        return@lazy Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_changepassword)

        titlebar.setBackgroundResource(R.drawable.shape_gradient)

        // 标题栏监听
        titlebar.setListener(OnTitleBarListener())

        find_btn.setOnClickListener(this)



    }

    /**
     * 标题监听器
     */
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            if (action == 2 || action == 1){
                this@ChangePasswordActivity.onBackPressed()
            }
        }
    }

    /**
     * 点击修改密码按钮的处理方法
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.find_btn ->{
                // All three fields must be non-empty before the two new passwords are compared.
                if (et_newpws2.text.toString().isEmpty() ||
                        et_newpws.text.toString().isEmpty() ||
                        et_pws.text.toString().isEmpty() ){
                    CommonFunctions.Toast(this,"请填写完整！！")
                    return
                }

                if (et_newpws2.text.toString() != et_newpws.text.toString()){
                    CommonFunctions.Toast(this,"新的密码不一致！！")
                    return
                }

                val nowTime = System.currentTimeMillis()
                // The token is the MD5 of user name, old password, timestamp, the fixed "GJPWD"
                // tag and new password, in that order. It keeps characters 8 to 23 (16 characters)
                // of the digest, and the same nowTime goes into the request alongside it.
                val u_token = MD5Unit.MD5(loginResult.appendData.userName+et_pws.text.toString()+nowTime+"GJPWD"+et_newpws.text.toString()).substring(8,24)


                NetworkHelper.getObjectNetworkServer()
                        .ChangePWD(loginResult.appendData.id,et_pws.text.toString(),et_newpws.text.toString(),nowTime,u_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :Observer<ChangePWDByForgetResult>{
                            // Any failure, whether network or parsing, shows only a generic
                            // failure toast.
                            override fun onError(e: Throwable?) {
                                Toast.makeText(this@ChangePasswordActivity,"修改失败!",Toast.LENGTH_SHORT).show()
                            }

                            override fun onNext(t: ChangePWDByForgetResult?) {
                                if (t == null){
                                    throw NullPointerException()
                                }
                                // A resultType of 0 closes the screen; the server message is
                                // toasted in either case.
                                if (t.resultType == 0) finish()
                                Toast.makeText(this@ChangePasswordActivity,t.message,Toast.LENGTH_SHORT).show()
                            }

                            override fun onCompleted() {

                            }
                        })


            }
        }
    }

}
