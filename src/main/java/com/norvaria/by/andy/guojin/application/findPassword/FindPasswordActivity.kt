/*
 * Runs password recovery through a security question for the user passed in the launching intent.
 * onCreate binds the layout and calls init, which shows a loading dialog and asks
 * FindPasswordPresenter for the user's question and answer. The presenter reports back through
 * onGetAnswerSuccess or onGetAnswerError; both dismiss the loading dialog and switch between
 * NormalView and ErrorView. The typed answer is checked locally against the fetched one. A match
 * opens a new-password dialog, and CreatePassword then sends the change through the presenter
 * using the ID kept in mAnswerResult.
 */
package com.norvaria.by.andy.guojin.application.findPassword

import android.app.AlertDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.findPassword.mvc.FindPasswordContract
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.AnswerResult
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.ChangePWDByForgetResult
import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.FindPasswordViewModel
import com.norvaria.by.andy.guojin.application.findPassword.mvc.presenter.FindPasswordPresenter
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginViewModel
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.view.LoadingView
import com.norvaria.by.andy.guojin.databinding.ActivityFindPasswordBinding
import com.rengwuxian.materialedittext.MaterialEditText
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class FindPasswordActivity : AppCompatActivity(),FindPasswordContract.View
{

    // Assigned in onCreate; setting findPasswordViewModel on it again in onGetAnswerSuccess pushes
    // the fetched question into the layout.
    private var binding: ActivityFindPasswordBinding? = null
    private val findPasswordViewModel = FindPasswordViewModel()
    private var alertDialogBuilder:AlertDialog.Builder? = null
    private var alertDialog:AlertDialog? = null
    private var presenter:FindPasswordPresenter? = null
    private var loginViewModel:LoginViewModel? = null
    // Set only when the server returned a question. CreatePassword reads its ID, so it is reached
    // only after a successful fetch.
    private var mAnswerResult:AnswerResult? = null


    private fun initWindow(){
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun init(){
        alertDialogBuilder = AlertDialog.Builder(this)
        presenter = FindPasswordPresenter(this)
        // Requires a "loginViewModel" extra; the cast throws if it is absent or of another type.
        loginViewModel = intent.extras["loginViewModel"] as LoginViewModel
        // The loading dialog must exist before the request, because both presenter callbacks
        // dismiss it through alertDialog.
        onLoadingData()
        presenter!!.doGetAnswer(loginViewModel!!.userName)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_password)
        // Placeholder text shown until onGetAnswerSuccess replaces it.
        findPasswordViewModel.question = "无可回答的问题"
        binding!!.findPasswordViewModel = findPasswordViewModel
        init()
        findViewById<CommonTitleBar>(R.id.titlebar).setBackgroundResource(R.drawable.shape_gradient)
        findViewById<CommonTitleBar>(R.id.titlebar).setListener(OnTitleBarListener())
        findViewById<Button>(R.id.retry_btn).setOnClickListener{
            ReTry()
        }
        findViewById<Button>(R.id.find_btn).setOnClickListener{
            FindConfirm()
        }
    }

    /**
     * 重试
     */
    fun ReTry(){
        // Retry shows no new loading dialog, so the callbacks dismiss the one left from init
        // again.
        presenter!!.doGetAnswer(loginViewModel!!.userName)
    }

    fun FindConfirm(){
        val answer = findViewById<MaterialEditText>(R.id.answer)
        // Exact string comparison with the answer fetched from the server. On a mismatch the field
        // is cleared and the hint reports the error.
        if(answer.text.toString() != findPasswordViewModel.answer){
            findViewById<MaterialEditText>(R.id.answer).setText("")
            findViewById<MaterialEditText>(R.id.answer).hint = "回答错误"
        }else{
            //正确
            var mView = LayoutInflater.from(this).inflate(R.layout.view_find_password,null)
            var dialog = AlertDialog.Builder(this)
                .setTitle("创建新密码")
                .setView(mView)
                .setPositiveButton("确认") { _, _ ->
                    val password:String = mView.findViewById<MaterialEditText>(R.id.password).text.toString()
                    val confir_password:String = mView.findViewById<MaterialEditText>(R.id.confir_password).text.toString()
                    CreatePassword(password,confir_password)
                }
                .setNegativeButton("取消") { _, _ ->
                }
            dialog.create().show()
        }
    }

    override fun onLoadingData() {
        // The shared builder produces a new dialog on each call, and the field keeps only the
        // latest one. A touch outside the dialog does not close it.
        alertDialog = alertDialogBuilder!!.setView(LoadingView(this,"获得数据中，请稍后...").Build()).create()
        alertDialog!!.setCanceledOnTouchOutside(false)
        alertDialog!!.show()
    }

    override fun onGetAnswerSuccess(answerResult:AnswerResult) {
        alertDialog!!.dismiss()
        findViewById<RelativeLayout>(R.id.ErrorView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.NormalView).visibility = View.VISIBLE
        // A null question means the user has no recovery question. The notice finishes the
        // activity on confirm and leaves mAnswerResult null.
        if(answerResult.appendData.question == null){
            var dialog = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(Html.fromHtml("您没有设置找回密码的问题，请联系管理人员进行密码重置操作"))
                .setPositiveButton("确认"){_,_ ->
                    finish()
                }
                .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }else{
            mAnswerResult = answerResult
            findPasswordViewModel.question = answerResult.appendData.question
            findPasswordViewModel.answer = answerResult.appendData.answer
            binding!!.findPasswordViewModel = findPasswordViewModel
        }
    }

    override fun onGetAnswerError(ErrorMsg:String) {
        alertDialog!!.dismiss()
        findViewById<RelativeLayout>(R.id.ErrorView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.NormalView).visibility = View.GONE
    }

    /**
     * 创建新密码
     */
    private fun CreatePassword(password:String,confir_password:String){
        if(password != confir_password){
            CommonFunctions.Toast(this,"两次输入的密码不相同")
            // Clicking find_btn reruns FindConfirm, so the new-password dialog reopens as long as
            // the answer field still holds the right answer.
            findViewById<Button>(R.id.find_btn).performClick()
        }else{
            // Sends the confirmed password with the ID taken from the stored AnswerResult and the
            // user name from the intent.
            presenter!!.doChangePWDByForget(mAnswerResult!!.appendData.getID(), loginViewModel!!.userName,confir_password)
        }
    }

    override fun onChangePWDByForgetSuccess(changePWDByForgetResult: ChangePWDByForgetResult) {
        // Success only shows the server message; the activity stays open.
        CommonFunctions.Toast(this,changePWDByForgetResult.message)
    }

    override fun onChangePWDByForgetError(ErrorMsg: String) {
        CommonFunctions.Toast(this,ErrorMsg)
    }

    private inner class OnTitleBarListener:CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Title-bar actions 1 and 2 both navigate back; any other action is ignored.
            if(action == 2 || action == 1)
                onBackPressed()
        }

    }
}
