/*
 * Fills each row of a student list: name, phone number and enterprise. Each row gets a phone
 * button and a message button for that student's number. The adapter base class calls convert for
 * every row it binds, using the layout given to the constructor.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents.adapter;

import android.view.View;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.mystudents.mvc.model.MyStudentResult;

/**
 * Items are entries of the student list reply. Rows are plain holders from the adapter library.
 */
public class MyStudentsAdapter extends BaseQuickAdapter<MyStudentResult.AppendDataBean, BaseViewHolder> {

    public MyStudentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Shows the student's name, phone and enterprise; the phone and message buttons use the
     * current item's number.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final MyStudentResult.AppendDataBean item) {
        // A null enterprise shows as empty text. Name and phone are passed as they come.
        holder.setText(R.id.user_name, item.getUserName())
                .setText(R.id.tv_phone, item.getMobile())
                .setText(R.id.user_feel, item.getEnterpriseName() == null ? "" : item.getEnterpriseName());
        // The listeners are set again on every bind. Each one captures the item being bound, so a
        // reused row dials the student it now shows.
        holder.setOnClickListener(R.id.ll_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dial(item.getMobile());
            }
        }).setOnClickListener(R.id.ll_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the message app for the number with an empty text.
                PhoneUtils.sendSms(item.getMobile(), "");
            }
        });
    }
}
