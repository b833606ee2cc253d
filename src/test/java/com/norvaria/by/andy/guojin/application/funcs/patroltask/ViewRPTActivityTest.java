/*
 * Lists a teacher's reports for one enterprise, edits a report that the backend marks rejected
 * after the list has loaded, and deletes another report from its read-only detail screen. Every
 * change is checked directly in the test backend's store by record ID.
 */
package com.norvaria.by.andy.guojin.application.funcs.patroltask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewRPTActivityTest extends AppTestSupport {

    @Test
    public void aReportIsEditedBackToWaitingAndARejectedOneDeleted() throws Exception {
        PatrolTaskActivity patrol = openFromWorkspace(loginAs("t001", "123456"), "巡查与补贴", "我的巡查", PatrolTaskActivity.class);
        PatrolTaskActivityTest.enterpriseRow(patrol).findViewById(R.id.view_rept).performClick();
        ViewRPTActivity reports = follow(patrol, ViewRPTActivity.class);
        ListView list = reports.findViewById(R.id.dataList);
        // The fixture holds four reports for this enterprise, and the first row is still unaudited
        // when the list loads.
        waitFor("my reports", () -> list.getCount() == 4);
        assertEquals("未审核", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.checkState)).getText().toString());
        // Changing the stored state after the list has loaded makes the edit run against a record
        // the server now treats as rejected, which the reset check below depends on.
        backend.store().find("inspectionRecords", "ID", 1).addProperty("CheckState", 2);

        list.performItemClick(null, 0, 0);
        EditRPTActivity edit = follow(reports, EditRPTActivity.class);
        EditText title = edit.findViewById(R.id.RecordTitle);
        waitFor("the report", () -> title.getText().length() > 0 && edit.findViewById(R.id.Field1_text) != null
                && "巡查内容".equals(((TextView) edit.findViewById(R.id.Field1_text)).getText().toString()));
        // The marker is placed from the record's stored coordinates, the same values the submit
        // test's location produces.
        LatLng marker = ((MapView) edit.findViewById(R.id.mapView)).getMap().getMarkers().get(0).getPosition();
        assertEquals(30.27, marker.latitude, 1e-5);
        assertEquals(120.15, marker.longitude, 1e-5);
        title.setText("李老师三月巡查报告");
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor("the change", () -> "修改成功".equals(lastToast()));
        assertEquals("李老师三月巡查报告", backend.store().find("inspectionRecords", "ID", 1).get("RecordTitle").getAsString());
        // a revised report, rejected meanwhile, waits for its audit again
        assertEquals(0, backend.store().find("inspectionRecords", "ID", 1).get("CheckState").getAsInt());

        // The second row opens the detail screen rather than the edit form; its delete menu item
        // removes the record, so a lookup by ID 2 then finds nothing.
        list.performItemClick(null, 1, 1);
        RecordDetailActivity detail = follow(reports, RecordDetailActivity.class);
        waitFor("the detail", () -> "座谈".equals(((TextView) detail.findViewById(R.id.Field1)).getText().toString()));
        shadowOf(detail).clickMenuItem(R.id.delet_enterprise_apply);
        waitFor("the deletion", () -> "删除成功".equals(lastToast()));
        assertNull(backend.store().find("inspectionRecords", "ID", 2));
    }
}
