/*
 * Checks the student sign-in screen. With location granted and a fixed test location, the address
 * is shown; scanning then starts ScanActivity for a result, and the scanned text is echoed back as
 * a toast.
 */
package com.norvaria.by.andy.guojin.application.funcs.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.zxing.client.android.Intents;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest extends AppTestSupport {

    @Test
    public void theScannedCodeIsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocationClient.setTestLocation(new AMapLocation(34.2235, 108.8721, "示例市高新区科技路1号"));
        SignActivity sign = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "扫码签到", SignActivity.class);
        // contentEquals compares the string with the text view's CharSequence directly.
        waitFor("the location", () -> "示例市高新区科技路1号".contentEquals(((TextView) sign.findViewById(R.id.location_text)).getText()));

        sign.findViewById(R.id.scan_sign).performClick();
        Intent scan = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The result intent carries the scanner's action and result extra, which is what the
        // screen reads back.
        shadowOf(sign).receiveResult(scan, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "SIGN-7-20190304"));
        // The toast is checked at once after the result is delivered.
        assertEquals("SIGN-7-20190304", lastToast());
    }
}
