/*
 * Binds a list of strings to rows inflated from the layout resource passed to the constructor.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyProposalAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder, item: String) {

    }
}
