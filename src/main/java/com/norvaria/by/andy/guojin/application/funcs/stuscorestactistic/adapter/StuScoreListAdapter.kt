/*
 * Binds each score row to a list item: the department name as the title and four half-circle
 * gauges filled from the row's rate fields, converted to floats.
 */
package com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic.model.StuScoreListBean
import com.norvaria.by.andy.guojin.common.view.MyHalfCricularSlideWithScaleView

class StuScoreListAdapter(layoutResId: Int) : BaseQuickAdapter<StuScoreListBean.AppendDataBean.RowsBean, BaseViewHolder>(layoutResId) {
    /**
     * Called by BaseQuickAdapter for each item it binds; the layout given as layoutResId must hold
     * the title view and all four gauge ids.
     */
    override fun convert(helper: BaseViewHolder, item: StuScoreListBean.AppendDataBean.RowsBean) {
        helper.setText(R.id.title, item.departmentName)
        helper.getView<MyHalfCricularSlideWithScaleView>(R.id.half_circular_scale_view)
                .updateProgress(item.yxl.toFloat())
        helper.getView<MyHalfCricularSlideWithScaleView>(R.id.half_circular_scale_view2)
                .updateProgress(item.lhl.toFloat())
        helper.getView<MyHalfCricularSlideWithScaleView>(R.id.half_circular_scale_view3)
                .updateProgress(item.zdl.toFloat())
        helper.getView<MyHalfCricularSlideWithScaleView>(R.id.half_circular_scale_view4)
                .updateProgress(item.hgl.toFloat())
    }
}
