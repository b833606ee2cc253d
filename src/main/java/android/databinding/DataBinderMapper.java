/*
 * Maps each data-bound layout to its generated binding class and back. getDataBinder picks the
 * binding class by layout id, but builds it only when the root view's tag names that same layout.
 * getLayoutId turns such a tag back into a layout id, and convertBrIdToString names the bindable
 * ids. The four tags, layout ids and binding classes here must stay in step with one another.
 */
package android.databinding;

import android.view.View;

import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.databinding.ActivityFindPasswordBindingImpl;
import com.norvaria.by.andy.guojin.databinding.ActivityLoginBindingImpl;
import com.norvaria.by.andy.guojin.databinding.ActivitySignAuditDetailBindingImpl;
import com.norvaria.by.andy.guojin.databinding.FragmentPersonBindingImpl;

/**
 * Supplied by the app, as the data binding compiler generates it per app: DataBindingUtil asks it
 * for the binding of each data-bound layout. BR ids: 1 item, 2 PersonFragmentViewModel,
 * 3 loginViewModel, 4 findPasswordViewModel.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * A layout id not listed returns null, so the caller gets no binding. A listed id whose view
     * carries another tag falls out of the switch and throws. For example, activity_login with the
     * tag "layout/fragment_person_0" throws an IllegalArgumentException that shows the tag it
     * received.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.activity_login:
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBindingImpl(bindingComponent, view);
                }
                break;
            case R.layout.activity_find_password:
                if ("layout/activity_find_password_0".equals(tag)) {
                    return new ActivityFindPasswordBindingImpl(bindingComponent, view);
                }
                break;
            case R.layout.fragment_person:
                if ("layout/fragment_person_0".equals(tag)) {
                    return new FragmentPersonBindingImpl(bindingComponent, view);
                }
                break;
            case R.layout.activity_sign_audit_detail:
                if ("layout/activity_sign_audit_detail_0".equals(tag)) {
                    return new ActivitySignAuditDetailBindingImpl(bindingComponent, view);
                }
                break;
            default:
                return null;
        }
        throw new IllegalArgumentException("The tag for the layout is invalid. Received: " + tag);
    }

    /**
     * The array form always returns null, so none of these layouts is bound across several root
     * views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * This is the reverse of the tag checks in getDataBinder. An unknown or null tag gives 0.
     */
    int getLayoutId(String tag) {
        if ("layout/activity_login_0".equals(tag)) {
            return R.layout.activity_login;
        }
        if ("layout/activity_find_password_0".equals(tag)) {
            return R.layout.activity_find_password;
        }
        if ("layout/fragment_person_0".equals(tag)) {
            return R.layout.fragment_person;
        }
        if ("layout/activity_sign_audit_detail_0".equals(tag)) {
            return R.layout.activity_sign_audit_detail;
        }
        return 0;
    }

    /**
     * Id 0 is the "_all" entry that stands for every property at once. Ids 1 to 4 follow the class
     * comment, and any other id gives null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case 0: return "_all";
            case 1: return "item";
            case 2: return "PersonFragmentViewModel";
            case 3: return "loginViewModel";
            case 4: return "findPasswordViewModel";
            default: return null;
        }
    }
}
