/*
 * Sends an SOS as a student from a fixed test location: the first tap stores a new alert, and the
 * second stores a follow-up linked to it. The contact list and the location text must both be
 * loaded before sending. The test location is cleared in a finally block so it does not reach
 * other tests.
 */
package com.norvaria.by.andy.guojin.application.funcs.sossend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SOSSendActivityTest extends AppTestSupport {

    @Test
    public void twoTapsSendAnAlertAndItsFollowUpFromWhereTheStudentIs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(31.23, 121.47, "上海市黄浦区"));
        try {
            SOSSendActivity sos = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "一键求救", SOSSendActivity.class);
            RecyclerView contacts = sos.findViewById(R.id.contacts);
            waitFor("the contacts and the location", () -> contacts.getChildCount() == 1
                    && "当前位置：上海市黄浦区".equals(((TextView) sos.findViewById(R.id.location_text)).getText().toString()));
            // One contact row shows name and phone together in a single text view.
            assertEquals("张父 13700000011", ((TextView) contacts.getChildAt(0)).getText().toString());

            RecyclerView sent = sos.findViewById(R.id.messages);
            sos.findViewById(R.id.send_btn).performClick();
            // Each send adds one row to the messages list, so waiting for 1 and then 2 keeps the
            // two requests in order.
            waitFor("the alert", () -> sent.getChildCount() == 1);
            sos.findViewById(R.id.send_btn).performClick();
            waitFor("the follow-up", () -> sent.getChildCount() == 2);

            JsonArray alerts = backend.store().list("sosAlerts");
            // The fixture already holds two alerts, so the new ones sit at indices 2 and 3.
            JsonObject first = alerts.get(2).getAsJsonObject(), second = alerts.get(3).getAsJsonObject();
            assertEquals(12, first.get("StudentID").getAsInt());
            // A ParentID of 0 marks the first alert as new; the follow-up points at its ID and
            // carries a count of 2.
            assertEquals(0, first.get("ParentID").getAsInt());
            assertEquals("31.23", first.get("WarnLat").getAsString());
            assertEquals("上海市黄浦区", first.get("WarnPlace").getAsString());
            assertEquals(first.get("ID").getAsInt(), second.get("ParentID").getAsInt());
            assertEquals(2, second.get("WarnCount").getAsInt());
        } finally {
            AMapLocationClient.setTestLocation(null);
        }
    }
}
