package com.ixdevan.msc;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixdevan.msc.react.ReactNativeBridge;
import com.punchh.application.PunchhApplication;
import com.punchh.config.AppSpecificConstants;

import java.util.Collections;
import java.util.List;

public class MainApplication extends PunchhApplication implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    return Collections.singletonList(new ReactNativeBridge(reactContext));
                }
            });
        }
    };

    public static MainApplication getApplication() {
        return (MainApplication) PunchhApplication.getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSpecificConstants.setConfig(getString(R.string.BASE_PRODUCTION_API), getString(R.string.client_id), getString(R.string.client_secret));
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /** A Maven build has no BuildConfig: a release is an app that is not debuggable. */
    public boolean isRelease() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /** The push messages stored under pn_data while no React context was active. */
    public static JsonArray getPendingArrData() {
        String data = getApplication().getDeviceResourceHandler().getDataFromSharedPref("pn_data");
        return TextUtils.isEmpty(data) ? new JsonArray() : JsonParser.parseString(data).getAsJsonArray();
    }
}
