/*
 * Declares the bound views of the sign-audit detail layout as public final fields, among them an
 * editable reason, a map, a flow layout, a submit button and a title bar, and holds the bindable
 * item that the subclass renders.
 */
package com.norvaria.by.andy.guojin.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult;
import com.norvaria.by.andy.guojin.common.view.FlowLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Base type for the activity_sign_audit_detail layout. It exposes each view that has an id as a
 * public final field and holds the "item" variable; the subclass does the actual binding.
 */
public abstract class ActivitySignAuditDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout StudentInfo;
    @NonNull
    public final EditText confirmReason;
    @NonNull
    public final TextView deptName;
    @NonNull
    public final FlowLayout flowlayout;
    @NonNull
    public final TextView imageView2;
    @NonNull
    public final TextView leaveReason;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final Button submitBtn;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final CommonTitleBar titlebar;
    /**
     * Set by the subclass's setItem; it stays null until then, and getItem returns it as it is.
     */
    @Bindable
    protected StudentsCheckListResult.AppendDataBean mItem;

    /**
     * The subclass passes the views it found by id in the inflated layout; each is stored once and
     * never replaced, so callers may keep references to them.
     */
    protected ActivitySignAuditDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout StudentInfo, EditText confirmReason, TextView deptName, FlowLayout flowlayout, TextView imageView2, TextView leaveReason, MapView mapView, Button submitBtn, TextView textView2, TextView textView3, CommonTitleBar titlebar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.StudentInfo = StudentInfo;
        this.confirmReason = confirmReason;
        this.deptName = deptName;
        this.flowlayout = flowlayout;
        this.imageView2 = imageView2;
        this.leaveReason = leaveReason;
        this.mapView = mapView;
        this.submitBtn = submitBtn;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.titlebar = titlebar;
    }

    /**
     * Accepts null; what a null item does to the views is left to the implementation.
     */
    public abstract void setItem(@Nullable StudentsCheckListResult.AppendDataBean item);

    @Nullable
    public StudentsCheckListResult.AppendDataBean getItem() {
        return mItem;
    }
}
