/*
 * Walks the find-password flow from the login screen for user 20190001: a wrong answer to the
 * security question is refused, the right one opens a dialog that sets a new password, and that
 * password then logs in.
 */
package com.norvaria.by.andy.guojin.application.findPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest extends AppTestSupport {

    @Test
    public void theRightAnswerSetsANewPasswordThatLogsIn() throws Exception {
        // a phone that never logged in: the chosen school's address is stored on the way
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoCompleteTextView schools = login.findViewById(R.id.schoolListAT);
        waitFor("the school list", () -> schools.getAdapter() != null);
        // Picks the first school offered, as loginAs does.
        schools.setText((String) schools.getAdapter().getItem(0));
        ((EditText) login.findViewById(R.id.userNameET)).setText("20190001");
        login.findViewById(R.id.find_password_btn).performClick();
        FindPasswordActivity find = follow(login, FindPasswordActivity.class);
        // The question arrives after the screen opens, so the test waits for its text instead of
        // checking at once.
        waitFor("the question", () -> texts(find.getWindow().getDecorView()).contains("我的小学叫什么名字？"));

        EditText answer = find.findViewById(R.id.answer);
        answer.setText("错的");
        find.findViewById(R.id.find_btn).performClick();
        // A wrong answer empties the field and shows 回答错误 as its hint.
        assertEquals("", answer.getText().toString());
        assertEquals("回答错误", answer.getHint().toString());

        answer.setText("实验小学");
        find.findViewById(R.id.find_btn).performClick();
        // The right answer opens an AlertDialog whose password and confirmation fields both get
        // 654321 before its positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText("654321");
        ((EditText) dialog.findViewById(R.id.confir_password)).setText("654321");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted on the main looper before the bounded wait for the
        // success toast begins.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the change", () -> lastToast() != null && lastToast().contains("成功"));

        // Logging in with 654321 proves the backend replacement now holds the new password.
        assertNotNull(loginAs("20190001", "654321"));
    }
}
