/*
 * Exercises topic selection as the seeded student, with openAdd tapping the title-bar button and
 * following it to the add screen. One test picks a topic from the bank tab, applies for it, sees
 * it listed as unreviewed, then deletes it from its detail screen. The other shows that an empty
 * title is refused.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyProjectActivityTest extends AppTestSupport {

    private AddMyProjectActivity openAdd(MyProjectActivity projects) throws Exception {
        ((CommonTitleBar) projects.findViewById(R.id.titlebar)).getRightCustomView().performClick();
        // The wait peeks, so the started intent is still there for follow.
        waitFor("the add screen", () -> shadowOf(projects).peekNextStartedActivity() != null);
        return follow(projects, AddMyProjectActivity.class);
    }

    @Test
    public void aTopicFromTheBankIsAppliedForThenDeleted() throws Exception {
        MyProjectActivity projects = openFromWorkspace(loginAs("20190001", "123456"), 1, "毕业设计", "我的选题", MyProjectActivity.class);
        RecyclerView list = projects.findViewById(R.id.recyclerView);
        assertTrue(rowTexts(list, 0).contains("审核通过"));

        AddMyProjectActivity add = openAdd(projects);
        ((ViewPager) add.findViewById(R.id.vp)).setCurrentItem(1);
        // Fragment index 1 is taken as the bank page that the pager was just moved to.
        RecyclerView bank = add.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(bank, 0).contains("基于深度学习的图像分类系统"));
        tapRow(bank, 0);
        // Tapping a bank row copies its title into the title field.
        assertEquals("基于深度学习的图像分类系统", ((EditText) add.findViewById(R.id.ketiname)).getText().toString());
        add.findViewById(R.id.go_to_step_two).performClick();
        waitFor("the application", add::isFinishing);
        JsonObject topic = backend.store().find("projects", "ProjectName", "基于深度学习的图像分类系统");
        // The applied topic is stored with CheckState -1, which the list then shows in its second
        // row as not reviewed.
        assertEquals(-1, topic.get("CheckState").getAsInt());

        comeBackTo(projects);
        assertTrue(rowTexts(list, 1).contains("未审核"));
        tapRow(list, 1);
        MyProDetailActivity detail = follow(projects, MyProDetailActivity.class);
        detail.findViewById(R.id.iv_img2).performClick();
        // Confirming the dialog sends the delete, and the detail screen closes when it is done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", detail::isFinishing);
        assertNull(backend.store().find("projects", "ProjectName", "基于深度学习的图像分类系统"));
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        MyProjectActivity projects = openFromWorkspace(loginAs("20190001", "123456"), 1, "毕业设计", "我的选题", MyProjectActivity.class);
        AddMyProjectActivity add = openAdd(projects);
        add.findViewById(R.id.go_to_step_two).performClick();
        // Queued main-thread work is drained so that the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写标题！！", lastToast());
        // Four is the seeded project count, unchanged because nothing was sent.
        assertEquals(4, backend.store().list("projects").size());
    }
}
