package com.ixdevan.msc.services;

import static com.ixdevan.msc.JavaScriptSide.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdevan.msc.JavaScriptSide;
import com.ixdevan.msc.MainActivity;
import com.ixdevan.msc.MainApplication;
import com.ixdevan.msc.R;
import com.punchh.services.DeviceResourceHandler;
import com.punchh.services.PunchhGCMTokenService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class CustomPunchhFirebaseMessagingServiceTest {
    private final MainApplication app = MainApplication.getApplication();
    private final DeviceResourceHandler store = app.getDeviceResourceHandler();
    private final ShadowNotificationManager shade = shadowOf(app.getSystemService(NotificationManager.class));

    /** The service the manifest registers for MESSAGING_EVENT, as the push service finds it. */
    private FirebaseMessagingService pushService() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        return Robolectric.setupService(Class.forName(name).asSubclass(FirebaseMessagingService.class));
    }

    @Test
    public void aMessageWhileTheAppRunsIsNotifiedAndEmitted() throws Exception {
        JavaScriptSide.start();
        pushService().onMessageReceived(new RemoteMessage(Map.of("payload", "Hello", "title", "", "subtitle", "Sub", "t", "42", "f", "true")));
        Notification notification = shade.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sub", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.small_notification_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        List<Object[]> emitted = JavaScriptSide.context().getJSModule(RCTDeviceEventEmitter.class).emitted;
        assertEquals("onPNReceived", emitted.get(0)[0]);
        assertEquals("true", map(emitted.get(0)[1]).get("f"));
        assertEquals("42", store.getDataFromSharedPref("transaction_id"));

        Thread.sleep(2);
        pushService().onMessageReceived(new RemoteMessage(Map.of("payload", "Bye", "title", "News")));
        assertEquals(2, shade.size());
        List<Notification> shown = shade.getAllNotifications();
        assertNotEquals(shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("pn_read_data"), shadowOf(shown.get(1).contentIntent).getSavedIntent().getStringExtra("pn_read_data"));
        assertNull(emitted.get(1)[1]);
        assertEquals("", store.getDataFromSharedPref("transaction_id"));
    }

    @Test
    public void messagesThatWakeTheAppAreKeptForJavaScript() throws Exception {
        pushService().onMessageReceived(new RemoteMessage(Map.of("payload", "One", "rd", "7", "f", "false")));
        pushService().onMessageReceived(new RemoteMessage(Map.of("payload", "Two \"2\"")));
        assertFalse(shade.getAllNotifications().isEmpty());
        JavaScriptSide.start();
        List<Object> pending = JavaScriptSide.pendingPNData();
        assertEquals(2, pending.size());
        assertEquals("false", map(pending.get(0)).get("f"));
        assertEquals("Two \"2\"", map(pending.get(1)).get("payload"));
        assertNull(map(pending.get(1)).get("u"));
    }

    @Test
    public void aNewTokenIsSavedAndSentToTheServer() throws Exception {
        pushService().onNewToken("token-1");
        assertEquals("token-1", store.getDataFromSharedPref("gcm_token"));
        assertEquals("token-1", PunchhGCMTokenService.getLastSentToken());
    }
}
