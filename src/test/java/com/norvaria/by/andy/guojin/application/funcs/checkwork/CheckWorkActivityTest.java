/*
 * Tests the clock-in and clock-out screen end to end. Location and camera permissions are granted
 * and a fixed test location is set before the activity opens. An activity is also registered for
 * the image-capture intent so that taking a photo can be simulated. takePhoto clicks the add
 * button, answers the capture with a small bitmap and returns the key of the file that upload adds
 * to the store. The test clocks in with the grid's photos, checks the checkWorks record, checks
 * the four-photo limit, and then clocks out.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CheckWorkActivityTest extends AppTestSupport {

    @Test
    public void clocksInWithAPhotoThenOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity starts so the screen can locate and take
        // photos without prompting.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The address here is what the screen is expected to show and store as both check-in and
        // check-out place.
        AMapLocationClient.setTestLocation(new AMapLocation(34.2235, 108.8721, "示例市高新区科技路1号"));
        // A resolvable activity for ACTION_IMAGE_CAPTURE is registered in the shadow package
        // manager, so the capture intent finds a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        CheckWorkActivity check = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "考勤打卡", CheckWorkActivity.class);
        Button button = check.findViewById(R.id.sign_btn);
        TextView place = check.findViewById(R.id.location_text);
        // The button text is the clock-in prompt only when nothing has been punched today, and the
        // location line must already show the test address.
        waitFor("today's state and the location", () -> "定位打卡上班".contentEquals(button.getText())
                && "示例市高新区科技路1号".contentEquals(place.getText()));

        // two photos, the first deleted, a third: the grid's two are the ones stored
        takePhoto(check);
        String second = takePhoto(check);
        GridView grid = check.findViewById(R.id.image_list);
        // Clicking iv_det on grid item 0 deletes the first photo, which leaves the second and the
        // third as the grid's two.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_det).performClick();
        String third = takePhoto(check);
        ((EditText) check.findViewById(R.id.et_value)).setText("按时到岗");
        button.performClick();
        waitFor("the clock-in", () -> "定位打卡下班".contentEquals(button.getText()));
        assertEquals("签到成功", lastToast());
        // The punch is looked up by today's ISO date, as LocalDate.toString gives it, for example
        // 2030-05-06.
        JsonObject punch = backend.store().find("checkWorks", "CheckDate", LocalDate.now().toString());
        // StudentID 12 is the id the backend data gives the student who logs in as 20190001.
        assertEquals(12, punch.get("StudentID").getAsInt());
        assertEquals("示例市高新区科技路1号", punch.get("CheckInPlace").getAsString());
        assertEquals("34.2235", punch.get("CheckInLat").getAsString());
        // CheckInPic joins the kept upload keys with "|", each prefixed by "/"; keys a and b give
        // "/a|/b", and the deleted first photo is absent.
        assertEquals("/" + second + "|/" + third, punch.get("CheckInPic").getAsString());
        assertEquals("按时到岗", punch.get("Description").getAsString());
        assertTrue(texts(check.getWindow().getDecorView()).contains("签到地点：示例市高新区科技路1号"));

        // four photos fill the grid: a fifth is refused
        takePhoto(check);
        takePhoto(check);
        check.findViewById(R.id.tickImages).performClick();
        // With four photos present, tickImages refuses to start another capture and only shows
        // this toast.
        assertEquals("最多上传4张照片", lastToast());

        // The second press on the same button clocks out.
        button.performClick();
        waitFor("the clock-out", () -> "今天已经完成打卡上下班".contentEquals(button.getText()));
        // The button is disabled once both punches exist for today.
        assertFalse(button.isEnabled());
        // CheckOutPlace is read from the object fetched before clock-out, so the store must have
        // updated that same record.
        assertEquals("示例市高新区科技路1号", punch.get("CheckOutPlace").getAsString());
        assertTrue(texts(check.getWindow().getDecorView()).contains("签退地点：示例市高新区科技路1号"));
    }

    /** Takes a photo on the clock-in screen and returns the path its upload is stored under. */
    private String takePhoto(CheckWorkActivity check) throws Exception {
        // The set of file keys is copied before the capture, so later uploads cannot change the
        // baseline used for the difference.
        Set<String> before = new HashSet<>(backend.store().files().keySet());
        check.findViewById(R.id.tickImages).performClick();
        // The add button starts the capture for a result, and its intent is taken back from the
        // shadow activity to answer it.
        Intent capture = shadowOf(check).getNextStartedActivityForResult().intent;
        // An 8 by 8 bitmap in the "data" extra plays the part of the camera's thumbnail result.
        shadowOf(check).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Polls until the store holds more files than before and the upload's dialog has closed.
        waitFor("the photo's upload", () -> backend.store().files().size() > before.size() && !ShadowDialog.getLatestDialog().isShowing());
        Set<String> added = new HashSet<>(backend.store().files().keySet());
        added.removeAll(before);
        // The set difference holds the keys added by this capture; if more than one file was
        // added, the one returned is arbitrary.
        return added.iterator().next();
    }
}
