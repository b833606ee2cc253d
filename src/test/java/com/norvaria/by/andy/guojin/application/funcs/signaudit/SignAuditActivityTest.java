/*
 * Seeds today's clock-in and clock-out for a student through the backend's own check-work
 * endpoints, then audits the clock-in as a teacher. The flow runs from the main page's second tab,
 * through the sign-audit lists and the detail map, to the stored confirmation. It ends by
 * returning to the list to see the row marked audited.
 */
package com.norvaria.by.andy.guojin.application.funcs.signaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.anupcowkur.reservoir.Reservoir;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignAuditActivityTest extends AppTestSupport {

    @Test
    public void aClockInIsAuditedAndListedAsAudited() throws Exception {
        // Opening and closing the stream is enough to send the GET; date and place are URL-encoded
        // because they contain a space and Chinese text.
        new URL(backend.url() + "/ApiCheckWork/CheckIn?StudentID=12&CheckInLat=34.2235&CheckInLon=108.8721&CheckInDate="
                + URLEncoder.encode(LocalDate.now() + " 08:30:00", "UTF-8")
                + "&CheckInPlace=" + URLEncoder.encode("示例市高新区科技路1号", "UTF-8")).openStream().close();
        // Both punches use LocalDate.now(), so they fall on the day the audit lists show.
        new URL(backend.url() + "/ApiCheckWork/CheckOut?StudentID=12&CheckOutLat=34.2235&CheckOutLon=108.8721&CheckOutDate="
                + URLEncoder.encode(LocalDate.now() + " 17:30:00", "UTF-8")
                + "&CheckOutPlace=" + URLEncoder.encode("示例市高新区科技路2号", "UTF-8")).openStream().close();
        MainPageActivity page = loginAs("t001", "123456");
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // Selecting the bottom bar's second tab loads the current batch; the audit screen is
        // opened only once the cached BATCH_ID holds 7.
        waitFor("the current batch", () -> Integer.valueOf(7).equals(Reservoir.get("BATCH_ID", Integer.class)));
        SignAuditActivity audit = openFromWorkspace(page, "学生管理", "签到审核", SignAuditActivity.class);
        waitFor("today's clock-ins", () -> audit.findViewById(R.id.signInList) != null
                && ((ListView) audit.findViewById(R.id.signInList)).getAdapter().getCount() == 1);
        ListView list = audit.findViewById(R.id.signInList);
        // The state text carries a space on each side, and the check matches them exactly.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains(" 未审核 "));
        ListView out = audit.findViewById(R.id.signOutList);
        waitFor("today's clock-outs", () -> out.getAdapter().getCount() == 1);
        List<String> outRow = texts(out.getAdapter().getView(0, null, out));
        // The row texts are passed as the failure message so a mismatch shows what the row holds.
        assertTrue(outRow.toString(), outRow.contains("签退时间：" + LocalDate.now() + " 17:30:00"));
        assertTrue(outRow.toString(), outRow.contains("签退地点：示例市高新区科技路2号"));

        list.performItemClick(null, 0, 0);
        SignAuditDetailActivity detail = follow(audit, SignAuditDetailActivity.class);
        MapView map = detail.findViewById(R.id.mapView);
        // Markers appear only after the detail loads, so the wait requires a non-empty list before
        // the first marker is read.
        waitFor("the place on the map", () -> !map.getMap().getMarkers().isEmpty());
        LatLng marked = map.getMap().getMarkers().get(0).getPosition();
        assertEquals(34.2235, marked.latitude, 1e-4);
        assertEquals(108.8721, marked.longitude, 1e-4);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("示例市高新区科技路1号"));

        ((ViewGroup) detail.findViewById(R.id.flowlayout)).getChildAt(1).performClick();
        detail.findViewById(R.id.submit_btn).performClick();
        waitFor("the audit", () -> "审核成功".equals(lastToast()));
        // The punch record is found by today's date.
        JsonObject punch = backend.store().find("checkWorks", "CheckDate", LocalDate.now().toString());
        assertTrue(punch.get("CheckInConfirm").getAsBoolean());
        assertEquals("打卡正常，很好。", punch.get("CheckInConfirmRemark").getAsString());
        // The logged-in teacher's id, 21 in the fixture, is stored as the confirming teacher.
        assertEquals(21, punch.get("CheckInConfirmTeacher").getAsInt());

        detail.finish();
        // Finishing the detail and returning to the list brings the success toast naming the
        // student and refreshes the row to audited.
        comeBackTo(audit);
        assertEquals("张三审批成功", lastToast());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains(" 已审核 "));
    }
}
