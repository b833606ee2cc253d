/*
 * Acts as an entry screen with two views, notice and business. These open NoticeMsgActivity and
 * NoticeBusinessActivity. The gradient title bar goes back on its left actions and shows a short
 * toast from its right custom view. The two screens it opens repeat this title-bar and home-item
 * handling.
 */
package com.norvaria.by.andy.guojin.application.message

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.common.units.StatusBarUnit
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_notice_search.*
import org.jetbrains.anko.startActivity

class NoticeSearchActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUnit(this).showGoBackBtn()
        setContentView(R.layout.activity_notice_search)
        // notice and business are synthetic views from activity_notice_search, so they are
        // reachable only after setContentView. Each starts its activity without extras.
        notice.setOnClickListener {
            startActivity<NoticeMsgActivity>()
        }
        business.setOnClickListener {
            startActivity<NoticeBusinessActivity>()
        }
        titlebar.setBackgroundResource(R.drawable.shape_gradient)

        /* 设置左边事件 */
        titlebar.setListener(OnTitleBarListener())
        // The right custom view has no action of its own here and only shows the toast.
        titlebar.rightCustomView.setOnClickListener {
            Toast.makeText(this@NoticeSearchActivity,"敬请期待",Toast.LENGTH_SHORT).show()
        }
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // For the home item, finish is called and the superclass result is still returned.
        if(item!!.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }
    private inner class OnTitleBarListener : CommonTitleBar.OnTitleBarListener{
        override fun onClicked(v: View?, action: Int, extra: String?) {
            // Back handling is limited to the left button and left text.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON || action == CommonTitleBar.ACTION_LEFT_TEXT){
                onBackPressed()
            }
        }
    }
}
