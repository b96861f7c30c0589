// Stand-in for the com.punchh SDK's DeviceResourceHandler: the app's stored
// values, kept in its SharedPreferences.
package com.punchh.services;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceResourceHandler {
    private final SharedPreferences preferences;

    private DeviceResourceHandler(Context context) {
        preferences = context.getSharedPreferences("punchh", Context.MODE_PRIVATE);
    }

    public static DeviceResourceHandler getInstance(Context context) {
        return new DeviceResourceHandler(context.getApplicationContext());
    }

    public void addToSharedPref(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getDataFromSharedPref(String key) {
        return preferences.getString(key, "");
    }

    public void clearSharedPref(String key) {
        preferences.edit().remove(key).apply();
    }
}
