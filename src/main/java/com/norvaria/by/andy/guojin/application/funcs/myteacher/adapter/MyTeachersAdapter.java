/*
 * Binds each teacher entry to a list row, showing the name and mobile number and wiring two row
 * actions that open the dialer or an SMS screen for that number.
 */
package com.norvaria.by.andy.guojin.application.funcs.myteacher.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.myteacher.mvc.model.MyTeachersResult;

public class MyTeachersAdapter extends BaseQuickAdapter<MyTeachersResult.AppendDataBean,BaseViewHolder> {

    public MyTeachersAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyTeachersResult.AppendDataBean item) {

        final ImageView imageView = holder.setText(R.id.user_name,item.getInUserName())
        .setText(R.id.tv_phone,item.getInMobile())
                .setGone(R.id.user_feel,false)
        .getView(R.id.user_picture);
        // Listeners are set again on every bind, so a recycled row always acts on the item it
        // currently shows rather than on one bound earlier.
        holder.setOnClickListener(R.id.ll_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dial(item.getInMobile());
            }
        }).setOnClickListener(R.id.ll_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty body, so the SMS screen opens with only the recipient filled in.
                PhoneUtils.sendSms(item.getInMobile(),"");
            }
        });
    }
}
