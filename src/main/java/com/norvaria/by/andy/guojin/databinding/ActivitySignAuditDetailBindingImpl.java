/*
 * Binds one sign-in check record, the "item" variable of type
 * StudentsCheckListResult.AppendDataBean, to the audit detail screen's views. The constructor gets
 * every view from the array that mapBindings returns, hands eleven of them to the base class and
 * keeps three of its own, then calls invalidateAll to schedule the first pass. setItem and
 * invalidateAll set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits and writes the check-in date, the place, the
 * user name and a shortened avatar label into four TextViews.
 */
package com.norvaria.by.andy.guojin.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult;
import com.norvaria.by.andy.guojin.common.view.FlowLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Dirty bits are 0x1 for a new item and 0x2 for a full invalidation. Bits 0x4 and 0x8 are set only
 * on the local copy inside executeBindings, to record which branch of the name-length test was
 * taken.
 */
public class ActivitySignAuditDetailBindingImpl extends ActivitySignAuditDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids fill slots 5 through 13 of the bindings array. Slots 0 to 4 belong to the views
     * whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131362631, 5);
        sViewsWithIds.put(R.id.StudentInfo, 6);
        sViewsWithIds.put(R.id.textView3, 7);
        sViewsWithIds.put(2131362395, 8);
        sViewsWithIds.put(R.id.dept_name, 9);
        sViewsWithIds.put(R.id.leave_reason, 10);
        sViewsWithIds.put(2131362116, 11);
        sViewsWithIds.put(2131362244, 12);
        sViewsWithIds.put(2131362589, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivitySignAuditDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is the array size, one slot for each view index from 0 through 13. sIncludes is
        // null, so no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySignAuditDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable local fields are tracked, which matches onFieldChange
        // always returning false. Slots are passed in the base constructor's parameter order, so a
        // wrong index would cast the wrong view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (EditText) bindings[11]
            , (TextView) bindings[9]
            , (FlowLayout) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (MapView) bindings[8]
            , (Button) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (CommonTitleBar) bindings[5]
            );
        // Clears the tags of the views that receive bound values, after mapBindings has used those
        // tags to find them.
        this.imageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textView2.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll has to come last because
        // the rebind it schedules reads the fields assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the all-ones start value. 0x2 alone is
                // enough because every write in executeBindings is gated on the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the all-ones value before the constructor finishes,
            // means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "item" binding variable
        if (1 == variableId) {
            setItem((StudentsCheckListResult.AppendDataBean) variable);
        }
        else {
            // Other ids return false, so the caller can tell this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable StudentsCheckListResult.AppendDataBean item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 is set under the same lock that executeBindings uses to take the flags, so
            // an item set during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property id 1 changed, then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step; everything below uses only the local
        // copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemUserName = null;
        java.lang.String itemCheckInPlace = null;
        java.lang.String itemUserNameSubstring13 = null;
        com.norvaria.by.andy.guojin.application.funcs.signaudit.mvc.model.StudentsCheckListResult.AppendDataBean item = mItem;
        java.lang.String itemCheckInDate = null;
        java.lang.String avatarText = null;
        int itemUserNameLength = 0;
        boolean itemUserNameLengthGt2 = false;

        // Values are read only when the item changed or everything was invalidated. A null item
        // leaves all strings null and the length 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.checkInPlace
                    itemCheckInPlace = item.getCheckInPlace();
                    // read item.userName
                    itemUserName = item.getUserName();
                    // read item.checkInDate
                    itemCheckInDate = item.getCheckInDate();
                }


                // read item.userName.length()
                itemUserNameLength = ((itemUserName) != null) ? (itemUserName.length()) : (0);
                // read item.userName.length() > 2
                itemUserNameLengthGt2 = (itemUserNameLength) > (2);
            // Records the branch: a name of length 5 sets 0x8, while a name of length 2 or a null
            // name sets 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemUserNameLengthGt2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // read item.userName.substring(1, 3)
        if ((dirtyFlags & 0x8L) != 0) {

                // This is reached only under 0x8, so the name has at least three characters and
                // substring(1, 3) stays in range. For "abcde" it gives "bc".
                if (itemUserName != null) {
                    // read item.userName.substring(1, 3)
                    itemUserNameSubstring13 = itemUserName.substring(1, 3);
                }
        }

        // For "ab" the label stays "ab", and for a null name it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // names longer than two characters are shortened to characters 1..2
            avatarText = ((itemUserNameLengthGt2) ? (itemUserNameSubstring13) : (itemUserName));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are written in the same pass, so either dirty bit refreshes every one
            // of them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.imageView2, avatarText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemCheckInDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemCheckInPlace);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, itemUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
