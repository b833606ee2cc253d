package com.norvaria.by.andy.guojin.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.FindPasswordViewModel;

/**
 * Base type for the activity_find_password layout: it holds the findPasswordViewModel variable;
 * the subclass does the binding. The views themselves are reached through their ids.
 */
public abstract class ActivityFindPasswordBinding extends ViewDataBinding {
    @Bindable
    protected FindPasswordViewModel mFindPasswordViewModel;

    protected ActivityFindPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFindPasswordViewModel(@Nullable FindPasswordViewModel findPasswordViewModel);

    @Nullable
    public FindPasswordViewModel getFindPasswordViewModel() {
        return mFindPasswordViewModel;
    }
}
