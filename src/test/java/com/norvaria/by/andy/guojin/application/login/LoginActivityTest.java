/*
 * Covers sign-in from the login screen. A wrong password must toast a failure, start nothing and
 * cache no password. The right password must then start the main page, finish the login screen and
 * cache the module lists and the account. A school name missing from the served list is refused
 * with a toast.
 */
package com.norvaria.by.andy.guojin.application.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.anupcowkur.reservoir.Reservoir;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneOpensTheMainPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoCompleteTextView schools = login.findViewById(R.id.schoolListAT);
        // The school name is typed only after the adapter exists, since login resolves it against
        // the loaded list.
        waitFor("the school list", () -> schools.getAdapter() != null);
        schools.setText("示例理工大学");
        ((EditText) login.findViewById(R.id.userNameET)).setText("20190001");
        ((EditText) login.findViewById(R.id.passwordET)).setText("wrong");

        login.findViewById(R.id.login_btn).performClick();
        waitFor("the refusal", () -> "登录失败！".equals(lastToast()));
        // A failed login starts no activity and leaves no password in the Reservoir cache.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(Reservoir.contains("PASSWORD"));

        ((EditText) login.findViewById(R.id.passwordET)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the main page", () -> shadowOf(login).peekNextStartedActivity() != null);

        // The started component is compared by class name string.
        assertEquals("com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Login closes itself so back does not return to it.
        assertTrue(login.isFinishing());
        // A successful login caches the top module list, both module lists and the account typed
        // in.
        assertTrue(Reservoir.contains("TOP_MODULE_LIST"));
        assertTrue(Reservoir.contains("MODULE_LIST1"));
        assertTrue(Reservoir.contains("MODULE_LIST2"));
        assertEquals("20190001", Reservoir.get("LOGIN_ACCOUNT", String.class));
    }

    @Test
    public void anUnknownSchoolIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoCompleteTextView schools = login.findViewById(R.id.schoolListAT);
        waitFor("the school list", () -> schools.getAdapter() != null);
        schools.setText("另一所学校");
        login.findViewById(R.id.login_btn).performClick();
        // The toast is read without waiting, so the unknown-school refusal happens synchronously
        // on the click, before any request.
        assertEquals("未能获取学校信息，请授权示例应用访问网络", lastToast());
    }
}
