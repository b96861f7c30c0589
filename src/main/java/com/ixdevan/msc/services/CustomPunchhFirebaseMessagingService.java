/*
 * Turns each incoming push message into a system notification and forwards its data to React
 * Native. onMessageReceived first saves the message in a field, which generateNotification reads
 * for the "t" key. handleNotification then copies the data keys into a WritableMap, posts the
 * notification and emits an "onPNReceived" event. When no React context is available the emit
 * throws, and the map is appended to MainApplication's pending array and saved to the "pn_data"
 * preference, where ReactNativeBridge.getPendingPNData later reads it. Refreshed tokens are stored
 * and passed to updateUser.
 */
package com.ixdevan.msc.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixdevan.msc.MainActivity;
import com.ixdevan.msc.MainApplication;
import com.ixdevan.msc.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.punchh.application.PunchhApplication;
import com.punchh.services.DeviceResourceHandler;
import com.punchh.services.PunchhFirebaseMessagingService;
import com.punchh.services.PunchhGCMTokenService;

public class CustomPunchhFirebaseMessagingService extends PunchhFirebaseMessagingService {
    /**
     * Set before handleNotification runs so generateNotification sees the current message; it
     * keeps only the latest one.
     */
    private RemoteMessage remoteMessage;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
        handleNotification(remoteMessage);
    }

    private void handleNotification(RemoteMessage remoteMessage) {
        // Missing keys yield null, which putString stores as null. The "subtitle" data key is
        // published as "subTitle".
        String message = remoteMessage.getData().get("payload");
        String url = remoteMessage.getData().get("u");
        String title = remoteMessage.getData().get("title");
        String subTitle = remoteMessage.getData().get("subtitle");
        String pnId = remoteMessage.getData().get("i");
        String campaignId = remoteMessage.getData().get("rd");
        String transactionId = remoteMessage.getData().get("t");
        String welcomeMessageSent = remoteMessage.getData().get("f");
        String friendReferralOfferAvailable = remoteMessage.getData().get("n");

        WritableMap dataMap = Arguments.createMap();
        dataMap.putString("payload", message);
        dataMap.putString("u", url);
        dataMap.putString("title", title);
        dataMap.putString("subTitle", subTitle);
        dataMap.putString("i", pnId);
        dataMap.putString("t", transactionId);
        dataMap.putString("rd", campaignId);
        dataMap.putString("f", welcomeMessageSent);
        dataMap.putString("n", friendReferralOfferAvailable);
        generateNotification(title, subTitle, message, dataMap);
        try {
            // With neither "t" nor "rd" present, JS gets the event with no data; otherwise it gets
            // the full map.
            if (TextUtils.isEmpty(transactionId) && TextUtils.isEmpty(campaignId)) {
                ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onPNReceived", null);

            } else {
                ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onPNReceived", dataMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No active React context: keep the data until the JS side asks for it
            storePNData(dataMap);
        }
    }

    private void storePNData(WritableMap map) {

        // Appends to the shared array from MainApplication, then rewrites the whole array to
        // "pn_data", so earlier queued messages stay first and this one goes last.
        JsonArray arrData = MainApplication.getPendingArrData();
        ReadableMapKeySetIterator iterator = map.keySetIterator();

        JsonObject object = new JsonObject();

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // A null string becomes JSON null here, which getPendingPNData turns back into null.
            object.addProperty(key, map.getString(key));
        }

        arrData.add(object);
        PunchhApplication.getApplication().getDeviceResourceHandler().addToSharedPref("pn_data", arrData.toString());


    }

    protected void generateNotification(String title, String subTitle, String message, WritableMap dataMap) {
        // The id ranges 0 to 9999; it tags the intent and the posted notification.
        int notificationId = (int) (System.currentTimeMillis() % 10000);
        // Example: a clock reading ending in 12345678 ms gives id 5678.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notification_id", notificationId);
        // The app name doubles as the channel id, so every message lands in one channel.
        String channelId = getString(R.string.app_name);
        // A message carrying "t" stores it as "transaction_id" and sets pn_clicked to false; any
        // other message clears that entry and sets it to true.
        if (remoteMessage != null && !TextUtils.isEmpty(remoteMessage.getData().get("t"))) {
            PunchhApplication.getApplication().getDeviceResourceHandler().addToSharedPref("transaction_id", remoteMessage.getData().get("t"));
            intent.putExtra("pn_clicked", false);
        } else {
            PunchhApplication.getApplication().getDeviceResourceHandler().clearSharedPref("transaction_id");
            intent.putExtra("pn_clicked", true);

        }
        // The data map is serialized to JSON for the "pn_read_data" extra, with null values
        // written as JSON null.
        ReadableMapKeySetIterator iterator = dataMap.keySetIterator();
        JsonObject object = new JsonObject();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            object.addProperty(key, dataMap.getString(key));
        }
        intent.putExtra("pn_read", true);
        intent.putExtra("pn_read_data", object.toString());
        // An empty or null title falls back to the app name.
        String appName = (TextUtils.isEmpty(title)) ? getString(R.string.app_name) : title;
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setWhen(System.currentTimeMillis())
                    .setContentTitle(appName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The content title is already set, so this reassignment only names the channel;
                // creating a channel whose id already exists does not add a second channel.
                appName = getString(R.string.app_name);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                builder.setChannelId(channelId);

            }
            if (!TextUtils.isEmpty(subTitle)) {
                builder.setSubText(subTitle);
            }

            // The notification id is also the PendingIntent request code; extras do not count in
            // intent matching, so distinct codes keep each notification's extras apart.
            builder.setContentText(message)
                    .setSmallIcon(R.drawable.small_notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_notification))
                    .setContentIntent(PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true);
            // BigTextStyle lets a long message expand past one line.
            Notification notification = new Notification.BigTextStyle(builder).bigText(message).build();
            if (notificationManager != null) {
                // Posting under an id that is already shown replaces that notification, which
                // happens when two messages share the last four digits of their time.
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the messaging token is refreshed; stores it and updates the user with it.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        // The base handler runs first; the token is then saved under "gcm_token" before updateUser
        // is called with it.
        super.onNewToken(refreshedToken);
        DeviceResourceHandler deviceResourceHandler = DeviceResourceHandler.getInstance(this);
        deviceResourceHandler.addToSharedPref("gcm_token", refreshedToken);
        PunchhGCMTokenService.updateUser(refreshedToken);
    }
}
