/*
 * Keeps three text fields of the login screen and a LoginViewModel in step in both directions.
 * Setting the model or invalidating marks bits in mDirtyFlags and requests a rebind;
 * executeBindings later takes and clears those bits under the lock and copies userName, password
 * and schoolName into the views. Each field carries an InverseWatcher that copies every finished
 * edit back into the model, including edits that executeBindings itself makes.
 */
package com.norvaria.by.andy.guojin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginViewModel;

/**
 * Two-way binding of activity_login: slot 1 the account field (loginViewModel.userName), slot 2 the
 * password field (loginViewModel.password), slot 3 the school field (loginViewModel.schoolName).
 * The model is written to the views on bind, and each edit is written back to the model.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    /**
     * Bit 0x1 means a new model was set and bit 0x2 means everything must be redrawn; all bits
     * start set, so hasPendingBindings is true before any call.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 covers the root at index 0 and the three bound views at 1 to 3, which the private
        // constructor reads back from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        mboundView1.addTextChangedListener(new InverseWatcher(1));
        mboundView2.addTextChangedListener(new InverseWatcher(2));
        mboundView3.addTextChangedListener(new InverseWatcher(3));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than adding to them; with 0x2 set, executeBindings
            // rewrites the fields whenever a model is present.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is the id of the "loginViewModel" binding variable
        if (3 == variableId) {
            // A value that is not a LoginViewModel throws ClassCastException; returning false for
            // other ids tells the caller the variable is not in this layout.
            setLoginViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoginViewModel(@Nullable LoginViewModel loginViewModel) {
        this.mLoginViewModel = loginViewModel;
        synchronized (this) {
            // Example: right after construction the flags are 0x2, so this makes them 0x3; the
            // next executeBindings passes its 0x3 mask and clears them to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count passed up is 0), so there is never
        // a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a model set while the views
            // are being written marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel loginViewModel = mLoginViewModel;
        // With no model, the views keep whatever text they had.
        if ((dirtyFlags & 0x3L) != 0 && loginViewModel != null) {
            TextViewBindingAdapter.setText(mboundView1, loginViewModel.getUserName());
            TextViewBindingAdapter.setText(mboundView2, loginViewModel.getPassword());
            TextViewBindingAdapter.setText(mboundView3, loginViewModel.getSchoolName());
        }
    }

    /** Writes an edited field back into the model (the inverse of the binding). */
    private class InverseWatcher implements TextWatcher {
        private final int slot;

        InverseWatcher(int slot) {
            this.slot = slot;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            LoginViewModel loginViewModel = mLoginViewModel;
            // Edits made while no model is set are dropped, not buffered.
            if (loginViewModel == null) {
                return;
            }
            String value = s.toString();
            if (slot == 1) {
                loginViewModel.setUserName(value);
            } else if (slot == 2) {
                loginViewModel.setPassword(value);
            } else {
                loginViewModel.setSchoolName(value);
            }
        }
    }
}
