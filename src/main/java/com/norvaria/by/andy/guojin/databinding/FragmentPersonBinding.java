/*
 * Declares the typed view fields and the PersonFragmentViewModel variable for the person fragment
 * layout. Static factories either inflate R.layout.fragment_person or bind an existing view of it,
 * and return the result cast to this type. The subclass FragmentPersonBindingImpl supplies the
 * model setter and the logic that writes the texts.
 */
package com.norvaria.by.andy.guojin.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaria.by.andy.guojin.application.person.mvc.view.PersonFragmentViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each view field is final and is assigned once in the constructor, so the views stay fixed for
 * the life of the binding.
 */
public abstract class FragmentPersonBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView defauleUserHead;
    @NonNull
    public final ImageView defauleUserSex;
    @NonNull
    public final ImageView qiandao;
    @NonNull
    public final RelativeLayout rlBangzhu;
    @NonNull
    public final LinearLayout rlFankui;
    @NonNull
    public final RelativeLayout rlOutlogin;
    @NonNull
    public final RelativeLayout rlPwsedit;
    @NonNull
    public final RelativeLayout rlPwswenti;
    @NonNull
    public final RelativeLayout rlQiandao;
    @NonNull
    public final RelativeLayout rlQianming;
    @NonNull
    public final TextView textView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final RelativeLayout toolview;
    /**
     * Written only by the subclass setter and null until a model is passed.
     */
    @Bindable
    protected PersonFragmentViewModel mPersonFragmentViewModel;

    protected FragmentPersonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CircleImageView defauleUserHead, ImageView defauleUserSex, ImageView qiandao, RelativeLayout rlBangzhu, LinearLayout rlFankui, RelativeLayout rlOutlogin, RelativeLayout rlPwsedit, RelativeLayout rlPwswenti, RelativeLayout rlQiandao, RelativeLayout rlQianming, TextView textView, RelativeLayout titleBar, RelativeLayout toolview) {
        // _localFieldCount goes to the base class, which uses it to size its tracking of
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.defauleUserHead = defauleUserHead;
        this.defauleUserSex = defauleUserSex;
        this.qiandao = qiandao;
        this.rlBangzhu = rlBangzhu;
        this.rlFankui = rlFankui;
        this.rlOutlogin = rlOutlogin;
        this.rlPwsedit = rlPwsedit;
        this.rlPwswenti = rlPwswenti;
        this.rlQiandao = rlQiandao;
        this.rlQianming = rlQianming;
        this.textView = textView;
        this.titleBar = titleBar;
        this.toolview = toolview;
    }

    /**
     * Implementations store the model, mark the binding dirty and schedule a rebind so the
     * layout's texts follow the model.
     */
    public abstract void setPersonFragmentViewModel(@Nullable PersonFragmentViewModel personFragmentViewModel);

    @Nullable
    public PersonFragmentViewModel getPersonFragmentViewModel() {
        return mPersonFragmentViewModel;
    }

    @NonNull
    public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPersonBinding) DataBindingUtil.<FragmentPersonBinding>inflate(inflater, com.norvaria.by.andy.guojin.R.layout.fragment_person, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPersonBinding) DataBindingUtil.<FragmentPersonBinding>inflate(inflater, com.norvaria.by.andy.guojin.R.layout.fragment_person, null, false, bindingComponent);
    }

    public static FragmentPersonBinding bind(@NonNull View view) {
        // Binds a view already inflated from fragment_person instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so that the binding built over the view is the one for
        // fragment_person.
        return (FragmentPersonBinding)bind(bindingComponent, view, com.norvaria.by.andy.guojin.R.layout.fragment_person);
    }
}
