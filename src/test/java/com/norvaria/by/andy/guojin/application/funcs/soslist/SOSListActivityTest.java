/*
 * Follows an SOS alert as a teacher from the alert list to its detail, with the student's track
 * drawn on the map, and through the shared auditing form that marks it handled. After the form
 * finishes, returning to the detail hides the handle button.
 */
package com.norvaria.by.andy.guojin.application.funcs.soslist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SOSListActivityTest extends AppTestSupport {

    @Test
    public void anAlertIsShownWithItsTrackAndHandled() throws Exception {
        SOSListActivity list = openFromWorkspace(loginAs("t001", "123456"), "巡查与补贴", "求救处理", SOSListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the alerts", () -> rows.getChildCount() == 1 && texts(rows.getChildAt(0)).contains("张三"));
        assertTrue(texts(rows.getChildAt(0)).containsAll(asList("中国浙江省杭州市上城区", "预警处理:待处理")));

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The adapter's click listener is called directly with no view, only position 0, which is
        // enough to open the detail.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        SOSDetailActivity detail = follow(list, SOSDetailActivity.class);
        View handle = detail.findViewById(R.id.agree_btn);
        // The handle button becomes visible only after the detail loads, so its visibility serves
        // as the readiness signal.
        waitFor("the detail", () -> handle.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) detail.findViewById(R.id.tv_detail)).getText().toString().contains("发出求救 2 次"));
        // The track is drawn as a single polyline through the alert's two points, in the order
        // they were sent.
        assertEquals(asList(new LatLng(30.27, 120.15), new LatLng(30.28, 120.17)),
                ((MapView) detail.findViewById(R.id.mapView)).getMap().getPolylines().get(0).getPoints());

        handle.performClick();
        BaseAuditingActivity form = follow(detail, BaseAuditingActivity.class);
        // Tapping IsAgree before submitting marks the alert handled, and the reason text is stored
        // as its handle content.
        form.findViewById(R.id.IsAgree).performClick();
        ((EditText) form.findViewById(R.id.leave_reason_text)).setText("已联系学生，平安");
        form.findViewById(R.id.submit_btn).performClick();
        waitFor("the handling", () -> form.isFinishing());
        JsonObject sos = backend.store().find("sosAlerts", "ID", 1);
        assertTrue(sos.get("IsHandle").getAsBoolean());
        assertEquals("已联系学生，平安", sos.get("HandleContent").getAsString());

        comeBackTo(detail);
        // Back on the detail, the reloaded alert is handled, so the button is gone.
        waitFor("the handled alert", () -> handle.getVisibility() == View.GONE);
    }
}
