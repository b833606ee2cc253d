/*
 * Covers the batch picker on the student's workspace. Switching to the second batch in the list,
 * after confirming, replaces the cached BATCH_ID. A load that fails because the backend is stopped
 * must close the waiting dialog and show the failure toast.
 */
package com.norvaria.by.andy.guojin.application.funcs.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.anupcowkur.reservoir.Reservoir;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.batch.mvc.model.BatchResult;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BatchActivityTest extends AppTestSupport {

    @Test
    public void switchingToAnotherBatchStoresIt() throws Exception {
        BatchActivity batch = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "选择批次", BatchActivity.class);
        // Logging in stores batch 7 as the first batch; the list then offers two batches.
        waitFor("the first batch", () -> Integer.valueOf(7).equals(Reservoir.get("BATCH_ID", Integer.class)));
        ListView list = batch.findViewById(R.id.batch_list);
        waitFor("the batches", () -> list.getAdapter().getCount() == 2);

        BatchResult.AppendDataBean other = (BatchResult.AppendDataBean) list.getAdapter().getItem(1);
        assertEquals(5, other.getActivityID());
        // Tapping position 1 opens a confirm dialog; after its positive button and an idle,
        // Reservoir holds the other batch's id, 5.
        list.performItemClick(null, 1, 1);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(5), Reservoir.get("BATCH_ID", Integer.class));
        assertEquals("切换成功", lastToast());
    }

    @Test
    public void aFailedLoadClosesTheWaitAndSaysSo() throws Exception {
        MainPageActivity page = loginAs("20190001", "123456");
        // The backend stops after login, so only the batch list request fails.
        backend.stop();
        openFromWorkspace(page, "实习过程", "选择批次", BatchActivity.class);
        waitFor("the failure", () -> lastToast().startsWith("您当前没有加入到任何批次之中"));
        // The latest alert dialog is the wait shown while loading, and it must be dismissed after
        // the failure.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
