/*
 * Keeps one TextView, the view in binding slot 1, showing the view model's question. Changes are
 * tracked in mDirtyFlags under the object's lock: setFindPasswordViewModel sets bit 0x1,
 * invalidateAll sets 0x2, and both ask for a rebind. executeBindings takes and clears the flags in
 * one locked step, then sets the text if either bit was set, so a null view model gives null text.
 * Only a new view model or invalidateAll triggers a rebind.
 */
package com.norvaria.by.andy.guojin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.norvaria.by.andy.guojin.application.findPassword.mvc.model.FindPasswordViewModel;

/**
 * Binds activity_find_password: slot 1 shows findPasswordViewModel.question.
 */
public class ActivityFindPasswordBindingImpl extends ActivityFindPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView1;

    /**
     * All bits start set, so the binding counts as pending from the start; invalidateAll in the
     * constructor then narrows this to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFindPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 bound views under root: index 0 is the root and index 1 the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityFindPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // The tag held the marker by which the view was found; once found, it is cleared to free
        // the view's tag.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of OR-ing, which drops a pending 0x1; that changes nothing,
            // since the 0x3 mask in executeBindings covers both bits.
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
        // 4 is the id of the "findPasswordViewModel" binding variable
        if (4 == variableId) {
            setFindPasswordViewModel((FindPasswordViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFindPasswordViewModel(@Nullable FindPasswordViewModel findPasswordViewModel) {
        this.mFindPasswordViewModel = findPasswordViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that variable 4 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one step means a flag set while this pass runs stays for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FindPasswordViewModel viewModel = mFindPasswordViewModel;
        // 0x3 covers both a new view model (0x1) and invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(mboundView1, viewModel == null ? null : viewModel.getQuestion());
        }
    }
}
