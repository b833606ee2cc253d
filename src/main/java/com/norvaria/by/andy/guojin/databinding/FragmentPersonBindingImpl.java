/*
 * Binds the person fragment's PersonFragmentViewModel to three TextViews that show the logged-in
 * user's name, department name and mobile number. Setting the model or calling invalidateAll marks
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings then takes the flags,
 * reads the model's loginResult and replaces each null string with a fallback before writing it.
 * The constructor passes thirteen views from the array that mapBindings returns into the base
 * class's public fields. It keeps the root LinearLayout and the three text views as private
 * fields.
 */
package com.norvaria.by.andy.guojin.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.person.mvc.view.PersonFragmentViewModel;

/**
 * Dirty bits are 0x1 when the model is set and 0x2 for a full invalidation. Bits 0x4 to 0x80 only
 * mark the null-check branches, on the local copy of the flags during a pass.
 */
public class FragmentPersonBindingImpl extends FragmentPersonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 through 16 come from these id lookups. Slots 0 to 3 are the root and the three text
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.toolview, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(R.id.defaule_user_head, 7);
        sViewsWithIds.put(R.id.defaule_user_sex, 8);
        sViewsWithIds.put(R.id.rl_qiandao, 9);
        sViewsWithIds.put(R.id.qiandao, 10);
        sViewsWithIds.put(R.id.rl_pwswenti, 11);
        sViewsWithIds.put(R.id.rl_pwsedit, 12);
        sViewsWithIds.put(R.id.rl_fankui, 13);
        sViewsWithIds.put(R.id.rl_qianming, 14);
        sViewsWithIds.put(R.id.rl_bangzhu, 15);
        sViewsWithIds.put(R.id.rl_outlogin, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentPersonBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover indices 0 through 16. sIncludes is null, so nothing is taken from
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPersonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the base constructor's parameter order, not in slot order. For example, slot
        // 7 goes first into defauleUserHead and slot 5 goes last into toolview. Reordering either
        // side would cast the wrong view.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The root and the three text views that executeBindings writes are kept here, and their
        // tags are cleared once mapBindings has used them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // invalidateAll runs last because the rebind it schedules reads the fields assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough because every write in executeBindings is gated on the mask
                // 0x3. It also replaces the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left, including the all-ones initial value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, matching the zero observable fields passed to the base constructor.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "PersonFragmentViewModel" binding variable
        if (2 == variableId) {
            setPersonFragmentViewModel((PersonFragmentViewModel) variable);
        }
        else {
            // Ids other than 2 are rejected with false, so callers know the variable is not one of
            // this binding's.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPersonFragmentViewModel(@Nullable PersonFragmentViewModel personFragmentViewModel) {
        this.mPersonFragmentViewModel = personFragmentViewModel;
        synchronized(this) {
            // Bit 0x1 is set under the lock that executeBindings uses, so a model set during a
            // pass causes another pass instead of being lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property id 2 changed, before scheduling the
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the flags in one locked step; only the local copy is consulted
        // below.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean personFragmentViewModelLoginResultMobileNullJavaLangObjectNull = false;
        boolean personFragmentViewModelLoginResultDepartmentNameNullJavaLangObjectNull = false;
        com.norvaria.by.andy.guojin.application.person.mvc.view.PersonFragmentViewModel personFragmentViewModel = mPersonFragmentViewModel;
        boolean personFragmentViewModelLoginResultUserNameNullJavaLangObjectNull = false;
        com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult.AppendDataBean personFragmentViewModelLoginResult = null;
        java.lang.String personFragmentViewModelLoginResultDepartmentName = null;
        java.lang.String personFragmentViewModelLoginResultMobile = null;
        java.lang.String personFragmentViewModelLoginResultUserName = null;
        java.lang.String personFragmentViewModelLoginResultMobileNullJavaLangString = null;
        java.lang.String personFragmentViewModelLoginResultUserNameNullJavaLangString = null;
        java.lang.String personFragmentViewModelLoginResultDepartmentNameNullJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model or a null loginResult leaves all three strings null, and the
                // fallbacks further down turn them into display text.
                if (personFragmentViewModel != null) {
                    // read PersonFragmentViewModel.loginResult
                    personFragmentViewModelLoginResult = personFragmentViewModel.getLoginResult();
                }


                // All three values are read from the same loginResult instance within one pass.
                if (personFragmentViewModelLoginResult != null) {
                    // read PersonFragmentViewModel.loginResult.departmentName
                    personFragmentViewModelLoginResultDepartmentName = personFragmentViewModelLoginResult.getDepartmentName();
                    // read PersonFragmentViewModel.loginResult.mobile
                    personFragmentViewModelLoginResultMobile = personFragmentViewModelLoginResult.getMobile();
                    // read PersonFragmentViewModel.loginResult.userName
                    personFragmentViewModelLoginResultUserName = personFragmentViewModelLoginResult.getUserName();
                }


                // read PersonFragmentViewModel.loginResult.userName != null
                personFragmentViewModelLoginResultUserNameNullJavaLangObjectNull = (personFragmentViewModelLoginResultUserName) != (null);
                // read PersonFragmentViewModel.loginResult.mobile != null
                personFragmentViewModelLoginResultMobileNullJavaLangObjectNull = (personFragmentViewModelLoginResultMobile) != (null);
                // read PersonFragmentViewModel.loginResult.departmentName != null
                personFragmentViewModelLoginResultDepartmentNameNullJavaLangObjectNull = (personFragmentViewModelLoginResultDepartmentName) != (null);
            // A present userName sets 0x80 and an absent one sets 0x40.
            if((dirtyFlags & 0x3L) != 0) {
                if(personFragmentViewModelLoginResultUserNameNullJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // A present mobile sets 0x8 and an absent one sets 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(personFragmentViewModelLoginResultMobileNullJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // A present departmentName sets 0x20 and an absent one sets 0x10.
            if((dirtyFlags & 0x3L) != 0) {
                if(personFragmentViewModelLoginResultDepartmentNameNullJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // read PersonFragmentViewModel.loginResult.userName != null ? PersonFragmentViewModel.loginResult.userName : ""
        personFragmentViewModelLoginResultUserNameNullJavaLangString = ((personFragmentViewModelLoginResultUserNameNullJavaLangObjectNull) ? (personFragmentViewModelLoginResultUserName) : ("")) ;
        // read PersonFragmentViewModel.loginResult.mobile != null ? PersonFragmentViewModel.loginResult.mobile : " "
        personFragmentViewModelLoginResultMobileNullJavaLangString = ((personFragmentViewModelLoginResultMobileNullJavaLangObjectNull) ? (personFragmentViewModelLoginResultMobile) : (" ")) ;
        // read PersonFragmentViewModel.loginResult.departmentName != null ? PersonFragmentViewModel.loginResult.departmentName : ""
        personFragmentViewModelLoginResultDepartmentNameNullJavaLangString = ((personFragmentViewModelLoginResultDepartmentNameNullJavaLangObjectNull) ? (personFragmentViewModelLoginResultDepartmentName) : ("")) ;


        // The fallbacks computed just above are an empty string for a missing name or department
        // and a single space for a missing mobile. A null model therefore shows "", "" and " ".
        // When neither 0x1 nor 0x2 is set, the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 gets the user name, mboundView2 the department name and mboundView3 the
            // mobile number.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, personFragmentViewModelLoginResultUserNameNullJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, personFragmentViewModelLoginResultDepartmentNameNullJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, personFragmentViewModelLoginResultMobileNullJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
