/*
 * As the seeded student, checks the accepted tutor's card, applies to another teacher from the
 * selection screen and finds that application waiting in the second tab. A second test leaves the
 * screen while the list reloads. hasLink scans the stored tutor links for one matching student,
 * teacher and state.
 */
package com.norvaria.by.andy.guojin.application.funcs.myteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.mystudents.ContactsDetailActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTeacherActivityTest extends AppTestSupport {

    @Test
    public void theTutorIsShownAndAnApplicationWaitsForTheTeacher() throws Exception {
        MyTeacherActivity my = openFromWorkspace(loginAs("20190001", "123456"), "岗位与导师", "我的导师", MyTeacherActivity.class);
        RecyclerView passed = tabList(my, 0);
        waitFor("the tutor", () -> rowTexts(passed).contains("李老师"));
        tapRow(passed, 0);
        ContactsDetailActivity card = follow(my, ContactsDetailActivity.class);
        assertEquals("13900000002", ((TextView) card.findViewById(R.id.phone)).getText().toString());

        ((CommonTitleBar) my.findViewById(R.id.titlebar)).getRightCustomView().performClick();
        SelectTeacherActivity select = follow(my, SelectTeacherActivity.class);
        RecyclerView teachers = select.findViewById(R.id.recyclerView);
        waitFor("the batch's teachers", () -> rowTexts(teachers).contains("王老师"));
        // Row 1 is the second teacher listed, and confirming the dialog sends the application.
        tapRow(teachers, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Queued main-thread work runs before the wait for the selection screen to close.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the application", () -> select.isFinishing());
        assertEquals("申请成功", lastToast());
        // The link from student 12 to teacher 22 with state 0 is the new application still waiting
        // for the teacher.
        assertTrue(hasLink(12, 22, 0));

        comeBackTo(my);
        RecyclerView waiting = tabList(my, 1);
        waitFor("the waiting application", () -> rowTexts(waiting).contains("王老师"));
    }

    /**
     * Returns true on the first tutor row that matches all three values and false when none does;
     * each row must hold all three fields as ints.
     */
    private boolean hasLink(int student, int teacher, int state) {
        for (JsonElement e : backend.store().list("tutors")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("StudentID").getAsInt() == student && l.get("TeacherID").getAsInt() == teacher
                    && l.get("State").getAsInt() == state) return true;
        }
        return false;
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        // The helper gets the freshly opened screen and must finish without a crash.
        leaveWhileReloading(openFromWorkspace(loginAs("20190001", "123456"), "岗位与导师", "我的导师", MyTeacherActivity.class));
    }
}
