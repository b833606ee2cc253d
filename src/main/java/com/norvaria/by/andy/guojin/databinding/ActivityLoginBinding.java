package com.norvaria.by.andy.guojin.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginViewModel;

/**
 * Base type for the activity_login layout: it holds the loginViewModel variable; the subclass does
 * the binding. The views themselves are reached through their ids.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @Bindable
    protected LoginViewModel mLoginViewModel;

    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

    @Nullable
    public LoginViewModel getLoginViewModel() {
        return mLoginViewModel;
    }
}
