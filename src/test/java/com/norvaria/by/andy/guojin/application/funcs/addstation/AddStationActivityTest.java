/*
 * Drives the five-step position application wizard as student 20190001, from the workspace section
 * "岗位与导师". The enterprise, position and contact are each picked from autocomplete suggestions, and
 * each pick fills in further fields from the test backend. The test then sets salary, start date,
 * board and switches, and uploads an agreement through a content URI registered with the shadow
 * content resolver. It submits the form, checks the stored record field by field and follows on to
 * the applicant's list. The static helpers workspaceWithBatch, pick and text are also imported by
 * AuditingStationActivityTest.
 */
package com.norvaria.by.andy.guojin.application.funcs.addstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.anupcowkur.reservoir.Reservoir;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;
import com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.MyApplyEnterpriseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddStationActivityTest extends AppTestSupport {

    @Test
    public void theWizardFillsFromTheSuggestionsAndSubmitsTheApplication() throws Exception {
        // The agreement upload in step 5 reads a picked file, so the storage read permission is
        // granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AddStationActivity add = openFromWorkspace(workspaceWithBatch("20190001"), "岗位与导师", "岗位申报", AddStationActivity.class);

        // step 1: the enterprise, picked from the suggestions, fills its details in
        pick(add.findViewById(R.id.EnterpriseName), "示例软件", "示例软件有限公司");
        // The enterprise's details arrive from the backend after the pick, so they are waited for
        // rather than read at once.
        waitFor("the enterprise's details", () -> text(add, R.id.CreditCode).equals("91110108MA00000011"));
        assertEquals("北京市海淀区示例路1号", text(add, R.id.Address));
        assertEquals("320", text(add, R.id.StaffTotal));
        add.findViewById(R.id.go_to_step_two).performClick();
        assertTrue(add.findViewById(R.id.step_two_view).isShown());

        // step 2: the position of that enterprise, its date, board and lodging
        pick(add.findViewById(R.id.PositionName), "Java", "Java开发工程师");
        waitFor("the position's staff", () -> text(add, R.id.PStaffTotal).equals("40"));
        ((EditText) add.findViewById(R.id.MonthlySalary)).setText("3000");
        add.findViewById(R.id.chooseComeWorkDate).performClick();
        // The start date is ten days after today, so the test picks a date relative to when it
        // runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        // Running pending transactions adds the date dialog fragment, tagged "all", before it is
        // looked up; without this the lookup would return null.
        add.getSupportFragmentManager().executePendingTransactions();
        ((TimePickerDialog) add.getSupportFragmentManager().findFragmentByTag("all")).pick(day.getTimeInMillis());
        // %1$tY-%1$tm-%1$td formats the same Calendar as four-digit year, two-digit month and
        // two-digit day, so a third month and second day give "03" and "02", matching the
        // zero-padded text the screen shows.
        String comeWorkDate = String.format("%1$tY-%1$tm-%1$td", day);
        assertEquals(comeWorkDate, text(add, R.id.ComeWorkDate));
        add.findViewById(R.id.chooseFoodType).performClick();
        // Option 2 is the third radio button; it shows as "免费伙食" and is stored as FoodType 2.
        choose(2);
        assertEquals("免费伙食", text(add, R.id.FoodType));
        add.findViewById(R.id.go_to_step_three).performClick();

        // step 3: the contact of that position
        pick(add.findViewById(R.id.LinkManName), "王", "王师傅");
        waitFor("the contact's details", () -> text(add, R.id.LinkManMobile).equals("13600000011"));
        assertEquals("wang@example.com", text(add, R.id.LinkManEmail));
        // Step 4 holds the two switches that are set before moving to step 5.
        add.findViewById(R.id.go_to_step_four).performClick();
        ((Switch) add.findViewById(R.id.RelevantType)).setChecked(true);
        ((Switch) add.findViewById(R.id.IsAdult)).setChecked(true);
        add.findViewById(R.id.go_to_step_five).performClick();

        // step 5: the agreement is uploaded, then the whole form is sent
        byte[] agreement = "%PDF-1.4 agreement".getBytes("UTF-8");
        Uri picked = Uri.parse("content://downloads/agreement.pdf");
        // The bytes are registered under the URI, so the screen's read of the picked file gets
        // this PDF-like content.
        shadowOf(add.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(agreement));
        add.findViewById(R.id.chooseAgreementUrl).performClick();
        // The click starts the file chooser for a result, and the result is then delivered by hand
        // with RESULT_OK and the registered URI as if the user had picked it.
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("the upload", () -> text(add, R.id.AgreementUrl).equals("已上传"));

        add.findViewById(R.id.submit_btn).performClick();
        waitFor("the submission", () -> "数据提交成功".equals(lastToast()));
        // The new application is expected to get ID 2, since the seed data already holds one; the
        // list below shows both.
        JsonObject apply = backend.store().find("enterpriseApplies", "ID", 2);
        // Creater 12 is the logged-in student's id in the test data, and ActivityID 7 is the batch
        // cached by workspaceWithBatch.
        assertEquals(12, apply.get("Creater").getAsInt());
        assertEquals(7, apply.get("ActivityID").getAsInt());
        assertEquals(1, apply.get("EnterpriseID").getAsInt());
        assertEquals(1, apply.get("PositionID").getAsInt());
        assertEquals(1, apply.get("LinkManID").getAsInt());
        assertEquals(comeWorkDate, apply.get("ComeWorkDate").getAsString());
        assertEquals(2, apply.get("FoodType").getAsInt());
        assertEquals(3000.0, apply.get("MonthlySalary").getAsDouble(), 0);
        assertTrue(apply.get("IsAdult").getAsBoolean());
        assertTrue(apply.get("AgreementUrl").getAsString().startsWith("/Upload/Internship/"));
        // CheckState 0 is the unaudited state; the audit tests see it become 1 after a pass.
        assertEquals(0, apply.get("CheckState").getAsInt());

        // the list of my applications opens and shows it
        MyApplyEnterpriseListActivity list = follow(add, MyApplyEnterpriseListActivity.class);
        ListView rows = list.findViewById(R.id.MyApplyList);
        // The list fills after its own request, so it is waited on until both the seeded and the
        // new application are there.
        waitFor("both applications", () -> rows.getAdapter().getCount() == 2);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("Java开发工程师"));
    }

    /** Logs in and waits on the workspace tab until it has chosen the first batch, as a user would. */
    public static MainPageActivity workspaceWithBatch(String user) throws Exception {
        MainPageActivity page = loginAs(user, "123456");
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitFor("the batch", () -> Integer.valueOf(7).equals(Reservoir.get("BATCH_ID", Integer.class)));
        return page;
    }

    /** Types into the field and picks the suggestion with that name, as a tap on the dropdown does. */
    static void pick(AutoCompleteTextView field, String typed, String name) throws Exception {
        field.setText(typed);
        // Suggestions come from the backend after typing, so the adapter is polled until the
        // wanted name appears; indexOf copes with a still-null adapter.
        waitFor("the suggestion " + name, () -> indexOf(field.getAdapter(), name) >= 0);
        // The dropdown is shown first, so that setListSelection has a popup list to select in;
        // performCompletion then applies the selected item to the field, as a tap would.
        field.showDropDown();
        field.setListSelection(indexOf(field.getAdapter(), name));
        field.performCompletion();
        assertEquals(name, field.getText().toString());
    }

    /**
     * Linear search comparing the name with each item through equals, so only String items can
     * match; returns -1 when there is no adapter or no match.
     */
    private static int indexOf(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i))) return i;
        }
        return -1;
    }

    /** Picks the option of the open radio dialog and confirms it. */
    private static void choose(int option) {
        // The latest alert dialog is expected to have a RadioGroup as its custom view; the option
        // index is 0-based.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RadioGroup group = (RadioGroup) shadowOf(dialog).getView();
        group.getChildAt(option).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs what the positive button posts, so the chosen value is on screen
        // when the caller asserts it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
