package com.ixdevan.msc.react;

import static com.ixdevan.msc.JavaScriptSide.call;
import static com.ixdevan.msc.JavaScriptSide.map;
import static com.ixdevan.msc.JavaScriptSide.result;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.ixdevan.msc.JavaScriptSide;
import com.ixdevan.msc.MainApplication;
import com.ixdevan.msc.R;
import com.punchh.config.AppSpecificConstants;
import com.punchh.utils.Utility;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeBridgeTest {
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        controller = JavaScriptSide.start();
        activity = controller.get();
    }

    @Test
    public void getClientConfigGivesTheBaseUrlAndClientId() throws Exception {
        Map<String, Object> config = map(result("getClientConfig"));
        assertEquals(activity.getString(R.string.BASE_PRODUCTION_API), config.get("base_url"));
        assertEquals(activity.getString(R.string.client_id), config.get("client_id"));
    }

    @Test
    public void getShapeClientConfigUsesTheGatewayOnlyForTheProductionBaseApi() throws Exception {
        Map<String, Object> config = map(result("getShapeClientConfig"));
        assertEquals("https://mobile-login-api.punchh.com/api/mobile/", config.get("base_url"));
        assertEquals(Utility.addAnalyticHeader(null), map(config.get("headers")));

        AppSpecificConstants.setConfig("https://staging.example.com/", AppSpecificConstants.getClientId(), AppSpecificConstants.getClientSecret());
        assertEquals("https://staging.example.com/" + activity.getString(R.string.API_Version), map(result("getShapeClientConfig")).get("base_url"));
    }

    @Test
    public void signedRequestSignsEachRequestUnderTheClientSecret() throws Exception {
        String url = "https://api.example.com/api/mobile/checkins";
        Map<String, Object> first = map(result("signedRequest", "{\"a\":1}", url));
        Map<String, Object> second = map(result("signedRequest", "{\"a\":2}", url));
        assertNotEquals(first.get("signature"), second.get("signature"));

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(activity.getString(R.string.client_secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        assertEquals(HexFormat.of().formatHex(mac.doFinal((url + "{\"a\":1}").getBytes(StandardCharsets.UTF_8))), first.get("signature"));
    }

    @Test
    public void getVersionNotesDataDescribesTheAppAndDevice() throws Exception {
        assertEquals(Map.of("version", "78", "os", "android", "model", Build.MANUFACTURER + " " + Build.MODEL, "storeID", "com.ixdevan.msc"),
                map(result("getVersionNotesData")));
    }

    @Test
    public void clearCookiesRemovesThemAndReportsTrue() throws Exception {
        CookieManager.getInstance().setCookie("https://api.example.com", "session=1");
        assertEquals(true, result("clearCookies"));
        assertNull(CookieManager.getInstance().getCookie("https://api.example.com"));
    }

    @Test
    public void brightnessGoesToFullAndBackOnlyWhenALevelWasSaved() throws Exception {
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        window.screenBrightness = 0.3f;
        call("setOrignalBrightness");
        assertEquals(0.3f, window.screenBrightness, 0);

        call("setFullBrightness");
        assertEquals(1f, window.screenBrightness, 0);
        call("setOrignalBrightness");
        assertEquals(0.3f, window.screenBrightness, 0);
    }

    @Test
    public void openSettingsStartsTheAppDetailsAsANewTask() throws Exception {
        call("openSettings");
        Intent started = shadowOf(MainApplication.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(Uri.parse("package:com.ixdevan.msc"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void getPendingPNDataGivesEachStoredMessageOnce() throws Exception {
        MainApplication.getApplication().getDeviceResourceHandler().addToSharedPref("pn_data",
                "[{\"payload\":\"Hi\",\"u\":\"https://x\",\"title\":\"T\",\"subTitle\":\"S\",\"i\":\"7\",\"t\":\"8\",\"rd\":\"9\",\"f\":\"true\"}]");
        List<Object> pending = JavaScriptSide.pendingPNData();
        assertEquals(1, pending.size());
        assertEquals(Map.of("payload", "Hi", "u", "https://x", "title", "T", "subTitle", "S", "i", "7", "t", "8", "rd", "9",
                "f", "true", "isFirstVisitString", "true"), map(pending.get(0)));
        assertTrue(JavaScriptSide.pendingPNData().isEmpty());
    }

    @Test
    public void isAppNotificationEnabledFollowsTheUsersSetting() throws Exception {
        assertEquals("1", map(result("isAppNotificationEnabled")).get("areNotificationEnabled"));
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals("0", map(result("isAppNotificationEnabled")).get("areNotificationEnabled"));
    }

    @Test
    public void createNotificationChannelAsksForPermissionOnlyWithAnActivity() throws Exception {
        call("createNotificationChannel");
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        controller.destroy();
        call("createNotificationChannel");
    }
}
