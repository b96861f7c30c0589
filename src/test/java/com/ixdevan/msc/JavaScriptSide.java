package com.ixdevan.msc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app through its manifest and plays the JavaScript side of React Native. */
public class JavaScriptSide {
    /** Launches the manifest's launcher activity, as a tap on the app's icon does. */
    public static ActivityController<? extends Activity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    }

    public static ReactApplicationContext context() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** NativeModules.ReactNativeBridge[method](...args). */
    public static void call(String method, Object... args) throws Exception {
        context().callNativeMethod("ReactNativeBridge", method, args);
    }

    /** Calls method with args and a last callback or promise; returns what that received. */
    public static Object result(String method, Object... args) throws Exception {
        Object[] received = new Object[1];
        class Receiver implements Callback, Promise {
            public void invoke(Object... values) {
                received[0] = values[0];
            }

            public void resolve(Object value) {
                received[0] = value;
            }

            public void reject(Throwable throwable) {
                received[0] = throwable;
            }
        }
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = new Receiver();
        call(method, all);
        return received[0];
    }

    public static Map<String, Object> map(Object writableMap) {
        return ((WritableMap) writableMap).toHashMap();
    }

    public static List<Object> pendingPNData() throws Exception {
        return ((WritableArray) map(result("getPendingPNData")).get("pn_array")).toArrayList();
    }
}
