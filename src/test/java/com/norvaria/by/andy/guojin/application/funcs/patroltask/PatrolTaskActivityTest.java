/*
 * Drives the patrol screen as a logged-in teacher through its two tabs, then on to an enterprise's
 * student list and a chat, and checks everything against the test backend's fixture data. The
 * static enterpriseRow helper is also called by the report submit and report view tests. Its
 * single-row expectation therefore ties those tests to the same fixture.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.chat.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatrolTaskActivityTest extends AppTestSupport {

    @Test
    public void myEnterprisesAndTeamsShowTheirCountsAndTheStudentsCanBeTalkedTo() throws Exception {
        PatrolTaskActivity patrol = openFromWorkspace(loginAs("t001", "123456"), "巡查与补贴", "我的巡查", PatrolTaskActivity.class);
        // The row view is built once and reused below for both the count texts and the students
        // button, so the click reaches the listener the adapter set on this view.
        View row = enterpriseRow(patrol);
        waitFor("the counts", () -> texts(row).containsAll(asList("示例科技有限公司", "所属小组：第一巡查小组", "学生：1", "报告：4")));

        ((ViewPager) patrol.findViewById(R.id.mContentVp)).setCurrentItem(1);
        // The team list lives on the second pager page and may not exist until the pager switches
        // to it, so the condition checks for the view before reading its count.
        waitFor("my team", () -> patrol.findViewById(R.id.teamList) != null && ((ListView) patrol.findViewById(R.id.teamList)).getCount() == 1);
        ListView teams = patrol.findViewById(R.id.teamList);
        View team = teams.getAdapter().getView(0, null, teams);
        // Each team row carries its own nested teacher and enterprise lists, filled separately,
        // hence the second wait on both counts.
        ListView teachers = team.findViewById(R.id.teachList);
        ListView enterprises = team.findViewById(R.id.enterpriseList);
        waitFor("the team's teachers and enterprises", () -> teachers.getCount() == 2 && enterprises.getCount() == 1);
        assertEquals("第一巡查小组", texts(team).get(0));
        assertTrue(texts(teachers.getAdapter().getView(1, null, teachers)).contains("王老师"));

        row.findViewById(R.id.showStuList).performClick();
        EnterpriseStudentListActivity students = follow(patrol, EnterpriseStudentListActivity.class);
        ListView list = students.findViewById(R.id.studentsList);
        waitFor("the students", () -> list.getCount() == 1);
        View student = list.getAdapter().getView(0, null, list);
        assertTrue(texts(student).containsAll(asList("学生：张三", "软件测试", "老师：李老师")));
        student.findViewById(R.id.btnOpenTalk).performClick();
        Intent chat = shadowOf(students).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the student id under the "creater" extra; the default of 0
        // makes a missing extra fail the check instead of throwing.
        assertEquals(12, chat.getIntExtra("creater", 0));
    }

    /** The first row of the enterprise tab, once loaded. */
    static View enterpriseRow(PatrolTaskActivity patrol) throws Exception {
        // The helper returns a freshly built view for position 0 rather than an attached child,
        // which works whether or not the list has been laid out.
        waitFor("my enterprises", () -> patrol.findViewById(R.id.EnterpriseList) != null
                && ((ListView) patrol.findViewById(R.id.EnterpriseList)).getCount() == 1);
        ListView list = patrol.findViewById(R.id.EnterpriseList);
        return list.getAdapter().getView(0, null, list);
    }
}
