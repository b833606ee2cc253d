/*
 * As the teacher, accepts a pending application in the waiting tab. The test checks that the
 * stored link turns to state 1 and the student moves to the accepted tab. The student's card must
 * dial and text the stored number, and the application must then be gone from the waiting tab.
 */
package com.norvaria.by.andy.guojin.application.funcs.mystudents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyStudentsActivityTest extends AppTestSupport {

    @Test
    public void anAgreedApplicationJoinsMyStudentsWhoseCardCallsThem() throws Exception {
        MyStudentsActivity my = openFromWorkspace(loginAs("t001", "123456"), "学生管理", "我的学生", MyStudentsActivity.class);
        RecyclerView passed = tabList(my, 0);
        waitFor("my student", () -> rowTexts(passed).contains("张三"));

        RecyclerView waiting = tabList(my, 1);
        waitFor("the application", () -> rowTexts(waiting).contains("李四"));
        tapRow(waiting, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Switch) dialog.findViewById(R.id.IsAgree)).setChecked(true);
        dialog.findViewById(R.id.tijiao).performClick();
        waitFor("the answer", () -> "已同意该申请".equals(lastToast()));
        // Student 13 is the applicant, and State 1 is how the accepted link is stored.
        assertEquals(1, backend.store().find("tutors", "StudentID", 13).get("State").getAsInt());

        // This call only switches back to the first tab; passed is still the list polled below.
        tabList(my, 0);
        waitFor("the new student", () -> rowTexts(passed).contains("李四"));
        tapRow(passed, 0);
        ContactsDetailActivity card = follow(my, ContactsDetailActivity.class);
        card.findViewById(R.id.fab).performClick();
        // The call button starts an intent whose data is a tel URI for the student's phone, while
        // the message button below uses ACTION_VIEW with an smsto URI.
        assertEquals("tel:13800000001", shadowOf(card).getNextStartedActivity().getDataString());
        card.findViewById(R.id.send_msg).performClick();
        Intent sms = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());

        tabList(my, 1);
        waitFor("no application left", () -> !rowTexts(waiting).contains("李四"));
    }
}
