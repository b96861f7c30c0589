// Stand-in for React Native's ReactInstanceManager: the React context exists
// once an activity has started React, and not before (as when a push message wakes the app).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }

    void onHostResume(Activity activity) {
        if (currentReactContext == null) {
            currentReactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                for (NativeModule module : reactPackage.createNativeModules(currentReactContext)) {
                    currentReactContext.addNativeModule(module);
                }
            }
        }
        currentReactContext.setCurrentActivity(activity);
    }

    void onHostDestroy() {
        currentReactContext.setCurrentActivity(null);
    }
}
