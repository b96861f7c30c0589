// Stand-in for the com.punchh SDK's PunchhApplication.
package com.punchh.application;

import android.app.Application;

import com.punchh.services.DeviceResourceHandler;

public class PunchhApplication extends Application {
    private static PunchhApplication application;

    public static PunchhApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public DeviceResourceHandler getDeviceResourceHandler() {
        return DeviceResourceHandler.getInstance(this);
    }
}
