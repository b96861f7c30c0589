/*
 * Exposes native Android features to React Native JavaScript through the module registered under
 * NAME: each @ReactMethod replies through a Callback or Promise, or acts without replying. The
 * config methods hand back maps built by Utility. The brightness pair shares the
 * "screenBrightness" shared-preference entry, so setFullBrightness must run before
 * setOrignalBrightness. getPendingPNData drains push data that the messaging service queued in
 * MainApplication's pending array and the "pn_data" preference while no React context could take
 * it. Other methods report notification state, clear WebView cookies, open the app's system
 * settings page and ask the current activity for notification permission.
 */
package com.ixdevan.msc.react;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ixdevan.msc.MainActivity;
import com.ixdevan.msc.MainApplication;
import com.ixdevan.msc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.punchh.application.PunchhApplication;
import com.punchh.config.AppSpecificConstants;
import com.punchh.services.DeviceResourceHandler;
import com.punchh.utils.Utility;

import java.util.Map;

import org.json.JSONObject;

@ReactModule(name = ReactNativeBridge.NAME)
public class ReactNativeBridge extends ReactContextBaseJavaModule {
    /**
     * JavaScript reaches this module under this name, and getName returns it for registration.
     */
    public static final String NAME = "ReactNativeBridge";

    public ReactNativeBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getClientConfig(Callback successCallBack) {
        try {
            // Utility's client config map goes straight to JS; on an exception only a stack trace
            // is printed and the callback is never invoked, so JS gets no reply.
            successCallBack.invoke(Utility.getMapClientConfig());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getShapeClientConfig(Callback successCallBack) {
        // The endpoint depends only on which base API is configured; see getShapeEndpoint.
        String shapeEndpoint = getShapeEndpoint(DeviceResourceHandler.getInstance(PunchhApplication.getApplication()).getDataFromSharedPref("cardData"));
        try {
            // Add header
            Map<String, String> jwtHeaderMap = Utility.addAnalyticHeader(null);
            // The header map passes through JSONObject and Bundle because Arguments.fromBundle is
            // the route used here to get a WritableMap.
            JSONObject jwtJsonObject = new JSONObject(jwtHeaderMap);
            Bundle jwtBundle = Utility.convertJSONToBundle(jwtJsonObject);
            WritableMap jwtMap = Arguments.fromBundle(jwtBundle);

            WritableMap map = Arguments.createMap();
            map.putString("base_url", shapeEndpoint);
            map.putMap("headers", jwtMap);
            // JS receives a map with "base_url" and "headers"; any exception is swallowed without
            // a trace, and then the callback is not invoked.
            successCallBack.invoke(map);
        } catch (Exception e) {
        }
    }

    @ReactMethod
    public void signedRequest(String stringifiedParam, String urlToHit, Callback successCallBack) {
        try {
            // Utility builds the signed request from the stringified params and the target URL;
            // failures print a trace and leave the callback uncalled.
            successCallBack.invoke(Utility.getMapConfigSignedRequest(stringifiedParam, urlToHit));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getVersionNotesData(Callback successCallBack) {
        // Every value is fixed except the model, which joins manufacturer and model with a space,
        // for example "Google Pixel 7".
        WritableMap map = Arguments.createMap();
        map.putString("version", String.valueOf(78));
        map.putString("os", "android");
        map.putString("model", Build.MANUFACTURER + " " + Build.MODEL);
        map.putString("storeID", "com.ixdevan.msc");
        successCallBack.invoke(map);
    }

    @ReactMethod
    public void handleDone() {
    }

    @ReactMethod
    public void isShowStripe(boolean isShow) {
    }

    @ReactMethod
    public void clearCookies(Callback callback) {
        // The callback receives whether any cookie was removed; flush persists the emptied store
        // before JS is told.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
                CookieManager.getInstance().flush();
                callback.invoke(aBoolean);
            }
        });
    }

    @ReactMethod
    public void setFullBrightness() {
        if (getCurrentActivity() != null) {
            // Window attributes must be changed on the UI thread, and React methods are not called
            // on it, so the work is posted there.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WindowManager.LayoutParams layoutParams = getCurrentActivity().getWindow().getAttributes();
                        // The previous value is saved before the override; a window that never set
                        // one reports BRIGHTNESS_OVERRIDE_NONE (-1.0), stored as "-1.0", which
                        // later hands brightness back to the system. A second call before
                        // restoring saves 1.0 and loses the first saved value.
                        float brightness = layoutParams.screenBrightness;
                        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                        getCurrentActivity().getWindow().setAttributes(layoutParams);
                        PunchhApplication.getApplication().getDeviceResourceHandler().addToSharedPref("screenBrightness", brightness + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setOrignalBrightness() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads what setFullBrightness saved; if nothing was saved, parsing throws
                        // and the catch leaves the brightness unchanged.
                        float levelFloatValue = Float.parseFloat(PunchhApplication.getApplication().getDeviceResourceHandler().getDataFromSharedPref("screenBrightness"));
                        WindowManager.LayoutParams layoutParams = getCurrentActivity().getWindow().getAttributes();
                        layoutParams.screenBrightness = levelFloatValue;
                        getCurrentActivity().getWindow().setAttributes(layoutParams);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private String getShapeEndpoint(String data) {
        String gatewayUrl = "";
        // The production base API maps to a fixed gateway; any other base API gets the API_Version
        // string resource appended to it.
        if (AppSpecificConstants.getBaseApi().equals(getReactApplicationContext().getString(R.string.BASE_PRODUCTION_API))) {
            gatewayUrl = "https://mobile-login-api.punchh.com/api/mobile/";
        } else {
            gatewayUrl = AppSpecificConstants.getBaseApi() + PunchhApplication.getApplication().getApplicationContext().getString(R.string.API_Version);
        }
        return gatewayUrl;
    }

    @ReactMethod
    public void openSettings() {
        try {
            String appPackage = "package:com.ixdevan.msc";
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            getReactApplicationContext().startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(appPackage)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getPendingPNData(Promise promise) {
        try {
            WritableMap map = Arguments.createMap();
            // Each entry is one JSON object appended by the messaging service's storePNData for a
            // message that could not be emitted live.
            JsonArray arrData = MainApplication.getPendingArrData();
            WritableArray finalArr = Arguments.createArray();
            for (int i = 0; i < arrData.size(); i++) {
                JsonObject object = arrData.get(i).getAsJsonObject();
                WritableMap innerMap = Arguments.createMap();
                // Each known key is copied only when present; getAsString throws on a nested
                // object or array, which rejects the whole promise.
                if (object.has("payload")) {
                    // A value stored as JSON null stays null.
                    innerMap.putString("payload", object.get("payload").isJsonNull() ? null : object.get("payload").getAsString());
                }
                if (object.has("u")) {
                    innerMap.putString("u", object.get("u").isJsonNull() ? null : object.get("u").getAsString());
                }
                if (object.has("title")) {
                    innerMap.putString("title", object.get("title").isJsonNull() ? null : object.get("title").getAsString());
                }
                if (object.has("subTitle")) {
                    innerMap.putString("subTitle", object.get("subTitle").isJsonNull() ? null : object.get("subTitle").getAsString());
                }
                if (object.has("i")) {
                    innerMap.putString("i", object.get("i").isJsonNull() ? null : object.get("i").getAsString());
                }
                if (object.has("t")) {
                    innerMap.putString("t", object.get("t").isJsonNull() ? null : object.get("t").getAsString());
                }
                if (object.has("rd")) {
                    innerMap.putString("rd", object.get("rd").isJsonNull() ? null : object.get("rd").getAsString());
                }
                if (object.has("f")) {
                    // The "f" value is exposed twice, under "isFirstVisitString" here and under
                    // "f" below.
                    innerMap.putString("isFirstVisitString", object.get("f").isJsonNull() ? null : object.get("f").getAsString());
                }

                // object.get returns null for an absent key, so these checks match the has()
                // checks above, and "rd" is written again with the same value.
                if (object.get("f") != null) {
                    innerMap.putString("f", object.get("f").isJsonNull() ? null : object.get("f").getAsString());
                }

                if (object.get("rd") != null) {
                    innerMap.putString("rd", object.get("rd").isJsonNull() ? null : object.get("rd").getAsString());
                }

                finalArr.pushMap(innerMap);
            }
            map.putArray("pn_array", finalArr);
            promise.resolve(map);
            // The preference is cleared only after resolving, so a failure while building the
            // array leaves the stored data in place for a later call; the in-memory array from
            // getPendingArrData is not changed here.
            PunchhApplication.getApplication().getDeviceResourceHandler().addToSharedPref("pn_data", "");
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void isAppNotificationEnabled(final Callback successCallBack) {
        WritableMap map = Arguments.createMap();
        boolean areNotificationsEnabled = NotificationManagerCompat.from(getReactApplicationContext()).areNotificationsEnabled();
        if (areNotificationsEnabled) {
            // The answer goes out as the string "1" or "0" under "areNotificationEnabled", not as
            // a boolean.
            map.putString("areNotificationEnabled", "1");
        } else {
            map.putString("areNotificationEnabled", "0");
        }
        successCallBack.invoke(map);
    }

    @ReactMethod
    public void createNotificationChannel() {
        try {
            ((MainActivity) getCurrentActivity()).requestAndroidNotificationPermission();
        } catch (Exception e) {
            if (!MainApplication.getApplication().isRelease()) {
                e.printStackTrace();
            }
        }
    }
}
