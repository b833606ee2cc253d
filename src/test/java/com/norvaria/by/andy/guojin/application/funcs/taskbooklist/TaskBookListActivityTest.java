/*
 * Exercises the task-book list after the activity is recreated, as on a rotation. A book is issued
 * from the not-issued tab: the test fills its form and checks the new backend document. Then a
 * refused book from the issued tab is revised in place. The tab helper switches the pager and
 * reads each tab's RecyclerView from the fragment manager. The second test leaves the screen while
 * the list is reloading.
 */
package com.norvaria.by.andy.guojin.application.funcs.taskbooklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.mytaskbook.MyTaskBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskBookListActivityTest extends AppTestSupport {

    /**
     * Relies on the fragment manager listing the pager's fragments in tab order, so index i is the
     * fragment for page i.
     */
    private RecyclerView tab(TaskBookListActivity books, int i) {
        ((ViewPager) books.findViewById(R.id.vp)).setCurrentItem(i);
        return books.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void aTaskBookIsIssuedAndARefusedOneRevised() throws Exception {
        // rebuilt by the system, as after a rotation, each tab keeps its list
        TaskBookListActivity books = recreate(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "任务书", TaskBookListActivity.class));
        // Tab 1 holds students with no task book yet.
        RecyclerView notIssued = tab(books, 1);
        assertTrue(rowTexts(notIssued, 0).contains("王五"));
        tapRow(notIssued, 0);
        MyTaskBookActivity blank = follow(books, MyTaskBookActivity.class);
        // An unissued book opens with the issue label on its action button.
        assertEquals("下达任务书", ((Button) blank.findViewById(R.id.view_word_btn)).getText().toString());
        ((EditText) blank.findViewById(R.id.Field1_value)).setText("完成小程序与后台");
        blank.findViewById(R.id.view_word_btn).performClick();
        // The editor finishes itself once the backend accepts the save, so finishing is the
        // completion signal.
        waitFor("the issued task book", blank::isFinishing);
        // Issuing creates a document with ID 4 linked to student 14 and carrying the typed Field1.
        JsonObject issued = backend.store().find("projectDocuments", "ID", 4);
        assertEquals(14, issued.get("StudentID").getAsInt());
        assertEquals("完成小程序与后台", issued.get("Field1").getAsString());

        RecyclerView issuedTab = tab(books, 0);
        // Row 2 of the issued tab is the refused book.
        assertTrue(rowTexts(issuedTab, 2).contains("审核不通过"));
        tapRow(issuedTab, 2);
        MyTaskBookActivity refused = follow(books, MyTaskBookActivity.class);
        Button revise = refused.findViewById(R.id.view_word_btn);
        // The button label is set only after the refused book loads, so the test waits for the
        // revise label before editing.
        waitFor("the refused task book", () -> "修改任务书".equals(revise.getText().toString()));
        ((EditText) refused.findViewById(R.id.Field2_value)).setText("微服务架构");
        revise.performClick();
        waitFor("the revised task book", refused::isFinishing);
        // Revising updates the existing document 3 rather than creating a new one.
        assertEquals("微服务架构", backend.store().find("projectDocuments", "ID", 3).get("Field2").getAsString());
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        // The helper's own checks decide what leaving mid-reload means here; this test only
        // requires that no crash occurs.
        leaveWhileReloading(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "任务书", TaskBookListActivity.class));
    }
}
