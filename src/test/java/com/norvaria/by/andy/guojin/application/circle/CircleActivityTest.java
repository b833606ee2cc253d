/*
 * Checks the contacts circle reached from the main page's trainee button: its five tabs, contact
 * rows whose phone and message buttons start call and SMS intents and whose tap opens the chat
 * screen, recycling of a row view, and the nearby tab showing a set location.
 */
package com.norvaria.by.andy.guojin.application.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.chat.ui.activity.MainActivity;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest extends AppTestSupport {

    @Test
    public void contactsAreListedAndHandTheirNumberToThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        // Adds a links row for AdminID 12 and LinkManID 22 to the backend store before login, so
        // the contact list loads with it in place; the test then expects two rows.
        JsonObject link = new JsonObject();
        link.addProperty("AdminID", 12);
        link.addProperty("LinkManID", 22);
        backend.store().list("links").add(link);
        MainPageActivity page = loginAs("20190001", "123456");
        page.findViewById(R.id.trainee_btn).performClick();
        CircleActivity circle = follow(page, CircleActivity.class);
        assertEquals(5, ((TabLayout) circle.findViewById(R.id.mTab)).getTabCount());

        ListView contacts = circle.findViewById(R.id.contant_list);
        waitFor("the contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        View row = contacts.getAdapter().getView(0, null, contacts);

        row.findViewById(R.id.ll_phone).performClick();
        // Call and SMS intents are read from the application's queue of started activities, and
        // the chat intent below from the circle screen's own queue.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());

        row.findViewById(R.id.ll_message).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000002", sms.getDataString());

        contacts.performItemClick(row, 0, 0);
        Intent chat = shadowOf(circle).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        // 0 is the default used when the extra is missing, so seeing 21 proves the extra was set.
        assertEquals(21, chat.getIntExtra("creater", 0));

        // a recycled row is bound to the person of its new position
        assertSame(row, contacts.getAdapter().getView(1, row, contacts));
        // Row 1 must show the name 王老师 and the number 13900000004, where row 0 had 13900000002.
        assertTrue(texts(row).contains("王老师"));
        row.findViewById(R.id.ll_phone).performClick();
        assertEquals("tel:13900000004", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theNearbyTabShowsWhereThePhoneIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A fixed AMap location at 30.27, 120.15 with country, province and city set; the screen's
        // text joins these three after its prefix.
        AMapLocation here = new AMapLocation(30.27, 120.15, "");
        here.setCountry("中国");
        here.setProvince("浙江省");
        here.setCity("杭州市");
        AMapLocationClient.setTestLocation(here);
        try {
            MainPageActivity page = loginAs("20190001", "123456");
            page.findViewById(R.id.trainee_btn).performClick();
            CircleActivity circle = follow(page, CircleActivity.class);
            ((ViewPager) circle.findViewById(R.id.mContentVp)).setCurrentItem(4);
            waitFor("the location", () -> texts(circle.getWindow().getDecorView()).contains("当前位置：中国浙江省杭州市"));
        } finally {
            // Cleared in finally so no later test sees this location, even when the wait times
            // out.
            AMapLocationClient.setTestLocation(null);
        }
    }
}
