// Stand-in for React Native's DeviceEventManagerModule: events emitted to JavaScript
// are kept in order for the JavaScript side to read.
package com.facebook.react.modules.core;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        /** Each emitted event as {name, data}. */
        public final List<Object[]> emitted = new ArrayList<>();

        public void emit(String eventName, Object data) {
            emitted.add(new Object[]{eventName, data});
        }
    }
}
