/*
 * Covers report submission from an enterprise row of the patrol screen: a full report with date,
 * area, students and a camera photo is stored, and one missing date and students is refused. Each
 * test reaches the form through open(), which also makes the image capture intent resolvable. The
 * setup and teardown fix the device location, which feeds both the location text and the stored
 * latitude.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SubmitRPTActivityTest extends AppTestSupport {

    @Before
    public void aTeacherOnSite() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting location, camera and storage permissions up front keeps the form from stopping
        // at permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AMapLocation here = new AMapLocation(30.27, 120.15, "");
        here.setCountry("中国");
        here.setProvince("浙江省");
        here.setCity("杭州市");
        // The test location is set through a static call before any activity starts; the form
        // shows country, province and city joined with no separators, as the assertion further
        // down expects.
        AMapLocationClient.setTestLocation(here);
    }

    @After
    public void clearLocation() {
        // Resetting the static test location to null keeps it from reaching later tests.
        AMapLocationClient.setTestLocation(null);
    }

    @Test
    public void aReportWithAPhotoIsStoredForTheChosenAreaAndStudents() throws Exception {
        SubmitRPTActivity submit = open();
        waitFor("the field labels", () -> submit.findViewById(R.id.Field1_view).getVisibility() == View.VISIBLE);
        assertEquals("巡查内容", ((TextView) submit.findViewById(R.id.Field1_text)).getText().toString());
        // Only configured fields are shown; in this fixture the fourth stays hidden.
        assertEquals(View.GONE, submit.findViewById(R.id.Field4_view).getVisibility());
        waitFor("the location", () -> "当前位置：中国浙江省杭州市".equals(((TextView) submit.findViewById(R.id.location_text)).getText().toString()));

        submit.findViewById(R.id.updatedate_text).performClick();
        // Idling the main looper runs the pending fragment transaction, so the picker can be found
        // by its tag "all" on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar day = Calendar.getInstance();
        day.set(2019, Calendar.APRIL, 2, 10, 0);
        ((TimePickerDialog) submit.getSupportFragmentManager().findFragmentByTag("all")).pick(day.getTimeInMillis());
        // Picking the date also rebuilds the title from teacher name, the date as yyyy-MM-dd,
        // enterprise name and a fixed suffix, so the title is checked only after the pick.
        assertEquals("李老师2019-04-02示例科技有限公司巡查报告", ((EditText) submit.findViewById(R.id.RecordTitle)).getText().toString());
        ((EditText) submit.findViewById(R.id.Field1)).setText("查看工位");

        submit.findViewById(R.id.rl_pianqu).performClick();
        waitFor("the areas", () -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        // The area dialog's list is the first child of its content frame; position 1 selects the
        // second area.
        ListView areas = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        areas.performItemClick(null, 1, 1);
        assertEquals("市外片区", ((TextView) submit.findViewById(R.id.tv_pianqu)).getText().toString());

        submit.findViewById(R.id.rl_xuesheng).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView students = choose.findViewById(R.id.my_stuents);
        waitFor("the students", () -> students.getChildCount() == 1);
        students.getChildAt(0).performClick();
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count label updates after the positive button once the looper drains; one chosen
        // student shows as "1人".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1人", ((TextView) submit.findViewById(R.id.tv_xuesheng)).getText().toString());

        ((GridView) submit.findViewById(R.id.image_list)).performItemClick(null, 0, 0);
        // Tapping the first grid cell starts image capture for a result, which only works because
        // open() registered a resolver for that intent.
        Intent capture = shadowOf(submit).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result carries an 8 by 8 bitmap in the "data" extra; the form uploads it, and
        // the wait watches the backend's file store for a key under the upload folder.
        shadowOf(submit).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor("the upload", () -> backend.store().files().keySet().stream().anyMatch(p -> p.startsWith("Upload/CheckWork/")));

        submit.findViewById(R.id.submit_btn).performClick();
        waitFor("the report", () -> "提交成功".equals(lastToast()));
        // The fixture holds four records, so the new report is the fifth, at index 4.
        JsonObject report = backend.store().list("inspectionRecords").get(4).getAsJsonObject();
        assertEquals(2, report.get("SubsidyConfigID").getAsInt());
        assertEquals("12", report.get("StudentIDs").getAsString());
        assertEquals("2019-04-02", report.get("RecordDate").getAsString());
        assertEquals("查看工位", report.get("Field1").getAsString());
        // The latitude comes from the test location set in setup and is stored as the string
        // "30.27".
        assertEquals("30.27", report.get("RecordLat").getAsString());
        // The stored picture path starts with a slash, unlike the file store key checked above.
        assertTrue(report.get("RecordPic").getAsString().startsWith("/Upload/CheckWork/"));
        assertTrue(submit.isFinishing());
    }

    @Test
    public void aReportWithoutDateAndStudentsIsRefused() throws Exception {
        SubmitRPTActivity submit = open();
        waitFor("the location", () -> ((TextView) submit.findViewById(R.id.location_text)).getText().length() > 0);
        submit.findViewById(R.id.submit_btn).performClick();
        // The toast is read at once, without waiting, and the record count below stays at the
        // fixture's four.
        assertEquals("请认真填写相关信息", lastToast());
        assertEquals(4, backend.store().list("inspectionRecords").size());
    }

    private SubmitRPTActivity open() throws Exception {
        // open() registers a camera activity for the image capture intent so the photo picker has
        // something to start, then logs in, opens the patrol screen and taps the submit button on
        // the first enterprise row.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PatrolTaskActivity patrol = openFromWorkspace(loginAs("t001", "123456"), "巡查与补贴", "我的巡查", PatrolTaskActivity.class);
        PatrolTaskActivityTest.enterpriseRow(patrol).findViewById(R.id.submit_rept).performClick();
        return follow(patrol, SubmitRPTActivity.class);
    }
}
