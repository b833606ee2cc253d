/*
 * Exercises the main page after login. One test sends a back press and steps through the four
 * bottom tabs, checking the fragment in content_view after each. It then reads the profile on the
 * person tab and logs out. The other test opens the workspace tab and checks its module spinner
 * and cached batch. It then checks the module list and what tapping grid entries does. shown()
 * idles the main looper first, since tab switches commit fragments asynchronously.
 */
package com.norvaria.by.andy.guojin.application.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.anupcowkur.reservoir.Reservoir;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.batch.BatchActivity;
import com.norvaria.by.andy.guojin.application.login.LoginActivity;
import com.norvaria.by.andy.guojin.application.message.MessageFragment;
import com.norvaria.by.andy.guojin.application.person.PersonFragment;
import com.norvaria.by.andy.guojin.application.service.ServiceFragment;
import com.norvaria.by.andy.guojin.application.workspace.WorkspaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest extends AppTestSupport {

    /**
     * selectTab queues a fragment transaction, so the looper is drained before asking which
     * fragment occupies content_view.
     */
    private static Fragment shown(MainPageActivity page) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return page.getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    @Test
    public void theBottomBarSwitchesTabsThePersonTabShowsTheUserAndLogsOut() throws Exception {
        MainPageActivity page = loginAs("20190001", "123456");
        // A full back press, down then up, must not close the main page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        BottomNavigationBar bar = page.findViewById(R.id.bottom_navigation_bar);
        // The message tab is shown first without any selection.
        assertTrue(shown(page) instanceof MessageFragment);
        bar.selectTab(1);
        assertTrue(shown(page) instanceof WorkspaceFragment);
        bar.selectTab(2);
        assertTrue(shown(page) instanceof ServiceFragment);
        bar.selectTab(3);
        Fragment person = shown(page);
        assertTrue(person instanceof PersonFragment);

        List<String> profile = texts(person.getView());
        // The whole text list is the failure message, so a missing field shows what was rendered.
        assertTrue(profile.toString(), profile.contains("张三"));
        assertTrue(profile.toString(), profile.contains("计算机系"));
        assertTrue(profile.toString(), profile.contains("13800000001"));

        // Logging out starts the login screen and finishes the main page.
        person.getView().findViewById(R.id.rl_outlogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theWorkspaceListsTheModulesPicksTheBatchAndOpensAnEntry() throws Exception {
        MainPageActivity page = loginAs("20190001", "123456");
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        View workspace = shown(page).getView();

        Spinner topModules = workspace.findViewById(R.id.nice_spinner);
        // The top-module spinner is checked right away; only the batch id needs a wait because it
        // is cached by a separate load.
        assertEquals(2, topModules.getAdapter().getCount());
        assertEquals("实习管理", topModules.getAdapter().getItem(0));
        waitFor("the batch", () -> Integer.valueOf(7).equals(Reservoir.get("BATCH_ID", Integer.class)));

        // content_view is looked up inside the workspace view, so it finds the workspace's module
        // list, not the page's fragment container.
        ListView modules = workspace.findViewById(R.id.content_view);
        assertEquals(2, modules.getAdapter().getCount());
        // The module view is inflated from the adapter with a null convertView to reach its title
        // and entry grid.
        View firstModule = modules.getAdapter().getView(0, null, modules);
        assertEquals("实习过程", ((TextView) firstModule.findViewById(R.id.vm_title)).getText().toString());
        GridView entries = firstModule.findViewById(R.id.vms_list);

        // The first entry opens BatchActivity with the title passed as the titleName extra.
        entries.performItemClick(null, 0, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(BatchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("选择批次", opened.getStringExtra("titleName"));

        // The last entry has no screen behind it and only shows the coming-soon toast.
        entries.performItemClick(null, entries.getAdapter().getCount() - 1, 0);
        assertEquals("敬请期待", lastToast());
    }
}
