/*
 * Shows the sex, phone, email, enterprise and name of one contact, with the name used as the
 * toolbar title. The contact is read from a teacher or student record passed as a serializable
 * Intent extra. The screen also lets the user open a dial or SMS screen for the shown number.
 * onCreate sets the layout and toolbar before initView fills the fields and initFunction wires the
 * buttons, because both use those views.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.blankj.utilcode.util.BarUtils
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model.MyStudentResult
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import kotlinx.android.synthetic.main.activity_contacts_detail.*

class ContactsDetailActivity : BaseAppCompatActivity() {
    // Read lazily on first use; it is null when the Intent has no "contactsTea" extra, which the
    // nullable cast allows.
    private val contactsTea: MyTeachersResult.AppendDataBean? by lazy {
        intent.getSerializableExtra("contactsTea") as MyTeachersResult.AppendDataBean?
    }

    private val contacts: MyStudentResult.AppendDataBean? by lazy {
        intent.getSerializableExtra("contacts") as MyStudentResult.AppendDataBean?
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, android.graphics.Color.argb(112, 0, 0, 0))
        setContentView(R.layout.activity_contacts_detail)
        setSupportActionBar(toolbar)
        StatusBarUnit(this)
                .showGoBackBtn()
        initView()
        initFunction()
    }

    private fun initView() {
        if (contactsTea != null) {
            sex.text = contactsTea?.inSex
            phone.text = contactsTea?.inMobile
            email.text = contactsTea?.inEmail
            supportActionBar?.title = contactsTea?.inUserName
            enterprise.text = "\u65e0"
        }
        // If both extras are present, this block runs second and overwrites the teacher values. A
        // student's enterprise falls back to the placeholder only when enterpriseName is null,
        // while a teacher always gets the placeholder.
        if (contacts != null) {
            sex.text = contacts?.sex
            phone.text = contacts?.mobile
            email.text = contacts?.email
            supportActionBar?.title = contacts?.userName
            enterprise.text = if (contacts?.enterpriseName == null) "\u65e0" else contacts?.enterpriseName
        }
    }

    private fun initFunction() {
        // Both buttons read the number from the phone view at click time. If neither extra was
        // present, that is the layout's own text.
        fab.setOnClickListener { call(phone.text.toString()) }
        send_msg.setOnClickListener { msg(phone.text.toString()) }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item == null){
            throw NullPointerException()
        }
        // The toolbar home button closes the screen, and the superclass handler still runs
        // afterwards.
        if (item.itemId == android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun call(phone: String?) {
        // A VIEW intent with a tel: URI opens the dialer with the number filled in and does not
        // place the call itself.
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    private fun msg(phone: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        // An smsto: URI opens a messaging app addressed to the number.
        intent.data = Uri.parse("smsto:$phone")
        startActivity(intent)
    }
}
