/*
 * Drives the change-password screen from the person tab: refused input shows a toast and keeps the
 * screen open, while an accepted change closes it and the new password then logs in.
 */
package com.norvaria.by.andy.guojin.application.changePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends AppTestSupport {

    @Test
    public void incompleteOrMismatchedInputIsRefusedAndARightChangeTakesEffect() throws Exception {
        MainPageActivity page = loginAs("t001", "123456");
        personTab(page).findViewById(R.id.rl_pwsedit).performClick();
        ChangePasswordActivity change = follow(page, ChangePasswordActivity.class);

        ((EditText) change.findViewById(R.id.et_pws)).setText("123456");
        change.findViewById(R.id.find_btn).performClick();
        assertEquals("请填写完整！！", lastToast());

        ((EditText) change.findViewById(R.id.et_newpws)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_newpws2)).setText("abc124");
        change.findViewById(R.id.find_btn).performClick();
        assertEquals("新的密码不一致！！", lastToast());
        // A mismatch must not close the screen.
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.et_newpws2)).setText("abc123");
        change.findViewById(R.id.find_btn).performClick();
        waitFor("the change", change::isFinishing);

        // Logging in again with abc123 shows the backend replacement stored the change; the store
        // is fresh for each test, so 123456 works at the start.
        assertNotNull(loginAs("t001", "abc123"));
    }
}
