package com.ixdevan.msc;

import static org.junit.Assert.assertTrue;

import com.ixdevan.msc.react.ReactNativeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void theStartedAppGivesJavaScriptReactNativeBridge() throws Exception {
        JavaScriptSide.start();
        assertTrue(JavaScriptSide.context().getNativeModule("ReactNativeBridge") instanceof ReactNativeBridge);
    }
}
