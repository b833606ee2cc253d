/*
 * Shows the signed-in user's profile page, using user info cached by Reservoir under "USER_INFO",
 * and sends taps on its rows to other screens. The cached object is read once when the fragment is
 * constructed and used the first time the view is built. onResume reads the cache again and
 * rebuilds the binding's view model, the sex icon and the avatar. onResume dereferences the
 * binding with !!, so onCreateView must have run first. Avatars load through Glide from
 * MainConfig.BASE_URL plus the stored relative path.
 */
package com.norvaria.by.andy.guojin.application.person

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anupcowkur.reservoir.Reservoir
import com.bumptech.glide.Glide
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.changePassword.ChangePasswordActivity
import com.norvaria.by.andy.guojin.application.login.LoginActivity
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity
import com.norvaria.by.andy.guojin.application.person.mvc.view.PersonFragmentViewModel
import com.norvaria.by.andy.guojin.application.qianming.QianmingActivity
import com.norvaria.by.andy.guojin.common.config.MainConfig
import com.norvaria.by.andy.guojin.databinding.FragmentPersonBinding
import com.google.gson.reflect.TypeToken
import android.databinding.DataBindingUtil
import kotlinx.android.synthetic.main.fragment_person.view.*
import org.jetbrains.anko.support.v4.startActivity

class PersonFragment : Fragment() {

    private var binding: FragmentPersonBinding? = null
    /**
     * Requires a LoginResult to be cached under this key before the fragment is constructed; with
     * no entry, the cast fails at construction.
     */
    val loginResult: LoginResult = Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type) as LoginResult

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // The view is inflated and wired only on the first call; later calls return the same root
        // with its listeners already set.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_person, container, false)
            onCreatingView()
            initFunctions()
        }
        return binding!!.root
    }

    private fun onCreatingView() {
        binding!!.personFragmentViewModel = PersonFragmentViewModel().apply {
            loginResult = this@PersonFragment.loginResult.appendData
        }

        // Null fields become empty strings, so the isNotEmpty check skips Glide when no avatar
        // path is stored.
        val userHead = if (loginResult.appendData.factUrl == null) "" else loginResult.appendData.factUrl.toString()
        val userSex = if (loginResult.appendData.sex == null) "" else loginResult.appendData.sex.toString()

        if (userHead.isNotEmpty()) Glide.with(this).load(MainConfig.BASE_URL + userHead).into(binding!!.root.defaule_user_head)
    }

    private fun initFunctions() {

        // Logging out opens the login screen and then finishes the host, which this cast requires
        // to be a MainPageActivity.
        binding!!.root.rl_outlogin.setOnClickListener {
            startActivity<LoginActivity>()
            (activity as MainPageActivity).finish()
        }
        binding!!.root.rl_qianming.setOnClickListener {
            startActivity<QianmingActivity>()
        }
        binding!!.root.rl_qiandao.setOnClickListener {
            startActivity<EditMySelfActivity>()
        }
        binding!!.root.rl_pwsedit.setOnClickListener {
            startActivity<ChangePasswordActivity>()
        }
    }

    override fun onResume() {

        // Re-read the cached user info so edits made elsewhere are shown
        val loginResult: LoginResult = Reservoir.get("USER_INFO", object : TypeToken<LoginResult>() {}.type)
        // A new view model instance is assigned so the binding picks up the re-read data.
        binding!!.personFragmentViewModel = PersonFragmentViewModel().apply { this.loginResult = loginResult.appendData }
        val userHead = if (loginResult.appendData.factUrl == null) "" else loginResult.appendData.factUrl.toString()
        val userSex = if (loginResult.appendData.sex == null) "" else loginResult.appendData.sex.toString()

        // Any value other than "男" shows the woman icon, including the empty string that a null
        // sex field becomes.
        Glide.with(this).load(if (userSex == "男") R.mipmap.iv_person_sexman else R.mipmap.iv_person_sexwoman).into(binding!!.root.defaule_user_sex)
        if (userHead.isNotEmpty()) Glide.with(this).load(MainConfig.BASE_URL + userHead).into(binding!!.root.defaule_user_head)
        super.onResume()
    }
}
