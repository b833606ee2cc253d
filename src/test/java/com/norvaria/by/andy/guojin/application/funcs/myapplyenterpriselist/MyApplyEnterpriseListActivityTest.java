/*
 * Tests a student's job application from list to detail. openTheApplication logs in with a batch
 * via workspaceWithBatch, waits for the single listed application, opens its detail and hands back
 * the list's ListView through a one-element array. One test checks the detail fields, then
 * deletion: refused while the stored CheckState is 1 and done once it is 0. The other sets the
 * stored application to refused, edits it on its form and sends it again, checking the fields the
 * server stores.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist;

import static com.norvaria.by.andy.guojin.application.funcs.addstation.AddStationActivityTest.text;
import static com.norvaria.by.andy.guojin.application.funcs.addstation.AddStationActivityTest.workspaceWithBatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyApplyEnterpriseListActivityTest extends AppTestSupport {

    /**
     * Returns the opened detail, and writes the list's ListView into rowsOut[0], so a caller can
     * check the list after changes made from the detail.
     */
    private MyApplyEnterpriseDetailActivity openTheApplication(ListView[] rowsOut) throws Exception {
        // workspaceWithBatch is borrowed from AddStationActivityTest, so this test relies on that
        // helper's login and batch setup.
        MyApplyEnterpriseListActivity list = openFromWorkspace(workspaceWithBatch("20190001"), "岗位与导师", "我的岗位申请", MyApplyEnterpriseListActivity.class);
        ListView rows = list.findViewById(R.id.MyApplyList);
        waitFor("my application", () -> rows.getAdapter().getCount() == 1);
        rowsOut[0] = rows;
        // The row's view is built from the adapter and passed along, so the click behaves like a
        // tap on the first row.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        MyApplyEnterpriseDetailActivity detail = follow(list, MyApplyEnterpriseDetailActivity.class);
        // EnterpriseName filled in is the sign that the detail's request has returned.
        waitFor("the application's details", () -> text(detail, R.id.EnterpriseName).equals("示例网络科技有限公司"));
        return detail;
    }

    /** the list shows my application, its detail every field, and deleting it empties both. */
    @Test
    public void myApplicationIsListedShownAndDeleted() throws Exception {
        ListView[] rows = new ListView[1];
        MyApplyEnterpriseDetailActivity detail = openTheApplication(rows);
        // A stored CheckState of 0 shows as unchecked in the list row.
        assertTrue(texts(rows[0].getAdapter().getView(0, null, rows[0])).contains("未审核"));
        assertEquals("网络运维工程师", text(detail, R.id.PositionName));
        assertEquals("2019-03-11", text(detail, R.id.ComeWorkDate));
        assertEquals("提供但自费", text(detail, R.id.AccommodationType));
        assertEquals("免费伙食", text(detail, R.id.FoodType));
        assertEquals("是", text(detail, R.id.IsAdult));
        assertEquals("否", text(detail, R.id.IsBar));
        // With no agreement file stored, AgreementUrl shows the not-uploaded text.
        assertEquals("未上传", text(detail, R.id.AgreementUrl));

        // an approved application is not deleted: the screen and its row stay
        backend.store().find("enterpriseApplies", "ID", 1).addProperty("CheckState", 1);
        ((CommonTitleBar) detail.findViewById(R.id.titlebar)).getRightCustomView().findViewById(R.id.iv_img2).performClick();
        // iv_img2 on the title bar asks for confirmation, and pressing the positive button sends
        // the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "审核已通过的申请不能删除".equals(lastToast()));
        // The server refuses to delete an approved application, so the detail stays open and the
        // list keeps its row.
        assertFalse(detail.isFinishing());
        assertEquals(1, rows[0].getAdapter().getCount());
        // CheckState is set back to 0 so the second attempt is allowed.
        backend.store().find("enterpriseApplies", "ID", 1).addProperty("CheckState", 0);

        ((CommonTitleBar) detail.findViewById(R.id.titlebar)).getRightCustomView().findViewById(R.id.iv_img2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful delete shows the toast and finishes the detail.
        waitFor("the deletion", () -> "删除成功".equals(lastToast()) && detail.isFinishing());
        // The list behind the detail must drop the row, as the store becomes empty.
        assertEquals(0, rows[0].getAdapter().getCount());
        assertEquals(0, backend.store().list("enterpriseApplies").size());
    }

    /** a refused application is edited on its form, filled from the server, and sent again. */
    @Test
    public void aRefusedApplicationIsEditedAndSentAgain() throws Exception {
        // The stored record is changed to refused with a reason before the screens open, so both
        // the list and the detail load that state.
        JsonObject stored = backend.store().find("enterpriseApplies", "ID", 1);
        stored.addProperty("CheckState", 2);
        stored.addProperty("AppealContent", "岗位描述不详细，请修改。");
        ListView[] rows = new ListView[1];
        MyApplyEnterpriseDetailActivity detail = openTheApplication(rows);
        // CheckState 2 shows as not passed in the list, and the detail shows AppealContent.
        assertTrue(texts(rows[0].getAdapter().getView(0, null, rows[0])).contains("审核不通过"));
        assertEquals("岗位描述不详细，请修改。", text(detail, R.id.AppealContent));

        ((CommonTitleBar) detail.findViewById(R.id.titlebar)).getRightCustomView().findViewById(R.id.iv_img).performClick();
        // iv_img on the title bar opens the edit form for this application.
        EditMyApplyEnterpriseDetailActivity edit = follow(detail, EditMyApplyEnterpriseDetailActivity.class);
        // The form is filled from the server, so it is polled until the enterprise name arrives.
        waitFor("the form", () -> text(edit, R.id.EnterpriseName).equals("示例网络科技有限公司"));
        assertEquals("网络运维工程师", text(edit, R.id.PositionName));
        assertEquals("2019-03-11", text(edit, R.id.ComeWorkDate));
        assertEquals("提供但自费", text(edit, R.id.AccommodationType));
        assertEquals("免费伙食", text(edit, R.id.FoodType));
        // IsAdult shows as yes on the detail and as a checked Switch on the form.
        assertTrue(((android.widget.Switch) edit.findViewById(R.id.IsAdult)).isChecked());

        // the contact field suggests the position's contacts
        ((EditText) edit.findViewById(R.id.LinkManName)).setText("孙");
        // Typing into LinkManName makes it suggest contacts for the position, and its adapter is
        // polled until the first suggestion arrives.
        AutoCompleteTextView contact = edit.findViewById(R.id.LinkManName);
        waitFor("the contact suggestions", () -> contact.getAdapter() != null && "孙师傅".equals(contact.getAdapter().getItem(0)));

        ((EditText) edit.findViewById(R.id.PDescription)).setText("机房巡检、网络维护与故障处理");
        ((EditText) edit.findViewById(R.id.MonthlySalary)).setText("3200");
        // Only the description and the salary are changed; everything else goes back as loaded.
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor("the resubmission", () -> "数据提交成功".equals(lastToast()) && edit.isFinishing());
        // Resubmitting resets CheckState to 0 and clears AppealContent to JSON null.
        assertEquals(0, stored.get("CheckState").getAsInt());
        assertTrue(stored.get("AppealContent").isJsonNull());
        assertEquals("机房巡检、网络维护与故障处理", stored.get("PDescription").getAsString());
        assertEquals(3200.0, stored.get("MonthlySalary").getAsDouble(), 0);
        // The form's text values are stored as codes: accommodation with a fee as 1 and free meals
        // as 2.
        assertEquals(1, stored.get("AccommodationType").getAsInt());
        assertEquals(2, stored.get("FoodType").getAsInt());
        assertEquals("2019-03-11", stored.get("ComeWorkDate").getAsString());
        // PositionID and ComeWorkDate keep the values loaded into the form.
        assertEquals(3, stored.get("PositionID").getAsInt());

        // Back on the detail, the new description must show, so the detail reloads after the edit
        // finishes.
        comeBackTo(detail);
        waitFor("the new description", () -> text(detail, R.id.PDescription).equals("机房巡检、网络维护与故障处理"));
    }
}
